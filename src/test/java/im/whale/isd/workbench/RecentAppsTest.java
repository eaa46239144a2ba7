/*
 * Checks the recent-apps path from end to end. The main screen is built from the login intent, an
 * H5 link carrying an appId is routed, its ISDWebActivity is built, and the page menu's
 * float-window entry is tapped. That finishes the page and stores the app in WorkbenchManager's
 * recent list, which the @After step clears so the next test starts empty. Resuming the main
 * screen then adds WorkbenchManager's floating button to its content view, and a tap on the button
 * starts WorkbenchRecentActivity, whose setup removes it.
 */
package im.whale.isd.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.router.Router;
import im.whale.isd.web.ISDWebActivity;

/**
 * An H5 app put to the background from its page's menu becomes a recent app, behind the floating
 * button that then stays on the screens the user goes back to and opens the recent apps.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {
    @Rule
    public final AppSession session = new AppSession();

    @After
    public void forgetRecentApps() {
        // The recent list is held by WorkbenchManager through static calls, not by any activity,
        // so without this it would carry into later tests in the same JVM.
        WorkbenchManager.clearRecentAppUrls();
    }

    /** The view showing the text, or null. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void thePageMenusFloatWindowKeepsTheAppAsRecent() throws InterruptedException {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                session.logIn("alice@whale.test", "Alice@2024")).setup();
        // Empty body: each getNextStartedActivity call removes one intent, and this drains those
        // the main screen started on setup.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
        }
        Map<String, Object> body = new HashMap<>();
        body.put("name", "Store report");
        body.put("appId", "report-app");
        Router.getSharedInstance().open("https://isd.app.example/h5/report.html", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ISDWebActivity.class.getName(), open.getComponent().getClassName());
        // The main screen is paused while the page is in front, so the later resume is the return
        // to it that shows the floating button.
        home.pause();
        ISDWebActivity page = Robolectric.buildActivity(ISDWebActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        AppSession.tap(page.findViewById(R.id.iv_top_right_menu_more));
        ShadowLooper.idleMainLooper();
        DialogFragment menus = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("whale_web_menus");
        assertNotNull(menus);
        View floatWindow = withText(menus.requireView(), page.getString(R.string.web_menu_add_float_window));
        // The tap goes to the label's parent, the row that makes up the menu item, rather than to
        // the text view.
        AppSession.tap(((View) floatWindow.getParent()));
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        // Exactly one recent entry, keyed by the appId the route body carried.
        assertEquals(1, WorkbenchManager.getRecentAppUrls().size());
        assertEquals("report-app", WorkbenchManager.getRecentAppUrls().get(0).getAppId());


        home.resume();
        View button = WorkbenchManager.getH5Navigate().getView();
        assertNotNull("no recent apps button", button);
        // The button sits in the main screen's own content view instead of a separate window.
        assertEquals(home.get().findViewById(android.R.id.content), button.getParent());
        long now = SystemClock.uptimeMillis();
        // Raw touch events make the tap: a down and then an up 50 ms later at the same point, with
        // no movement between them.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        Intent recent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WorkbenchRecentActivity.class.getName(), recent.getComponent().getClassName());
        // The recent apps screen itself goes without the button.
        Robolectric.buildActivity(WorkbenchRecentActivity.class, recent).setup();
        assertNull(WorkbenchManager.getH5Navigate().getView());
    }
}
