/*
 * Drives sign-up end to end under Robolectric. A tap on the login screen's sign-up link must start
 * WhaleSignUpActivity, whose WebView loads PRO_SIGN_UP_H5_URL. The test then plays the page's
 * part: it fetches a real login from the gateway's mail-login endpoint and feeds it to the page's
 * JS bridge as a returnACToken call. Afterwards the sign-up screen must be finishing, and the
 * login screen that started the flow must go on to MainActivity with the signed-in user stored in
 * DataCenter. AppSession serves both as the JUnit rule and as the source of the static tap and
 * wait helpers.
 */
package im.whale.isd.login.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalor.framework.client.OkHttpClientUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.URLConst;
import im.whale.isd.login.WhaleLogin;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sign-up from the login screen: its sign-up link opens the account centre's page, the page hands
 * the account's login back through its returnACToken bridge call, and the app trades it for its own
 * session and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WhaleSignUpActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** What the account centre answers the page once the account is in: its login (the page's part, which can't run here). */
    private static String accountCentreLogin(String mail, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("mail", mail);
        body.addProperty("password", password);
        // Posts the credentials as a JSON body to the mail-login path under the public URL. The
        // call runs synchronously on the shared OkHttp client, so the test thread blocks until the
        // gateway answers.
        Request request = new Request.Builder().url(URLConst.WHALE_PUBLIC_URL + "/user/mail-login")
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        // Try-with-resources closes the response, and with it its body, once the data has been
        // read.
        try (Response response = OkHttpClientUtil.getClient().newCall(request).execute()) {
            // Only the reply's data member is kept, serialised back to JSON text, because a string
            // is what the page would pass on. A reply without a body or without data throws here
            // rather than returning null.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").toString();
        }
    }

    @Test
    public void thePagesLoginLogsTheAppIn() throws IOException {
        // setup() takes the login screen through create, start and resume, so its views exist
        // before the tap.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppSession.tap(login.findViewById(R.id.tv_sign_up));
        // Under Robolectric a started activity is only recorded, not run. The test therefore reads
        // the intent back from the login screen's shadow and builds the sign-up screen from it.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(WhaleSignUpActivity.class.getName(), opened.getComponent().getClassName());
        WhaleSignUpActivity signUp = Robolectric.buildActivity(WhaleSignUpActivity.class, opened).setup().get();
        // Idling the main looper lets posted work, such as the page load, run before the loaded
        // URL is checked.
        ShadowLooper.idleMainLooper();
        // The WebView is found by walking the window's view tree, so the test does not depend on
        // its id.
        WebView page = findWebView(signUp.getWindow().getDecorView());
        assertEquals(WhaleLogin.PRO_SIGN_UP_H5_URL, shadowOf(page).getLastLoadedUrl());

        // The bridge message is nested. The outer object carries action and callbackId, and its
        // data object holds a further data member whose value is the login as a JSON string, e.g.
        // {"action":"returnACToken","callbackId":"cb1","data":{"data":"{...}"}}.
        JsonObject data = new JsonObject();
        data.addProperty("data", accountCentreLogin("alice@whale.test", "Alice@2024"));
        JsonObject call = new JsonObject();
        call.addProperty("action", "returnACToken");
        call.addProperty("callbackId", "cb1");
        call.add("data", data);
        ((WhaleJsBridge.WhaleJsInstance) shadowOf(page).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE)).call(call.toString());
        // The bridge call's effects are posted to the main thread, so the looper must be idled
        // before checking that the sign-up screen is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(signUp.isFinishing());

        // A one-slot array lets the lambda store the intent it found, because locals a lambda
        // captures must be effectively final.
        Intent[] next = new Intent[1];
        // Trading the login for the app's own session is asynchronous, so the test polls the login
        // screen's shadow until something was started. The null check after it reports the case
        // where nothing was.
        AppSession.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull("the login went nowhere", next[0]);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored login must belong to the account used above, whose user id in the test data
        // is u2001.
        assertEquals("u2001", DataCenter.getInstance().loginInfo.user_info.id);
    }

    /**
     * Depth-first search that returns the view itself when it is a WebView. Otherwise it returns
     * the first WebView found among its descendants in child order, or null when there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
