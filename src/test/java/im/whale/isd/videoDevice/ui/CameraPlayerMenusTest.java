/*
 * Logs in, opens the device detail route for one camera serial and shop, and builds the camera
 * screen from the intent the login screen recorded. It waits until the pager's current page is
 * resumed with a TextureView and its play status reads 2. Then the quality menu must list HD and
 * SD, and picking SD changes the button. A drag on the time ruler brings up the speed button,
 * whose menu has three rows, and picking the second, 2X, changes that button too. The screen is
 * kept in a field so teardown can always destroy it.
 */
package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment;
import im.whale.isd.videoDevice.widget.TimeRuleView;

/**
 * The camera player's menus, on the shelf camera, which can change its quality and its playback
 * speed, for its shop's manager, who may change both: the quality button lists HD and SD and shows
 * the one picked; in a recording the speed button lists the camera's speeds and shows the one
 * picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPlayerMenusTest {
    @Rule
    public final AppSession session = new AppSession();
    /**
     * Set only once the activity is built; read by leave() after each test.
     */
    private ActivityController<VideoInspectionSingleScreenActivity> screen;

    @After
    public void leave() {
        // Null when the test failed before the screen was built; otherwise the screen is taken
        // down through pause, stop and destroy.
        if (screen != null) screen.pause().stop().destroy();
    }

    /**
     * Polls for up to one minute. Each try idles the main looper and calls found, and returns the
     * first value that is neither null nor FALSE. Between tries the paused looper polls for up to
     * 20 ms, so messages from other threads can arrive. If time runs out, it throws an
     * AssertionError saying "timed out".
     */
    private static <T> T await(Callable<T> found) throws Exception {
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(20);
        }
        throw new AssertionError("timed out");
    }

    /** The menu the tap opened, laid out as its window lays it out; its rows' list. */
    private static RecyclerView menu(String picture) throws Exception {
        // The application's latest popup is taken as the menu the last tap opened; the assertion
        // fails if no popup appeared.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        // Idling first lets the content lay out before its picture is saved to the given path.
        ShadowLooper.idleMainLooper();
        Screens.picture(content, picture);
        return VideoInspectionSingleScreenToolsTest.find(content, RecyclerView.class);
    }

    /**
     * Reads tv_name of the i-th attached child, so i counts from the first row laid out, not from
     * the adapter.
     */
    private static String row(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void qualityAndSpeedArePickedFromTheirMenus() throws Exception {
        assertNotNull(session.logIn("bob@whale.test", "Bob@2024"));
        // These values form the route's request body, and the camera page is built from them.
        Map<String, Object> body = new HashMap<>();
        body.put("sn", "WC10020001");
        body.put("shop_id", "s1002");
        body.put("time", "-1");
        body.put("rule", "");
        body.put("id", "-1");
        Router.getSharedInstance().open("whale://device_detail_v2", body);
        // The router's start is recorded on the login screen; the activity is built from that
        // recorded intent.
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup();
        ViewPager cameras = screen.get().findViewById(R.id.view_pager);
        // Returns the current page's fragment only once it is resumed and its view holds a
        // TextureView; until then it returns null, so await keeps polling.
        VideoInspectionSingleScreenFragment page = await(() -> {
            if (cameras.getAdapter() == null || cameras.getAdapter().getCount() == 0) return null;
            Fragment f = ((FragmentPagerAdapter) cameras.getAdapter()).getItem(cameras.getCurrentItem());
            return f.isResumed() && f.getView() != null
                    && VideoInspectionSingleScreenToolsTest.find(f.getView(), TextureView.class) != null
                    ? (VideoInspectionSingleScreenFragment) f : null;
        });
        // The buttons are used only after the page's play status reads 2.
        await(() -> page.getVideoPlayStatus() == 2);

        TextView quality = page.requireView().findViewById(R.id.tv_bitrate);
        assertEquals(View.VISIBLE, quality.getVisibility());
        // Each menu opens as a popup, which menu() reads back.
        AppSession.tap(quality);
        RecyclerView qualities = menu("target/screens/camera-quality-menu.png");
        assertEquals("HD", row(qualities, 0));
        assertEquals("SD", row(qualities, 1));
        // Tapping the second row is what picks SD, which the button then shows.
        AppSession.tap(qualities.getChildAt(1));
        assertEquals("SD", quality.getText().toString());

        // a time dragged to on the timeline plays the recording, whose speed can change
        TimeRuleView ruler = VideoInspectionSingleScreenToolsTest.find(page.requireView(), TimeRuleView.class);
        long t = SystemClock.uptimeMillis();
        // A 20 px drag to the right, from x=500 to x=520 at y=10, over 100 ms of event time.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 520, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 520, 10, 0));
        TextView speed = page.requireView().findViewById(R.id.tv_speed_v);
        // Each try also moves the main looper's clock 200 ms forward, so delayed work that shows
        // the speed button can run.
        await(() -> {
            shadowOf(screen.get().getMainLooper()).idleFor(Duration.ofMillis(200));
            return speed.getVisibility() == View.VISIBLE;
        });
        AppSession.tap(speed);
        RecyclerView speeds = menu("target/screens/camera-speed-menu.png");
        // the speeds of at least 1
        assertEquals(3, speeds.getAdapter().getItemCount());
        // The second row reads 2X and is the one tapped.
        assertEquals("2X", row(speeds, 1));
        AppSession.tap(speeds.getChildAt(1));
        assertEquals("2X", speed.getText().toString());
    }
}
