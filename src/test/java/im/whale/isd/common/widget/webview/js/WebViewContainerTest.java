package im.whale.isd.common.widget.webview.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.common.TestApps;

/**
 * The web container: it loads its page (https added when missing) and hands the page's jsb://
 * calls to the bridge, which runs the free ones and refuses the ones the page's host is not
 * granted.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {

    @Test
    public void loadsThePageAndRunsOnlyGrantedBridgeCalls() {
        TestApps.start(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewContainer container = new WebViewContainer(activity);
        container.setData("h5.app.example/overview");
        activity.setContentView(container);
        ShadowLooper.idleMainLooper();

        WebView webView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                webView = (WebView) container.getChildAt(i);
            }
        }
        assertNotNull(webView);
        assertEquals("https://h5.app.example/overview", Shadows.shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://toast/1?text=Saved&duration=0"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        client.shouldOverrideUrlLoading(webView, "jsb://copy/2?content=secret");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
    }
}
