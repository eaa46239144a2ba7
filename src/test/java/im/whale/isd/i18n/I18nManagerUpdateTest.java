package im.whale.isd.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.im.whale.base.direct_retrofit.BaseDirectRetrofit;
import com.tellalor.framework.client.OkHttpClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.TestApps;
import im.whale.isd.common.TokenInterceptor;
import im.whale.isd.common.URLConst;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The user asks for an update (as the about page does): the client-info service offers a newer
 * release than the installed 3005006, and the update dialog shows its version and notes, with the
 * choice to skip it since the user asked.
 */
@RunWith(RobolectricTestRunner.class)
public class I18nManagerUpdateTest {
    private final StubServer server = StubServer.start();

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject post(String url, JsonObject body) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = OkHttpClientUtil.getClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    @Test
    public void newerReleaseIsOfferedInTheUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.start(app);
        // as the app's start does: the token on every request, the gateway behind DirectRetrofit
        OkHttpClientUtil.addInterceptor(TokenInterceptor.class);
        BaseDirectRetrofit.initOkHttpClient(OkHttpClientUtil::getClient);
        BaseDirectRetrofit.initBaseUrl(URLConst::getServerBaseUrl);
        JsonObject login = new JsonObject();
        login.addProperty("mail", "alice@whale.test");
        login.addProperty("password", "Alice@2024");
        JsonObject trade = new JsonObject();
        trade.addProperty("ac_token", post(URLConst.WHALE_PUBLIC_URL + "/user/mail-login", login).get("token").getAsString());
        DataCenter.getInstance().setToken(post(URLConst.getServerBaseUrl() + "/bapi/alivia/create-token-by-ac-token", trade)
                .get("access_token").getAsString());

        FragmentActivity about = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        I18nManager.Companion.loadUpdateConfig(about, LifecycleOwnerKt.getLifecycleScope(about), true);
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no update dialog", dialog);
        assertEquals("3.6.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        assertEquals("Faster space picker; AI event feedback.", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel).getVisibility());
    }
}
