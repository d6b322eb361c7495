package com.bh.at.uiutil;

import com.bh.at.iuiutil.IBrowserApp;
import com.bh.at.iuiutil.idevtools.IDevTools;
import com.bh.at.uiutil.devtools.ChromeDevTools;
import com.bh.icommonallutil.IJSONO;
import java.io.File;
import java.util.*;
import org.openqa.selenium.*;
import org.openqa.selenium.chrome.*;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class BrowserApp extends BaseApp implements IBrowserApp {

  private final String mainWindow;
  private final IDevTools devTools;

  public BrowserApp(IJSONO profile) {
    super(profile, openBrowser(profile));
    mainWindow = driver.getWindowHandle();
    devTools = new ChromeDevTools((ChromeDriver) driver, profile);
    devTools.createDevToolsSession(mainWindow);
    devTools.initDevTools(null);
  }

  private static ChromeDriver openBrowser(IJSONO profile) {
    ChromeOptions options = new ChromeOptions();
    ((List<?>) profile.getOrDefault("iuiutil.args", List.of())).forEach(a -> options.addArguments(
        "" + a));
    if (flag(profile, "iuiutil.headless")) {
      options.addArguments("--headless");
    }
    if (flag(profile, "iuiutil.incognito")) {
      options.addArguments("--incognito");
    }
    if (profile.get("iuiutil.binary") instanceof String binary) {
      options.setBinary(binary);
    }
    ChromeDriverService.Builder service = new ChromeDriverService.Builder();
    if (profile.get("iuiutil.driver") instanceof String driver) {
      service.usingDriverExecutable(new File(driver));
    }
    return new ChromeDriver(service.build(), options);
  }

  private WebDriver.Window window() {
    return driver.manage().window();
  }

  public IBrowserApp reloadUI() {
    driver.navigate().refresh();
    return this;
  }

  public IBrowserApp navigateBack() {
    driver.navigate().back();
    return this;
  }

  public IBrowserApp navigateForward() {
    driver.navigate().forward();
    return this;
  }

  public boolean waitForUrlContains(int timeout, String partialUrl) {
    try {
      return getWebDriverWait(timeout).until(ExpectedConditions.urlContains(partialUrl));
    } catch (TimeoutException e) {
      return false;
    }
  }

  public IBrowserApp launchPage(String appUrl) {
    driver.get(appUrl);
    return this;
  }

  public String getTitle() {
    return driver.getTitle();
  }

  public String getWindowHandle() {
    return driver.getWindowHandle();
  }

  public Set<String> getWindowHandles() {
    return driver.getWindowHandles();
  }

  public int getWindowHeight() {
    return window().getSize().height;
  }

  public int getWindowWidth() {
    return window().getSize().width;
  }

  public IBrowserApp setWindowSize(int width, int height) {
    window().setSize(new Dimension(width, height));
    return this;
  }

  public int getWindowPosX() {
    return window().getPosition().x;
  }

  public int getWindowPosY() {
    return window().getPosition().y;
  }

  public IBrowserApp setWindowPos(int x, int y) {
    window().setPosition(new Point(x, y));
    return this;
  }

  public IBrowserApp switchToWindow(String windowHandle) {
    driver.switchTo().window(windowHandle);
    return this;
  }

  public IBrowserApp maximize() {
    window().maximize();
    return this;
  }

  public IBrowserApp fullScreen() {
    window().fullscreen();
    return this;
  }

  public IBrowserApp switchToNextWindow() {
    List<String> handles = new ArrayList<>(getWindowHandles());
    return switchToWindow(handles.get((handles.indexOf(getWindowHandle()) + 1) % handles.size()));
  }

  public IBrowserApp switchToMainWindow() {
    return switchToWindow(mainWindow);
  }

  public IBrowserApp switchToWindowByTitle(String title) {
    for (String handle : getWindowHandles()) {
      if (title.equals(switchToWindow(handle).getTitle())) {
        return this;
      }
    }
    throw new NoSuchWindowException("no window titled " + title);
  }

  public String getCurrentUrl() {
    return driver.getCurrentUrl();
  }

  public boolean isHeadless() {
    return flag(profile, "iuiutil.headless");
  }

  public boolean isIncognito() {
    return flag(profile, "iuiutil.incognito");
  }

  public IDevTools getDevTools() {
    return devTools;
  }
}
