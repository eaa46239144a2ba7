/*
 * Walks a third-party sign-in: it taps the login screen's button, confirms the agreement dialog if
 * one shows and enters a company slug. It then waits for the view model to resolve that slug and
 * starts DDAuthActivity by hand with an auth code, as the external app's callback would. Success
 * means a MainActivity intent is started and DataCenter holds the expected user and company ids.
 */
package im.whale.isd.ddauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.AppidFragment;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * A sign-in through the company's DingTalk: the login screen's DingTalk button asks for the
 * company (its slug), DingTalk (absent here) would sign the user in and call back DDAuthActivity
 * with its code, and the code's answer logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class DDAuthActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Polls the supplier through AppSession.waitFor and returns its first non-null value; if
     * waitFor returns with nothing stored, it throws an AssertionError. A supplier signals "not
     * yet" by returning null.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        AtomicReference<T> v = new AtomicReference<>();
        AppSession.waitFor(() -> {
            v.set(value.get());
            return v.get() != null;
        });
        if (v.get() != null) return v.get();
        throw new AssertionError("nothing came within a minute");
    }

    @Test
    public void dingTalksAnswerLogsTheCompanysUserIn() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppSession.tap(login.findViewById(R.id.btn_dingding));
        ShadowLooper.idleMainLooper();
        Fragment agreement = login.getSupportFragmentManager().findFragmentByTag("AgreementConfirmDialog");
        // The agreement dialog may not appear, so it is confirmed only when present.
        if (agreement != null) AppSession.tap(agreement.requireView().findViewById(R.id.btn_confirm));
        View appid = await(() -> {
            // The fragment's view is returned, so the wait lasts until the fragment is added and
            // inflated.
            Fragment f = login.getSupportFragmentManager().findFragmentByTag(AppidFragment.Companion.getTAG());
            return f == null ? null : f.getView();
        });
        ((EditText) appid.findViewById(R.id.et_company_private_info)).setText("whale-retail");
        AppSession.tap(appid.findViewById(R.id.btnNext));
        // The slug's company is looked up before DingTalk is asked.
        await(() -> "c1001".equals(login.getViewModel().getCompanyIdFromSlug()) ? true : null);
        ShadowLooper.idleMainLooper();

        // The code and state go in as extras on an intent built for DDAuthActivity directly.
        Intent callback = new Intent(RuntimeEnvironment.getApplication(), DDAuthActivity.class)
                .putExtra("authCode", "dd-alice").putExtra("state", "whale");
        Robolectric.buildActivity(DDAuthActivity.class, callback).setup();
        Intent next = await(() -> {
            // Each poll drains every started intent, skipping those for other screens, and returns
            // the first MainActivity intent.
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(MainActivity.class.getName())) return i;
            }
            return null;
        });
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", DataCenter.getInstance().loginInfo.user_info.id);
        assertEquals("c1001", DataCenter.getInstance().getCompanyID());
    }
}
