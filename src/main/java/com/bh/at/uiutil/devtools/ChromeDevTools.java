/*
 * Sends Chrome DevTools Protocol commands for a ChromeDriver: URL blocking, permission grants,
 * network and geolocation emulation, certificate-error handling and capture of console messages.
 * Every command goes through send. When no session is attached, send opens one on the current
 * window and replays the blocked URLs and logging state held here. Blocked URLs and permissions
 * are kept as local lists, and the full list is resent on each change. The console listener
 * appends to a shared log list that synchronized methods read or clear. createDevToolsSession must
 * run once before any other call, because send dereferences devTools.
 */
package com.bh.at.uiutil.devtools;

import com.bh.at.iuiutil.idevtools.*;
import com.bh.commonallutil.*;
import com.bh.icommonallutil.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.openqa.selenium.chrome.*;
import org.openqa.selenium.devtools.*;
import org.openqa.selenium.devtools.events.*;
import org.openqa.selenium.json.*;

public class ChromeDevTools implements IDevTools {

  private final ChromeDriver driver;
  private final IJSONO profile;
  /**
   * Local copy of the blocked patterns, which send replays when it has to reopen the session.
   */
  private final IJSONA blockedUrls = new JSONA();
  /**
   * Each entry is a map with type and origin keys.
   */
  private final IJSONA permissions = new JSONA();
  private final IJSONA logs = new JSONA();
  private DevTools devTools;
  /**
   * Passed to initDevTools when send reopens a session, so console capture is restored as well.
   */
  private boolean logging;

  public ChromeDevTools(ChromeDriver driver, IJSONO profile) {
    this.driver = driver;
    this.profile = profile;
  }

  private void send(String method, Object params) {
    // The nested sends inside initDevTools find the new session, so the reopen happens only once.
    if (devTools.getCdpSession() == null) {
      createDevToolsSession(driver.getWindowHandle());
      initDevTools(new JSONO(Map.of("blockedUrls", getBlockedUrls(), "browserLogs", logging)));
    }
    // Maps are serialized to JSON, and any other params object is taken by its toString, which for
    // Network and Location is JSON text. Either form is parsed back into a map for the Command.
    devTools.send(new Command<>(method, new Json().toType(params instanceof Map
        ? new Json().toJson(params) : params.toString(), Json.MAP_TYPE)));
  }

  public void createDevToolsSession(String sessionName) {
    devTools = driver.getDevTools();
    devTools.createSession(sessionName);
  }

  public void close() { devTools.disconnectSession(); }

  public void initDevTools(IJSONO options) {
    // With null options, falls back to the profile entry iuiutil.initDevTools, or to an empty map
    // when that entry is absent.
    var init = options != null ? options
        : (Map<?, ?>) profile.getOrDefault("iuiutil.initDevTools", Map.of());
    send("Network.enable", Map.of());
    // Only a List value is applied, and any other value is ignored.
    if (init.get("blockedUrls") instanceof List<?> urls) { blockUrls(new JSONA(urls)); }
    if (Boolean.TRUE.equals(init.get("browserLogs"))) { enableBrowserLogs(); }
  }

  public void blockUrls(IJSONA urls) {
    blockedUrls.clear();
    addToBlockedUrls(urls);
  }

  /**
   * Duplicates are kept, and the whole list is sent, not just the new items.
   */
  public void addToBlockedUrls(IJSONA urls) {
    blockedUrls.addAll(urls);
    send("Network.setBlockedURLs", Map.of("urls", blockedUrls));
  }

  public void removeFromBlockedUrls(IJSONA urls) {
    blockedUrls.removeAll(urls);
    // Adding an empty list just resends the reduced list. removeAll drops every occurrence of each
    // given pattern.
    addToBlockedUrls(new JSONA());
  }

  public void resetBlockedUrls() { blockUrls(new JSONA()); }

  /**
   * Returns a copy, so changes to the result don't touch the tracked list.
   */
  public IJSONA getBlockedUrls() { return new JSONA(blockedUrls); }

  /**
   * Each element must be a PermissionType or the cast throws ClassCastException. Map.of also
   * throws on a null type or origin.
   */
  private static IJSONA json(List<IPermissionType> permissions) {
    return new JSONA(permissions.stream().map(p -> (PermissionType) p)
        .map(p -> Map.of("type", p.type(), "origin", p.origin())).toList());
  }

  /**
   * Replaces the tracked list, resets every browser permission, then grants each entry in turn, so
   * anything not listed falls back to the browser default.
   */
  public void grantPermissions(IJSONA permissions) {
    this.permissions.clear();
    this.permissions.addAll(permissions);
    send("Browser.resetPermissions", Map.of());
    for (Object permission : permissions) {
      // Each entry must be a map with type and origin, and a missing value makes Map.of throw.
      Map<?, ?> p = (Map<?, ?>) permission;
      send("Browser.setPermission", Map.of("permission", Map.of("name", p.get("type")),
          "setting", "granted", "origin", p.get("origin")));
    }
  }

  public void grantPermissions(List<IPermissionType> permissions) {
    grantPermissions(json(permissions));
  }

  public void addToGrantedPermissions(List<IPermissionType> permissions) {
    this.permissions.addAll(json(permissions));
    // Passes a copy because grantPermissions clears this.permissions before adding, which would
    // empty the source if it were the same list.
    grantPermissions(getGrantedPermissions());
  }

  public void removeFromGrantedPermissions(List<IPermissionType> permissions) {
    // Map equality matches entries on type and origin together.
    this.permissions.removeAll(json(permissions));
    grantPermissions(getGrantedPermissions());
  }

  public void resetGrantedPermissions() { grantPermissions(new JSONA()); }

  public IJSONA getGrantedPermissions() { return new JSONA(permissions); }

  public void emulateNetworkOffline() { emulateNetworkCondition(Network.Offline); }

  /**
   * Sends offline false, zero latency and -1 for both throughputs, replacing the conditions set by
   * Offline or Flaky.
   */
  public void emulateNetworkOnline() {
    send("Network.emulateNetworkConditions", Map.of("offline", false, "latency", 0,
        "downloadThroughput", -1, "uploadThroughput", -1));
  }

  public void emulateNetworkCondition(INetwork condition) {
    send("Network.emulateNetworkConditions", condition);
  }

  public void enableInsecureUrls() {
    send("Security.setIgnoreCertificateErrors", Map.of("ignore", true));
  }

  public void disableInsecureUrls() {
    send("Security.setIgnoreCertificateErrors", Map.of("ignore", false));
  }

  public void emulateLocation(ILocation location) {
    send("Emulation.setGeolocationOverride", location);
  }

  public void enableBrowserLogs() {
    // Turns the events domain off first, then registers log as the console listener.
    disableBrowserLogs();
    devTools.getDomains().events().addConsoleListener(this::log);
    logging = true;
  }

  /**
   * Synchronized with the readers below, so entries are not added while the list is copied,
   * cleared or written.
   */
  private synchronized void log(ConsoleEvent event) {
    // Maps error to SEVERE (1000), warning to WARNING (900), debug to FINE (500) and anything else
    // to INFO (800), and stores that int.
    Level level = Map.of("error", Level.SEVERE, "warning", Level.WARNING, "debug", Level.FINE)
        .getOrDefault(event.getType(), Level.INFO);
    logs.add(new JSONO(Map.of("level", level.intValue(), "message",
        String.join(" ", event.getMessages()), "timestamp", event.getTimestamp().toEpochMilli())));
  }

  public void disableBrowserLogs() {
    logging = false;
    devTools.getDomains().events().disable();
  }

  public synchronized void clearBrowserLogs() { logs.clear(); }

  public synchronized void dumpBrowserLogs(Path path) {
    try {
      Files.writeString(path, JSONO.toJson(logs, 2));
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  /**
   * Keeps entries at or above the level, so 900 keeps warnings and errors. It then clears the
   * whole list, which drops the lower entries too.
   */
  public synchronized IJSONA getLatestBrowserLogs(int level) {
    IJSONA latest = new JSONA(logs.stream()
        .filter(e -> (int) ((Map<?, ?>) e).get("level") >= level).toList());
    logs.clear();
    return latest;
  }
}
