package im.whale.isd.web.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.TestApps;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.router.interceptor.WebWhiteList;
import im.whale.isd.web.WhaleWeb;
import im.whale.isd.web.api.web.IWebFragmentHolder;
import im.whale.isd.web.api.web.WebInitConfig;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own JS calls, registered on the bridge as the web module does, answering a page's
 * calls on `whaleAndroidJS`.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsCallsTest {

    private static WhaleJsBridge.WhaleJsInstance openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WhaleWeb.setDefaultSystemEngine();
        IWebFragmentHolder page = WhaleWeb.getInstance().createFragmentHolder();
        page.initWebFragment(WhaleWeb.getDefaultEngine(), "https://h5.app.example/index.html", new WebInitConfig())
                .addToActivity(activity.getSupportFragmentManager(), android.R.id.content, null);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) page.getWebHolder().getWebView();
        return (WhaleJsBridge.WhaleJsInstance) shadowOf(webView).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE);
    }

    @Test
    public void theWhiteListLetsOnlyTheAppsHostsThrough() {
        TestApps.start(RuntimeEnvironment.getApplication());
        WebWhiteList whiteList = WebWhiteList.getInstance();
        assertFalse(whiteList.interceptURL("https://shop.site-one.example/report?id=1"));
        assertFalse(whiteList.interceptURL("https://assets-two.example"));
        assertTrue(whiteList.interceptURL("https://site-one.example.elsewhere.example/"));
        assertTrue(whiteList.interceptURL("javascript:alert(1)"));
        assertTrue(whiteList.interceptURL(""));
    }

    @Test
    public void getTokenAnswersTheSignedInTokenAndWritesTheTokenCookies() {
        TestApps.start(RuntimeEnvironment.getApplication());
        DataCenter.getInstance().setLoginInfo(RestResponse.getData("{\"errno\":10000,\"data\":{\"access_token\":\"tk-42\","
                + "\"user_info\":{\"id\":\"u1\",\"company\":{\"id\":\"c1\"}}}}", LoginInfo.class));
        WhaleJsBridge.registerJsCalls(new GetTokenJsCall());
        WhaleJsBridge.WhaleJsInstance bridge = openPage();

        JsonObject answer = JsonParser.parseString(bridge.callSync("{\"action\":\"getToken\",\"callbackId\":\"cb1\"}")).getAsJsonObject();

        assertEquals(0, answer.get("code").getAsInt());
        assertEquals("tk-42", answer.get("data").getAsString());
        String cookies = CookieManager.getInstance().getCookie(".vendor.example");
        assertTrue(cookies, cookies.contains("_t_v2=tk-42"));
        assertTrue(cookies, cookies.contains("_t_v2_LOCAL=tk-42"));
    }
}
