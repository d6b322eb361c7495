package com.bh.at.uiutil;

import static org.junit.jupiter.api.Assertions.*;

import com.bh.at.iuiutil.IBaseApp;
import com.bh.at.iuiutil.IBasePage;
import com.bh.commonallutil.JSONO;
import io.appium.java_client.android.nativekey.AndroidKey;
import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.*;

class AppiumTest {

  static Process server;
  static String address;

  @BeforeAll
  static void start() throws Exception {
    server = new ProcessBuilder("python3", "stubs/appium.py", "0").start();
    address = "http://127.0.0.1:" + new String(server.getInputStream().readNBytes(6)).trim();
  }

  @AfterAll
  static void stop() {
    server.destroy();
  }

  static BaseApp open(String platform) {
    return new BaseApp(new JSONO(Map.of("iuiutil.server", address, "iuiutil.platform", platform)));
  }

  @Test
  void mobileApps() throws Exception {
    IBaseApp app = open("Android");
    IBasePage page = new BasePage(app);
    page.pushFile("/d/a", "aGk=".getBytes()).pushFile("/e/b", "Ynll".getBytes());
    assertEquals("hi", new String(page.pullFile("/d/a")));
    ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(app.pullFolder("/d")));
    assertEquals("a hi", zip.getNextEntry().getName() + " " + new String(zip.readAllBytes()));
    assertNull(zip.getNextEntry());
    assertFalse(page.hideDeviceKeyboard().isDeviceKeyboardShown());
    page.longPressDeviceKey(new Util.DeviceKey(AndroidKey.BACK));
    assertTrue(app.getPageSource().contains("<key code=\"4\" long=\"true\"/>"));
    assertTrue(page.isMobile() && page.getScreenshotAsImage().getHeight() > 0);
    assertNotNull(open("iOS").getIOSDriver());
  }

  @Test
  void desktopApps() {
    assertNotNull(open("Windows").getWindowsDriver());
    assertTrue(open("Mac").getMac2Driver() != null && open("Mac").isApps());
  }
}
