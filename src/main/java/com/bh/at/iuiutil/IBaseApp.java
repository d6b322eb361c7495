/*
 * Declares an application handle that exposes the running session through several driver views: a
 * project IUiDriver, a generic RemoteWebDriver or AppiumDriver, and typed getters for each
 * Selenium browser and Appium platform driver. It also groups screenshot capture in four output
 * forms, remote file transfer, device keyboard and key handling, and page source retrieval. The
 * isMobile, isBrowser and isApps predicates are the shown means of telling sessions apart.
 */
package com.bh.at.iuiutil;

import com.bh.at.ui.iuidriver.IUiDriver;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;
import io.appium.java_client.mac.Mac2Driver;
import io.appium.java_client.windows.WindowsDriver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public interface IBaseApp {

  void close();

  void quit();

  IUiDriver getCyUiDriver();

  RemoteWebDriver getRemoteWebDriver();

  AppiumDriver getAppiumDriver();

  File getScreenshotAsFile();

  byte[] getScreenshotAsBytes();

  String getScreenshotAsBase64();

  /**
   * The only screenshot getter here that takes an area, given as a Struct.CyRectangle of integer
   * x, y, width and height.
   */
  BufferedImage getScreenshotAsImage(Struct.CyRectangle rect);

  /**
   * Takes the wait length as a whole number of seconds and returns Selenium's WebDriverWait.
   */
  WebDriverWait getWebDriverWait(int seconds);

  WebDriver getWebDriver();

  WindowsDriver getWindowsDriver();

  AndroidDriver getAndroidDriver();

  IOSDriver getIOSDriver();

  Mac2Driver getMac2Driver();

  SafariDriver getSafariDriver();

  EdgeDriver getEdgeDriver();

  FirefoxDriver getFirefoxDriver();

  ChromeDriver getChromeDriver();

  boolean isMobile();

  boolean isBrowser();

  boolean isApps();

  void pushFile(String remotePath, Path path);

  /**
   * Overload of pushFile that takes the content as a byte array instead of a local Path.
   */
  void pushFile(String remotePath, byte[] base64Data);

  byte[] pullFile(String remotePath);

  byte[] pullFolder(String remotePath);

  void hideDeviceKeyboard();

  boolean isDeviceKeyboardShown();

  /**
   * Both key methods take the IAndroidKey type, which declares no members itself.
   */
  void pressDeviceKey(IAndroidKey key);

  void longPressDeviceKey(IAndroidKey key);

  String getPageSource();
}
