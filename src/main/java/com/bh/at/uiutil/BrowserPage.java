/*
 * Adds browser-only page operations: cookies through the WebDriver cookie API, new tabs and
 * windows, local files, JavaScript dialogs, and local and session storage through injected
 * scripts.
 */
package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import org.openqa.selenium.*;
import org.openqa.selenium.support.ui.*;

public class BrowserPage extends BasePage implements IBrowserPage {

  /**
   * The storage snippets expect s to be bound to the storage object, with the key in arguments[0]
   * and the value in arguments[1].
   */
  private static final String GET = "return s.getItem(arguments[0])";
  private static final String SET = "s.setItem(arguments[0], arguments[1])";
  /**
   * The array evaluates getItem before removeItem and returns the first entry, so the removed
   * value, or null, comes back.
   */
  private static final String REMOVE =
      "return [s.getItem(arguments[0]), s.removeItem(arguments[0])][0]";

  public BrowserPage(IBrowserApp app) { super(app); }

  public IBrowserApp getBrowser() { return (IBrowserApp) app; }

  public ICookie addCookie(String key, String value) {
    driver().manage().addCookie(new Cookie(key, value));
    // Returns a cookie built from the arguments rather than one read back from the browser.
    return new Util.Cookie(key, value);
  }

  public String getCookie(String key) {
    Cookie cookie = driver().manage().getCookieNamed(key);
    return cookie == null ? null : cookie.getValue();
  }

  public Set<ICookie> getAllCookies() {
    return driver().manage().getCookies().stream()
        .map(c -> new Util.Cookie(c.getName(), c.getValue())).collect(Collectors.toSet());
  }

  public IBrowserPage deleteAllCookies() {
    driver().manage().deleteAllCookies();
    return this;
  }

  public IBrowserPage deleteCookie(ICookie key) { return deleteCookie(key.getKey()); }

  public IBrowserPage deleteCookie(String key) {
    driver().manage().deleteCookieNamed(key);
    return this;
  }

  public String getCurrentUrl() { return driver().getCurrentUrl(); }

  private IBrowserPage open(WindowType type, String url) {
    // The driver stays switched to the new tab or window after loading the URL.
    driver().switchTo().newWindow(type).get(url);
    return this;
  }

  public IBrowserPage openNewTab(String newPageUrl) { return open(WindowType.TAB, newPageUrl); }

  public IBrowserPage openNewWindow(String newPageUrl) {
    return open(WindowType.WINDOW, newPageUrl);
  }

  public IBrowserPage launchFile(String... path) {
    // Parts are joined with "/" and resolved against the working directory, so ("web",
    // "index.html") opens the file URI of web/index.html.
    driver().get(Path.of(String.join("/", path)).toAbsolutePath().toUri().toString());
    return this;
  }

  private String dialog(int timeout, boolean accept, String promptText) {
    // Polls up to timeout seconds for an alert; when none appears, null is returned and no dialog
    // is handled.
    Alert alert = waitUntil(() -> ExpectedConditions.alertIsPresent().apply(driver()), timeout);
    if (alert == null) { return null; }
    // The text is read first so the dialog's message is returned, and prompt text is typed before
    // the dialog is closed.
    String text = alert.getText();
    if (promptText != null) { alert.sendKeys(promptText); }
    if (accept) {
      alert.accept();
    } else {
      alert.dismiss();
    }
    return text;
  }

  public String alert(int timeout) { return dialog(timeout, true, null); }

  public String confirm(boolean accept, int timeout) { return dialog(timeout, accept, null); }

  public String prompt(boolean accept, String promptText, int timeout) {
    return dialog(timeout, accept, promptText);
  }

  private String storage(String area, String script, Object... args) {
    // Prefixes the script with a declaration binding s to localStorage or sessionStorage; the
    // result is cast to String, which is null for clear and set.
    return (String) jsExecuteScript("var s = " + area + "Storage; " + script, args);
  }

  public void lsClear() { storage("local", "s.clear()"); }

  public String lsGetItem(String key) { return storage("local", GET, key); }

  public String lsRemoveItem(String key) { return storage("local", REMOVE, key); }

  public void lsSetItem(String key, String value) { storage("local", SET, key, value); }

  public void ssClear() { storage("session", "s.clear()"); }

  public String ssGetItem(String key) { return storage("session", GET, key); }

  public String ssRemoveItem(String key) { return storage("session", REMOVE, key); }

  public void ssSetItem(String key, String value) { storage("session", SET, key, value); }
}
