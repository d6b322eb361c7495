package com.bh.at.uiutil;

import com.bh.at.iuiutil.*;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import org.openqa.selenium.*;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class BrowserPage extends BasePage implements IBrowserPage {

  private static final String GET = "return s.getItem(arguments[0])";
  private static final String SET = "s.setItem(arguments[0], arguments[1])";
  private static final String REMOVE =
      "var v = s.getItem(arguments[0]); s.removeItem(arguments[0]); return v";

  public BrowserPage(IBrowserApp app) {
    super(app);
  }

  public IBrowserApp getBrowser() {
    return (IBrowserApp) app;
  }

  public ICookie addCookie(String key, String value) {
    driver().manage().addCookie(new Cookie(key, value));
    return new Util.Cookie(key, value);
  }

  public String getCookie(String key) {
    Cookie cookie = driver().manage().getCookieNamed(key);
    return cookie == null ? null : cookie.getValue();
  }

  public Set<ICookie> getAllCookies() {
    Set<ICookie> cookies = new HashSet<>();
    driver().manage().getCookies().forEach(c -> cookies.add(new Util.Cookie(c.getName(),
        c.getValue())));
    return cookies;
  }

  public IBrowserPage deleteAllCookies() {
    driver().manage().deleteAllCookies();
    return this;
  }

  public IBrowserPage deleteCookie(ICookie key) {
    return deleteCookie(key.getKey());
  }

  public IBrowserPage deleteCookie(String key) {
    driver().manage().deleteCookieNamed(key);
    return this;
  }

  public String getCurrentUrl() {
    return driver().getCurrentUrl();
  }

  public IBrowserPage openNewTab(String newPageUrl) {
    driver().switchTo().newWindow(WindowType.TAB).get(newPageUrl);
    return this;
  }

  public IBrowserPage openNewWindow(String newPageUrl) {
    driver().switchTo().newWindow(WindowType.WINDOW).get(newPageUrl);
    return this;
  }

  public IBrowserPage launchFile(String... path) {
    driver().get(Path.of(String.join("/", path)).toAbsolutePath().toUri().toString());
    return this;
  }

  private String dialog(int timeout, boolean accept, String promptText) {
    Alert alert = waitUntil(() -> ExpectedConditions.alertIsPresent().apply(driver()), timeout);
    if (alert == null) {
      return null;
    }
    String text = alert.getText();
    if (promptText != null) {
      alert.sendKeys(promptText);
    }
    if (accept) {
      alert.accept();
    } else {
      alert.dismiss();
    }
    return text;
  }

  public String alert(int timeout) {
    return dialog(timeout, true, null);
  }

  public String confirm(boolean accept, int timeout) {
    return dialog(timeout, accept, null);
  }

  public String prompt(boolean accept, String promptText, int timeout) {
    return dialog(timeout, accept, promptText);
  }

  private String storage(String area, String script, Object... args) {
    return (String) jsExecuteScript("var s = window." + area + "; " + script, args);
  }

  public void lsClear() {
    storage("localStorage", "s.clear()");
  }

  public String lsGetItem(String key) {
    return storage("localStorage", GET, key);
  }

  public String lsRemoveItem(String key) {
    return storage("localStorage", REMOVE, key);
  }

  public void lsSetItem(String key, String value) {
    storage("localStorage", SET, key, value);
  }

  public void ssClear() {
    storage("sessionStorage", "s.clear()");
  }

  public String ssGetItem(String key) {
    return storage("sessionStorage", GET, key);
  }

  public String ssRemoveItem(String key) {
    return storage("sessionStorage", REMOVE, key);
  }

  public void ssSetItem(String key, String value) {
    storage("sessionStorage", SET, key, value);
  }
}
