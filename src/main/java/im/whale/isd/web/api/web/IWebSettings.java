/*
 * Lists the settings a caller can apply to a page without knowing which engine runs it, returned
 * by IWebViewHolder.getWebSettings.
 */
package im.whale.isd.web.api.web;

/**
 * The settings of either engine's web view.
 */
public interface IWebSettings {

    /**
     * These four settings control what local content and file urls a page may read.
     * setAllowUniversalAccessFromFileURLs extends the access of file-url pages from other file
     * urls to any origin.
     */
    void setAllowContentAccess(boolean allow);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setAllowUniversalAccessFromFileURLs(boolean allow);

    void setAppCacheEnabled(boolean flag);

    void setAppCacheMaxSize(long value);

    void setAppCachePath(String value);

    void setBlockNetworkImage(boolean flag);

    void setBuiltInZoomControls(boolean enabled);

    /**
     * Takes an engine cache-mode constant as a plain int.
     */
    void setCacheMode(int value);

    void setDatabaseEnabled(boolean flag);

    void setDatabasePath(String value);

    /**
     * The int is a set of engine flags naming the text-selection menu items to hide.
     */
    void setDisabledActionModeMenuItems(int value);

    void setDisplayZoomControls(boolean enabled);

    void setDomStorageEnabled(boolean flag);

    void setEnableSmoothTransition(boolean enable);

    void setGeolocationDatabasePath(String value);

    void setGeolocationEnabled(boolean flag);

    void setJavaScriptEnabled(boolean flag);

    void setLoadWithOverviewMode(boolean overview);

    void setMediaPlaybackRequiresUserGesture(boolean require);

    /**
     * Takes an engine constant. The system engine's initWebSettings passes
     * MIXED_CONTENT_COMPATIBILITY_MODE for this setting.
     */
    void setMixedContentMode(int value);

    void setNavDump(boolean enabled);

    void setNeedInitialFocus(boolean flag);

    void setOffscreenPreRaster(boolean enabled);

    void setPluginsEnabled(boolean flag);

    void setSafeBrowsingEnabled(boolean enabled);

    void setSaveFormData(boolean save);

    void setSavePassword(boolean save);

    void setSupportMultipleWindows(boolean flag);

    void setSupportZoom(boolean support);

    void setUseWebViewBackgroundForOverscrollBackground(boolean view);

    void setUseWideViewPort(boolean use);

    /**
     * Both user-agent setters take the full string. The initWebSettings methods append
     * WhaleWeb.userAgent to the engine default themselves.
     */
    void setUserAgent(String value);

    void setUserAgentString(String value);

    /**
     * Returns the string currently in effect, so a caller can append to it instead of replacing
     * it.
     */
    String getUserAgentString();
}
