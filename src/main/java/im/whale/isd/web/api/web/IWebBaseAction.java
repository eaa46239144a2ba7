/*
 * Navigation shared by both engines: load a url, optionally with headers, go back, reload.
 */
package im.whale.isd.web.api.web;

import java.util.Map;

public interface IWebBaseAction {

    boolean canGoBack();

    void loadUrl(String url);


    void loadUrl(String url, Map<String, String> headerParams);


    void goBack();

    void reload();

}
