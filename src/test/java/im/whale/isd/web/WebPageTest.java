package im.whale.isd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import im.whale.isd.web.api.jsbridge.IJsCall;
import im.whale.isd.web.api.jsbridge.IJsMethod;
import im.whale.isd.web.api.jsbridge.JsCallResult;
import im.whale.isd.web.api.web.IWebFragmentHolder;
import im.whale.isd.web.api.web.IWebViewHolder;
import im.whale.isd.web.api.web.WebInitConfig;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web page in the system engine's web view, as the app opens it: its url with the app's load
 * headers, and the page's calls on the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String PAGE = "https://h5.app.example/sdph5/index.html";

    @After
    public void tearDown() {
        WhaleWeb.setUrlLoadHeaderProvider(null);
    }

    private static IWebViewHolder openPage(FragmentActivity activity) {
        WhaleWeb.setDefaultSystemEngine();
        WhaleWeb.setUrlLoadHeaderProvider(() -> Map.of("x-envoy-whale-route-key-os", "android"));
        IWebFragmentHolder page = WhaleWeb.getInstance().createFragmentHolder();
        page.initWebFragment(WhaleWeb.getDefaultEngine(), PAGE, new WebInitConfig())
                .addToActivity(activity.getSupportFragmentManager(), android.R.id.content, null);
        shadowOf(Looper.getMainLooper()).idle();
        return page.getWebHolder();
    }

    @Test
    public void thePageLoadsWithTheAppsHeaders() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebView webView = (WebView) openPage(activity).getWebView();

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("android", shadowOf(webView).getLastAdditionalHttpHeaders().get("x-envoy-whale-route-key-os"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aBridgeCallReachesItsJsCallWhichCallsThePageBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WhaleJsBridge.registerJsCall(new IJsCall() {
            @Override
            public String action() {
                return "echoShop";
            }

            @Override
            public boolean onAction(Context context, IWebViewHolder web, IJsMethod jsMethod) {
                JsonObject data = jsMethod.getData();
                web.evaluateJsBridgeCallback(jsMethod.callbackId(), JsCallResult.newSuccessInstance(data.get("shop").getAsString()));
                return true;
            }

            @Override
            public JsCallResult getResult() {
                return JsCallResult.defaultSuccessResult();
            }
        });
        WebView webView = (WebView) openPage(activity).getWebView();
        WhaleJsBridge.WhaleJsInstance bridge =
                (WhaleJsBridge.WhaleJsInstance) shadowOf(webView).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE);

        String answer = bridge.call("{\"action\":\"echoShop\",\"callbackId\":\"cb7\",\"data\":{\"shop\":\"S-12\"}}");

        assertEquals(0, com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt());
        assertEquals("javascript:window.whaleCallbacks['cb7'](`{\"msg\":\"success\",\"code\":0,\"data\":\"S-12\"}`)",
                shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(-1, com.google.gson.JsonParser.parseString(bridge.call("{\"action\":\"\"}")).getAsJsonObject().get("code").getAsInt());
    }
}
