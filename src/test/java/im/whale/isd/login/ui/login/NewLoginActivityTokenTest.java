package im.whale.isd.login.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellalor.base.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import im.whale.isd.AppSession;
import im.whale.isd.common.URLConst;
import im.whale.isd.login.LoginModuleHost;
import im.whale.isd.login.WhaleLogin;
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse;
import im.whale.isd.login.http.login.response.LoginInfoResponse;
import im.whale.isd.login.http.login.response.SupportLanguage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The login module's token exchange: a third-party login hands its account-centre token to
 * WhaleLogin.createTokenByThirdToken (as DDAuthActivity, FeishuSDK and WorkWechatSDK do), and the
 * module's login screen trades it for a gateway token, trying again after a failed exchange. The
 * test is the host app (LoginModuleHost), with a client whose first exchanges fail as a dropped
 * connection would.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTokenTest {
    private static final String CREATE_TOKEN = "/bapi/alivia/create-token-by-ac-token";
    private StubServer server;
    /** Static: the module keeps its first client for the whole run, so every test counts here. */
    private static final AtomicInteger attempts = new AtomicInteger();
    private static volatile int failures;
    private volatile BapiLoginInfoResponse created;

    @Before
    public void setUp() {
        server = StubServer.start();
        SpUtils.init(RuntimeEnvironment.getApplication());
        attempts.set(0);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals(CREATE_TOKEN) && attempts.incrementAndGet() <= failures) {
                throw new IOException("connection reset");
            }
            return chain.proceed(chain.request());
        }).build();
        WhaleLogin.init(new LoginModuleHost(client));
        WhaleLogin.setLoginCallback(new WhaleLogin.LoginActionCallback() {
            @Override
            public void onAcLoginSuccess(AppCompatActivity activity, LoginInfoResponse info, WhaleLogin.OnAccountCheckCallback check) {
                check.onAccountCheckOK();
            }

            @Override
            public boolean onBapiTokenCreateSuccess(AppCompatActivity activity, BapiLoginInfoResponse info) {
                created = info;
                return true;
            }

            @Override
            public void onSignUpSuccess(AppCompatActivity activity) {
            }

            @Override
            public void onQuitLogin(AppCompatActivity activity) {
            }

            @Override
            public void onSwitchLanguage(Activity activity, SupportLanguage language) {
            }

            @Override
            public void onAppEnvSwitch(String env) {
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Alice's account-centre token, from the mail login the stand-in serves. */
    private static String acToken() throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("mail", "alice@whale.test");
        body.addProperty("password", "Alice@2024");
        Request request = new Request.Builder().url(URLConst.WHALE_PUBLIC_URL + "/user/mail-login")
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
        }
    }

    /** Opens the module's login screen and hands it the token; returns once attempts stop. */
    private void exchange(int failing) throws Exception {
        failures = failing;
        String token = acToken();
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        WhaleLogin.createTokenByThirdToken(token);
        // Done at the gateway token, or once the module's last attempt (the fourth) is made and a
        // quarter second passes with no new one; the answer to an attempt may take long under load.
        AppSession.waitFor(() -> created != null || attempts.get() >= 4);
        int seen = -1;
        for (int quiet = 0, i = 0; created == null && quiet < 10 && i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            quiet = attempts.get() == seen && seen > 0 ? quiet + 1 : 0;
            seen = attempts.get();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void exchangeIsTriedAgainAfterFailures() throws Exception {
        exchange(2);
        assertNotNull("no gateway token after two failed exchanges", created);
        assertEquals("u2001", created.getUserInfo().getId());
        assertEquals(3, attempts.get());
    }

    @Test
    public void exchangeGivesUpAfterFourFailures() throws Exception {
        exchange(Integer.MAX_VALUE);
        assertNull(created);
        assertEquals(4, attempts.get());
    }
}
