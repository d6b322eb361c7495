package com.bh.at.uiutil;

import static org.junit.jupiter.api.Assertions.*;

import com.bh.at.iuiutil.*;
import com.bh.at.iuiutil.idevtools.IDevTools;
import com.bh.at.uiutil.devtools.*;
import com.bh.commonallutil.*;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.*;

class UiTest {

  static String url;
  static BrowserApp app;
  static BrowserPage page;
  final IUIUtilFactory ui = new UIUtilFactory();

  @BeforeAll
  static void open() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      String path = x.getRequestURI().getPath();
      byte[] body = path.equals("/") ? UiTest.class.getResourceAsStream("/page.html")
          .readAllBytes() : ("<title>" + path.substring(1) + "</title>").getBytes();
      x.sendResponseHeaders(200, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    app = new BrowserApp(new JSONO(Map.of("iuiutil.headless", true, "iuiutil.binary",
        "/usr/bin/chromium", "iuiutil.driver", "/usr/bin/chromedriver", "iuiutil.args",
        List.of("--no-sandbox", "--disable-background-networking"))));
    page = new BrowserPage(app);
  }

  @AfterAll
  static void quit() {
    app.quit();
  }

  @BeforeEach
  void load() {
    page.launch(url);
  }

  IElement at(String id) {
    return ui.getDiv(new Config(page, "id", id));
  }

  Object js(String script) {
    return page.jsExecuteScript(script);
  }

  @Test
  void navigatesAndSwitchesWindows() {
    assertTrue(app.launchPage(url + "a").launchPage(url).navigateBack().waitForUrlContains(5, "/a"));
    assertTrue(app.isBrowser() && app.isHeadless() && page.getRuntime().startsWith("chrome"));
    page.openNewTab(url + "tab").openNewWindow(url + "win");
    assertEquals("win", app.switchToWindowByTitle("tab").switchToNextWindow().getTitle());
    assertEquals(700, app.setWindowSize(700, 500).getWindowWidth());
    page.close();
    app.switchToWindowByTitle("tab").close();
    assertEquals(url + "a", app.switchToMainWindow().getCurrentUrl());
  }

  @Test
  void screenshotsScriptsLogsAndDrivers() {
    assertEquals(30, app.getScreenshotAsImage(new Struct.CyRectangle(0, 0, 30, 9)).getWidth());
    assertTrue(at("b").getScreenshotAsBytes().length > 0);
    assertEquals("go", at("b").jsClick().jsExecuteScript("return arguments[0].textContent"));
    js("console.error('boom')");
    assertTrue(page.getLogs("browser").toString().contains("boom") && "b".equals(js("return log")));
    assertTrue(app.getChromeDriver() == app.getWebDriver() && app.getAndroidDriver() == null);
  }

  @Test
  void cookiesStorageAndDialogs() {
    ICookie cookie = page.addCookie("k", "v");
    assertTrue(page.getAllCookies().stream().anyMatch(cookie::isEqual));
    assertTrue(page.deleteCookie(cookie).getAllCookies().isEmpty());
    page.lsSetItem("a", "1");
    assertEquals("1null", page.lsRemoveItem("a") + page.lsGetItem("a"));
    js("setTimeout(() => r = prompt('n?'), 9)");
    assertEquals("n?Ann", page.prompt(true, "Ann", 5) + js("return r"));
  }

  @Test
  void pageAndElementActions() {
    page.moveTo(50, 60).contextClick();
    assertEquals(List.of(50L, 60L, 2L), js("return down"));
    IElement input = at("in");
    input.clearText().sendKeys("ab", input.getKeySeq("back_space"), "c");
    assertEquals("ac", input.getValue());
    at("b").dndBy(-5, 6);
    assertEquals(List.of(-5L, 6L), js("return [up[0] - down[0], up[1] - down[1]]"));
  }

  @Test
  void buildsReadsAndWaits() {
    IDiv para = ui.getDiv(new Config(page, "id", "d"));
    IText hidden = ui.getText(new Config(page, null, para, "tag", "i"));
    assertEquals("!", hidden.getTextContent() + hidden.getText());
    assertTrue(para.hasComponents() && !ui.getInput((Config) new Config(page).setConfigEx(
        new JSONO(Map.of("locator", List.of("css", "#off"))))).isEnabled());
    IElement late = at("late");
    js("setTimeout(() => document.body.innerHTML += '<i id=late>x</i>', 200)");
    assertTrue(late.waitForElementTobeDisplayed(5) && !late.collectData().waitForRefresh(1));
    js("setTimeout(() => late.outerHTML = late.outerHTML, 200)");
    assertTrue(late.waitForRefresh(5));
  }

  @Test
  void selectsChecksFramesAndCanvas() throws Exception {
    ISelect select = ui.getSelect(new Config(page, "id", "s"));
    assertEquals(List.of("two"), ((ISelect) select.selectByValue("2")).allSelectedOptionsText());
    assertTrue(ui.getCheckbox(new Config(page, "id", "c")).check().check().isChecked());
    IFrame frame = ui.getFrame(new Config(page, "id", "f"));
    assertEquals("in frame", ui.getText(new Config(page, frame, null, "id", "in")).getText());
    ICanvas canvas = ui.getCanvas(new Config(page, "id", "cv"));
    assertTrue(canvas.setWorldExtent(-10, 5, 10, -5) && canvas.clickWorld(5, 0));
    Struct.CyRectangle r = canvas.getRect();
    assertEquals(List.of(r.x() + 75L, r.y() + 25L), js("return down.slice(0, 2)"));
    var part = ImageIO.read(new ByteArrayInputStream(canvas.getPNG(40, 0, 20, 10)));
    assertEquals(List.of(-1 << 24, 0), List.of(part.getRGB(9, 5), part.getRGB(10, 5)));
  }

  record Wrapped(IElement getWrappedElement, IElements<IElement> getWrappedElementList)
      implements IWrappedElement {

  }

  @Test
  @SuppressWarnings("unchecked")
  void actionsAndColours() {
    var both = (IElements<IElement>) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {IElements.class}, (p, m, a) -> List.of(at("b"), at("x")).iterator());
    IAction action = ui.getAction(new Wrapped(null, both), 1);
    action.addElement(at("x"), false, 1);
    at("x").setClickAction(action).click();
    assertEquals("xbx", js("return log"));
    assertEquals("#0000ff", new Util().colorToHex(at("d").getStyle("color")));
  }

  Object fetch() {
    return page.jsExecuteAsyncScript("fetch('no').then(r => r.text())"
        + ".then(arguments[0], e => arguments[0]('failed'))");
  }

  @Test
  void devTools() {
    IDevTools tools = app.getDevTools();
    page.openNewTab(url).close();
    app.switchToMainWindow();
    tools.blockUrls(new JSONA(List.of("*/no")));
    assertEquals("failed", fetch());
    tools.resetBlockedUrls();
    tools.emulateNetworkOffline();
    assertEquals("failed", fetch());
    tools.emulateNetworkOnline();
    assertEquals("<title>no</title>", fetch());
    tools.enableBrowserLogs();
    js("console.error('e')");
    assertEquals(1, page.pause(300) == null ? 0 : tools.getLatestBrowserLogs(1000).size());
    assertEquals(List.of(), tools.getLatestBrowserLogs(0));
    tools.grantPermissions(List.of(new PermissionType("geolocation", url.replaceAll("/$", ""))));
    tools.emulateLocation(new Location(52.5, 13.25, 1));
    assertEquals(52.5, page.jsExecuteAsyncScript("navigator.geolocation.getCurrentPosition(p =>"
        + " arguments[0](p.coords.latitude))"));
  }
}
