/*
 * Declares the page-level contract that the browser, mobile and Windows page interfaces extend.
 * Most actions return IBasePage, so a test can chain launch, init and pointer or key steps in one
 * expression. Query methods such as getRuntime, getLogs and pullFile end the chain by returning
 * data. Pointer and keyboard actions come in two families: offset-based ones that take no element,
 * and WebElement-based ones that name a Selenium element.
 */
package com.bh.at.iuiutil;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.openqa.selenium.WebElement;

public interface IBasePage {

  IBasePage launch(String appUrl);

  IBasePage init(int... args);

  IBasePage initComponents(int... args);

  IBasePage collectData();

  String getRuntime();

  /**
   * Logs come back as IUtil.ILogEntry values, a type with no members, chosen by a log type string
   * of the kind getAvailableLogTypes returns.
   */
  List<IUtil.ILogEntry> getLogs(String logType);

  Set<String> getAvailableLogTypes();

  boolean isMobile();

  boolean isBrowser();

  boolean isApps();

  void quit();

  void close();

  /**
   * Of the two overloads, this one returns bytes, while the filename variant returns the page so
   * the chain can go on.
   */
  byte[] takeScreenshot();

  IBasePage takeScreenshot(String filename);

  BufferedImage getScreenshotAsImage();

  BufferedImage getScreenshotAsImage(Struct.CyRectangle rect);

  Object jsExecuteScript(String script, Object... args);

  Object jsExecuteAsyncScript(String script, Object... args);

  /**
   * Pause length is in milliseconds, unlike IBaseApp.getWebDriverWait, which counts seconds.
   */
  IBasePage pause(int millis);

  IBasePage moveByOffset(int xOffset, int yOffset);

  IBasePage clickAndHold(int xOffset, int yOffset);

  IBasePage keyDown(IKeys key);

  IBasePage keyUp(IKeys key);

  IBasePage sendKeys(CharSequence... keys);

  IBasePage clickAndHold();

  IBasePage release();

  IBasePage release(WebElement element);

  IBasePage click();

  IBasePage doubleClick();

  IBasePage contextClick();

  IBasePage moveTo(int xOffset, int yOffset);

  /**
   * Mirrors IBaseApp.pushFile but returns the page so the call can sit inside a chain.
   */
  IBasePage pushFile(String remotePath, Path path);

  IBasePage pushFile(String remotePath, byte[] base64Data);

  byte[] pullFile(String remotePath);

  byte[] pullFolder(String remotePath);

  IBasePage hideDeviceKeyboard();

  boolean isDeviceKeyboardShown();

  IBasePage pressDeviceKey(IAndroidKey key);

  IBasePage longPressDeviceKey(IAndroidKey key);

  IBasePage dragAndDrop(WebElement source, WebElement target);

  IBasePage clickAndHold(WebElement element);

  IBasePage moveToElement(WebElement element);

  IBasePage moveToElement(WebElement element, int xOffset, int yOffset);

  IBasePage keyDown(WebElement element, IKeys key);

  IBasePage keyUp(WebElement element, IKeys key);

  IBasePage clickAt(WebElement element, int x, int y);

  IBasePage doubleClick(WebElement element);

  IBasePage contextClick(WebElement element);

  IBasePage dragAndDropBy(WebElement element, int xOffset, int yOffset);
}
