/*
 * Shows a web page in a WebViewContainer that init builds from the url and title intent extras and
 * then adds to the layout's web container. The top bar starts with the passed title and is
 * replaced by page titles as they arrive, unless those look like addresses. getIntent and
 * openActivity build the intent this screen expects, and finish always reports RESULT_OK to the
 * caller.
 */
package im.whale.isd.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.event.UIEventListener;

import im.whale.isd.R;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.track.WhalePage;
import im.whale.isd.common.utils.softInput.AndroidBug5497Workaround;
import im.whale.isd.common.widget.webview.WebViewListener;
import im.whale.isd.common.widget.webview.js.WebViewContainer;
import im.whale.isd.databinding.BrowserLayoutBinding;
import im.whale.isd.login.entitys.Keys;

@WhalePage(pageName = "h5_web")
public class BrowserActivity extends BActivity<BrowserLayoutBinding> implements UIEventListener {

    /**
     * Null until init runs; onAttachedToWindow dereferences it.
     */
    private WebViewContainer webView;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        webView.doRefresh();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the WebViewContainer from the layout before the base class handles the detach.
        binding.webContainer.removeAllViews();
        super.onDetachedFromWindow();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        webView = new WebViewContainer(this);

        // Keys.URL is "url", the same key getIntent writes, so both must change together.
        String url = getIntent().getStringExtra(Keys.URL);
        Log.i("BrowserA", "<<url: " + url);
        // Read with the literal key "title", which is the key getIntent writes.
        String title = getIntent().getStringExtra("title");
        webView.setData(url);
        binding.webContainer.addView(webView);
        binding.topBar.setTvCenter(title);
        webView.setWebViewListener(new WebViewListener() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that begin with http are skipped, so a bare address reported as the title
                // keeps the previous top bar text.
                if (!title.startsWith("http") && !title.startsWith("https")) {
                    binding.topBar.setTvCenter(title);

                }
            }
        });
        binding.topBar.setIvBeckIcon(R.drawable.ic_web_close);
        AndroidBug5497Workaround.assistActivity(getWindow().findViewById(android.R.id.content));
    }

    @Override
    public void handleUIEvent(Message msg) {
    }

    @Override
    public void finish() {
        // Every close that goes through finish returns RESULT_OK, so a caller that started this
        // screen for a result sees OK however the page was left.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    public static void openActivity(Context context, String url, String title) {
        context.startActivity(getIntent(context, url, title));
    }

    /**
     * Builds an explicit intent that carries url and title, which suits startActivityForResult
     * when the caller needs the result set in finish.
     */
    public static Intent getIntent(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }
}
