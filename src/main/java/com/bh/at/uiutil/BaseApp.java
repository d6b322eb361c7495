package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import com.bh.at.ui.iuidriver.IUiDriver;
import com.bh.icommonallutil.IJSONO;
import io.appium.java_client.*;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.nativekey.KeyEvent;
import io.appium.java_client.android.nativekey.PressesKey;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.mac.Mac2Driver;
import io.appium.java_client.windows.WindowsDriver;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.openqa.selenium.*;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.http.ClientConfig;
import org.openqa.selenium.safari.SafariDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class BaseApp implements IBaseApp, IMobileApp, IWinApp, IUiDriver {

  protected final IJSONO profile;
  protected final RemoteWebDriver driver;

  public BaseApp(IJSONO profile) {
    this(profile, openAppium(profile));
  }

  protected BaseApp(IJSONO profile, RemoteWebDriver driver) {
    this.profile = profile;
    this.driver = driver;
  }

  private static RemoteWebDriver openAppium(IJSONO profile) {
    var server = ClientConfig.defaultConfig().baseUri(URI.create(
        "" + profile.get("iuiutil.server")));
    var caps = new MutableCapabilities();
    return switch ("" + profile.get("iuiutil.platform")) {
      case "Android" -> new AndroidDriver(server, caps);
      case "iOS" -> new IOSDriver(server, caps);
      case "Windows" -> new WindowsDriver(server, caps);
      case "Mac" -> new Mac2Driver(server, caps);
      default -> throw new IllegalArgumentException("iuiutil.platform: " + profile.get(
          "iuiutil.platform"));
    };
  }

  static boolean flag(IJSONO profile, String key) {
    return Boolean.parseBoolean(String.valueOf(profile.get(key)));
  }

  private <T> T as(Class<T> type) {
    return type.isInstance(driver) ? type.cast(driver) : null;
  }

  public void close() {
    driver.close();
  }

  public void quit() {
    driver.quit();
  }

  public IUiDriver getCyUiDriver() {
    return this;
  }

  public RemoteWebDriver getRemoteWebDriver() {
    return driver;
  }

  public AppiumDriver getAppiumDriver() {
    return as(AppiumDriver.class);
  }

  public File getScreenshotAsFile() {
    return driver.getScreenshotAs(OutputType.FILE);
  }

  public byte[] getScreenshotAsBytes() {
    return driver.getScreenshotAs(OutputType.BYTES);
  }

  public String getScreenshotAsBase64() {
    return driver.getScreenshotAs(OutputType.BASE64);
  }

  public BufferedImage getScreenshotAsImage(Struct.CyRectangle rect) {
    try {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(getScreenshotAsBytes()));
      return rect == null ? image
          : image.getSubimage(rect.x(), rect.y(), rect.width(), rect.height());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public WebDriverWait getWebDriverWait(int seconds) {
    return new WebDriverWait(driver, Duration.ofSeconds(seconds));
  }

  public WebDriver getWebDriver() {
    return driver;
  }

  public WindowsDriver getWindowsDriver() {
    return as(WindowsDriver.class);
  }

  public AndroidDriver getAndroidDriver() {
    return as(AndroidDriver.class);
  }

  public IOSDriver getIOSDriver() {
    return as(IOSDriver.class);
  }

  public Mac2Driver getMac2Driver() {
    return as(Mac2Driver.class);
  }

  public SafariDriver getSafariDriver() {
    return as(SafariDriver.class);
  }

  public EdgeDriver getEdgeDriver() {
    return as(EdgeDriver.class);
  }

  public FirefoxDriver getFirefoxDriver() {
    return as(FirefoxDriver.class);
  }

  public ChromeDriver getChromeDriver() {
    return as(ChromeDriver.class);
  }

  public boolean isMobile() {
    return driver instanceof AndroidDriver || driver instanceof IOSDriver;
  }

  public boolean isBrowser() {
    return !(driver instanceof AppiumDriver);
  }

  public boolean isApps() {
    return driver instanceof WindowsDriver || driver instanceof Mac2Driver;
  }

  public void pushFile(String remotePath, Path path) {
    try {
      ((PushesFiles) driver).pushFile(remotePath, path.toFile());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void pushFile(String remotePath, byte[] base64Data) {
    ((PushesFiles) driver).pushFile(remotePath, base64Data);
  }

  public byte[] pullFile(String remotePath) {
    return ((PullsFiles) driver).pullFile(remotePath);
  }

  public byte[] pullFolder(String remotePath) {
    return ((PullsFiles) driver).pullFolder(remotePath);
  }

  public void hideDeviceKeyboard() {
    ((HidesKeyboard) driver).hideKeyboard();
  }

  public boolean isDeviceKeyboardShown() {
    return ((HasOnScreenKeyboard) driver).isKeyboardShown();
  }

  public void pressDeviceKey(IAndroidKey key) {
    ((PressesKey) driver).pressKey(new KeyEvent(((Util.DeviceKey) key).key()));
  }

  public void longPressDeviceKey(IAndroidKey key) {
    ((PressesKey) driver).longPressKey(new KeyEvent(((Util.DeviceKey) key).key()));
  }

  public String getPageSource() {
    return driver.getPageSource();
  }
}
