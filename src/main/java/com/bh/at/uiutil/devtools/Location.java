package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.ILocation;
import com.bh.commonallutil.JSONO;
import java.util.TreeMap;

public record Location(double latitude, double longitude, double accuracy) implements ILocation {

  @Override
  public String toString() {
    return toString(0);
  }

  public String toString(int indentLevel) {
    TreeMap<String, Object> json = new TreeMap<>();
    json.put("latitude", latitude);
    json.put("longitude", longitude);
    json.put("accuracy", accuracy);
    return JSONO.toJson(json, indentLevel);
  }
}
