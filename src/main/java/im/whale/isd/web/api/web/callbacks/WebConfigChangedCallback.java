/*
 * Receives the WebInitConfig that a web view is now using after its config changes.
 */
package im.whale.isd.web.api.web.callbacks;

import im.whale.isd.web.api.web.WebInitConfig;

public interface WebConfigChangedCallback {
    void onWebConfigChanged(WebInitConfig webConfig);
}
