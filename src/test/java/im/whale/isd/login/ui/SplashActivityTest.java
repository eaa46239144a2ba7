package im.whale.isd.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bumptech.glide.request.target.ViewTarget;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.TimeUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.widget.dialog.TipDialog;
import im.whale.isd.company.ui.CompanyActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The program's start from its launcher: the privacy consent on first run, then the screen a
 * saved login leads to on a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void clearSession() {
        SpUtils.remove("privacy_agree");
        SpUtils.remove("login");
        SpUtils.remove("loginTime");
        DataCenter.getInstance().loginInfo = null;
        DataCenter.getInstance().loginTime = 0;
        // Glide takes its tag id once per process (the consent sets it); an earlier test's
        // requests in this JVM count as that process's.
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** Runs the start until the splash's fade-in has ended and returns the screen it opened. */
    private static Intent next(SplashActivity splash) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    private static String nextScreen(SplashActivity splash) {
        return next(splash).getComponent().getClassName();
    }

    /** The first start: the user agrees to the privacy notice, and the splash goes on to the login screen. */
    private static Intent agreeOnFirstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TipDialog privacy = (TipDialog) splash.getSupportFragmentManager().findFragmentByTag("privacyDialog");
        AppSession.tap(privacy.requireView().findViewById(R.id.confirm_tv));
        ShadowLooper.idleMainLooper();
        assertFalse(privacy.isAdded());
        return next(splash);
    }

    /** A later start of the app, in a new process: the session is read back from storage. */
    private static SplashActivity restart() {
        DataCenter.getInstance().loginInfo = null;
        DataCenter.getInstance().loginTime = 0;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Alice agrees and logs in on the app's first start. */
    private static void logInOnFirstStart() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, agreeOnFirstStart()).setup().get();
        assertNotNull(AppSession.logIn(login, "alice@whale.test", "Alice@2024"));
    }

    @Test
    public void firstRunAsksForConsentAndAcceptingGoesOnToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TipDialog privacy = (TipDialog) splash.getSupportFragmentManager().findFragmentByTag("privacyDialog");
        assertNotNull(privacy);
        assertFalse(privacy.isCancelable());
        // Nothing goes on behind the dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        AppSession.tap(privacy.requireView().findViewById(R.id.confirm_tv));
        ShadowLooper.idleMainLooper();
        assertFalse(privacy.isAdded());
        assertTrue(SpUtils.getBoolean("privacy_agree"));
        assertEquals(NewLoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void savedLoginYoungerThanSevenDaysOpensTheMainScreen() throws InterruptedException {
        logInOnFirstStart();
        SplashActivity splash = restart();
        assertEquals(null, splash.getSupportFragmentManager().findFragmentByTag("privacyDialog"));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void olderLoginGoesToCompanySelection() throws InterruptedException {
        logInOnFirstStart();
        // eight days pass before the next start (no tap makes a login that old)
        SpUtils.saveLong("loginTime", System.currentTimeMillis() - 8 * TimeUtil.ONE_DAY);
        assertEquals(CompanyActivity.class.getName(), nextScreen(restart()));
    }
}
