package im.whale.isd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import im.whale.isd.login.ui.SplashActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.newlogin.ui.NewLoginActivity;

/**
 * The walk from the start on a phone of 360x740 dp, by touch: the splash opens the login screen,
 * its tabs, its reset-password and sign-up pages, the login opens the main screen, its tabs, drawer
 * and logout dialog. On each screen every shown control and text has room (not 0 px), lies on the
 * screen (or in a list or page that scrolls to it), and a touch on a shown control reaches it. Each
 * screen's picture is left in target/walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void walk() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] opened = new Intent[1];
        AppSession.waitFor(() -> (opened[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(NewLoginActivity.class.getName(), opened[0].getComponent().getClassName());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, opened[0]).setup().get();
        look(login.getWindow().getDecorView(), "login");
        TabLayout types = login.findViewById(R.id.tl_type);
        for (int i = 0; i < types.getTabCount(); i++) {
            AppSession.tap(types.getTabAt(i).view);
            look(login.getWindow().getDecorView(), "login-tab" + i);
        }
        // The mail tab's reset-password page, left by its back icon, and the sign-up screen.
        AppSession.tap(page(login, "f1").findViewById(R.id.tv_find_psw));
        look(login.getWindow().getDecorView(), "login-reset");
        AppSession.tap(page(login, "InputFragment_2").findViewById(R.id.iv_back));
        AppSession.tap(login.findViewById(R.id.tv_sign_up));
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertNotNull(signUp);
        look(Robolectric.buildActivity(Class.forName(signUp.getComponent().getClassName()).asSubclass(Activity.class), signUp)
                .setup().get().getWindow().getDecorView(), "login-sign-up");
        Intent main = AppSession.logIn(login, "alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation_view);
        Menu tabs = nav.getMenu();
        AppSession.waitFor(() -> tabs.size() > 0);
        for (int i = 0; i < tabs.size(); i++) {
            AppSession.tap(nav.findViewById(tabs.getItem(i).getItemId()));
            look(Screens.front(home), "main-tab" + i);
        }
        AppSession.openDrawer(home);
        look(home.findViewById(R.id.main_sidebar), "main-drawer");
        AppSession.tap(home.findViewById(R.id.ll_logout));
        ScreensShowTest.settle();
        look(Screens.front(home), "logout-dialog");
    }

    /** The view of the screen's page (fragment) under the tag, once shown. */
    private static View page(FragmentActivity screen, String tag) {
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** Lets the screen settle, draws it to target/walk/name.png, prints its shown views' places and checks them. */
    static void look(View root, String name) throws Exception {
        ScreensShowTest.settle();
        Screens.picture(root, "target/walk/" + name + ".png");
        Rect screen = new Rect();
        root.getGlobalVisibleRect(screen);
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        List<String> faults = new ArrayList<>();
        for (View v : shown) {
            Rect at = new Rect();
            boolean seen = v.getGlobalVisibleRect(at);
            System.out.println("  " + ScreensShowTest.id(v) + " " + at.toShortString() + " " + v.getWidth() + "x" + v.getHeight());
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(ScreensShowTest.id(v) + " is 0 px");
            } else if (!scrolls(v) && (!seen || !screen.contains(at) || at.width() < v.getWidth() || at.height() < v.getHeight())) {
                faults.add(ScreensShowTest.id(v) + " lies off the screen " + at.toShortString());
            } else if (seen && v.isClickable() && v.isEnabled() && !covered(v, at) && !reached(root, v, at)) {
                faults.add(ScreensShowTest.id(v) + " is not reached by a touch at " + at.centerX() + "," + at.centerY());
            }
        }
        assertTrue(name + ": " + faults, faults.isEmpty());
    }

    /** The shown texts with words, pictures and controls under view. */
    private static void collect(View view, List<View> shown) {
        if (!view.isShown()) return;
        if (view instanceof TextView && (((TextView) view).length() > 0 || view instanceof EditText)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view.isClickable() && view.getParent() instanceof View) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** Whether v lies in a list, page or view that scrolls it into sight. */
    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof AbsListView || p instanceof ScrollView || p instanceof NestedScrollView
                    || p instanceof HorizontalScrollView || p instanceof ViewPager) return true;
        }
        return false;
    }

    /** A finger put down on the middle of what shows of v is taken by v or a view within it. */
    private static boolean reached(View root, View v, Rect at) {
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        float x = at.centerX() - origin[0] + root.getLeft();
        float y = at.centerY() - origin[1] + root.getTop();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = root.dispatchTouchEvent(down);
        // The view that took it: the end of the chain of touch targets from the root.
        View target = root;
        for (Object next; target instanceof ViewGroup && (next = ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null; ) {
            target = ReflectionHelpers.getField(next, "child");
        }
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        ShadowLooper.idleMainLooper();
        down.recycle();
        cancel.recycle();
        for (View t = target; taken; t = (View) t.getParent()) {
            if (t == v) return true;
            if (!(t.getParent() instanceof View)) break;
        }
        return false;
    }

    /** Whether an opaque view drawn after v's branch lies over all of it (a page over the one before). */
    private static boolean covered(View v, Rect at) {
        for (View x = v; x.getParent() instanceof ViewGroup; x = (View) x.getParent()) {
            ViewGroup parent = (ViewGroup) x.getParent();
            for (int i = parent.indexOfChild(x) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                Rect r = new Rect();
                if (over.isShown() && over.getBackground() != null && over.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && over.getGlobalVisibleRect(r) && r.contains(at)) return true;
            }
        }
        return false;
    }
}
