package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.INetwork;
import com.bh.commonallutil.JSONO;
import java.util.TreeMap;

public enum Network implements INetwork {
  Offline(true, 0, -1, -1),
  Flaky(false, 2000, 20_000, 10_000);

  private final TreeMap<String, Object> conditions = new TreeMap<>();

  Network(boolean offline, int latency, int downloadThroughput, int uploadThroughput) {
    conditions.put("offline", offline);
    conditions.put("latency", latency);
    conditions.put("downloadThroughput", downloadThroughput);
    conditions.put("uploadThroughput", uploadThroughput);
  }

  @Override
  public String toString() {
    return toString(0);
  }

  public String toString(int indentLevel) {
    return JSONO.toJson(conditions, indentLevel);
  }
}
