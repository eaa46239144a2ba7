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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.widget.dialog.TipDialog;
import im.whale.isd.company.ui.CompanyActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The program's start from its launcher: the privacy consent on first run, then the screen a
 * saved login leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** A login as the gateway stores it: company c1001, administrator of all its spaces. */
    private static final String LOGIN = "{\"errno\":10000,\"errmsg\":\"\",\"data\":{\"access_token\":\"t-1\","
            + "\"user_info\":{\"id\":\"u2001\",\"name\":\"Alice Zhang\",\"company\":{\"id\":\"c1001\",\"name\":\"Whale Retail Co.\"},"
            + "\"role\":{\"id\":1,\"role_type\":1},\"shop_ids\":[]}}}";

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
    private static String nextScreen(SplashActivity splash) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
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

        privacy.requireView().findViewById(R.id.confirm_tv).performClick();
        assertTrue(SpUtils.getBoolean("privacy_agree"));
        assertEquals(NewLoginActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void savedLoginYoungerThanSevenDaysOpensTheMainScreen() {
        SpUtils.saveBoolean("privacy_agree", true);
        SpUtils.saveString("login", LOGIN);
        SpUtils.saveLong("loginTime", System.currentTimeMillis() - 6 * TimeUtil.ONE_DAY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, splash.getSupportFragmentManager().findFragmentByTag("privacyDialog"));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void olderLoginGoesToCompanySelection() {
        SpUtils.saveBoolean("privacy_agree", true);
        SpUtils.saveString("login", LOGIN);
        SpUtils.saveLong("loginTime", System.currentTimeMillis() - 8 * TimeUtil.ONE_DAY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(CompanyActivity.class.getName(), nextScreen(splash));
    }
}
