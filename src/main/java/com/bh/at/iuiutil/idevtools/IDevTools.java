package com.bh.at.iuiutil.idevtools;

import com.bh.icommonallutil.IJSONA;
import com.bh.icommonallutil.IJSONO;

import java.nio.file.Path;
import java.util.List;

/**
 * Interface for ways to perform chrome's dev tools specific actions
 */
@SuppressWarnings("unused")
public interface IDevTools {
    /**
     * Initialise chrome dev tool implementation using session name. This method is invoked for every session on driver creation. You do not need to explicitly invoke this method but rather have a session already created and put a call to {@link com.bh.at.iuiutil.IBrowserApp#getDevTools()} method.
     * See {@link com.bh.at.iuiutil.IBrowserApp#getDevTools()} method for more inforamtion. NOTE: This method is Chromium specific and will not work for other browser consumers.
     * @param sessionName - Browser session name to represent current's session name
     */
    void createDevToolsSession(String sessionName);

    /**
     * Clears devTools session information and will clear browser session information for connected browser session. Usually not required but in cases like closing browser, if required.
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     */
    void close();

    /**
     *
     * Initialise dev tools instance using options specified. This method is generally invoked internally during session creation,
     * but in case if you are interested in initializing dev tools and putting your own options, you can invoke this method
     * by putting "iuiutil.initDevTools" field with your options in client profile and calling this method with null (which will then load options from profile data)
     * or putting profile data and call constructor with options
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     * @param options - Dev tools specific options to be passed for initialise dev tools
     */
    void initDevTools(IJSONO options);

    /**
     * Specify urls to be block to be blocked for browser tab where request url is being matched to white listed urls and if there is a match, then it will be ignored and for
     * all other urls, regular request will be carried out
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     * @param urls - List of url that needs to be blacklisted for browser
     */
    void blockUrls(IJSONA urls);

    /**
     * Append urls to list of already blocked urls
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     * @param urls - List of url that needs to be blacklisted for browser
     */
    void addToBlockedUrls(IJSONA urls);

    /**
     * @param urls - List of url that needs to be removed from list of blacklisted url
     */
    void removeFromBlockedUrls(IJSONA urls);

    /**
     * Resets blocked urls afterwards for tab session creation.
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     */
    void resetBlockedUrls();

    /**
     * Returns list of blocked urls as received by chromium dev tool
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     */
    IJSONA getBlockedUrls();

    /**
     * Grant permissions directly to security origin of the current tab session. Preferably, you can send in this manner:
     * <br>[{"type": "geolocation", "origin": "http://localhost:8090", "value": ["some", "value", "to",...]}]
     * <br>Where type can be anyone from non static field of String inside PermissionsType class and multiple types can be passed. Value is optional.
     * NOTE: This method is Chromium specific and will not work for other browser consumers.
     * @param permissions - List of granted permissions
     */
    void grantPermissions(IJSONA permissions);

    /**
     * List form of the JSON overload above; elements are IPermissionType implementations rather
     * than JSON objects.
     */
    void grantPermissions(List<IPermissionType> permissions);

    /**
     * Appends to the granted permissions, as addToBlockedUrls does for blocked URLs.
     */
    void addToGrantedPermissions(List<IPermissionType> permissions);

    /**
     * Counterpart of addToGrantedPermissions, taking the same IPermissionType elements.
     */
    void removeFromGrantedPermissions(List<IPermissionType> permissions);

    /**
     * Does for granted permissions what resetBlockedUrls does for blocked URLs.
     */
    void resetGrantedPermissions();

    /**
     * Returns IJSONA even though the List overloads take IPermissionType values.
     */
    IJSONA getGrantedPermissions();

    /**
     * Paired with emulateNetworkOnline; emulateNetworkCondition takes an INetwork for other
     * conditions.
     */
    void emulateNetworkOffline();

    /**
     * Paired with emulateNetworkOffline.
     */
    void emulateNetworkOnline();


    /**
     * Where possible available condition values are Offline and Flaky
     */
    void emulateNetworkCondition(INetwork condition);

    /**
     * Paired with disableInsecureUrls.
     */
    void enableInsecureUrls();

    /**
     * Paired with enableInsecureUrls.
     */
    void disableInsecureUrls();

    /**
     * Takes an ILocation, which declares its own indented text form.
     */
    void emulateLocation(ILocation location);

    /**
     * Paired with disableBrowserLogs.
     */
    void enableBrowserLogs();

    void disableBrowserLogs();

    /**
     * getLatestBrowserLogs also removes cached logs as it returns them.
     */
    void clearBrowserLogs();

    /**
     * Takes a java.nio Path, whereas getLatestBrowserLogs returns logs as IJSONA.
     */
    void dumpBrowserLogs(Path path);

    /**
     * Returns latest browser logs from current session and remove it from already cached log. On every subsequent invocation of this method, latest browser logs
     * from previous log removal will be shown. This method is destructive. On every call to this method, already cached logs will be removed.
     */
    IJSONA getLatestBrowserLogs(int level);

}
