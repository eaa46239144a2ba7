package im.whale.isd.common.widget.webview;

import android.webkit.WebView;

/**
 * What a web page container reports to its screen: the page has loaded, and the page's title.
 */
public interface WebViewListener {
    void onPageFinished(WebView view, String url);

    void onReceivedTitle(WebView view, String title);
}
