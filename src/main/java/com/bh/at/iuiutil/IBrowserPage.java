/*
 * Extends the base page with browser state: cookies, the current URL, script execution, new tabs
 * and windows, local files, JavaScript dialogs and the two web storage areas. getBrowser leads
 * back to the owning IBrowserApp.
 */
package com.bh.at.iuiutil;

import java.util.Set;

public interface IBrowserPage extends IBasePage {

  IBrowserApp getBrowser();

  ICookie addCookie(String key, String value);

  String getCookie(String key);

  Set<ICookie> getAllCookies();

  @Override
  void close();

  IBrowserPage deleteAllCookies();

  IBrowserPage deleteCookie(ICookie key);

  IBrowserPage deleteCookie(String key);

  String getCurrentUrl();

  @Override
  Object jsExecuteScript(String script, Object... args);

  @Override
  Object jsExecuteAsyncScript(String script, Object... args);

  IBrowserPage openNewTab(String newPageUrl);

  IBrowserPage openNewWindow(String newPageUrl);

  IBrowserPage launchFile(String... path);

  /**
   * Each of the three dialog methods takes a timeout and returns a String; confirm and prompt also
   * take an accept flag.
   */
  String alert(int timeout);

  String confirm(boolean accept, int timeout);

  String prompt(boolean accept, String promptText, int timeout);

  /**
   * The ls and ss groups have the same four calls: clear, get, remove returning a String, and set.
   */
  void lsClear();

  String lsGetItem(String key);

  String lsRemoveItem(String key);

  void lsSetItem(String key, String value);

  void ssClear();

  String ssGetItem(String key);

  String ssRemoveItem(String key);

  void ssSetItem(String key, String value);
}
