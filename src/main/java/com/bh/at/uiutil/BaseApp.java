/*
 * Wraps one RemoteWebDriver and the profile it came from, and gives pages typed driver views,
 * screenshots, waits, file transfer and device keys over it. The public constructor opens an
 * Appium session for the profile's platform, while subclasses can hand in a driver they built.
 * Typed getters return null when the driver is of another class, whereas the file and keyboard
 * helpers cast the driver to the needed capability and fail with ClassCastException when it lacks
 * it.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import com.bh.at.ui.iuidriver.*;
import com.bh.icommonallutil.*;
import io.appium.java_client.*;
import io.appium.java_client.android.*;
import io.appium.java_client.android.nativekey.*;
import io.appium.java_client.ios.*;
import io.appium.java_client.mac.*;
import io.appium.java_client.windows.*;
import java.awt.image.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.function.*;
import javax.imageio.*;
import org.openqa.selenium.*;
import org.openqa.selenium.chrome.*;
import org.openqa.selenium.edge.*;
import org.openqa.selenium.firefox.*;
import org.openqa.selenium.remote.*;
import org.openqa.selenium.remote.http.*;
import org.openqa.selenium.safari.*;
import org.openqa.selenium.support.ui.*;

public class BaseApp implements IBaseApp, IMobileApp, IWinApp, IUiDriver {

  protected final IJSONO profile;
  protected final RemoteWebDriver driver;

  public BaseApp(IJSONO profile) { this(profile, openAppium(profile)); }

  protected BaseApp(IJSONO profile, RemoteWebDriver driver) {
    this.profile = profile;
    this.driver = driver;
  }

  /**
   * Reads the server URI and platform name from the profile; string concatenation turns a null
   * value into the text "null", so a null platform reaches the default branch and throws
   * IllegalArgumentException.
   */
  private static RemoteWebDriver openAppium(IJSONO profile) {
    var server = ClientConfig.defaultConfig().baseUri(URI.create(
        "" + profile.get("iuiutil.server")));
    // The capabilities sent with the new session are empty.
    var caps = new MutableCapabilities();
    var platform = "" + profile.get("iuiutil.platform");
    return switch (platform) {
      case "Android" -> new AndroidDriver(server, caps);
      case "iOS" -> new IOSDriver(server, caps);
      case "Windows" -> new WindowsDriver(server, caps);
      case "Mac" -> new Mac2Driver(server, caps);
      default -> throw new IllegalArgumentException(platform);
    };
  }

  /**
   * Returns the shared driver as the requested type, or null when it is of another class, so the
   * typed getters below never throw.
   */
  private <T> T as(Class<T> type) { return type.isInstance(driver) ? type.cast(driver) : null; }

  public void close() { driver.close(); }

  public void quit() { driver.quit(); }

  public IUiDriver getCyUiDriver() { return this; }

  public RemoteWebDriver getRemoteWebDriver() { return driver; }

  public AppiumDriver getAppiumDriver() { return as(AppiumDriver.class); }

  public File getScreenshotAsFile() { return driver.getScreenshotAs(OutputType.FILE); }

  public byte[] getScreenshotAsBytes() { return driver.getScreenshotAs(OutputType.BYTES); }

  public String getScreenshotAsBase64() { return driver.getScreenshotAs(OutputType.BASE64); }

  /**
   * A null rectangle returns the full screenshot; otherwise the region is cut out, and getSubimage
   * throws RasterFormatException when it reaches outside the image.
   */
  public BufferedImage getScreenshotAsImage(Struct.CyRectangle rect) {
    try {
      var image = ImageIO.read(getScreenshotAsFile());
      return rect == null ? image
          : image.getSubimage(rect.x(), rect.y(), rect.width(), rect.height());
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  <R> R waitUntil(Supplier<R> condition, int seconds) {
    try {
      // WebDriverWait polls the supplier until it yields a value that is neither null nor false; a
      // timeout is turned into null, so callers test the result against null.
      return getWebDriverWait(seconds).until(d -> condition.get());
    } catch (TimeoutException e) { return null; }
  }

  public WebDriverWait getWebDriverWait(int seconds) {
    return new WebDriverWait(driver, Duration.ofSeconds(seconds));
  }

  public WebDriver getWebDriver() { return driver; }

  public WindowsDriver getWindowsDriver() { return as(WindowsDriver.class); }

  public AndroidDriver getAndroidDriver() { return as(AndroidDriver.class); }

  public IOSDriver getIOSDriver() { return as(IOSDriver.class); }

  public Mac2Driver getMac2Driver() { return as(Mac2Driver.class); }

  public SafariDriver getSafariDriver() { return as(SafariDriver.class); }

  public EdgeDriver getEdgeDriver() { return as(EdgeDriver.class); }

  public FirefoxDriver getFirefoxDriver() { return as(FirefoxDriver.class); }

  public ChromeDriver getChromeDriver() { return as(ChromeDriver.class); }

  public boolean isMobile() {
    return driver instanceof AndroidDriver || driver instanceof IOSDriver;
  }

  /**
   * Every non-Appium driver counts as a browser, so Windows and Mac sessions report false here and
   * true from isApps.
   */
  public boolean isBrowser() { return !(driver instanceof AppiumDriver); }

  public boolean isApps() {
    return driver instanceof WindowsDriver || driver instanceof Mac2Driver;
  }

  public void pushFile(String remotePath, Path path) {
    // A driver without the file-transfer interface fails the cast with ClassCastException; read
    // errors surface as UncheckedIOException.
    try {
      ((PushesFiles) driver).pushFile(remotePath, path.toFile());
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public void pushFile(String remotePath, byte[] base64Data) {
    ((PushesFiles) driver).pushFile(remotePath, base64Data);
  }

  public byte[] pullFile(String remotePath) { return ((PullsFiles) driver).pullFile(remotePath); }

  public byte[] pullFolder(String remotePath) {
    return ((PullsFiles) driver).pullFolder(remotePath);
  }

  public void hideDeviceKeyboard() { ((HidesKeyboard) driver).hideKeyboard(); }

  public boolean isDeviceKeyboardShown() {
    return ((HasOnScreenKeyboard) driver).isKeyboardShown();
  }

  /**
   * The key must be a Util.DeviceKey; its key code is wrapped in an Appium KeyEvent.
   */
  public void pressDeviceKey(IAndroidKey key) {
    ((PressesKey) driver).pressKey(new KeyEvent(((Util.DeviceKey) key).key()));
  }

  public void longPressDeviceKey(IAndroidKey key) {
    ((PressesKey) driver).longPressKey(new KeyEvent(((Util.DeviceKey) key).key()));
  }

  public String getPageSource() { return driver.getPageSource(); }
}
