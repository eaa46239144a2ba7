package im.whale.isd.newlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tellalor.HttpAuthorization;

import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.thirdparty.ThirdPartyLoginManager;
import im.whale.isd.wxapi.WXEntryActivity;

/**
 * Sign-ins through WeChat, WeCom and Feishu/Lark from the login screen's buttons: the vendor's app
 * (absent, or a stand-in the test installs and answers for) hands the app a code, and the code's
 * answer from the server logs the user it names in. DingTalk is DDAuthActivityTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Rule
    public final AppSession session = new AppSession();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NewLoginActivity> controller;
    private NewLoginActivity login;

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        AtomicReference<T> v = new AtomicReference<>();
        AppSession.waitFor(() -> {
            v.set(value.get());
            return v.get() != null;
        });
        if (v.get() != null) return v.get();
        throw new AssertionError("nothing came within ten seconds");
    }

    /** Installs the vendor's app (its package only). */
    private void install(String packageName) {
        PackageInfo vendor = new PackageInfo();
        vendor.packageName = packageName;
        vendor.applicationInfo = new ApplicationInfo();
        vendor.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(vendor);
    }

    /** Opens the login screen and taps a sign-in button, agreeing to the terms when asked. */
    private void tap(int button) {
        // The route headers' switches are static: an earlier test's session may have left them on.
        HttpAuthorization.flag = 0;
        controller = Robolectric.buildActivity(NewLoginActivity.class).setup();
        login = controller.get();
        AppSession.tap(login.findViewById(button));
        ShadowLooper.idleMainLooper();
        Fragment agreement = login.getSupportFragmentManager().findFragmentByTag("AgreementConfirmDialog");
        if (agreement != null) AppSession.tap(agreement.requireView().findViewById(R.id.btn_confirm));
        ShadowLooper.idleMainLooper();
    }

    /** Names the company on the app-id screen the button opened. */
    private void enterCompany(String slug) throws InterruptedException {
        View appid = await(() -> {
            Fragment f = login.getSupportFragmentManager().findFragmentByTag(AppidFragment.Companion.getTAG());
            return f == null ? null : f.getView();
        });
        ((EditText) appid.findViewById(R.id.et_company_private_info)).setText(slug);
        AppSession.tap(appid.findViewById(R.id.btnNext));
    }

    /** The next screen started for the given package (a vendor's app) or class. */
    private Intent started(String name) throws InterruptedException {
        return await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (name.equals(i.getPackage()) || i.getComponent() != null && name.equals(i.getComponent().getClassName())) return i;
            }
            return null;
        });
    }

    private void assertLoggedIn(String userId) throws InterruptedException {
        started(MainActivity.class.getName());
        assertEquals(userId, DataCenter.getInstance().loginInfo.user_info.id);
        assertEquals("c1001", DataCenter.getInstance().getCompanyID());
    }

    @Test
    public void weChatsAnswerLogsTheBoundUserIn() throws InterruptedException {
        tap(R.id.btn_wechat);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-bob");

        assertLoggedIn("u2002");
    }

    /** WeChat answers the login request through the SDK's own channel to WXEntryActivity. */
    private void weChatAnswers(int errCode, String code) throws InterruptedException {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "whale_app";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent answer = started(WXEntryActivity.class.getName()).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    /** A sign-in the vendor's app doesn't give (cancelled, or no app) ends with its message. */
    @Test
    public void aSignInTheVendorDoesNotGiveEndsWithItsMessage() throws InterruptedException {
        tap(R.id.btn_wechat);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(login.getString(R.string.third_login_failed), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        tap(R.id.btn_feishu);
        enterCompany("whale-retail");
        assertEquals(login.getString(R.string.feishu_login_refuse), await(ShadowToast::getTextOfLatestToast));

        install("com.tencent.wework");
        ShadowToast.reset();
        tap(R.id.btn_work_wechat);
        enterCompany("harbour-bakery");
        Intent request = started("com.tencent.wework");
        app.sendBroadcast(new Intent(request.getStringExtra("sch")).putExtra("err_code", 1));
        assertEquals(login.getString(R.string.cancel_login), await(ShadowToast::getTextOfLatestToast));
        assertNull(DataCenter.getInstance().loginInfo);
    }

    @Test
    public void weComsAnswerLogsTheCompanysUserIn() throws InterruptedException {
        install("com.tencent.wework");
        tap(R.id.btn_work_wechat);
        enterCompany("whale-retail");
        Intent request = started("com.tencent.wework");
        app.sendBroadcast(new Intent(request.getStringExtra("sch")).putExtra("err_code", 0)
                .putExtra("code", "ww-dave").putExtra("state", request.getStringExtra("state")));

        assertLoggedIn("u2004");
    }

    @Test
    public void feishusAnswerLogsTheCompanysUserIn() throws InterruptedException {
        install("com.ss.android.lark");
        tap(R.id.btn_feishu);
        enterCompany("whale-retail");
        started("com.ss.android.lark");
        // Feishu returns to the login screen with its code.
        controller.newIntent(new Intent().putExtra("code", "fs-alice"));

        assertLoggedIn("u2001");
    }

    /**
     * After a Feishu login the company it named is kept: Feishu opens at once, and the buttons of
     * the vendors that company doesn't use say so instead of asking for a company.
     */
    @Test
    public void theCompanyOfTheLastSignInIsKeptForItsVendorOnly() throws InterruptedException {
        ThirdPartyLoginManager.saveLoginType(ThirdPartyLoginManager.Type.FeiShu);
        ThirdPartyLoginManager.saveLoginSuccessType();
        ThirdPartyLoginManager.saveLoginInfo(new GetAppIDBySlugResp("wr-app-1001", "c1001", "ww1001"));
        install("com.ss.android.lark");
        tap(R.id.btn_feishu);
        started("com.ss.android.lark");
        assertNull(login.getSupportFragmentManager().findFragmentByTag(AppidFragment.Companion.getTAG()));
        controller.newIntent(new Intent().putExtra("code", "fs-alice"));
        assertLoggedIn("u2001");

        tap(R.id.btn_dingding);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("NotApplyDialogDingDing"));
        assertNull(login.getSupportFragmentManager().findFragmentByTag(AppidFragment.Companion.getTAG()));
    }

    /** A company code no company has is an error on the company screen; no vendor is asked. */
    @Test
    public void anUnknownCompanyIsShownAsAnErrorOnItsScreen() throws InterruptedException {
        tap(R.id.btn_dingding);
        enterCompany("no-such-company");
        TextView error = login.findViewById(R.id.tv_company_info_error);
        assertEquals(login.getString(R.string.slug_error_unqualified), await(() -> error.getText().length() > 0 ? error.getText().toString() : null));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("", login.getViewModel().getCompanyIdFromSlug());
    }

    /** Feishu's, Lark's and WeChat's codes go to the server through the login engine. */
    @Test
    public void aCodeTheServerDidNotIssueIsRefused() throws InterruptedException {
        install("com.larksuite.suite");
        tap(R.id.btn_lark);
        enterCompany("whale-retail");
        started("com.larksuite.suite");
        ShadowToast.reset();
        controller.newIntent(new Intent().putExtra("code", "lark-nobody"));

        assertEquals(login.getString(R.string.login_failed_retry), await(ShadowToast::getTextOfLatestToast));
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** WeCom's and DingTalk's codes go to the server from the vendor's callback. */
    @Test
    public void aWeComCodeTheServerDidNotIssueIsRefused() throws InterruptedException {
        install("com.tencent.wework");
        tap(R.id.btn_work_wechat);
        // Another company: WorkWechatSDK keeps its WeCom handle (on an earlier test's application)
        // while the scheme it registered stays the same.
        enterCompany("blue-sea");
        Intent request = started("com.tencent.wework");
        ShadowToast.reset();
        app.sendBroadcast(new Intent(request.getStringExtra("sch")).putExtra("err_code", 0)
                .putExtra("code", "ww-nobody").putExtra("state", request.getStringExtra("state")));

        assertEquals(login.getString(R.string.login_failed_retry), await(ShadowToast::getTextOfLatestToast));
        assertNull(DataCenter.getInstance().loginInfo);
    }
}
