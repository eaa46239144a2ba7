package im.whale.isd.newlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tellalor.HttpAuthorization;
import com.tellalor.base.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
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
        SpUtils.saveBoolean("privacy_agree", true);
        DataCenter.getInstance().loginInfo = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Types into the mail tab and taps login; returns the screen opened within ten seconds, or null
     * (at once when the login shows an error instead).
     */
    public static Intent logIn(NewLoginActivity login, String mail, String password) throws InterruptedException {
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
        ((Button) mailTab.requireView().findViewById(R.id.btnLogin)).performClick();
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) return next;
            if (ShadowToast.getLatestToast() != null) return null;
            Thread.sleep(50);
        }
        return null;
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
}
