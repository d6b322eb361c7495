package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import org.openqa.selenium.*;
import org.openqa.selenium.interactions.Actions;

public class BasePage implements IBasePage, IMobilePage, IWinPage {

  static final int TIMEOUT = 10;

  protected final IBaseApp app;
  final List<Element> elements = new ArrayList<>();

  public BasePage(IBaseApp app) {
    this.app = app;
  }

  WebDriver driver() {
    return app.getWebDriver();
  }

  IBasePage act(UnaryOperator<Actions> actions) {
    actions.apply(new Actions(driver())).perform();
    return this;
  }

  static Keys key(IKeys key) {
    return Keys.getKeyFromUnicode(key.charAt(0));
  }

  public IBasePage launch(String appUrl) {
    driver().get(appUrl);
    return this;
  }

  <R> R waitUntil(Supplier<R> condition, int seconds) {
    try {
      return app.getWebDriverWait(seconds).until(d -> condition.get());
    } catch (TimeoutException e) {
      return null;
    }
  }

  public IBasePage init(int... args) {
    waitUntil(() -> !isBrowser() || "complete".equals(jsExecuteScript(
        "return document.readyState")), args.length > 0 ? args[0] : TIMEOUT);
    return this;
  }

  public IBasePage initComponents(int... args) {
    elements.forEach(e -> e.init(args));
    return this;
  }

  public IBasePage collectData() {
    elements.forEach(Element::collectData);
    return this;
  }

  public String getRuntime() {
    var caps = ((HasCapabilities) driver()).getCapabilities();
    return isBrowser() ? caps.getBrowserName() + " " + caps.getBrowserVersion()
        : String.valueOf(caps.getPlatformName());
  }

  public List<IUtil.ILogEntry> getLogs(String logType) {
    return driver().manage().logs().get(logType).getAll().stream().map(e -> (IUtil.ILogEntry)
        new Util.LogEntry(e.getLevel().getName(), e.getTimestamp(), e.getMessage())).toList();
  }

  public Set<String> getAvailableLogTypes() {
    return driver().manage().logs().getAvailableLogTypes();
  }

  public boolean isMobile() {
    return app.isMobile();
  }

  public boolean isBrowser() {
    return app.isBrowser();
  }

  public boolean isApps() {
    return app.isApps();
  }

  public void quit() {
    app.quit();
  }

  public void close() {
    app.close();
  }

  public byte[] takeScreenshot() {
    return app.getScreenshotAsBytes();
  }

  public IBasePage takeScreenshot(String filename) {
    try {
      Files.write(Path.of(filename), takeScreenshot());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return this;
  }

  public BufferedImage getScreenshotAsImage() {
    return app.getScreenshotAsImage(null);
  }

  public BufferedImage getScreenshotAsImage(Struct.CyRectangle rect) {
    return app.getScreenshotAsImage(rect);
  }

  public Object jsExecuteScript(String script, Object... args) {
    return ((JavascriptExecutor) driver()).executeScript(script, args);
  }

  public Object jsExecuteAsyncScript(String script, Object... args) {
    return ((JavascriptExecutor) driver()).executeAsyncScript(script, args);
  }

  public IBasePage pause(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return this;
  }

  public IBasePage moveByOffset(int xOffset, int yOffset) {
    return act(a -> a.moveByOffset(xOffset, yOffset));
  }

  public IBasePage clickAndHold(int xOffset, int yOffset) {
    return act(a -> a.moveByOffset(xOffset, yOffset).clickAndHold());
  }

  public IBasePage keyDown(IKeys key) {
    return act(a -> a.keyDown(key(key)));
  }

  public IBasePage keyUp(IKeys key) {
    return act(a -> a.keyUp(key(key)));
  }

  public IBasePage sendKeys(CharSequence... keys) {
    return act(a -> a.sendKeys(keys));
  }

  public IBasePage clickAndHold() {
    return act(Actions::clickAndHold);
  }

  public IBasePage release() {
    return act(Actions::release);
  }

  public IBasePage release(WebElement element) {
    return act(a -> a.release(element));
  }

  public IBasePage click() {
    return act(Actions::click);
  }

  public IBasePage doubleClick() {
    return act(Actions::doubleClick);
  }

  public IBasePage contextClick() {
    return act(Actions::contextClick);
  }

  public IBasePage moveTo(int xOffset, int yOffset) {
    return act(a -> a.moveToLocation(xOffset, yOffset));
  }

  public IBasePage pushFile(String remotePath, Path path) {
    app.pushFile(remotePath, path);
    return this;
  }

  public IBasePage pushFile(String remotePath, byte[] base64Data) {
    app.pushFile(remotePath, base64Data);
    return this;
  }

  public byte[] pullFile(String remotePath) {
    return app.pullFile(remotePath);
  }

  public byte[] pullFolder(String remotePath) {
    return app.pullFolder(remotePath);
  }

  public IBasePage hideDeviceKeyboard() {
    app.hideDeviceKeyboard();
    return this;
  }

  public boolean isDeviceKeyboardShown() {
    return app.isDeviceKeyboardShown();
  }

  public IBasePage pressDeviceKey(IAndroidKey key) {
    app.pressDeviceKey(key);
    return this;
  }

  public IBasePage longPressDeviceKey(IAndroidKey key) {
    app.longPressDeviceKey(key);
    return this;
  }

  public IBasePage dragAndDrop(WebElement source, WebElement target) {
    return act(a -> a.dragAndDrop(source, target));
  }

  public IBasePage clickAndHold(WebElement element) {
    return act(a -> a.clickAndHold(element));
  }

  public IBasePage moveToElement(WebElement element) {
    return act(a -> a.moveToElement(element));
  }

  public IBasePage moveToElement(WebElement element, int xOffset, int yOffset) {
    return act(a -> a.moveToElement(element, xOffset, yOffset));
  }

  public IBasePage keyDown(WebElement element, IKeys key) {
    return act(a -> a.keyDown(element, key(key)));
  }

  public IBasePage keyUp(WebElement element, IKeys key) {
    return act(a -> a.keyUp(element, key(key)));
  }

  public IBasePage clickAt(WebElement element, int x, int y) {
    return act(a -> a.moveToElement(element, x, y).click());
  }

  public IBasePage doubleClick(WebElement element) {
    return act(a -> a.doubleClick(element));
  }

  public IBasePage contextClick(WebElement element) {
    return act(a -> a.contextClick(element));
  }

  public IBasePage dragAndDropBy(WebElement element, int xOffset, int yOffset) {
    return act(a -> a.dragAndDropBy(element, xOffset, yOffset));
  }
}
