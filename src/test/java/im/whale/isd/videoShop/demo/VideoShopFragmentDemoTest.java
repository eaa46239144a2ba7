/*
 * Robolectric tests for the demo live-video tab that a company without cameras gets, and for the
 * demo single-camera screen it opens. openDemoTab logs in, builds MainActivity, polls its
 * fragments for the demo fragment, selects the tab and waits for four cameras. openCamera turns a
 * tap into a built demo screen by reading the intent the tap started. shownPlayer finds the pager
 * page in view and brings up its portrait controls. idle advances the main looper and briefly
 * sleeps. ClosedDemoCameraTest reuses these helpers, and each test asserts on the resulting list,
 * pager, player state, toasts or on-screen layout.
 */
package im.whale.isd.videoShop.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.videoDevice.ui.CameraPicture;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity;
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;

/**
 * A company without cameras gets the demo live-video tab: the bundled demo cameras, whose cover
 * opens the demo single-camera screen on the camera tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShopFragmentDemoTest {
    /**
     * A new session per test method, because JUnit builds a fresh instance for each.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Logs erin in (her company has no cameras) and waits for the demo live-video tab's cameras. */
    static VideoShopFragmentDemo openDemoTab(AppSession session, MainActivity[] screenOut) throws InterruptedException {
        // The login helper returns the intent it leaves to be started; null means login started no
        // screen, which the assert reports.
        Intent main = session.logIn("erin@whale.test", "Erin@2024");
        assertNotNull("login opened no screen", main);
        // setup() drives the activity through create, start and resume, so its fragments exist
        // before the poll below.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        screenOut[0] = screen;
        VideoShopFragmentDemo[] found = new VideoShopFragmentDemo[1];
        // Polls until a demo fragment with a created view is attached; one without a view is
        // skipped because callers use requireView. If several match, the last one wins.
        AppSession.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoShopFragmentDemo && f.getView() != null) found[0] = (VideoShopFragmentDemo) f;
            }
            return found[0] != null;
        }, 100);
        VideoShopFragmentDemo demo = found[0];
        assertNotNull("no demo live-video tab", demo);
        // The demo fragment may exist before its tab is selected, so the bottom-navigation item is
        // tapped before waiting for rows.
        AppSession.tap(screen.findViewById(R.id.bottom_navigation_view).findViewById(R.id.item_video_shop));
        awaitCameras(demo, 4);
        return demo;
    }

    /**
     * Waits until the demo list's adapter reports exactly count rows and asserts it, so a wait
     * that gives up still fails the test. It then idles so the rows are bound before callers read
     * view holders. It returns the same RecyclerView each time and needs the adapter to be set
     * already.
     */
    static RecyclerView awaitCameras(VideoShopFragmentDemo demo, int count) throws InterruptedException {
        RecyclerView list = demo.requireView().findViewById(R.id.list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == count, 100);
        assertEquals(count, list.getAdapter().getItemCount());
        // Five idles give five 100 ms looper advances plus real sleeps, so layout and posted row
        // binding settle before a row is read.
        for (int i = 0; i < 5; i++) idle();
        return list;
    }

    /** Opens the demo camera screen the tap starts. */
    static VideoInspectionSingleScreenDemoActivity openCamera(MainActivity screen, View tapped) throws InterruptedException {
        // The click handler starts the activity; the idle lets posted work run so the start is
        // recorded before it is read.
        AppSession.tap(tapped);
        idle();
        // getNextStartedActivity consumes the recorded intent, so each tap's intent can be read
        // once.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(VideoInspectionSingleScreenDemoActivity.class.getName(), open.getComponent().getClassName());
        // Built from the recorded intent so its extras, such as the tapped position, reach the
        // demo screen; the idle after setup runs work posted once it resumes.
        VideoInspectionSingleScreenDemoActivity camera =
                Robolectric.buildActivity(VideoInspectionSingleScreenDemoActivity.class, open).setup().get();
        idle();
        return camera;
    }

    @Test
    public void companyWithoutCamerasSeesTheDemoAndOpensItsCamera() throws InterruptedException {
        MainActivity[] screen = new MainActivity[1];
        VideoShopFragmentDemo demo = openDemoTab(session, screen);
        RecyclerView list = awaitCameras(demo, 4);
        VideoDeviceBean second = ((VideoShopDemoListAdapter) list.getAdapter()).getData().get(1);
        assertEquals("https://media.example/demo/camera2.mp4", second.getSn());

        // Row 1 is tapped so the test can tell a nonzero position passed through to the demo
        // screen from the default 0.
        View row = VideoShopFragmentTest.row(list, 1).itemView;
        VideoInspectionSingleScreenDemoActivity camera =
                openCamera(screen[0], row.findViewById(R.id.auto_player_cover_view_demo));
        assertEquals(1, camera.currentVideoPosition);
        assertEquals(1, ((ViewPager) camera.findViewById(R.id.view_pager)).getCurrentItem());
        // The name shown on the screen must be the tapped camera's own, taken from the adapter's
        // bean.
        assertEquals(second.getSpName(), ((TextView) camera.findViewById(R.id.tv_device_name)).getText().toString());
    }

    /** The list reload a filter tap starts lands while the demo camera is open: the screen stays. */
    @Test
    public void listReloadWhileTheDemoCameraIsOpen() throws InterruptedException {
        MainActivity[] screen = new MainActivity[1];
        VideoShopFragmentDemo demo = openDemoTab(session, screen);
        RecyclerView list = awaitCameras(demo, 4);
        // The cover is taken before the filter tap so the tap lands on the row that was bound
        // before the reload started.
        View cover = VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view_demo);
        // The online filter tap starts a list reload, which is meant to finish only after the demo
        // screen is open.
        AppSession.tap(demo.requireView().findViewById(R.id.ll_online));
        VideoInspectionSingleScreenDemoActivity camera = openCamera(screen[0], cover);
        // Six idles give the reload time to arrive while the demo screen is up; the screen must
        // not be finishing, and the list still holds four cameras.
        for (int i = 0; i < 6; i++) idle();
        assertFalse(camera.isFinishing());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * A demo camera's AI-event card opens the demo camera screen playing that event (the demo
     * screen plays camera 1's event under id 9999).
     */
    @Test
    public void aDemoEventCardOpensItsEvent() throws InterruptedException {
        MainActivity[] screen = new MainActivity[1];
        RecyclerView list = awaitCameras(openDemoTab(session, screen), 4);
        // The card sits inside row 0's cover view, so a tap on it reaches the demo screen through
        // the same row.
        View card = VideoShopFragmentTest.row(list, 0).itemView
                .findViewById(R.id.auto_player_cover_view_demo).findViewById(R.id.cv_ai_event_one);
        // a bound row fills its event cards in a post, run before the next frame
        ShadowLooper.idleMainLooper();
        // The id of the first AI event of camera 0, read from the adapter's data that the card was
        // bound from.
        long event = ((VideoShopDemoListAdapter) list.getAdapter()).getData().get(0).getAi_actor_events().get(0).id;
        VideoInspectionSingleScreenDemoActivity camera = openCamera(screen[0], card);
        assertEquals(0, camera.currentVideoPosition);
        // The playing id lives in the demo screen's own view model, scoped to that activity.
        assertEquals(event, new ViewModelProvider(camera).get(AiDemoEnableViewModel.class).getCurrentPlayingId());
    }

    /** At 320x470 the demo camera's player keeps its controls in its picture and its album opens below Download, Record and Screenshot, which stay tappable. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDemoCameraAlbumOpensBelowItsButtonsOnAShortScreen() throws Exception {
        // The qualifiers give a 320 by 470 dp screen, and native graphics make layout and the
        // saved pictures real.
        MainActivity[] screen = new MainActivity[1];
        RecyclerView list = awaitCameras(openDemoTab(session, screen), 4);
        VideoInspectionSingleScreenDemoActivity camera =
                openCamera(screen[0], VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view_demo));
        View album = camera.findViewById(R.id.cl_media);
        // Waits until the album sheet is half expanded and has a settled layout: a positive top
        // and no pending layout request.
        AppSession.waitFor(() -> camera.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED
                && album.getTop() > 0 && !album.isLayoutRequested(), 16);
        // Writes the screen as an image under target/screens for inspection; the checks that
        // follow use view bounds.
        Screens.picture(Screens.front(camera), "target/screens/demo_camera_album.png");
        Rect sheet = new Rect();
        album.getGlobalVisibleRect(sheet);
        // Each button's visible rectangle must not overlap the album sheet's, so all three stay
        // tappable.
        for (int id : new int[]{R.id.tv_download, R.id.tv_recorded, R.id.tv_screenshot}) {
            Rect button = new Rect();
            camera.findViewById(id).getGlobalVisibleRect(button);
            assertFalse("the album lies over " + camera.getResources().getResourceEntryName(id), Rect.intersects(button, sheet));
        }
        // The picture's own controls lie inside it, under the screen's one Back and the camera's whole name.
        View page = shownPlayer(camera);
        Screens.picture(Screens.front(camera), "target/screens/demo_camera_player.png");
        Rect picture = new Rect();
        page.findViewById(R.id.video_player).getGlobalVisibleRect(picture);
        for (View shown : new View[]{page.findViewById(R.id.iv_play), page.findViewById(R.id.iv_full), camera.findViewById(R.id.tv_device_name)}) {
            Rect room = new Rect();
            String name = camera.getResources().getResourceEntryName(shown.getId());
            // A control counts as shown only if its visible rectangle is as large as the view
            // itself, so nothing of it is clipped.
            assertTrue(name + " has no room", shown.isShown() && shown.getGlobalVisibleRect(room)
                    && room.width() == shown.getWidth() && room.height() == shown.getHeight());
            // Play and full screen must lie inside the picture, while the device name must not:
            // the expected value is false for that one id.
            assertEquals(name, shown.getId() != R.id.tv_device_name, picture.contains(room));
        }
        assertFalse(page.findViewById(R.id.iv_back).isShown() || page.findViewById(R.id.iv_back_2).isShown());
        // Record on a demo camera only shows the inoperable toast, which the wait below looks for.
        AppSession.tap(camera.findViewById(R.id.tv_recorded));
        String inoperable = camera.getString(R.string.video_demo_equipment_inoperable);
        AppSession.waitFor(() -> inoperable.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on the demo camera's Play while it plays pauses it, and it stays paused. */
    @Test
    public void theDemoCameraStaysPausedAfterATapOnPlay() throws InterruptedException {
        MainActivity[] screen = new MainActivity[1];
        RecyclerView list = awaitCameras(openDemoTab(session, screen), 4);
        VideoInspectionSingleScreenDemoActivity camera =
                openCamera(screen[0], VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view_demo));
        StandardGSYVideoPlayer player = shownPlayer(camera).findViewById(R.id.video_player);
        // The tap is meant to pause a playing player, so playback must start first.
        AppSession.waitFor(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 100);
        // shownPlayer is called again because the controls can hide while playback starts; it
        // brings them back before Play is tapped.
        AppSession.tap(shownPlayer(camera).findViewById(R.id.iv_play));
        idle();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
    }

    /** The pager's page in sight, its player's portrait controls shown (a tap on the picture brings them back). */
    static View shownPlayer(VideoInspectionSingleScreenDemoActivity camera) throws InterruptedException {
        ViewPager pager = camera.findViewById(R.id.view_pager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        View panel = page.findViewById(R.id.cl_portrait);
        if (!panel.isShown()) {
            AppSession.tap(page.findViewById(R.id.v_mask));
            AppSession.waitFor(panel::isShown, 100);
        }
        return page;
    }

    /** Back from full screen, the demo camera's player shows its Play and Full screen again. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDemoPlayersControlsComeBackAfterFullScreen() throws Exception {
        MainActivity[] screen = new MainActivity[1];
        RecyclerView list = awaitCameras(openDemoTab(session, screen), 4);
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view_demo));
        // A controller is kept here, not just the activity, because CameraPicture.turn needs it to
        // rotate the screen.
        ActivityController<VideoInspectionSingleScreenDemoActivity> camera = Robolectric.buildActivity(
                VideoInspectionSingleScreenDemoActivity.class, shadowOf(screen[0]).getNextStartedActivity()).setup();
        idle();
        View page = shownPlayer(camera.get());
        AppSession.tap(page.findViewById(R.id.iv_full));
        // The full-screen tap is followed by a turn to landscape, where the landscape back button
        // should appear.
        CameraPicture.turn(camera);
        View back = page.findViewById(R.id.iv_back_2);
        AppSession.waitFor(back::isShown, 16);
        AppSession.tap(back);
        // Back, then a turn to portrait, returns the screen to its upright layout.
        CameraPicture.turn(camera);
        // the screen's frames run (Robolectric runs none by itself) until it is laid out again
        AppSession.waitFor(() -> !camera.get().getWindow().getDecorView().isLayoutRequested(), 16);
        page = shownPlayer(camera.get());
        Screens.picture(Screens.front(camera.get()), "target/screens/demo_camera_after_full_screen.png");
        // Play and full screen must again be visible at their whole size, as measured for the
        // album test.
        for (int id : new int[]{R.id.iv_play, R.id.iv_full}) {
            View shown = page.findViewById(id);
            Rect room = new Rect();
            assertTrue(camera.get().getResources().getResourceEntryName(id) + " has no room", shown.isShown()
                    && shown.getGlobalVisibleRect(room) && room.width() == shown.getWidth() && room.height() == shown.getHeight());
        }
    }

    /** A full-screen tap on a device that takes longer than 100 ms to turn still gives the landscape controls. */
    @Test
    public void theDemoPlayerGoesFullScreenWhenTheDeviceTurnsSlowly() throws Exception {
        MainActivity[] screen = new MainActivity[1];
        RecyclerView list = awaitCameras(openDemoTab(session, screen), 4);
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view_demo));
        ActivityController<VideoInspectionSingleScreenDemoActivity> camera = Robolectric.buildActivity(
                VideoInspectionSingleScreenDemoActivity.class, shadowOf(screen[0]).getNextStartedActivity()).setup();
        idle();
        View page = shownPlayer(camera.get());
        AppSession.tap(page.findViewById(R.id.iv_full));
        // the device is still upright 200 ms after the tap, then turns
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The turn comes only after the looper has run 200 ms past the tap.
        CameraPicture.turn(camera);
        View back = page.findViewById(R.id.iv_back_2);
        // waitFor returns whether the condition held, so a timeout fails here with its message.
        assertTrue("no landscape controls", AppSession.waitFor(back::isShown, 16));
    }

    /**
     * Advances the main looper's clock by 100 ms and runs what falls due, then sleeps 20 ms of
     * real time so work on other threads can move on.
     */
    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }
}
