/*
 * Logs in through the session rule, opens the login screen and posts app event 16072, then expects
 * the login screen to start ReLoginActivity. The test taps the re-login button, waits for a
 * MainActivity start, and checks the user id in DataCenter.
 */
package im.whale.isd.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tellalor.XApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * Re-login: a token answer the login screen can't read (no login info, as a company switch's
 * refresh that didn't parse sends) opens the re-login page, whose button refreshes the saved
 * session and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void reLoginRefreshesTheSessionAndOpensTheMainScreen() throws InterruptedException {
        // The login has to succeed first so the re-login page has a saved session to refresh.
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        XApp.sendEvent(16072);
        // Idling lets the event's handling run before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent reLogin = shadowOf(login).getNextStartedActivity();
        assertEquals(ReLoginActivity.class.getName(), reLogin.getComponent().getClassName());

        ReLoginActivity page = Robolectric.buildActivity(ReLoginActivity.class, reLogin).setup().get();
        AppSession.tap(page.findViewById(R.id.btnReLogin));
        Intent[] main = new Intent[1];
        // Each poll drains every started activity, skipping any that is not MainActivity, so only
        // a MainActivity intent ends the wait.
        AppSession.waitFor(() -> {
            for (Intent s; (s = shadowOf(page).getNextStartedActivity()) != null; ) {
                if (s.getComponent().getClassName().equals(MainActivity.class.getName())) main[0] = s;
            }
            return main[0] != null;
        });
        Intent next = main[0];
        assertNotNull("re-login opened no main screen", next);
        assertEquals("u2001", DataCenter.getInstance().loginInfo.user_info.id);
    }
}
