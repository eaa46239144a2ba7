/*
 * Gives the login module fixed host settings for tests: the Robolectric application, the
 * production environment, English, sign-up switched on, and no saved credentials, tracker,
 * environment switch or page-opening behaviour. The gateway URL and the Retrofit base URL both
 * come from URLConst.getServerBaseUrl(), so the module's calls go to the same server as the app's.
 * The OkHttpClient passed to the constructor is handed back unchanged, so a test can add
 * interceptors to the module's requests.
 */
package im.whale.isd.login;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import im.whale.isd.common.URLConst;
import im.whale.isd.login.http.login.response.SupportLanguage;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The host app's settings for the login module in the tests, as the app's WhaleLoginSDK hands them
 * to WhaleLogin.init: production hosts (the backend stand-in's), English, and the given client.
 */
public final class LoginModuleHost implements WhaleLogin.LoginSupportProvider {
    /**
     * Returned by provideOkHttpClient, so any interceptors the test put on this client apply to
     * requests the module makes with it.
     */
    private final OkHttpClient client;

    public LoginModuleHost(OkHttpClient client) {
        this.client = client;
    }

    @Override public Application provideApp() { return RuntimeEnvironment.getApplication(); }
    @Override public String provideEnv() { return "prod"; }
    @Override public SupportLanguage provideLanguage() { return new SupportLanguage("en", "English"); }
    @Override public String providePrivacyPolicyUrl() { return "http://static.example/legal/en-US/privacy-policy.html"; }
    @Override public String provideUserAgreementsUrl() { return "http://static.example/legal/en-US/agreement.html"; }
    @Override public boolean provideNeedCreateCompany() { return true; }
    @Override public boolean provideUseRegisterH5() { return true; }
    /**
     * The stored user name and password are null, and the save callback below discards what it is
     * given, so this host keeps no credentials between tests.
     */
    @Override public String provideLastUserName() { return null; }
    @Override public String provideLastPassword() { return null; }
    @Override public void provideSaveUserAndPassword(String username, String password) { }
    @Override public WhaleLogin.DataTracker provideDataTracker() { return null; }
    @Override public boolean provideShowEnvSwitch() { return false; }
    @Override public boolean provideShowLanguageSwitch() { return true; }
    @Override public void provideGotoQrScanPage(Activity activity) { }
    @Override public void provideH5Browser(Activity activity, String url, String title) { }
    /**
     * Read from URLConst on each call, the same source as the Retrofit base URL below.
     */
    @Override public String provideGatewayUrl() { return URLConst.getServerBaseUrl(); }
    @Override public OkHttpClient provideOkHttpClient() { return client; }

    @Override
    public Retrofit provideRetrofit() {
        // A new Retrofit with a Gson converter is built every time this is called.
        return new Retrofit.Builder().baseUrl(URLConst.getServerBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Override public void provideWatermark(Activity activity) { }
}
