package im.whale.isd.common.widget.webview.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tellalor.base.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.TipDialog;
import im.whale.isd.login.ui.BrowserActivity;
import im.whale.isd.login.ui.SplashActivity;

/**
 * The web container as the first run's privacy dialog opens it through its user-agreement link
 * (BrowserActivity): it loads the agreement page and hands the page's jsb:// calls to the bridge,
 * which runs the free ones and refuses the ones the page's host is not granted.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {

    /**
     * Depth-first search of the view tree; returns the first WebView in child order, or null if
     * there is none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAgreementLinkLoadsItsPageAndRunsOnlyGrantedBridgeCalls() {
        SpUtils.remove("privacy_agree");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TipDialog privacy = (TipDialog) splash.getSupportFragmentManager().findFragmentByTag("privacyDialog");
        TextView text = privacy.requireView().findViewById(R.id.desc_tv);
        String link = splash.getString(R.string.privacy_dialog_content_in_text);
        // The span covering the last place the link text appears is clicked directly, as a tap on
        // that text would do.
        int at = text.getText().toString().lastIndexOf(link);
        ((Spanned) text.getText()).getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(text);
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());

        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = webViewIn(page.getWindow().getDecorView());
        assertNotNull(webView);
        // Only the prefix is checked, so a query after the page name still passes; the message
        // shows the URL actually loaded.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith("http://static.example/en-US/agreement.html"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client took the URL itself instead of loading it; the toast call runs and
        // shows its text.
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://toast/1?text=Saved&duration=0"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The copy call's return value is not checked; what matters is that the clipboard stays
        // empty afterwards.
        client.shouldOverrideUrlLoading(webView, "jsb://copy/2?content=secret");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
    }
}
