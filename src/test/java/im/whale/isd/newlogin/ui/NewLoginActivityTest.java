package im.whale.isd.newlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.ViewTarget;
import com.tellalor.HttpAuthorization;
import com.tellalor.XApp;
import com.tencent.event.UIEventListener;
import com.tellalor.base.utils.SpUtils;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.base.BApp;
import im.whale.isd.company.ui.CompanyActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import stubs.server.StubServer;

/**
 * Login by mail and password against the backend stand-in, from the login screen the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        agreePrivacy();
        DataCenter.getInstance().loginInfo = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * What the splash's privacy dialog does on consent: the consent is stored and the application
     * starts what waited for it (Glide, Flutter's engines, push...). Glide takes its tag id once per
     * process; an earlier test's requests in this JVM count as this process's.
     */
    public static void agreePrivacy() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // The event bus is static too, and Robolectric never destroys an earlier test's screens:
        // their view models (a login screen's answers every login event) leave it, as they
        // would with their process.
        SparseArray<List<UIEventListener>> listeners = ReflectionHelpers.getField(XApp.self().getEventController(), "listeners");
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).removeIf(listener -> listener instanceof ViewModel);
        }
        SpUtils.saveBoolean("privacy_agree", true);
        BApp.self().firstAgreePrivacy();
        // ARouter keeps the application it first started with; each test has one of its own.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Types into the mail tab and taps login; returns the screen opened within ten seconds, or null
     * (at once when the login shows an error instead).
     */
    public static Intent logIn(NewLoginActivity login, String mail, String password) throws InterruptedException {
        submitMailLogin(login, mail, password);
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) return next;
            if (ShadowToast.getLatestToast() != null) return null;
            Thread.sleep(50);
        }
        return null;
    }

    private static void submitMailLogin(NewLoginActivity login, String mail, String password) {
        // The route headers' switches are static: a device process starts with none, while here an
        // earlier test's session (another XApp) may have left them on with this XApp's ids unset.
        HttpAuthorization.flag = 0;
        ViewPager2 pager = login.findViewById(R.id.vp_login);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Fragment mailTab = login.getSupportFragmentManager().findFragmentByTag("f1");
        assertNotNull(mailTab);
        ((EditText) mailTab.requireView().findViewById(R.id.et_email)).setText(mail);
        ((EditText) mailTab.requireView().findViewById(R.id.et_psw)).setText(password);
        ((CheckBox) mailTab.requireView().findViewById(R.id.cbLogin)).performClick();
        ShadowToast.reset();
        // Screens started before the tap (a logout's restart of this login screen) are not its.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        ((Button) mailTab.requireView().findViewById(R.id.btnLogin)).performClick();
    }

    /** Polls the looper until the value is there (ten seconds at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came within ten seconds");
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheSession() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent next = logIn(login, "alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1001", DataCenter.getInstance().getCompanyID());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertNull(logIn(login, "alice@whale.test", "wrong"));
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** A number with no account signs up by the SMS code it is sent, then goes on to create or join a company. */
    @Test
    public void newPhoneSignsUpByItsCodeAndGoesOnToTheCompanyScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        phoneTab.findViewById(R.id.tv_sms).performClick();
        ((EditText) phoneTab.findViewById(R.id.et_phone)).setText("13900000009");
        phoneTab.findViewById(R.id.cbLogin).performClick();
        phoneTab.findViewById(R.id.btnLogin).performClick();

        Fragment codePage = await(() -> login.getSupportFragmentManager().findFragmentByTag("VerificationCodeFragment"));
        String code = await(() -> server.lastCode("13900000009"));
        ((EditText) codePage.requireView().findViewById(R.id.verify_code_input_view)).setText(code);
        // The login screen restarts fresh beneath the company screen.
        Intent next = await(() -> {
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(CompanyActivity.class.getName())) return i;
            }
            return null;
        });
        assertEquals(CompanyActivity.COMPANY_FROM_REGISTER, next.getStringExtra(CompanyActivity.BUNDLE_TAG));
        assertEquals("13900000009", next.getStringExtra(CompanyActivity.BUNDLE_REGISTER_PHONE));
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** An account with no real name yet is asked for one, and a password, before the main screen opens. */
    @Test
    public void anAccountWithoutARealNameSetsItBeforeTheMainScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        submitMailLogin(login, "dave@whale.test", "Dave@2024");
        View page = await(() -> {
            Fragment f = login.getSupportFragmentManager().findFragmentByTag("InputFragment_6");
            return f == null ? null : f.getView();
        });
        ((EditText) page.findViewById(R.id.et_input_first)).setText("DaveChen");
        ((EditText) page.findViewById(R.id.layout_psw_1).findViewById(R.id.et_psw)).setText("Dave@2025");
        ((EditText) page.findViewById(R.id.layout_psw_2).findViewById(R.id.et_psw)).setText("Dave@2025");
        page.findViewById(R.id.btnLogin).performClick();

        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DaveChen", DataCenter.getInstance().loginInfo.user_info.real_name);
        assertNull(logIn(Robolectric.buildActivity(NewLoginActivity.class).setup().get(), "dave@whale.test", "Dave@2024"));
    }
}
