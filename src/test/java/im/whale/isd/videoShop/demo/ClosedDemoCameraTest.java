/*
 * Robolectric tests for closing a demo camera from the demo tab, built on the static helpers of
 * VideoShopFragmentDemoTest. Each test logs in, taps the list-style toggle and waits for four
 * cameras. It taps the first row's close mark and waits for three, then opens the demo
 * single-camera screen from the first remaining row. The tests then check what that screen's pager
 * holds and which page it reports as current.
 */
package im.whale.isd.videoShop.demo;

import static im.whale.isd.videoShop.demo.VideoShopFragmentDemoTest.awaitCameras;
import static im.whale.isd.videoShop.demo.VideoShopFragmentDemoTest.idle;
import static im.whale.isd.videoShop.demo.VideoShopFragmentDemoTest.openCamera;
import static im.whale.isd.videoShop.demo.VideoShopFragmentDemoTest.openDemoTab;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;

/** The demo tab's grid lets the user close a demo camera. */
@RunWith(RobolectricTestRunner.class)
public class ClosedDemoCameraTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own session, which
     * openDemoTab logs in through.
     */
    @Rule
    public final AppSession session = new AppSession();

    /**
     * A demo camera closed on the grid leaves the list; the list reloads without it, and the demo
     * camera screen opened from it pages through the other three.
     */
    @Test
    public void closedDemoCameraStaysHidden() throws InterruptedException {
        // A one-slot array lets openDemoTab hand back the MainActivity it built besides the
        // fragment it returns; openCamera needs that activity to read the intent the tap started.
        MainActivity[] screen = new MainActivity[1];
        VideoShopFragmentDemo demo = openDemoTab(session, screen);
        AppSession.tap(demo.requireView().findViewById(R.id.iv_video_shop_list_style));
        // The list-style tap reloads the rows, so the four cameras are awaited again before a row
        // is read.
        RecyclerView list = awaitCameras(demo, 4);
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.iv_demo_close_mark));
        // awaitCameras reads the same RecyclerView; reassigning just waits until the close tap has
        // taken the adapter from four rows to three.
        list = awaitCameras(demo, 3);
        VideoDeviceBean first = ((VideoShopDemoListAdapter) list.getAdapter()).getData().get(0);
        // This address is the second camera before the close (see
        // companyWithoutCamerasSeesTheDemoAndOpensItsCamera), so dropping row 0 moves it to the
        // front.
        assertEquals("https://media.example/demo/camera2.mp4", first.getSn());
        VideoInspectionSingleScreenDemoActivity camera = openCamera(screen[0],
                VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.v_mask));
        // Three pages rather than four shows that the closed camera is absent from the list handed
        // to the screen; position 0 follows from tapping row 0.
        assertEquals(3, ((ViewPager) camera.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(0, camera.currentVideoPosition);
    }

    /** With a demo camera closed, a swipe on the demo camera screen takes the page swiped to. */
    @Test
    public void aSwipeWithAClosedDemoCameraTakesThatPage() throws InterruptedException {
        MainActivity[] screen = new MainActivity[1];
        VideoShopFragmentDemo demo = openDemoTab(session, screen);
        AppSession.tap(demo.requireView().findViewById(R.id.iv_video_shop_list_style));
        RecyclerView list = awaitCameras(demo, 4);
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.iv_demo_close_mark));
        list = awaitCameras(demo, 3);
        VideoInspectionSingleScreenDemoActivity camera = openCamera(screen[0],
                VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.v_mask));
        ((ViewPager) camera.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The page change is delivered through posted work, so the looper runs before
        // currentVideoPosition is read.
        idle();
        assertEquals(1, camera.currentVideoPosition);
    }
}
