/*
 * Receives a page's load progress, icon, title and file-chooser requests for either engine, keyed
 * by the holder rather than an engine view; the file-chooser methods return a boxed Boolean, which
 * allows null besides true and false.
 */
package im.whale.isd.web.api.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface IWebChromeClient {

    void onProgressChanged(IWebViewHolder webView, int newProgress);

    void onReceivedIcon(IWebViewHolder webView, Bitmap icon);

    void onReceivedTitle(IWebViewHolder webView, String title);

    Boolean openFileChooser(String acceptType, String capture);

    Boolean onShowFileChooser(IWebViewHolder webView, ValueCallback<Uri[]> filePathCallback, IFileChooserParams fileChooser);
}
