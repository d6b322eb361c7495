/*
 * Page-level layer over an IBaseApp: it reaches the WebDriver through the app, runs each pointer
 * or keyboard gesture as its own Actions chain, and forwards screenshot, file and device-key calls
 * to the app. Elements without an Element parent register in the elements list, and initComponents
 * and collectData visit that list in registration order. Mutating calls return the page so they
 * can be chained.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.awt.image.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.locks.*;
import java.util.function.*;
import org.openqa.selenium.*;
import org.openqa.selenium.interactions.*;

public class BasePage implements IBasePage, IMobilePage, IWinPage {

  /**
   * Default wait in seconds for init and for new elements when no timeout argument is given.
   */
  static final int TIMEOUT = 10;

  protected final IBaseApp app;
  /**
   * Filled by the Element constructor with elements that have no Element parent, in construction
   * order.
   */
  final List<Element> elements = new ArrayList<>();

  public BasePage(IBaseApp app) { this.app = app; }

  WebDriver driver() { return app.getWebDriver(); }

  /**
   * Each call builds a fresh Actions chain and performs it at once, so no queued actions carry
   * over between calls.
   */
  BasePage act(UnaryOperator<Actions> actions) {
    actions.apply(new Actions(driver())).perform();
    return this;
  }

  /**
   * Uses only the first character of the key value and maps it to the Selenium key with that code
   * point.
   */
  private static Keys key(IKeys key) { return Keys.getKeyFromUnicode(key.charAt(0)); }

  public BasePage launch(String appUrl) {
    driver().get(appUrl);
    return this;
  }

  <R> R waitUntil(Supplier<R> condition, int seconds) {
    // Requires the app to be a BaseApp; any other IBaseApp fails the cast.
    return ((BaseApp) app).waitUntil(condition, seconds);
  }

  /**
   * For browsers this polls until document.readyState is "complete"; for other sessions the
   * condition is true at once. args[0], when present, overrides the 10-second default, and a
   * timeout is not reported: the page is returned either way.
   */
  public BasePage init(int... args) {
    waitUntil(() -> !isBrowser() || "complete".equals(jsExecuteScript(
        "return document.readyState")), args.length > 0 ? args[0] : TIMEOUT);
    return this;
  }

  public BasePage initComponents(int... args) {
    elements.forEach(e -> e.init(args));
    return this;
  }

  public BasePage collectData() {
    elements.forEach(Element::collectData);
    return this;
  }

  /**
   * A browser is described by its name and version separated by a space; other sessions only by
   * platform name.
   */
  public String getRuntime() {
    var caps = app.getRemoteWebDriver().getCapabilities();
    return isBrowser() ? caps.getBrowserName() + " " + caps.getBrowserVersion()
        : String.valueOf(caps.getPlatformName());
  }

  /**
   * Copies each driver log entry into a Util.LogEntry holding the level name, timestamp and
   * message.
   */
  public List<IUtil.ILogEntry> getLogs(String logType) {
    return driver().manage().logs().get(logType).getAll().stream().<IUtil.ILogEntry>map(e ->
        new Util.LogEntry(e.getLevel().getName(), e.getTimestamp(), e.getMessage())).toList();
  }

  public Set<String> getAvailableLogTypes() {
    return driver().manage().logs().getAvailableLogTypes();
  }

  public boolean isMobile() { return app.isMobile(); }

  public boolean isBrowser() { return app.isBrowser(); }

  public boolean isApps() { return app.isApps(); }

  public void quit() { app.quit(); }

  public void close() { app.close(); }

  public byte[] takeScreenshot() { return app.getScreenshotAsBytes(); }

  public BasePage takeScreenshot(String filename) {
    try {
      // Files.write creates the file or overwrites an existing one; write errors are rethrown
      // unchecked.
      Files.write(Path.of(filename), takeScreenshot());
    } catch (IOException e) { throw new UncheckedIOException(e); }
    return this;
  }

  public BufferedImage getScreenshotAsImage() { return app.getScreenshotAsImage(null); }

  public BufferedImage getScreenshotAsImage(Struct.CyRectangle rect) {
    return app.getScreenshotAsImage(rect);
  }

  public Object jsExecuteScript(String script, Object... args) {
    return ((JavascriptExecutor) driver()).executeScript(script, args);
  }

  public Object jsExecuteAsyncScript(String script, Object... args) {
    return ((JavascriptExecutor) driver()).executeAsyncScript(script, args);
  }

  public BasePage pause(int millis) {
    // The multiplication is done in long, so large millisecond values do not overflow int;
    // parkNanos may also return before the time has passed.
    LockSupport.parkNanos(millis * 1_000_000L);
    return this;
  }

  public BasePage moveByOffset(int xOffset, int yOffset) {
    return act(a -> a.moveByOffset(xOffset, yOffset));
  }

  /**
   * Offsets are relative to the current pointer position, unlike moveTo, which goes to absolute
   * viewport coordinates.
   */
  public BasePage clickAndHold(int xOffset, int yOffset) {
    return act(a -> a.moveByOffset(xOffset, yOffset).clickAndHold());
  }

  public BasePage keyDown(IKeys key) { return act(a -> a.keyDown(key(key))); }

  public BasePage keyUp(IKeys key) { return act(a -> a.keyUp(key(key))); }

  public BasePage sendKeys(CharSequence... keys) { return act(a -> a.sendKeys(keys)); }

  public BasePage clickAndHold() { return act(Actions::clickAndHold); }

  public BasePage release() { return act(Actions::release); }

  public BasePage release(WebElement element) { return act(a -> a.release(element)); }

  public BasePage click() { return act(Actions::click); }

  public BasePage doubleClick() { return act(Actions::doubleClick); }

  public BasePage contextClick() { return act(Actions::contextClick); }

  public BasePage moveTo(int xOffset, int yOffset) {
    return act(a -> a.moveToLocation(xOffset, yOffset));
  }

  public BasePage pushFile(String remotePath, Path path) {
    app.pushFile(remotePath, path);
    return this;
  }

  public BasePage pushFile(String remotePath, byte[] base64Data) {
    app.pushFile(remotePath, base64Data);
    return this;
  }

  public byte[] pullFile(String remotePath) { return app.pullFile(remotePath); }

  public byte[] pullFolder(String remotePath) { return app.pullFolder(remotePath); }

  public BasePage hideDeviceKeyboard() {
    app.hideDeviceKeyboard();
    return this;
  }

  public boolean isDeviceKeyboardShown() { return app.isDeviceKeyboardShown(); }

  public BasePage pressDeviceKey(IAndroidKey key) {
    app.pressDeviceKey(key);
    return this;
  }

  public BasePage longPressDeviceKey(IAndroidKey key) {
    app.longPressDeviceKey(key);
    return this;
  }

  public BasePage dragAndDrop(WebElement source, WebElement target) {
    return act(a -> a.dragAndDrop(source, target));
  }

  public BasePage clickAndHold(WebElement element) { return act(a -> a.clickAndHold(element)); }

  public BasePage moveToElement(WebElement element) { return act(a -> a.moveToElement(element)); }

  public BasePage moveToElement(WebElement element, int xOffset, int yOffset) {
    return act(a -> a.moveToElement(element, xOffset, yOffset));
  }

  public BasePage keyDown(WebElement element, IKeys key) {
    return act(a -> a.keyDown(element, key(key)));
  }

  public BasePage keyUp(WebElement element, IKeys key) {
    return act(a -> a.keyUp(element, key(key)));
  }

  /**
   * Offsets are measured from the element's center, as in Selenium's moveToElement.
   */
  public BasePage clickAt(WebElement element, int x, int y) {
    return act(a -> a.moveToElement(element, x, y).click());
  }

  public BasePage doubleClick(WebElement element) { return act(a -> a.doubleClick(element)); }

  public BasePage contextClick(WebElement element) { return act(a -> a.contextClick(element)); }

  public BasePage dragAndDropBy(WebElement element, int xOffset, int yOffset) {
    return act(a -> a.dragAndDropBy(element, xOffset, yOffset));
  }
}
