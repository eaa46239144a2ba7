package im.whale.isd.web.api.web;

public interface IWebShouldOverrideUrlLoading {

    /**
     * True takes the navigation away from the web view; null leaves it to the engine.
     */
    Boolean shouldOverrideUrlLoading(IWebViewHolder web, String url);
}
