/*
 * Geolocation record whose toString emits compact JSON with sorted keys, which ChromeDevTools
 * parses into setGeolocationOverride parameters.
 */
package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.*;
import com.bh.commonallutil.*;
import java.util.*;

public record Location(double latitude, double longitude, double accuracy) implements ILocation {

  @Override
  public String toString() { return toString(0); }

  /**
   * TreeMap orders the keys accuracy, latitude, longitude, and indentLevel 0 gives a single line.
   */
  public String toString(int indentLevel) {
    return JSONO.toJson(new TreeMap<>(Map.of("latitude", latitude, "longitude", longitude,
        "accuracy", accuracy)), indentLevel);
  }
}
