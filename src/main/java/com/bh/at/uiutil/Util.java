/*
 * Converts colour strings through Selenium's Color parser and holds small records that adapt
 * Selenium and Appium key types, log lines and cookies to the project's interfaces.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import io.appium.java_client.android.nativekey.*;
import org.openqa.selenium.*;
import org.openqa.selenium.support.*;

public class Util implements IUtil {

  /**
   * Color.fromString parses CSS colour text, so for example "rgb(0, 0, 255)" becomes "#0000ff".
   */
  public String colorToHex(String elementRgb) { return Color.fromString(elementRgb).asHex(); }

  public String colorToRGB(String elementRgb) { return Color.fromString(elementRgb).asRgb(); }

  public String colorToRGBA(String elementRgb) { return Color.fromString(elementRgb).asRgba(); }

  public record LogEntry(String level, long timestamp, String message) implements ILogEntry {}

  /**
   * The component names getKey and getValue make the record's accessors serve as the ICookie
   * getters.
   */
  public record Cookie(String getKey, String getValue) implements ICookie {

    /**
     * Both key and value must match exactly, and a null key or value in this record throws
     * NullPointerException.
     */
    public boolean isEqual(ICookie cookie) {
      return getKey.equals(cookie.getKey()) && getValue.equals(cookie.getValue());
    }
  }

  /**
   * Keys is itself a CharSequence, so each method delegates to the wrapped constant.
   */
  public record Key(Keys key) implements IKeys {

    public int length() { return key.length(); }

    public char charAt(int index) { return key.charAt(index); }

    public CharSequence subSequence(int start, int end) { return key.subSequence(start, end); }

    @Override
    public String toString() { return key.toString(); }
  }

  public record DeviceKey(AndroidKey key) implements IAndroidKey {}
}
