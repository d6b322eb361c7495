/*
 * Runs the app in Chrome: the driver is built from profile options, the first window handle is
 * kept as the main window, and a DevTools session is attached to it during construction.
 * Navigation, window and switching calls act on the one shared driver, so a switch changes the
 * target for every page using this app.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import com.bh.at.iuiutil.idevtools.*;
import com.bh.at.uiutil.devtools.*;
import com.bh.icommonallutil.*;
import java.io.*;
import java.util.*;
import org.openqa.selenium.*;
import org.openqa.selenium.chrome.*;

public class BrowserApp extends BaseApp implements IBrowserApp {

  private final String mainWindow;
  private final IDevTools devTools;

  public BrowserApp(IJSONO profile) {
    // openBrowser is static so it can build the driver before the superclass constructor runs.
    super(profile, openBrowser(profile));
    // The first window handle is stored as the main window before a DevTools session is created on
    // it.
    mainWindow = driver.getWindowHandle();
    devTools = new ChromeDevTools((ChromeDriver) driver, profile);
    devTools.createDevToolsSession(mainWindow);
    devTools.initDevTools(null);
  }

  @SuppressWarnings("unchecked")
  private static ChromeDriver openBrowser(IJSONO profile) {
    var options = new ChromeOptions();
    // iuiutil.args must be a list of strings; it defaults to no extra arguments.
    options.addArguments((List<String>) profile.getOrDefault("iuiutil.args", List.of()));
    // Only a Boolean true enables a flag; a string such as "true" is ignored.
    if (Boolean.TRUE.equals(profile.get("iuiutil.headless"))) {
      options.addArguments("--headless");
    }
    if (Boolean.TRUE.equals(profile.get("iuiutil.incognito"))) {
      options.addArguments("--incognito");
    }
    // The binary and driver paths apply only when given as strings; otherwise they are left unset.
    if (profile.get("iuiutil.binary") instanceof String binary) { options.setBinary(binary); }
    var service = new ChromeDriverService.Builder();
    if (profile.get("iuiutil.driver") instanceof String driver) {
      service.usingDriverExecutable(new File(driver));
    }
    return new ChromeDriver(service.build(), options);
  }

  private WebDriver.Window window() { return driver.manage().window(); }

  public BrowserApp reloadUI() {
    driver.navigate().refresh();
    return this;
  }

  public BrowserApp navigateBack() {
    driver.navigate().back();
    return this;
  }

  public BrowserApp navigateForward() {
    driver.navigate().forward();
    return this;
  }

  public boolean waitForUrlContains(int timeout, String partialUrl) {
    // The condition yields true or false, so waitUntil returns Boolean.TRUE once the URL matches
    // and null on timeout, giving true or false here.
    return waitUntil(() -> getCurrentUrl().contains(partialUrl), timeout) != null;
  }

  public BrowserApp launchPage(String appUrl) {
    driver.get(appUrl);
    return this;
  }

  public String getTitle() { return driver.getTitle(); }

  public String getWindowHandle() { return driver.getWindowHandle(); }

  public Set<String> getWindowHandles() { return driver.getWindowHandles(); }

  public int getWindowHeight() { return window().getSize().height; }

  public int getWindowWidth() { return window().getSize().width; }

  public BrowserApp setWindowSize(int width, int height) {
    window().setSize(new Dimension(width, height));
    return this;
  }

  public int getWindowPosX() { return window().getPosition().x; }

  public int getWindowPosY() { return window().getPosition().y; }

  public BrowserApp setWindowPos(int x, int y) {
    window().setPosition(new Point(x, y));
    return this;
  }

  public BrowserApp switchToWindow(String windowHandle) {
    driver.switchTo().window(windowHandle);
    return this;
  }

  public BrowserApp maximize() {
    window().maximize();
    return this;
  }

  public BrowserApp fullScreen() {
    window().fullscreen();
    return this;
  }

  public BrowserApp switchToNextWindow() {
    var handles = List.copyOf(getWindowHandles());
    // Picks the handle after the current one and wraps around: with three handles and the current
    // one at index 2, (2 + 1) % 3 selects index 0. Order follows the driver's handle set.
    return switchToWindow(handles.get((handles.indexOf(getWindowHandle()) + 1) % handles.size()));
  }

  public BrowserApp switchToMainWindow() { return switchToWindow(mainWindow); }

  public BrowserApp switchToWindowByTitle(String title) {
    // Each window is switched to in turn while comparing titles, so after a failed search the
    // driver stays on the last window visited.
    for (String handle : getWindowHandles()) {
      if (title.equals(switchToWindow(handle).getTitle())) { return this; }
    }
    throw new NoSuchWindowException("no window titled " + title);
  }

  public String getCurrentUrl() { return driver.getCurrentUrl(); }

  /**
   * Reported from the profile setting, not read back from the running browser.
   */
  public boolean isHeadless() { return Boolean.TRUE.equals(profile.get("iuiutil.headless")); }

  public boolean isIncognito() { return Boolean.TRUE.equals(profile.get("iuiutil.incognito")); }

  public IDevTools getDevTools() { return devTools; }
}
