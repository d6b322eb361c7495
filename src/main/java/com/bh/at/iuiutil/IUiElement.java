/*
 * Declares the base contract that element interfaces build on through IElement. It covers reads of
 * attributes, style, text and value, screenshots, state checks, waits, and pointer and keyboard
 * actions. Action methods return IUiElement so steps can be chained, while reads return plain
 * values. setDefaultTimeout and getDefTimeout set and read a default timeout on the element.
 */
package com.bh.at.iuiutil;

import java.io.File;
import java.util.function.Supplier;

public interface IUiElement {

  CharSequence getKeySeq(String key);

  Object highlight();

  Object jsExecuteScript(String script, Object... args);

  Object jsExecuteAsyncScript(String script, Object... args);

  Object jsExecuteMethod(String methodName);

  String getAttribute(String attr);

  String getStyle(String prop);

  String getTagName();

  String getText();

  String getValue();

  String getTextValue();

  byte[] getScreenshotAsBytes();

  File getScreenshotAsFile();

  String getScreenshotAsBase64();

  boolean elementExists();

  boolean isDisplayed();

  boolean isEnabled();

  /**
   * The wait-style methods from here down report a boolean result; their trailing int varargs may
   * be left empty.
   */
  boolean textToBePresent(String value, int... args);

  boolean waitForElementTobeDisplayed(int... args);

  boolean waitForElementTobeEnabled(int... args);

  boolean waitForRefresh(int... args);

  boolean waitForRefreshEx(int... args);

  int getDefTimeout();

  IUiElement clearText();

  IUiElement click();

  IUiElement clickAt(int x, int y);

  IUiElement clickAndHold();

  IUiElement contextClick();

  IUiElement deleteText();

  IUiElement doubleClick();

  /**
   * Drag support comes as target-based dragAndDrop and dnd, plus coordinate-based dragAndDropBy,
   * dndTo and dndBy.
   */
  IUiElement dragAndDrop(IUiElement target);

  IUiElement dragAndDropBy(int x, int y);

  IUiElement dnd(IUiElement target);

  IUiElement dndTo(int x, int y);

  IUiElement dndBy(int x, int y);

  IUiElement collectData();

  /**
   * Bounds come back as a Struct.CyRectangle with integer x, y, width and height.
   */
  Struct.CyRectangle getRect();

  IUiElement init(int... args);

  IUiElement pause(int millis);

  IUiElement jsClick();

  IUiElement moveTo();

  IUiElement clickAndHold(int xOffset, int yOffset);

  IUiElement clickHoldRelease(int xOffset, int yOffset, int... args);

  IUiElement clickHoldReleaseRelTL(int xOffset, int yOffset, int... args);

  IUiElement moveTo(int xOffset, int yOffset);

  IUiElement moveByOffset(int xOffset, int yOffset);

  IUiElement scrollIntoView();

  IUiElement release();

  IUiElement sendKeys(CharSequence... keys);

  /**
   * Takes an IAction, the type built by IUIUtilFactory.getAction.
   */
  IUiElement setClickAction(IAction action);

  IUiElement keyDown(IKeys key);

  IUiElement keyUp(IKeys key);

  IUiElement pressDeviceKey(IAndroidKey key);

  IUiElement longPressDeviceKey(IAndroidKey key);

  IUiElement release(int xOffset, int yOffset);

  IUiElement setDefaultTimeout(int timeout);

  IUiElement waitForAngular();

  IUiElement waitForElementToDisappear(int... args);

  <R> R waitUntil(Supplier<R> condition, int timeout);

  String getName();
}
