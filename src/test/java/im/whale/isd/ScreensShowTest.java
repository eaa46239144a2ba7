/*
 * Drives the app's main screens in Robolectric the way a user reaches them: it builds each started
 * activity, taps, types and routes, then hands the visible root to check, which draws it through
 * Screens.picture and asserts on what it shows. check gathers shown views with collect, which
 * leaves out views outside their parent's visible area or fully hidden by an opaque view drawn
 * later. It then tests icon sizes, descriptions and blank texts, and compares every pair of
 * visible rectangles, excusing nesting, surfaces, stacked frame layers and floating or raised
 * boxes. Between steps, next and drain read the intents started by the activity and the
 * application, and settle idles the main looper and waits for the shared OkHttp client's calls.
 */
package im.whale.isd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.tellalor.framework.OkHttpClientFactory;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.company.ui.CompanyActivity;
import im.whale.isd.company.ui.CompanyFragment;
import im.whale.isd.company.ui.CompanyInfoFragment;
import im.whale.isd.company.ui.CompanyInviteFragment;
import im.whale.isd.gimbalMachine.AddDeviceFlow;
import im.whale.isd.gimbalMachine.activity.ConnectTypeActivity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.login.ui.SplashActivity;
import im.whale.isd.login.ui.company.CompanyRequestFragment;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;
import im.whale.isd.web.ISDWebActivity;

/**
 * Each part's main screens, reached as a user reaches them, show what they hold: no
 * shown text or control lies over another, each shown clickable icon is big enough to tap and has a
 * word, and no shown text is blank. Each screen's picture is left in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ScreensShowTest {
    /**
     * A new AppSession for each test; its logIn and home methods lead the tests below to the
     * company and main screens.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Draws the view to target/screens/name.png and checks what it shows. */
    static void check(View root, String name) throws IOException {
        // A frame: layout and drawing run as the screen's next frame would.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The picture is written before any assertion, so the PNG is left even when the checks
        // below fail.
        Screens.picture(root, "target/screens/" + name + ".png");
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        // Density turns the 40 dp tap minimum into pixels: at density 2.0, a clickable icon must
        // be at least 80 px wide and 80 px high.
        float dp = root.getResources().getDisplayMetrics().density;
        List<String> faults = new ArrayList<>();
        for (View v : shown) {
            // Only clickable ImageViews are held to the size and description rules; a clickable
            // text or layout passes here.
            if (v instanceof ImageView && v.isClickable()) {
                if (v.getWidth() < 40 * dp || v.getHeight() < 40 * dp) faults.add(id(v) + " is too small to tap");
                if (TextUtils.isEmpty(v.getContentDescription())) faults.add(id(v) + " has no word");
            }
            // A text with no words (nor a hint) that takes room on the screen: a blank where words belong.
            if (v instanceof TextView && !(v instanceof EditText) && !(v instanceof CompoundButton)
                    && ((TextView) v).getText().length() == 0 && TextUtils.isEmpty(((TextView) v).getHint()) && v.getWidth() > 0) {
                faults.add(id(v) + " is blank");
            }
        }
        // j starts after i, so each unordered pair is compared once: 10 shown views give 45
        // comparisons.
        for (int i = 0; i < shown.size(); i++) {
            Rect a = new Rect();
            // A view with no visible part, or with an empty rectangle, cannot overlap anything and
            // is skipped.
            if (!shown.get(i).getGlobalVisibleRect(a) || a.isEmpty()) continue;
            for (int j = i + 1; j < shown.size(); j++) {
                Rect b = new Rect();
                if (!shown.get(j).getGlobalVisibleRect(b) || b.isEmpty() || !Rect.intersects(a, b)) continue;
                // A view inside another, such as a label within its button, lies over it by
                // design, so nesting in either direction is excused.
                if (within(shown.get(i), shown.get(j)) || within(shown.get(j), shown.get(i))) continue;
                // a control laid on a surface that takes taps (a video's cover, a card) is on it, not over it
                if (surface(shown.get(i)) && a.contains(b) || surface(shown.get(j)) && b.contains(a)) continue;
                // Sibling ViewGroup branches under a FrameLayout are drawn as deliberate layers;
                // see layers.
                if (layers(shown.get(i), shown.get(j))) continue;
                // Both orders are tried because either view may be the one that floats.
                if (floats(shown.get(i), shown.get(j)) || floats(shown.get(j), shown.get(i))) continue;
                // The message names both views with their global rectangles, e.g. TextView#title
                // "Hi" [0,0][100,40], so the overlap can be found in the saved picture.
                faults.add(id(shown.get(i)) + " " + a.toShortString() + " overlaps " + id(shown.get(j)) + " " + b.toShortString());
            }
        }
        // Every problem on the screen is reported in one assertion, prefixed with the picture's
        // name.
        assertTrue(name + ": " + faults, faults.isEmpty());
    }

    /** The shown texts and controls under view: visible, and where the screen shows its parent. */
    private static void collect(View view, List<View> shown) {
        // isShown requires the view and all its ancestors to be visible, so a hidden branch is
        // pruned whole.
        if (!view.isShown()) return;
        // The root's parent is not a View, so the root skips the placement test.
        if (view.getParent() instanceof View) {
            Rect parent = new Rect();
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // Only the view's top-left corner is tested against the parent's visible rectangle; a
            // view pushed or scrolled out of it is dropped with its whole subtree, because the
            // return comes before the children loop.
            if (!((View) view.getParent()).getGlobalVisibleRect(parent) || !parent.contains(at[0], at[1])) return;
        }
        Rect at = new Rect();
        // A view fully hidden under an opaque view drawn later, such as a page over the one
        // before, is dropped together with its subtree.
        if (view.getGlobalVisibleRect(at) && covered(view, at)) return;
        // Kept views: every TextView, ImageViews that have a drawable, and clickable views; a
        // clickable ViewGroup counts only when it has a parent.
        if (view instanceof TextView || (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
                || view.isClickable() && (!(view instanceof ViewGroup) || view.getParent() != null)) {
            shown.add(view);
        }
        // Children are visited even when their parent was kept, so a button and its label are both
        // listed and the nesting excuse in check applies to them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** Whether a and b lie in two stacked layers of a frame (a video and its cover): drawn as layers. */
    private static boolean layers(View a, View b) {
        // Walks up from a until an ancestor also contains b; that ancestor is their nearest common
        // parent, and x is its child on a's side.
        for (View x = a; x.getParent() instanceof ViewGroup; x = (View) x.getParent()) {
            ViewGroup parent = (ViewGroup) x.getParent();
            if (!within(b, parent)) continue;
            View y = b;
            while (y.getParent() != parent) y = (View) y.getParent();
            // Only the nearest common parent decides: two layout branches under a FrameLayout,
            // such as a video view's and its cover's, count as layers, while a bare view in either
            // branch keeps the overlap.
            return parent instanceof FrameLayout && x instanceof ViewGroup && y instanceof ViewGroup;
        }
        // Reached only when no ancestor of a contains b.
        return false;
    }

    /** Whether top sits on an opaque box drawn after under's branch (a floating button over a list), or on a raised one (a card). */
    private static boolean floats(View top, View under) {
        // As in layers, x and y end up as the children of the nearest common parent on top's and
        // under's sides.
        for (View x = top; x.getParent() instanceof ViewGroup; x = (View) x.getParent()) {
            ViewGroup parent = (ViewGroup) x.getParent();
            if (!within(under, parent)) continue;
            View y = under;
            while (y.getParent() != parent) y = (View) y.getParent();
            // Climbs from top up to, but not including, the common parent, looking at each box on
            // the way.
            for (View box = top; box != parent; box = (View) box.getParent()) {
                // A box raised above under's branch by elevation or translationZ is drawn over it,
                // e.g. a card at z 4 over a list at z 0.
                if (box.getZ() > y.getZ()) return true;
                if (box.getBackground() != null && box.getBackground().getOpacity() == PixelFormat.OPAQUE) {
                    // The first opaque box decides: top covers under only when its branch is a
                    // later child of the common parent and so is drawn afterwards.
                    return parent.indexOfChild(x) > parent.indexOfChild(y);
                }
            }
            // With neither a raised nor an opaque box between them, the overlap stands.
            return false;
        }
        return false;
    }

    /** Whether an opaque view drawn after v's branch lies over all of it. */
    private static boolean covered(View v, Rect at) {
        // At each level up, the siblings after the branch draw later and can hide it.
        for (View x = v; x.getParent() instanceof ViewGroup; x = (View) x.getParent()) {
            ViewGroup parent = (ViewGroup) x.getParent();
            for (int i = parent.indexOfChild(x) + 1; i < parent.getChildCount(); i++) {
                if (opaqueOver(parent.getChildAt(i), at)) return true;
            }
        }
        return false;
    }

    /**
     * Looks through over and its descendants for a shown view whose opaque background contains all
     * of at; partial cover does not count.
     */
    private static boolean opaqueOver(View over, Rect at) {
        if (!over.isShown()) return false;
        Rect r = new Rect();
        // A branch whose visible area misses at is skipped without visiting its children.
        if (!over.getGlobalVisibleRect(r) || !Rect.intersects(r, at)) return false;
        // Drawable.getOpacity returns OPAQUE only for a fully opaque drawable, so translucent or
        // unknown backgrounds never hide what lies under them.
        if (over.getBackground() != null && over.getBackground().getOpacity() == PixelFormat.OPAQUE && r.contains(at)) return true;
        if (over instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) over).getChildCount(); i++) {
                if (opaqueOver(((ViewGroup) over).getChildAt(i), at)) return true;
            }
        }
        return false;
    }

    /**
     * Anything other than a text or an image, such as a clickable layout or a video view, counts
     * as a surface a control may sit on.
     */
    private static boolean surface(View v) {
        return !(v instanceof TextView) && !(v instanceof ImageView);
    }

    /**
     * Strict ancestry: a view is not within itself, and the walk stops at the root, whose parent
     * is not a View.
     */
    private static boolean within(View inner, View outer) {
        for (Object p = inner.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) return true;
        }
        return false;
    }

    /**
     * Labels a view for messages as class, resource entry name and quoted text, e.g.
     * Button#btnLogin "Next"; a view with no id gets an empty name after the #.
     */
    static String id(View v) {
        String name = "";
        try {
            if (v.getId() != View.NO_ID) name = v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // An id with no resource entry, such as one set in code, is shown by its number.
            name = String.valueOf(v.getId());
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + "#" + name + text;
    }

    /** The screen that screen starts next, built as Android would. */
    private static Activity next(Activity screen) throws Exception {
        // A one-element array lets the lambda keep the intent it read.
        Intent[] started = new Intent[1];
        // Intents started from the application, not only from the screen, are read too;
        // getNextStartedActivity removes what it returns, so each intent is seen once.
        AppSession.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertNotNull(next);
        System.out.println("Opens: " + next.getComponent().getClassName());
        // The intent is passed to buildActivity so the new screen gets its extras, and setup takes
        // it through create, start, resume and its first layout.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Forgets the screens started so far: the next one looked at is what the next tap starts. */
    private static void drain(Activity screen) {
        // Each call takes one intent from either queue; the loop ends once both queues are empty.
        while (shadowOf(screen).getNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Lets the screen's frames run and its calls answer (those under way in the app's client, a minute at most). */
    static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms of looper time plus 25 ms of real sleep, about half a second in
        // all, let background threads post their results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        // The client is read from the factory's static field; when it is null no call has been
        // made, so there is nothing to wait for.
        OkHttpClient client = OkHttpClientFactory.mOKHttpClient;
        if (client != null) {
            Dispatcher calls = client.dispatcher();
            // Waits until the dispatcher has no running and no queued calls.
            AppSession.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        }
        // A last turn of the looper delivers the callbacks that the finished calls posted.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The view of the screen's page (fragment) under the tag, once shown (a page some calls' answers open). */
    private static View page(FragmentActivity screen, String tag) throws InterruptedException {
        // Both the fragment and its view must exist, because some pages are added only after an
        // answer arrives.
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        settle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The login screen and the company screen's pages, each over the one before, at the tests' small screen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void loginAndCompany() throws Exception {
        // The splash is built only for the screen it starts, which is then checked as the login
        // screen.
        Activity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        settle();
        check(Screens.front(login), "login");
        // The language list, its title bar's close icon beside its title.
        AppSession.tap(login.findViewById(R.id.tv_language));
        settle();
        check(Screens.front(login), "login-language");
        // The back icon closes the language list before the tabs are used.
        AppSession.tap(login.findViewById(R.id.ivBack));
        settle();
        // The phone tab: the login pager's first page.
        ((TabLayout) login.findViewById(R.id.tl_type)).getTabAt(0).select();
        settle();
        check(Screens.front(login), "login-phone");
        // A mistyped mail shows its error's words under the field.
        AppSession.submitMailLogin((NewLoginActivity) login, "alice", "");
        settle();
        // The error text belongs to the fragment tagged f1 in the login screen's fragment manager.
        TextView error = ((NewLoginActivity) login).getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.tv_email_error);
        assertTrue(error.isShown());
        // The error must show the app's own string for a bad mail, compared as plain text.
        assertEquals(login.getString(R.string.login_email_error_tip), error.getText().toString());
        check(Screens.front(login), "login-error");
        // The reset-password page shows the mail box of its mode alone.
        AppSession.tap(page((NewLoginActivity) login, "f1").findViewById(R.id.tv_find_psw));
        // The reset page is added under its own tag after the tap, and page waits for it.
        View reset = page((NewLoginActivity) login, "InputFragment_2");
        assertTrue(reset.findViewById(R.id.et_input_first).isShown());
        // In this mode neither the phone row nor the first password row may show.
        assertFalse(reset.findViewById(R.id.layout_phone).isShown() || reset.findViewById(R.id.layout_psw_1).isShown());
        check(Screens.front(login), "login-reset");
        // Its Next with a mail opens the code page (its background hides the reset page: NewLoginActivityTest).
        ((EditText) reset.findViewById(R.id.et_input_first)).setText("alice@whale.test");
        AppSession.tap(reset.findViewById(R.id.btnLogin));
        // getRootView checks the whole window that holds the code page, not only the fragment.
        check(page((NewLoginActivity) login, "VerificationCodeFragment").getRootView(), "login-code");
        Intent company = session.logIn("carol@whale.test", "Carol@2024");
        // This account's login must open the company screen, not the main one.
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        CompanyActivity screen = Robolectric.buildActivity(CompanyActivity.class, company).setup().get();
        settle();
        check(Screens.front(screen), "company");
        // Create, back, then join: each page is looked up by its tag after the tap that opens it.
        AppSession.tap(page(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).findViewById(R.id.cl_create_new_company));
        check(page(screen, CompanyInfoFragment.Companion.getTAG()).getRootView(), "company-create");
        AppSession.tap(page(screen, CompanyInfoFragment.Companion.getTAG()).findViewById(R.id.iv_back));
        AppSession.tap(page(screen, CompanyFragment.TAG_FROM_REGISTER_OR_LOGIN).findViewById(R.id.cl_join_company));
        // Joining shows the company fragment again, this time under the second tag.
        check(page(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).getRootView(), "company-join");
        AppSession.tap(page(screen, CompanyFragment.TAG_FROM_SELF_CENTER_OR_FRAGMENT).findViewById(R.id.cl_input_company_code));
        View invite = page(screen, CompanyInviteFragment.Companion.getTAG());
        check(invite.getRootView(), "company-invite");
        ((EditText) invite.findViewById(R.id.verify_code_input_view)).setText("WHALE001");
        AppSession.tap(invite.findViewById(R.id.btn_next));
        // page also needs the fragment's view, so waiting for the tag first means the lookup
        // already has the request page.
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(CompanyRequestFragment.Companion.getTAG()) != null);
        check(page(screen, CompanyRequestFragment.Companion.getTAG()).getRootView(), "company-request");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void mainTabsAndDrawer() throws Exception {
        // The session's home gives a main screen that is already logged in.
        MainActivity home = session.home();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation_view);
        Menu tabs = nav.getMenu();
        // The bottom navigation's menu may be filled late, so at least one tab must be present
        // before the loop.
        AppSession.waitFor(() -> tabs.size() > 0);
        for (int i = 0; i < tabs.size(); i++) {
            // Each tab is selected in turn and pictured as main-tab0, main-tab1 and so on.
            nav.setSelectedItemId(tabs.getItem(i).getItemId());
            settle();
            check(Screens.front(home), "main-tab" + i);
        }
        AppSession.openDrawer(home);
        // Only the sidebar's view is checked, not the whole window behind it.
        check(home.findViewById(R.id.main_sidebar), "main-drawer");
        AppSession.tap(home.findViewById(R.id.ll_logout));
        settle();
        // Once the logout dialog shows, Screens.front picks the dialog's window.
        check(Screens.front(home), "logout-dialog");
    }

    @Test
    public void cameraAndAlbum() throws Exception {
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        // The first camera row is opened by tapping its cover view, as a user would.
        AppSession.tap(VideoShopFragmentTest.row(VideoShopFragmentTest.awaitCameras(VideoShopFragmentTest.liveTab(home), "Entrance camera"), 0)
                .itemView.findViewById(R.id.auto_player_cover_view));
        Activity camera = next(home);
        assertEquals(VideoInspectionSingleScreenActivity.class, camera.getClass());
        settle();
        check(Screens.front(camera), "camera");
    }

    @Test
    public void webPage() throws Exception {
        MainActivity home = session.home();
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        body.put("appId", "report-app");
        // Routing this address with a name and an app id must open the web screen, as the
        // assertion requires.
        Router.getSharedInstance().open("https://isd.app.example/h5/report.html", body);
        Activity page = next(home);
        assertEquals(ISDWebActivity.class, page.getClass());
        settle();
        check(Screens.front(page), "web");
    }

    @Test
    public void taskScreens() throws Exception {
        MainActivity home = TaskFragmentTest.openTaskTab(session);
        // A task's result, as its row in a list opens it.
        Map<String, Object> body = new HashMap<>();
        body.put("procId", "p5006");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("haveExamined", true);
        // Intents started while the task tab opened are dropped first, so next returns the one the
        // route starts.
        drain(home);
        Router.getSharedInstance().open("whale://isd/task_inspection_detail", body);
        Activity result = next(home);
        settle();
        check(Screens.front(result), "task-result");
        // The result screen is finished before the tab's floating button is used.
        result.finish();

        AppSession.tap(TaskFragmentTest.taskTab(home).requireView().findViewById(R.id.float_button));
        settle();
        // The new-task chooser is a dialog fragment tagged task_bottom, so Screens.front draws its
        // window.
        DialogFragment chooser = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("task_bottom");
        assertNotNull(chooser);
        check(Screens.front(home), "task-new");
        drain(home);
        // The chooser's first item starts the creation screen from the application, so its intent
        // is read there.
        AppSession.tap(((ViewGroup) chooser.requireView().findViewById(R.id.ll_top)).getChildAt(0));
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TaskOnlineInspectionActivity.class, create).setup().get();
        settle();
        check(Screens.front(screen), "task-create");
    }

    @Test
    public void devicePages() throws Exception {
        // AddDeviceFlow picks the connect option and scans the given code to reach the scan
        // screen.
        ScanDeviceActivity scan = AddDeviceFlow.scan(AddDeviceFlow.pick(session, R.id.btn_connect_ptz), ScanDeviceActivity.class, "GM20260001");
        settle();
        check(Screens.front(scan), "device-scan");
        Activity choice = next(scan);
        assertEquals(ConnectTypeActivity.class, choice.getClass());
        settle();
        check(Screens.front(choice), "device-connect-type");

        Map<String, Object> body = new HashMap<>();
        body.put("pageType", 3);
        body.put("sn", "WC10010001");
        body.put("outId", "WC10010001");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("spName", "Entrance camera");
        body.put("productName", "AI camera");
        // Earlier intents are dropped so that next returns the details screen this route starts.
        drain(choice);
        Router.getSharedInstance().open("whale://isd/workbench_device_detail", body);
        Activity details = next(choice);
        settle();
        check(Screens.front(details), "device-details");
    }
}
