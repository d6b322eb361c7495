/*
 * Extends the base application with browser-only controls: navigation and reload, window handles,
 * size and position, switching windows by handle, title or order, and access to a DevTools
 * session. Most setters return IBrowserApp so calls can be chained.
 */
package com.bh.at.iuiutil;

import com.bh.at.iuiutil.idevtools.IDevTools;

import java.util.Set;

public interface IBrowserApp extends IBaseApp {

  IBrowserApp reloadUI();

  IBrowserApp navigateBack();

  IBrowserApp navigateForward();

  /**
   * Returns a boolean for the URL check instead of the app, so it ends a call chain; the timeout
   * comes first.
   */
  boolean waitForUrlContains(int timeout, String partialUrl);

  IBrowserApp launchPage(String appUrl);

  String getTitle();

  String getWindowHandle();

  Set<String> getWindowHandles();

  int getWindowHeight();

  int getWindowWidth();

  IBrowserApp setWindowSize(int width, int height);

  int getWindowPosX();

  int getWindowPosY();

  IBrowserApp setWindowPos(int x, int y);

  IBrowserApp switchToWindow(String windowHandle);

  IBrowserApp maximize();

  IBrowserApp fullScreen();

  IBrowserApp switchToNextWindow();

  IBrowserApp switchToMainWindow();

  IBrowserApp switchToWindowByTitle(String title);

  String getCurrentUrl();

  boolean isHeadless();

  boolean isIncognito();

  IDevTools getDevTools();
}
