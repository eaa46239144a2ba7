/*
 * Drives the main screen to its live-video tab through VideoShopFragmentTest's helpers and waits
 * for the first camera, then taps the list-style button to turn the list into a grid. It checks
 * that the first tile carries the camera's title and that a tap on the tile's mask starts the
 * single-camera screen.
 */
package im.whale.isd.videoShop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;

/**
 * The live-video tab's list shows as a grid of camera tiles, and a tile opens its camera. In a class
 * of its own: a second screen test in one JVM meets the first's torn-down Glide.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopGridTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppSession, and
     * openLiveTab logs in through it.
     */
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void theGridShowsTheCamerasAndOpensOne() throws InterruptedException {
        MainActivity screen = VideoShopFragmentTest.openLiveTab(session);
        VideoShopFragment tab = VideoShopFragmentTest.liveTab(screen);
        RecyclerView list = VideoShopFragmentTest.awaitCameras(tab, "Entrance camera");

        // The assertion right after the tap has no wait, so it relies on the style button swapping
        // in a GridLayoutManager at once; the tile itself is read through row, which waits until
        // position 0 is bound.
        AppSession.tap(tab.requireView().findViewById(R.id.iv_video_shop_list_style));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        RecyclerView.ViewHolder tile = VideoShopFragmentTest.row(list, 0);
        assertEquals("Entrance camera", ((TextView) tile.itemView.findViewById(R.id.tv_title)).getText().toString());
        // In the grid the tile's mask view takes the tap, where the list layout's row is tapped on
        // its cover view.
        AppSession.tap(tile.itemView.findViewById(R.id.v_mask));
        // Running the main looper lets the click's posted work start the activity before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenActivity.class.getName(), open.getComponent().getClassName());
    }
}
