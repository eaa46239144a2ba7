/*
 * Logs test accounts in through AppSession and follows each into CompanyActivity, whose fragments
 * are looked up by tag once their views exist. A test fills the join, create-company or team form,
 * picks chooser values through their popups and submits. It then checks the screen's result, the
 * next fragment shown, a toast or an error view, and often the server side through
 * session.server() or a second login. Three tests save screenshots at a small screen size with
 * native graphics. The sign-up test runs the whole phone-code login, hands the company screen's
 * result back to the login by hand, and finishes on the main screen.
 */
package im.whale.isd.company.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import java.util.function.Supplier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.DataCenter;
import im.whale.isd.login.ui.company.CompanyRequestFragment;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.SwitchCompanyActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The company screen a login opens for an account without a company (carol): join one by its
 * invite code, create one, or make a team of one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    /**
     * Holds the app session used for the logins, the server and the home screen.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Polls the looper until the value is there (ten seconds at most). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The lambda given to waitFor must answer with a boolean, so the last value read is kept
        // here to be returned.
        AtomicReference<T> v = new AtomicReference<>();
        AppSession.waitFor(() -> {
            v.set(value.get());
            return v.get() != null;
        });
        // A null value means not yet, so boolean conditions are written as cond ? true : null to
        // use this helper.
        if (v.get() != null) return v.get();
        throw new AssertionError("nothing came within ten seconds");
    }

    /** Carol logs in; the company screen the login opens. */
    private CompanyActivity companyScreen() throws InterruptedException {
        // The login's next intent must be the company screen, marked as opened from a login; the
        // screen is then built from that very intent.
        Intent next = session.logIn("carol@whale.test", "Carol@2024");
        assertNotNull("login opened no screen", next);
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CompanyActivity.COMPANY_FROM_LOGIN, next.getStringExtra(CompanyActivity.BUNDLE_TAG));
        return Robolectric.buildActivity(CompanyActivity.class, next).setup().get();
    }

    /**
     * A fragment counts as shown only once its view exists, so taps on its children never hit a
     * missing view.
     */
    private static Fragment shown(CompanyActivity screen, String tag) throws InterruptedException {
        return await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
            // A missing fragment and one without a view both give null, which keeps the wait
            // going.
            return f == null || f.getView() == null ? null : f;
        });
    }

    /** The view under root showing the text, or null. */
    private static View withText(View root, String text) {
        // contentEquals compares the characters of any CharSequence, styled text included; the
        // first match in depth-first child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the chooser, then the item of its popup list showing the text. */
    private static void choose(View chooser, String item) throws InterruptedException {
        // Each poll looks at the latest popup; while none is showing, it taps the chooser again
        // and returns null so the wait repeats.
        View row = await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // A chooser whose list has not loaded yet opens nothing: the user taps again.
            if (popup == null || !popup.isShowing()) {
                AppSession.tap(chooser);
                return null;
            }
            // the popup's frame lays its list out
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The text found is climbed up to its cl_choose_info row, the view that takes the tap;
            // text not yet in the list gives null and another poll.
            View text = withText(popup.getContentView().findViewById(R.id.list), item);
            while (text != null && text.getId() != R.id.cl_choose_info) text = (View) text.getParent();
            return text;
        });
        AppSession.tap(row);
        ShadowLooper.idleMainLooper();
    }

    /** The company the stand-in keeps under the name, after the screen finished with a result. */
    private JsonObject created(CompanyActivity screen, String name) throws InterruptedException {
        // Waits for the screen to finish, then requires RESULT_OK before asking the server backend
        // for the company saved under the name.
        await(() -> screen.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject company = session.server().backend().company(name);
        assertNotNull("no company " + name, company);
        return company;
    }

    /** An invite code applies to join its company; the next login shows the pending application. */
    @Test
    public void anInviteCodeAppliesToJoinItsCompany() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        // From the login's choice, join leads to the join page, whose code entry opens the invite
        // form.
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_join_company));
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).requireView().findViewById(R.id.cl_input_company_code));
        Fragment invite = shown(screen, CompanyInviteFragment.Companion.getTAG());
        ((EditText) invite.requireView().findViewById(R.id.verify_code_input_view)).setText("WHALE001");
        AppSession.tap(invite.requireView().findViewById(R.id.btn_next));

        // WHALE001 is a known code, so the request page names its company.
        Fragment result = shown(screen, CompanyRequestFragment.Companion.getTAG());
        TextView subtitle = result.requireView().findViewById(R.id.tv_request_subtitle);
        assertTrue(subtitle.getText().toString(), subtitle.getText().toString().contains("Whale Retail Co."));
        // Back returns to the choice the login opened.
        AppSession.tap(result.requireView().findViewById(R.id.btnBack));
        // Waits until Back has removed the request page; the login's choice must then be visible
        // again.
        await(() -> result.isAdded() ? null : true);
        assertTrue(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).isVisible());

        // The server kept the application, so a second login opens the company screen in the
        // applying state, with that company's name.
        Intent again = session.logIn("carol@whale.test", "Carol@2024");
        assertEquals(CompanyActivity.COMPANY_APPLYING, again.getStringExtra(CompanyActivity.BUNDLE_TAG));
        assertEquals("Whale Retail Co.", again.getStringExtra(CompanyActivity.BUNDLE_APPLY_COMPANY_NAME));
    }

    /**
     * From Switch company, the icon reads as the page it opens is titled, joining another company; its invite code's
     * request sent, Back returns to Switch company.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anInviteCodeFromSwitchCompanyReturnsToIt() throws Exception {
        // Erin's login reaches the main screen; its drawer leads to Switch company.
        MainActivity home = session.home("erin@whale.test", "Erin@2024");
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_switch_company));
        Activity switcher = Robolectric.buildActivity(SwitchCompanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Screenshots go under target/screens; the small-screen qualifier and native graphics make
        // them real renders of the layout.
        Screens.picture(switcher.getWindow().getDecorView(), "target/screens/switch_company.png");
        // ivRight opens the company screen straight on its join page, without the login's choice.
        AppSession.tap(switcher.findViewById(R.id.ivRight));
        CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class, shadowOf(switcher).getNextStartedActivity()).setup().get();
        View page = shown(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).requireView();
        // Moves the clock on a little so the page settles before the picture and the checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.picture(Screens.front(screen), "target/screens/company_join_from_switch.png");
        TextView title = page.findViewById(R.id.tv_title);
        assertTrue(title.isShown());
        assertEquals("Join another organization", title.getText().toString());
        // The switcher's label under the icon must read exactly as the join page's title.
        assertEquals(title.getText().toString(), ((TextView) switcher.findViewById(R.id.ivRight_label)).getText().toString());

        AppSession.tap(page.findViewById(R.id.cl_input_company_code));
        Fragment invite = shown(screen, CompanyInviteFragment.Companion.getTAG());
        ((EditText) invite.requireView().findViewById(R.id.verify_code_input_view)).setText("WHALE001");
        // The same known code as the first test; here the request page must read Request sent.
        AppSession.tap(invite.requireView().findViewById(R.id.btn_next));
        View result = shown(screen, CompanyRequestFragment.Companion.getTAG()).requireView();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.picture(Screens.front(screen), "target/screens/company_join_request_sent.png");
        assertEquals("Request sent", ((TextView) result.findViewById(R.id.tv_request_result)).getText().toString());
        AppSession.tap(result.findViewById(R.id.btnBack));
        // Opened from Switch company, Back after the request finishes the company screen instead
        // of returning to a choice page.
        await(() -> screen.isFinishing() ? true : null);
    }

    /** A code no company gave is refused with the server's word, and nothing is applied for. */
    @Test
    public void anUnknownInviteCodeIsRefused() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_join_company));
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).requireView().findViewById(R.id.cl_input_company_code));
        Fragment invite = shown(screen, CompanyInviteFragment.Companion.getTAG());
        ((EditText) invite.requireView().findViewById(R.id.verify_code_input_view)).setText("NOSUCH01");
        AppSession.tap(invite.requireView().findViewById(R.id.btn_next));

        // The toast carries the server's message; await retries until a toast exists.
        assertEquals("The invite code is invalid", await(ShadowToast::getTextOfLatestToast));
        // No request page was added, and the next login still comes as from a login, so nothing
        // was applied for.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(CompanyRequestFragment.Companion.getTAG()));
        assertEquals(CompanyActivity.COMPANY_FROM_LOGIN,
                session.logIn("carol@whale.test", "Carol@2024").getStringExtra(CompanyActivity.BUNDLE_TAG));
    }

    /** A code too short to be one is refused on the spot, in words that show on the small screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShortInviteCodeIsRefusedInWords() throws Exception {
        CompanyActivity screen = companyScreen();
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_join_company));
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).requireView().findViewById(R.id.cl_input_company_code));
        Fragment invite = shown(screen, CompanyInviteFragment.Companion.getTAG());
        ((EditText) invite.requireView().findViewById(R.id.verify_code_input_view)).setText("WHALE");
        // WHALE is five characters, against the eight of WHALE001.
        AppSession.tap(invite.requireView().findViewById(R.id.btn_next));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Screens.picture(Screens.front(screen), "target/screens/company_invite_short_code.png");
        TextView error = invite.requireView().findViewById(R.id.tv_company_code_error);
        // The error must be on screen at 320 by 470 dp, not merely set, and must read the app's
        // invalid-code string.
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.login_join_organization_input_code_invalid), error.getText().toString());
    }

    /** A new company takes its industry and region from the choosers the business info and region files fill. */
    @Test
    public void aNewCompanyIsCreatedWithItsIndustryAndRegion() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        // Create leads to the company info form, whose fields are filled before the choosers.
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_create_new_company));
        View form = shown(screen, CompanyInfoFragment.Companion.getTAG()).requireView();
        ((EditText) form.findViewById(R.id.et_input_your_name)).setText("CarolWu");
        ((EditText) form.findViewById(R.id.et_input_your_company_name)).setText("CarolTeaHouse");
        ((EditText) form.findViewById(R.id.et_input_your_email)).setText("carol@whale.test");
        // Each chooser is filled from its popup list; the residence list comes from the country
        // picked just before it.
        choose(form.findViewById(R.id.tv_choose_industry_type), "Catering");
        choose(form.findViewById(R.id.tv_choose_staff_size), "1-20");
        choose(form.findViewById(R.id.tv_choose_job), "Owner");
        choose(form.findViewById(R.id.tv_choose_your_scene), "Store inspection");
        choose(form.findViewById(R.id.tv_choose_country), "China");
        choose(form.findViewById(R.id.tv_choose_residence), "Zhejiang");
        // Commit sends the form; created then waits for the screen to finish with a result.
        AppSession.tap(form.findViewById(R.id.btnCommit));

        JsonObject company = created(screen, "CarolTeaHouse");
        // The saved company carries the picked industry, country and area as plain names.
        assertEquals("Catering", company.get("industry").getAsString());
        assertEquals("China", company.get("country").getAsString());
        assertEquals("Zhejiang", company.get("area").getAsString());
    }

    /** Another country, picked after a province, empties the residence: the company is not sent with the old province. */
    @Test
    public void anotherCountryAsksForItsOwnArea() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_create_new_company));
        View form = shown(screen, CompanyInfoFragment.Companion.getTAG()).requireView();
        ((EditText) form.findViewById(R.id.et_input_your_name)).setText("CarolWu");
        ((EditText) form.findViewById(R.id.et_input_your_company_name)).setText("CarolTeaHouse");
        ((EditText) form.findViewById(R.id.et_input_your_email)).setText("carol@whale.test");
        choose(form.findViewById(R.id.tv_choose_industry_type), "Catering");
        choose(form.findViewById(R.id.tv_choose_staff_size), "1-20");
        choose(form.findViewById(R.id.tv_choose_job), "Owner");
        choose(form.findViewById(R.id.tv_choose_your_scene), "Store inspection");
        choose(form.findViewById(R.id.tv_choose_country), "China");
        choose(form.findViewById(R.id.tv_choose_residence), "Zhejiang");
        // Japan replaces China after Zhejiang was picked, so commit meets an empty residence.
        choose(form.findViewById(R.id.tv_choose_country), "Japan");
        AppSession.tap(form.findViewById(R.id.btnCommit));

        // There is no created call here: the screen stays open, the residence text is cleared and
        // its error shows.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_choose_residence)).getText().toString());
        assertTrue(form.findViewById(R.id.tv_residence_error).isShown());
    }

    /** A company is not made without the email the form asks for: the email's error shows instead. */
    @Test
    public void aCompanyIsNotMadeWithoutAnEmail() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_create_new_company));
        View form = shown(screen, CompanyInfoFragment.Companion.getTAG()).requireView();
        ((EditText) form.findViewById(R.id.et_input_your_name)).setText("CarolWu");
        ((EditText) form.findViewById(R.id.et_input_your_company_name)).setText("CarolTeaHouse");
        // The email is left empty while every other field is filled, so only the email can stop
        // the commit.
        choose(form.findViewById(R.id.tv_choose_industry_type), "Catering");
        choose(form.findViewById(R.id.tv_choose_staff_size), "1-20");
        choose(form.findViewById(R.id.tv_choose_job), "Owner");
        choose(form.findViewById(R.id.tv_choose_your_scene), "Store inspection");
        choose(form.findViewById(R.id.tv_choose_country), "China");
        choose(form.findViewById(R.id.tv_choose_residence), "Zhejiang");
        AppSession.tap(form.findViewById(R.id.btnCommit));

        assertTrue(form.findViewById(R.id.tv_input_your_email_error).isShown());
        // The backend holds no company of that name, so nothing was sent.
        assertNull(session.server().backend().company("CarolTeaHouse"));
    }

    /**
     * At sign-up the new account's company is made with the number and its code; back on the
     * login screen the account sets its password and the main screen opens.
     */
    @Test
    public void aSignUpsCompanyIsMadeThenItsPasswordSet() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((ViewPager2) login.findViewById(R.id.vp_login)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        // FragmentStateAdapter tags each page's fragment f plus its item id, so f0 is page 0, the
        // phone tab.
        View phoneTab = login.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        // Switches the tab to the SMS code, enters a new number, ticks cbLogin and asks for the
        // code.
        AppSession.tap(phoneTab.findViewById(R.id.tv_sms));
        ((EditText) phoneTab.findViewById(R.id.et_phone)).setText("13900000008");
        AppSession.tap(phoneTab.findViewById(R.id.cbLogin));
        AppSession.tap(phoneTab.findViewById(R.id.btnLogin));
        // The code page is read once visible; its input takes the last code the server sent to
        // that number.
        View codePage = shownIn(login, "VerificationCodeFragment");
        ((EditText) codePage.findViewById(R.id.verify_code_input_view)).setText(await(() -> session.server().lastCode("13900000008")));
        // The new number leads to the company screen, found among the intents the login started.
        Intent open = await(() -> next(login, CompanyActivity.class));

        CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class, open).setup().get();
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_create_new_company));
        View form = shown(screen, CompanyInfoFragment.Companion.getTAG()).requireView();
        ((EditText) form.findViewById(R.id.et_input_your_name)).setText("EvanHu");
        ((EditText) form.findViewById(R.id.et_input_your_company_name)).setText("EvanBakery");
        ((EditText) form.findViewById(R.id.et_input_your_email)).setText("evan@whale.test");
        choose(form.findViewById(R.id.tv_choose_industry_type), "Retail");
        choose(form.findViewById(R.id.tv_choose_staff_size), "1-20");
        choose(form.findViewById(R.id.tv_choose_job), "Owner");
        choose(form.findViewById(R.id.tv_choose_your_scene), "Customer flow");
        choose(form.findViewById(R.id.tv_choose_country), "China");
        choose(form.findViewById(R.id.tv_choose_residence), "Shanghai");
        AppSession.tap(form.findViewById(R.id.btnCommit));
        created(screen, "EvanBakery");

        // The result the company screen set is handed back to the login by hand, as the framework
        // would on return.
        shadowOf(login).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // InputFragment_10 is the password page the result leads to; both password fields take the
        // same value.
        View page = shownIn(login, "InputFragment_10");
        ((EditText) page.findViewById(R.id.layout_psw_1).findViewById(R.id.et_psw)).setText("Evan@2025");
        ((EditText) page.findViewById(R.id.layout_psw_2).findViewById(R.id.et_psw)).setText("Evan@2025");
        AppSession.tap(page.findViewById(R.id.btnLogin));
        // Logging in with the new password opens the main screen, and the login info then names
        // the new company.
        await(() -> next(login, MainActivity.class));
        assertEquals("EvanBakery", DataCenter.getInstance().loginInfo.user_info.company.name);
    }

    /** The next screen of that class the login started (the login screen also restarts beneath). */
    private static Intent next(NewLoginActivity login, Class<?> screen) {
        // Takes started intents in order and drops those of other screens; they are consumed, so a
        // later call cannot see them. Null when none is left, so await polls again.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    /**
     * Unlike shown, this requires the fragment to be visible, not merely to have a view.
     */
    private static View shownIn(NewLoginActivity login, String tag) throws InterruptedException {
        return await(() -> {
            Fragment f = login.getSupportFragmentManager().findFragmentByTag(tag);
            return f == null || !f.isVisible() ? null : f.getView();
        });
    }

    /** A team of one's own: the country's own areas (outside China) give its region. */
    @Test
    public void aTeamIsCreatedInTheChosenCountrysArea() throws InterruptedException {
        CompanyActivity screen = companyScreen();
        // Only the name and email are typed on the team form; the team is then found on the server
        // under the person's name.
        AppSession.tap(shown(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).requireView().findViewById(R.id.cl_join_team));
        View form = shown(screen, TeamInfoFragment.Companion.getTAG()).requireView();
        ((EditText) form.findViewById(R.id.et_input_your_name)).setText("CarolWu");
        ((EditText) form.findViewById(R.id.et_input_your_email)).setText("carol@whale.test");
        // Outside China, the residence chooser lists the chosen country's own areas.
        choose(form.findViewById(R.id.tv_choose_country), "Japan");
        choose(form.findViewById(R.id.tv_choose_residence), "Tokyo");
        AppSession.tap(form.findViewById(R.id.btnCommit));

        JsonObject team = created(screen, "CarolWu");
        assertEquals("Japan", team.get("country").getAsString());
        assertEquals("Tokyo", team.get("area").getAsString());
    }
}
