/*
 * Robolectric tests of the login screen. Each test either builds NewLoginActivity directly, goes
 * through the session rule's logIn helper, or reaches the screen from SplashActivity. It fills in
 * the phone tab or the mail tab, taps buttons with AppSession.tap, and then polls until the screen
 * starts its next activity. Outcomes are checked on the started intent, on toasts, and on the
 * DataCenter singleton's loginInfo. Verification codes come from session.server(), which keeps the
 * last code sent to each recipient, and the two helpers, await and picker, do the waiting on the
 * asynchronous steps.
 */
package im.whale.isd.newlogin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.company.ui.CompanyActivity;
import im.whale.isd.login.ui.SplashActivity;
import im.whale.isd.main.ui.activity.MainActivity;

/**
 * Login by mail and password against the backend stand-in, from the login screen the splash opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    /**
     * JUnit builds a fresh test instance per method, so every test gets its own AppSession rule,
     * with its own logIn helper, server and code records.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Polls the looper until the value is there (ten seconds at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The polled value is kept here rather than fetched again after waiting. Some suppliers
        // consume what they return (getNextStartedActivity pops the intent), so calling get() a
        // second time would lose it.
        AtomicReference<T> v = new AtomicReference<>();
        AppSession.waitFor(() -> {
            v.set(value.get());
            return v.get() != null;
        });
        // If waitFor gave up, v still holds null and the test fails here, so callers never receive
        // null.
        if (v.get() != null) return v.get();
        throw new AssertionError("nothing came within ten seconds");
    }

    @Test
    public void rightPasswordOpensTheMainScreenWithTheSession() throws InterruptedException {
        // logIn returns the intent the login screen started, or null when it started none, which
        // the next test relies on.
        Intent next = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull("login opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The session's company comes from the login response: alice's account belongs to company
        // c1001.
        assertEquals("c1001", DataCenter.getInstance().getCompanyID());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws InterruptedException {
        // Null means the bad password started no screen at all.
        assertNull(session.logIn("alice@whale.test", "wrong"));
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        // A failed login leaves loginInfo unset, so the main screen never sees a half-made
        // session.
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** A phone number and its password log in as the mail does. */
    @Test
    public void phoneAndPasswordOpenTheMainScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        // Without an idle pass the pager has not yet attached the page's fragment, and the tag
        // lookup below would find nothing.
        ShadowLooper.idleMainLooper();
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so
        // position 0 is "f0" and position 1 is "f1".
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        ((EditText) phoneTab.findViewById(R.id.layout_phone).findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) phoneTab.findViewById(R.id.layout_psw).findViewById(R.id.et_psw)).setText("Bob@2024");
        // The agreement box is ticked before the login button is tapped, as in the other flows
        // that press btnLogin.
        AppSession.tap(phoneTab.findViewById(R.id.cbLogin));
        AppSession.tap(phoneTab.findViewById(R.id.btnLogin));

        // The login request finishes off the test thread, so the started activity is polled for
        // rather than read at once.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2002", DataCenter.getInstance().loginInfo.user_info.id);
    }

    /** A registered mail and the code mailed to it log its account in; an unknown mail gets no code. */
    @Test
    public void mailAndItsCodeOpenTheMainScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View mailTab = login.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        // tv_mail_sms switches the mail tab from password entry to code entry, and the idle pass
        // lets that switch reach the views before they are used.
        AppSession.tap(mailTab.findViewById(R.id.tv_mail_sms));
        ShadowLooper.idleMainLooper();
        AppSession.tap(mailTab.findViewById(R.id.cbLogin));
        ((EditText) mailTab.findViewById(R.id.et_email)).setText("nobody@whale.test");
        AppSession.tap(mailTab.findViewById(R.id.btnLogin));
        // The refusal only arrives after the request returns, so the toast text is polled and
        // compared against the localised resource rather than a literal.
        assertEquals(login.getString(R.string.login_mail_not_registered), await(ShadowToast::getTextOfLatestToast));
        // No code page is pushed for an unregistered mail.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("VerificationCodeFragment"));

        ((EditText) mailTab.findViewById(R.id.et_email)).setText("alice@whale.test");
        AppSession.tap(mailTab.findViewById(R.id.btnLogin));
        // The code page is added to the activity's fragment manager under this tag once the code
        // has been sent.
        Fragment codePage = await(() -> login.getSupportFragmentManager().findFragmentByTag("VerificationCodeFragment"));
        // The code page hides the mail tab it lies over, and shows no error before a code is typed.
        Drawable page = codePage.requireView().getBackground();
        // An opaque background is what keeps the mail tab underneath from showing through.
        assertTrue(page != null && page.getOpacity() == PixelFormat.OPAQUE);
        assertFalse(codePage.requireView().findViewById(R.id.tv_email_error).isShown());
        // lastCode gives null until the server has sent a code to that mail, so it is polled as
        // well.
        String code = await(() -> session.server().lastCode("alice@whale.test"));
        ((EditText) codePage.requireView().findViewById(R.id.verify_code_input_view)).setText(code);
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2001", DataCenter.getInstance().loginInfo.user_info.id);
    }

    /** A registered number and the SMS code sent to it log its account in. */
    @Test
    public void phoneAndItsCodeOpenTheMainScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        // tv_sms puts the phone tab into SMS-code mode, so this time no password field is filled
        // in.
        AppSession.tap(phoneTab.findViewById(R.id.tv_sms));
        ((EditText) phoneTab.findViewById(R.id.et_phone)).setText("13800000002");
        AppSession.tap(phoneTab.findViewById(R.id.cbLogin));
        AppSession.tap(phoneTab.findViewById(R.id.btnLogin));

        Fragment codePage = await(() -> login.getSupportFragmentManager().findFragmentByTag("VerificationCodeFragment"));
        ((EditText) codePage.requireView().findViewById(R.id.verify_code_input_view)).setText(
                await(() -> session.server().lastCode("13800000002")));
        // u2002 is the same account that the phone-and-password test logs in as, so both ways
        // reach one user.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2002", DataCenter.getInstance().loginInfo.user_info.id);
    }

    /** A number with no account signs up by the SMS code it is sent, then goes on to create or join a company. */
    @Test
    public void newPhoneSignsUpByItsCodeAndGoesOnToTheCompanyScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        AppSession.tap(phoneTab.findViewById(R.id.tv_sms));
        ((EditText) phoneTab.findViewById(R.id.et_phone)).setText("13900000009");
        AppSession.tap(phoneTab.findViewById(R.id.cbLogin));
        AppSession.tap(phoneTab.findViewById(R.id.btnLogin));

        Fragment codePage = await(() -> login.getSupportFragmentManager().findFragmentByTag("VerificationCodeFragment"));
        // The number 13900000009 has no account. The server still sends it a code, and that code
        // drives the sign-up path instead of a login.
        String code = await(() -> session.server().lastCode("13900000009"));
        ((EditText) codePage.requireView().findViewById(R.id.verify_code_input_view)).setText(code);
        // The login screen restarts fresh beneath the company screen.
        Intent next = await(() -> {
            // The loop drains the started intents and skips everything that is not
            // CompanyActivity, such as the restarted login screen. It returns null when none has
            // arrived yet, so await polls again.
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(CompanyActivity.class.getName())) return i;
            }
            return null;
        });
        // The extras tell the company screen that it was opened from a registration, and for which
        // number.
        assertEquals(CompanyActivity.COMPANY_FROM_REGISTER, next.getStringExtra(CompanyActivity.BUNDLE_TAG));
        assertEquals("13900000009", next.getStringExtra(CompanyActivity.BUNDLE_REGISTER_PHONE));
        // Signing up does not log anyone in: loginInfo stays unset until a company is created or
        // joined.
        assertNull(DataCenter.getInstance().loginInfo);
    }

    /** An account with no real name yet is asked for one, and a password, before the main screen opens. */
    @Test
    public void anAccountWithoutARealNameSetsItBeforeTheMainScreen() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // dave's account has no real name yet, so the login stops at an input page instead of
        // opening the main screen.
        AppSession.submitMailLogin(login, "dave@whale.test", "Dave@2024");
        View page = await(() -> {
            // The fragment is found by its tag, but its view may not exist yet, so null is
            // returned until it does and await keeps polling.
            Fragment f = login.getSupportFragmentManager().findFragmentByTag("InputFragment_6");
            return f == null ? null : f.getView();
        });
        ((EditText) page.findViewById(R.id.et_input_first)).setText("DaveChen");
        ((EditText) page.findViewById(R.id.layout_psw_1).findViewById(R.id.et_psw)).setText("Dave@2025");
        ((EditText) page.findViewById(R.id.layout_psw_2).findViewById(R.id.et_psw)).setText("Dave@2025");
        AppSession.tap(page.findViewById(R.id.btnLogin));

        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DaveChen", DataCenter.getInstance().loginInfo.user_info.real_name);
        // The old password is refused afterwards, which shows the two new entries replaced it.
        assertNull(session.logIn("dave@whale.test", "Dave@2024"));
    }

    /**
     * The login screen's country or language picker once it lists the given number of the server's
     * rows, the screen laid out so that they can be tapped.
     */
    private static RecyclerView picker(NewLoginActivity login, int rows) throws InterruptedException {
        RecyclerView list = await(() -> {
            // ChangeFragment keeps its tag in a Kotlin companion object, hence the Companion
            // accessor. The same fragment serves both the country list and the language list.
            Fragment f = login.getSupportFragmentManager().findFragmentByTag(ChangeFragment.Companion.getTAG());
            RecyclerView r = f == null || f.getView() == null ? null : f.requireView().findViewById(R.id.rv_content);
            // Waiting for the exact row count makes sure the server's rows have loaded, not just
            // the empty list.
            return r != null && r.getAdapter().getItemCount() == rows ? r : null;
        });
        // The root view is measured and laid out at its current size. Until that happens the
        // RecyclerView may have bound no rows, and findViewHolderForAdapterPosition would return
        // null for the row the caller taps.
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        return list;
    }

    /** A language picked from the server's list and confirmed is shown on the login screen, and the app restarts in it. */
    @Test
    public void aPickedLanguageIsShownAndTheAppRestartsInIt() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        AppSession.tap(login.findViewById(R.id.tv_language));
        // Row 2 of the three languages is picked, and a confirmation dialog appears instead of an
        // immediate switch.
        AppSession.tap(picker(login, 3).findViewHolderForAdapterPosition(2).itemView);
        ShadowLooper.idleMainLooper();
        // The confirmation dialog is a child of ChangeFragment, so it is looked up in that
        // fragment's child manager, not in the activity's.
        DialogFragment ask = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(ChangeFragment.Companion.getTAG())
                .getChildFragmentManager().findFragmentByTag(ChangeFragment.TAG_CHANGE_LANG_DIALOG);
        // btn_right is the confirm button. Confirming restarts from the splash screen, and the
        // label on the login screen already shows the new language.
        AppSession.tap(ask.requireView().findViewById(R.id.btn_right));

        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("日本語", ((TextView) login.findViewById(R.id.tv_language)).getText().toString());
    }

    /** A country picked for the phone tab's code is shown there, and its numbers' format is the one checked. */
    @Test
    public void aPickedCountryCodeIsTheOneThePhoneTabChecks() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        AppSession.tap(phoneTab.findViewById(R.id.tv_country_code));
        // Row 1 of the four countries is the one that shows as +852.
        AppSession.tap(picker(login, 4).findViewHolderForAdapterPosition(1).itemView);
        TextView code = phoneTab.findViewById(R.id.tv_country_code);
        // The label is updated asynchronously, so it is polled until it reads +852. The code view
        // is returned only as a non-null signal for await.
        await(() -> "+852".contentEquals(code.getText()) ? code : null);
        // Picking a country also closes the picker.
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ChangeFragment.Companion.getTAG()));

        // Hong Kong's numbers have eight digits: a mainland one is refused before any request.
        ((EditText) phoneTab.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) phoneTab.findViewById(R.id.layout_psw).findViewById(R.id.et_psw)).setText("Bob@2024");
        AppSession.tap(phoneTab.findViewById(R.id.cbLogin));
        AppSession.tap(phoneTab.findViewById(R.id.btnLogin));
        // An eleven-digit number fails the eight-digit check, and the error text is shown under
        // the field.
        assertEquals(View.VISIBLE, phoneTab.findViewById(R.id.tv_phone_error).getVisibility());
    }

    /** The agreement a user accepts on the login screen the splash opens reads as one sentence, on both tabs. */
    @Test
    public void theAgreementReadsAsOneSentence() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent open = await(() -> {
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The splash may start the login screen from itself or through the application
            // context, so both queues are checked.
            return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        // The login screen is built from the splash's own intent, so it gets whatever extras the
        // splash passed.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, open).setup().get();
        TabLayout tabs = login.findViewById(R.id.tl_type);
        // Index 0 is the phone tab and index 1 the mail tab. Tapping a tab selects its page, whose
        // fragment is then "f" plus the index.
        for (int i = 0; i < 2; i++) {
            AppSession.tap(tabs.getTabAt(i).view);
            View tab = login.getSupportFragmentManager().findFragmentByTag("f" + i).requireView();
            assertEquals("I have read and agree to the User Agreement and the Privacy Policy",
                    ((TextView) tab.findViewById(R.id.cbLogin_text)).getText().toString());
        }
    }

    /** A password typed on either tab is drawn hidden; a tap on the eye shows it, a second hides it again. */
    @Test
    public void theEyeShowsThenHidesATypedPasswordOnBothTabs() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        TabLayout tabs = login.findViewById(R.id.tl_type);
        // The password typed below has eleven characters, and the hidden form draws one bullet per
        // character.
        String hidden = "\u2022".repeat(11);
        for (int i = 0; i < 2; i++) {
            AppSession.tap(tabs.getTabAt(i).view);
            View psw = login.getSupportFragmentManager().findFragmentByTag("f" + i).requireView().findViewById(R.id.layout_psw);
            EditText box = psw.findViewById(R.id.et_psw);
            box.setText("K1ng#fisher");
            // The layout holds the text as drawn, after the password transformation, whereas
            // getText() would still return the plain characters.
            assertEquals(hidden, box.getLayout().getText().toString());
            AppSession.tap(psw.findViewById(R.id.ivSeePassword));
            assertEquals("K1ng#fisher", box.getLayout().getText().toString());
            // The eye toggles, so a second tap returns the field to its hidden state.
            AppSession.tap(psw.findViewById(R.id.ivSeePassword));
            assertEquals(hidden, box.getLayout().getText().toString());
        }
    }
}
