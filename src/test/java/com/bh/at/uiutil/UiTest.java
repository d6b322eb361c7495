/*
 * JUnit 5 integration tests that run headless Chromium against a local HTTP server serving
 * page.html, plus a Python Appium stub for device apps. The server, browser app, page and stub
 * start once in open and are shared statically. Each test starts from a fresh launch of the page,
 * and quit closes the browser after all tests. The tests cover page and DevTools features, element
 * wrappers, and Appium platforms.
 */
package com.bh.at.uiutil;

import static org.junit.jupiter.api.Assertions.*;

import com.bh.at.iuiutil.*;
import com.bh.commonallutil.*;
import com.sun.net.httpserver.*;
import io.appium.java_client.android.nativekey.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.jupiter.api.*;

class UiTest {

  static String url;
  static String appium;
  static BrowserApp app;
  static BrowserPage page;
  final IUIUtilFactory ui = new UIUtilFactory();

  @BeforeAll
  static void open() throws Exception {
    // Port 0 lets the OS pick a free port, which is read back into url below.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Every path returns the same page, so url + "a" loads it too.
    server.createContext("/", x -> {
      byte[] body = UiTest.class.getResourceAsStream("/page.html").readAllBytes();
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    // Points to system chromium and chromedriver binaries and passes --no-sandbox to Chromium.
    app = new BrowserApp(new JSONO(Map.of("iuiutil.headless", true, "iuiutil.binary",
        "/usr/bin/chromium", "iuiutil.driver", "/usr/bin/chromedriver", "iuiutil.args",
        List.of("--no-sandbox"))));
    page = new BrowserPage(app);
    Process stub = new ProcessBuilder("python3", "stubs/appium.py", "0").start();
    // Reads the stub's first six output bytes as its port and trims them, so the stub must print
    // the port first, for example "54321\n".
    appium = "http://127.0.0.1:" + new String(stub.getInputStream().readNBytes(6)).trim();
    // Kills the stub when the JVM exits.
    Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
  }

  @AfterAll
  static void quit() { app.quit(); }

  @BeforeEach
  void load() { page.launch(url); }

  IElement at(String id) { return ui.getDiv(new Config(page, "id", id)); }

  Object js(String script) { return page.jsExecuteScript(script); }

  @Test
  void browserAndPage() {
    page.openNewTab(url).close();
    app.switchToMainWindow().getDevTools().blockUrls(new JSONA(List.of("*/no")));
    assertEquals(0L, page.jsExecuteAsyncScript("fetch('no').catch(e => 0).then(arguments[0])"));
    app.getDevTools().enableBrowserLogs();
    js("console.error('e')");
    // Waits 300 ms for the console event to arrive. Reading at level 0 then returns every entry
    // and clears the list.
    page.pause(300);
    assertEquals(1, app.getDevTools().getLatestBrowserLogs(0).size());
    // Loads url + "a", then url, then goes back, waiting up to 5 for the URL to contain "a".
    assertTrue(app.launchPage(url + "a").launchPage(url).navigateBack().waitForUrlContains(5, "a"));
    assertEquals(9, app.getScreenshotAsImage(new Struct.CyRectangle(0, 0, 9, 9)).getWidth());
    assertTrue(page.addCookie("k", "v").isEqual(page.getAllCookies().iterator().next()));
    page.lsSetItem("a", "1");
    // The 9 ms timer lets the script return before the prompt blocks. page.prompt is expected to
    // return "1" from localStorage, and the browser log must then contain "Ann".
    js("setTimeout(() => console.error(prompt(localStorage.a)), 9)");
    assertEquals("1", page.prompt(true, "Ann", 5));
    assertTrue(page.getLogs("browser").toString().contains("Ann"));
    // Expects the page's down record to hold 5, 6 and 2.
    page.moveTo(5, 6).contextClick();
    assertEquals(List.of(5L, 6L, 2L), js("return down"));
  }

  /**
   * The component names match the IWrappedElement getters, so the record implements the interface
   * directly.
   */
  record Wrapped(IElement getWrappedElement, IElements<IElement> getWrappedElementList)
      implements IWrappedElement {}

  @Test
  void elements() {
    // Adds b with the default click flag true and c with false, both with argument 1.
    var action = ui.getAction(new Wrapped(at("b"), null), 1);
    action.addElement(at("c"), false, 1);
    at("in").setClickAction(action).click();
    assertEquals("inb", js("return log"));
    // Looks up tag i inside element b.
    var hidden = ui.getText(new Config(page, null, at("b"), "tag", "i"));
    assertEquals("!", hidden.getTextContent() + hidden.getText());
    // Drags b by (-5, 6), and the check compares the page's up and down coordinates.
    var button = at("b").collectData().dndBy(-5, 6);
    assertEquals(List.of(-5L, 6L, "b"), button.jsExecuteScript("return [up[0] - down[0],"
        + " up[1] - down[1], arguments[0].id]"));
    js("setTimeout(() => b.outerHTML += '', 200)");
    // The 200 ms rewrite replaces b's node, so the first wait sees a refresh and the second,
    // 1-unit wait sees none.
    assertTrue(button.waitForRefresh(5) && !button.waitForRefresh(1));
    // The locator comes from the config extension as a [strategy, value] list.
    var select = ui.getSelect(new Config(page).setConfigEx(new JSONO(Map.of("locator",
        List.of("id", "s")))));
    assertEquals("2", ((ISelect) select.selectByVisibleText("two")).getFirstSelectedOptionValue());
    // Checking twice still leaves the box checked.
    assertTrue(ui.getCheckbox(new Config(page, "id", "c")).check().check().isChecked());
    var frame = ui.getFrame(new Config(page, "id", "f"));
    // Finds the element with id "in" inside frame f.
    assertEquals("in", ui.getText(new Config(page, frame, null, "id", "in")).getText());
    var canvas = ui.getCanvas(new Config(page, "id", "cv"));
    assertTrue(canvas.setWorldExtent(-10, 5, 10, -5) && canvas.clickWorld(5, -4));
    assertEquals(canvas.getRect().y() + 135L, js("return down[1]"));
    assertEquals("#0000ff", new Util().colorToHex(at("b").getStyle("color")));
  }

  static BaseApp device(String platform) {
    return new BaseApp(new JSONO(Map.of("iuiutil.server", appium, "iuiutil.platform", platform)));
  }

  @Test
  void appiumApps() throws Exception {
    var android = device("Android");
    // pullFolder returns zip bytes whose first entry is the pushed file a.
    var mobile = new BasePage(android).pushFile("/d/a", "aGk=".getBytes());
    assertEquals("a", new ZipInputStream(new ByteArrayInputStream(mobile.pullFolder("/d")))
        .getNextEntry().getName());
    assertFalse(mobile.hideDeviceKeyboard().isDeviceKeyboardShown());
    mobile.longPressDeviceKey(new Util.DeviceKey(AndroidKey.BACK));
    // 4 is BACK's Android key code, and True is expected for a long press.
    assertTrue(android.getPageSource().contains("keys=\"[(4, True)]\""));
    // Each platform string selects its own driver, and the Chromium app has no Android driver.
    assertTrue(device("Windows").getWindowsDriver() != null && device("Mac").isApps()
        && app.getAndroidDriver() == null);
  }
}
