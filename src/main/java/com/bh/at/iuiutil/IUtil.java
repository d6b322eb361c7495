package com.bh.at.iuiutil;

/**
 * All three color methods take the same element RGB string and each returns a String.
 */
public interface IUtil {

  String colorToHex(String elementRgb);

  String colorToRGB(String elementRgb);

  String colorToRGBA(String elementRgb);

  /**
   * A log entry captured from a page.
   */
  interface ILogEntry {

  }
}
