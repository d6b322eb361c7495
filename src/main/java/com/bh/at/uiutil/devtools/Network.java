/*
 * Preset network conditions for ChromeDevTools.emulateNetworkCondition, which parses each
 * constant's JSON toString into command parameters. Offline cuts the connection. Flaky stays
 * online with 2000 latency and throughputs capped at 20,000 down and 10,000 up.
 */
package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.*;
import com.bh.commonallutil.*;
import java.util.*;

public enum Network implements INetwork {
  Offline(true, 0, -1, -1),
  Flaky(false, 2000, 20_000, 10_000);

  /**
   * TreeMap fixes the key order in the emitted JSON.
   */
  private final Map<String, Object> conditions;

  Network(boolean offline, int latency, int downloadThroughput, int uploadThroughput) {
    conditions = new TreeMap<>(Map.of("offline", offline, "latency", latency,
        "downloadThroughput", downloadThroughput, "uploadThroughput", uploadThroughput));
  }

  @Override
  public String toString() { return toString(0); }

  public String toString(int indentLevel) { return JSONO.toJson(conditions, indentLevel); }
}
