/*
 * Drives the single-camera screen as a user would. Each test opens the entrance camera by tapping
 * its cover on the live-video tab, reads the intent the home screen started, and builds the screen
 * from it with Robolectric. Each later screen is built the same way, from the last intent that
 * screen started. The tests check the camera and shop names and the album tabs; follow the
 * big-screen picker to the multi-screen wall; and download a one-minute span, poll the database
 * until the transfer finishes, and then play it from the transfer list.
 */
package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tellalor.XApp;
import com.tencent.event.UIEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.common.ui.activity.VideoPlayerActivity;
import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.media.LocalSourceFragment;
import im.whale.isd.media.MediaSource2Bean;
import im.whale.isd.media.MediaSourceFragment;
import im.whale.isd.media.RemoteSourceFragment;
import im.whale.isd.videoDevice.adapter.P2PMultiVideoListLiveAdapter;
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean;
import im.whale.isd.videoDevice.engine.CameraEngine;
import im.whale.isd.videoDevice.engine.EquityStreamEngine;
import im.whale.isd.videoShop.adapter.RemoteMediaAdapter;
import im.whale.isd.videoShop.api.entitys.MediaGroup;
import im.whale.isd.videoShop.engine.response.MediaEntityData;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragment;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;
import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A camera tapped on the live-video tab opens on the single-camera screen, named with its shop,
 * with the album below it (the cloud and local tabs the user may see); its big-screen button puts
 * it on the multi-screen wall; a span of the camera's recording picked on its download screen is
 * fetched from the camera and saved as a video, which the transfer list shows among the finished
 * downloads and plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoInspectionSingleScreenActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Opens the entrance camera from the live-video tab, as a tap on it does. */
    private VideoInspectionSingleScreenActivity openEntranceCamera() throws InterruptedException {
        // Opens the live-video tab on the home screen first, then returns the built camera
        // screen's activity.
        return openEntranceCamera(VideoShopFragmentTest.openLiveTab(session)).get();
    }

    /** The entrance camera's screen, as a tap on it opens it; the controller turns it (CameraPicture.turn). */
    public static ActivityController<VideoInspectionSingleScreenActivity> openEntranceCamera(MainActivity home) throws InterruptedException {
        VideoShopFragment tab = VideoShopFragmentTest.liveTab(home);
        // awaitCameras waits until the list holds the named camera; the tap below goes to the
        // cover of row 0, so the entrance camera must be the first row.
        RecyclerView list = VideoShopFragmentTest.awaitCameras(tab, "Entrance camera");
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.auto_player_cover_view));
        // Runs the main-thread work the tap queued, so the started intent is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        // Returns the controller rather than the activity, so callers can take its lifecycle
        // further; setup() brings it to resumed and visible.
        return Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup();
    }

    /**
     * Finds the album among the screen's fragments by type, taking the first match, and fails the
     * test with an AssertionError when the screen holds none. It is package-private so the
     * event-only test can reuse it.
     */
    static MediaSourceFragment album(VideoInspectionSingleScreenActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaSourceFragment) return (MediaSourceFragment) f;
        }
        throw new AssertionError("no album");
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        // Reads each tab's text in tab order; String.valueOf gives the word null for a tab with no
        // text instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    @Test
    public void theTappedCameraOpensWithItsAlbum() throws InterruptedException {
        VideoInspectionSingleScreenActivity screen = openEntranceCamera();
        assertEquals("Entrance camera", ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Hangzhou West Lake Store", ((TextView) screen.findViewById(R.id.tv_shop_name)).getText().toString());

        TabLayout albumTabs = album(screen).requireView().findViewById(R.id.tl_type);
        // The album adds its tabs after setup, so the test waits for at least one tab before it
        // compares the whole list, cloud then local.
        AppSession.waitFor(() -> albumTabs.getTabCount() > 0);
        assertEquals(List.of(screen.getString(R.string.media_source_cloud), screen.getString(R.string.media_source_local)), tabs(albumTabs));
    }

    /** The big-screen button offers the shops' cameras, the one shown picked, and puts those picked on the wall. */
    @Test
    public void theBigScreenButtonPutsTheCameraShownOnTheWall() throws InterruptedException {
        VideoInspectionSingleScreenActivity screen = openEntranceCamera();
        AppSession.tap(screen.findViewById(R.id.rl_big_screen));
        // The picker is a dialog shown under the tag multi_device; the test waits until it is
        // added, then confirms with the preselected camera.
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("multi_device") != null);
        DialogFragment pick = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("multi_device");
        AppSession.tap(pick.requireView().findViewById(R.id.tv_confirm));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PVideoMultipath2Activity.class.getName(), open.getComponent().getClassName());
        P2PVideoMultipath2Activity wall = Robolectric.buildActivity(P2PVideoMultipath2Activity.class, open).setup().get();
        List<String> cameras = new ArrayList<>();
        // Rows with no config are skipped, and isSingleToMulti marks the camera brought over from
        // the single screen, so the expected list holds one camera, marked as shown.
        for (P2PMultiVideoBean bean : ((P2PMultiVideoListLiveAdapter) ((RecyclerView) wall.findViewById(R.id.list)).getAdapter()).data) {
            if (bean.config != null) cameras.add(bean.config.getSn() + (bean.isSingleToMulti ? " (shown)" : ""));
        }
        assertEquals(List.of("WC10010001 (shown)"), cameras);
    }

    /** Sets the time wheels of the download screen's time dialog and confirms. */
    private static void pickTime(DownloadP2PVideoActivity page, int field, int hour, int minute) {
        AppSession.tap(page.findViewById(field));
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG_DAY_HOUR_MINUTE");
        ViewGroup root = (ViewGroup) dialog.requireView();
        // The dialog is addressed by position: child 1 holds the hour and minute wheels and child
        // 2 the buttons, whose last child is tapped as confirm. If the dialog's layout order
        // changes, this helper taps the wrong views.
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        ViewGroup buttons = (ViewGroup) root.getChildAt(2);
        AppSession.tap(buttons.getChildAt(buttons.getChildCount() - 1));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSpanOfTheRecordingIsDownloadedAsAVideo() throws Exception {
        VideoInspectionSingleScreenActivity screen = openEntranceCamera();
        AppSession.tap(screen.findViewById(R.id.tv_download));
        DownloadP2PVideoActivity page = Robolectric.buildActivity(DownloadP2PVideoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // the first minute of the day the camera screen showed (today)
        pickTime(page, R.id.tv_download_start_time_layout, 0, 0);
        pickTime(page, R.id.tv_download_end_time_layout, 0, 1);
        RecyclerView spans = page.findViewById(R.id.video_time_list);
        // The recording spans for the picked minute load asynchronously; exactly one is expected
        // for 00:00 to 00:01.
        AppSession.waitFor(() -> spans.getAdapter().getItemCount() > 0);
        assertEquals(1, spans.getAdapter().getItemCount());
        AppSession.tap(VideoShopFragmentTest.row(spans, 0).itemView);
        AppSession.tap(page.findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        // not on Wi-Fi: the user agrees to download over mobile data
        DialogFragment mobileData = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("download_confirm_dialog");
        AppSession.tap(mobileData.requireView().findViewById(R.id.btn_right));

        Transfer done = null;
        // Polls for up to one minute, sleeping 20 ms between passes. Each pass runs the main
        // looper's pending work, then queries the transfers for the current user and company with
        // 3 in both filter arrays. The query runs on an executor thread and is awaited with get().
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && done == null; ) {
            ShadowLooper.idleMainLooper();
            List<Transfer> finished = Executors.newSingleThreadExecutor().submit(() -> Database.getInstance().getTransferDao()
                    .getTransferFiles(DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID(), new int[]{3}, new int[]{3})).get();
            if (!finished.isEmpty()) done = finished.get(0);
            Thread.sleep(20);
        }
        assertNotNull("the download did not finish", done);
        // A non-empty file at the recorded path shows the video's bytes were written, not only the
        // database record.
        assertTrue(new File(done.filePath).length() > 0);

        // the download screen's transfer button: the list shows it among the finished downloads
        AppSession.tap(page.findViewById(R.id.iv_right));
        VideoTransferActivity transfers = Robolectric.buildActivity(VideoTransferActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = transfers.findViewById(R.id.list_success);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // the screen's frames run (Robolectric runs none by itself) and lay the row out in the list
        View row = null;
        // Advances up to 30 frames of 16 ms each and stops as soon as row 0 has been laid out.
        for (int i = 0; i < 30 && row == null; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            row = AppSession.row(list, 0);
        }
        // Saves a picture of the front window under target/screens.
        Screens.picture(Screens.front(transfers), "target/screens/transfer_list.png");
        // and plays it in the video player
        AppSession.tap(row);
        Intent play = shadowOf(transfers).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the local file path in the url extra, the same path the finished
        // transfer record holds.
        assertEquals(done.filePath, play.getStringExtra("url"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // Playback is expected to start during setup, so the player's state is read straight away.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING,
                ((StandardGSYVideoPlayer) player.findViewById(R.id.video_player)).getCurrentState());
    }
}
