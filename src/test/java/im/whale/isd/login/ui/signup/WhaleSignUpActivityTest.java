package im.whale.isd.login.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tellalor.base.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.login.LoginModuleHost;
import im.whale.isd.login.WhaleLogin;
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse;
import im.whale.isd.login.http.login.response.LoginInfoResponse;
import im.whale.isd.login.http.login.response.SupportLanguage;
import im.whale.isd.web.WhaleWeb;
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge;
import okhttp3.OkHttpClient;

/**
 * Sign-up on the account centre's page: WhaleLogin.startSignUp opens it, the page hands the new
 * account's login back through its returnACToken bridge call, the host checks the account, and
 * the caller gets the login.
 */
@RunWith(RobolectricTestRunner.class)
public class WhaleSignUpActivityTest {

    @Test
    public void thePagesLoginReachesTheCallerOnceTheHostAcceptsIt() {
        SpUtils.init(RuntimeEnvironment.getApplication());
        WhaleWeb.setDefaultSystemEngine();
        WhaleLogin.init(new LoginModuleHost(new OkHttpClient()));
        List<String> checked = new ArrayList<>();
        WhaleLogin.setLoginCallback(new WhaleLogin.LoginActionCallback() {
            @Override
            public void onAcLoginSuccess(AppCompatActivity activity, LoginInfoResponse info, WhaleLogin.OnAccountCheckCallback check) {
                checked.add(info.getToken());
                check.onAccountCheckOK();
            }

            @Override
            public boolean onBapiTokenCreateSuccess(AppCompatActivity activity, BapiLoginInfoResponse info) {
                return false;
            }

            @Override public void onSignUpSuccess(AppCompatActivity activity) { }
            @Override public void onQuitLogin(AppCompatActivity activity) { }
            @Override public void onSwitchLanguage(Activity activity, SupportLanguage language) { }
            @Override public void onAppEnvSwitch(String env) { }
        });
        List<LoginInfoResponse> returned = new ArrayList<>();
        FragmentActivity login = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        WhaleLogin.startSignUp(login, returned::add, null);
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(WhaleSignUpActivity.class.getName(), opened.getComponent().getClassName());
        WhaleSignUpActivity signUp = Robolectric.buildActivity(WhaleSignUpActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = findWebView(signUp.getWindow().getDecorView());
        assertEquals(WhaleLogin.PRO_SIGN_UP_H5_URL, shadowOf(page).getLastLoadedUrl());

        JsonObject account = new JsonObject();
        account.addProperty("token", "ac-new-account");
        account.addProperty("user_id", "u3001");
        JsonObject data = new JsonObject();
        data.addProperty("data", account.toString());
        JsonObject call = new JsonObject();
        call.addProperty("action", "returnACToken");
        call.addProperty("callbackId", "cb1");
        call.add("data", data);
        ((WhaleJsBridge.WhaleJsInstance) shadowOf(page).getJavascriptInterface(WhaleJsBridge.JS_INSTANCE)).call(call.toString());
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("ac-new-account"), checked);
        assertEquals(1, returned.size());
        assertEquals("u3001", returned.get(0).getUserId());
        assertTrue(signUp.isFinishing());
    }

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
