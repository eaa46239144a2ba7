/*
 * Opens an H5 app's link through Router, which starts ISDWebActivity, and drives the page through
 * Robolectric's shadows of its WebViewClient and WebChromeClient, calling their callbacks by hand.
 * The tests cover the white-list check in shouldOverrideUrlLoading with its browser notice and
 * back controls, the file chooser's single, multiple and cancelled answers, and which engine's
 * view class the activity builds. webView and views walk the decor view's tree so that no test
 * depends on where the layout puts the engine's view.
 */
package im.whale.isd.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.whale.isd.R;
import im.whale.isd.AppSession;
import im.whale.isd.router.Router;
import im.whale.isd.web.impl.web.system.SystemWebView;
import im.whale.isd.web.impl.web.x5.X5WebView;

/**
 * An H5 app in the app's web page, opened by its link: a link off the white list stays in the page
 * behind a notice that offers the browser, and the page's file input gets the file the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ISDWebActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Router's start is recorded on the application's shadow, so the intent is read there; the
     * activity is then built from that intent, and the looper is drained so the first load and any
     * posted setup have run before a test looks at the page.
     */
    private static ISDWebActivity openApp() {
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        body.put("appId", "report-app");
        Router.getSharedInstance().open("https://isd.app.example/h5/report.html", body);
        // getNextStartedActivity takes the intent off the queue, so each call to openApp reads
        // only the start its own open made.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ISDWebActivity.class.getName(), open.getComponent().getClassName());
        ISDWebActivity page = Robolectric.buildActivity(ISDWebActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The page's web view, whichever engine holds it. */
    public static WebView webView(View view) {
        // Depth-first, in child order: the first WebView met is returned without looking inside
        // it, which matters because a WebView is itself a ViewGroup.
        if (view instanceof WebView) return (WebView) view;
        // A leaf that is not a WebView ends this branch with null, so a tree with no WebView
        // returns null.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aLinkOffTheWhiteListIsHeldBehindTheBrowserNotice() throws InterruptedException {
        ISDWebActivity page = openApp();
        WebView web = webView(page.getWindow().getDecorView());
        assertNotNull(web);
        View notice = page.findViewById(R.id.ll_web_view_open_url_on_browser);
        assertEquals(View.GONE, notice.getVisibility());
        // The app's page loaded can't go back: its back icon goes, and the icon's word with it.
        View back = page.findViewById(R.id.iv_top_left_back_label);
        // onPageFinished is called by hand, since the shadow web view loads nothing; idling 100 ms
        // lets work posted with that much delay run before the top bar's icons are checked.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, page.findViewById(R.id.iv_top_left_back).getVisibility());
        // isShown is checked rather than the label's own visibility, so the assertion holds
        // whether the label or a parent holding it was hidden.
        assertFalse(back.isShown());

        // A false return leaves the load to the web view, so a white-listed link is not
        // intercepted and raises no notice.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.site-one.example/h5/detail.html"));
        assertEquals(View.GONE, notice.getVisibility());

        String away = "https://elsewhere.example/offer";
        // A true return means the page took the link over itself; the notice then shows in the
        // page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, away));
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The back icon comes back later, so the loop polls up to 20 times, sleeping 10 ms of real
        // time and advancing the looper 10 ms each round, about 200 ms in all, before the
        // assertion below decides.
        for (int i = 0; i < 20 && page.findViewById(R.id.iv_top_left_back).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_top_left_back).getVisibility());

        // The notice's browser text starts an ACTION_VIEW intent for the held link, compared
        // against the same parsed Uri.
        AppSession.tap(page.findViewById(R.id.tv_web_view_open_url_on_browser));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(away), browser.getData());
        // The word "Back" goes back as the icon does: from the notice to the page.
        AppSession.tap(back);
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void aLinkOffTheWhiteListIsNotLoadedBehindTheNotice() {
        ISDWebActivity page = openApp();
        WebView web = webView(page.getWindow().getDecorView());
        // Intercepting is all that happens: the last loaded URL stays the app's own page, so the
        // held link was never loaded behind the notice.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/offer"));
        assertEquals("https://isd.app.example/h5/report.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theFileInputGetsThePickedFileOrNothingWhenTheUserGoesBack() {
        ISDWebActivity page = openApp();
        WebView web = webView(page.getWindow().getDecorView());
        List<Uri[]> answers = new ArrayList<>();
        // The callback is a method reference onto the list, so each answer the page gives, null
        // included, becomes one entry, and the list's size counts the calls.
        ValueCallback<Uri[]> input = answers::add;
        // The chooser's action and type are checked below against what createIntent returns here;
        // getMode returns MODE_OPEN for a single pick.
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };

        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, images));
        // The recorded request is what receiveResult must be handed, so the result reaches the
        // activity with the request code it asked with.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // A single pick comes back as the result intent's data Uri, and the page answers with a
        // one-element array holding it.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, images));
        chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        // A cancelled chooser with no data still answers the same callback, with null: the list
        // grows to two and its second entry is null.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void aMultipleFileInputGetsAllThePickedFiles() {
        ISDWebActivity page = openApp();
        WebView web = webView(page.getWindow().getDecorView());
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                // EXTRA_ALLOW_MULTIPLE asks the picker for several files, whose answer then comes
                // back as ClipData rather than as data.
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        };

        ValueCallback<Uri[]> input = answers::add;
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, images));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri first = Uri.parse("content://media/external/images/media/42");
        Uri second = Uri.parse("content://media/external/images/media/43");
        // The two picked files arrive only as ClipData items, with no data Uri on the result
        // intent, and the page's answer must hold both in item order.
        ClipData picked = ClipData.newRawUri(null, first);
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{first, second}, answers.get(0));
    }

    /** The views of a type in a view tree. */
    private static <T> List<T> views(View view, Class<T> type, List<T> found) {
        // Collects every match, the root included, into found and returns that same list; unlike
        // webView it goes on into a matching view's children, so nested matches are counted too.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * The app's pages run on the system web view, the engine the web module sets, and load with the
     * app's headers; a page asked for X5 runs in X5's view (nothing in the app asks for X5, so the
     * test makes that page's intent itself).
     */
    @Test
    public void aPageRunsOnTheEngineChosenForIt() {
        ISDWebActivity page = openApp();
        View content = page.getWindow().getDecorView();
        // The first WebView in the tree is a SystemWebView, and no X5WebView appears anywhere
        // below, so only the default engine's view was built.
        assertTrue(webView(content) instanceof SystemWebView);
        // the page loads with the app's headers and runs its script
        WebView web = webView(content);
        assertEquals("https://isd.app.example/h5/report.html", shadowOf(web).getLastLoadedUrl());
        // The headers the shadow recorded with the last load carry the route header with the value
        // Android.
        assertEquals("Android", shadowOf(web).getLastAdditionalHttpHeaders().get("x-envoy-whale-route-os"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(views(content, X5WebView.class, new ArrayList<>()).isEmpty());

        // Copying the first page's intent keeps its link and body and adds only the engine extra,
        // so the two pages differ only in the engine asked for.
        Intent x5 = new Intent(page.getIntent()).putExtra("isd_web_engine", "x5");
        content = Robolectric.buildActivity(ISDWebActivity.class, x5).setup().get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        // Exactly one X5WebView and no SystemWebView in the second page's tree show that the extra
        // replaces the engine's view rather than adding a second one.
        assertEquals(1, views(content, X5WebView.class, new ArrayList<>()).size());
        assertTrue(views(content, SystemWebView.class, new ArrayList<>()).isEmpty());
    }
}
