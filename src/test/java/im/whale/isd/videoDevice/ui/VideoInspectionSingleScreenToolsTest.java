package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.tellalor.XApp;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.framework.client.OkHttpClientUtil;

import okhttp3.Dispatcher;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.media.PreViewPicItemFragment;
import im.whale.isd.Screens;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.utils.Android13Permissions;
import im.whale.isd.db.Database;
import im.whale.isd.db.VideoInspectionEntity;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.activity.ImgDoodleActivity;
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment;
import im.whale.isd.task.widget.calendar.adapter.CalendarPagerAdapter;
import im.whale.isd.task.widget.calendar.adapter.DayAdapter;
import im.whale.isd.task.widget.calendar.mode.Day;
import im.whale.isd.task.widget.calendar.mode.MonthDays;
import im.whale.isd.videoDevice.ui.fragment.DevicePointListFragment;
import im.whale.isd.videoDevice.widget.CircleButton;
import im.whale.isd.videoDevice.widget.TimeRuleView;
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;

/**
 * The single-camera screen's tools on a live camera: a day picked on the date picker (which marks
 * the days the camera keeps) plays that day's recording, a time dragged to on the timeline that
 * time; a screenshot is saved, uploaded by its dialog's Save or, edited by its Edit, by the doodle's Finish; a recording started
 * and stopped is saved as a video in the local album; a recording paused and played again in the
 * full-screen player goes on, and the full-screen player's screenshot is saved in the local album and
 * uploaded from it, or edited and saved to the gallery; a camera with a gimbal takes the direction
 * tapped on its control pad, zooms in and focuses far, and one without has no control; a
 * gimbal's preset is saved, listed, turned back to and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoInspectionSingleScreenToolsTest {
    @Rule
    public final AppSession session = new AppSession();
    private ActivityController<VideoInspectionSingleScreenActivity> screen;

    /** Logs alice in and follows a camera's link (as a push or an event list does) to its screen, live. */
    private VideoInspectionSingleScreenActivity openCamera(String sn, String shopId) throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("sn", sn);
        body.put("shop_id", shopId);
        body.put("time", "-1");
        body.put("rule", "");
        body.put("id", "-1");
        Router.getSharedInstance().open("whale://device_detail_v2", body);
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        screen = Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup();
        return screen.get();
    }

    /**
     * The user leaves the screen: it stops listening to the app's events and closes its camera, so
     * none of its players runs on into the next test.
     */
    @After
    public void leave() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** What found finds, looked for each time the app's threads post to the main looper (a minute at most). */
    private static <T> T await(Callable<T> found) throws Exception {
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(20);
        }
        throw new AssertionError("timed out");
    }

    /** The shown camera's page once its stream plays. */
    static VideoInspectionSingleScreenFragment playing(VideoInspectionSingleScreenActivity screen, String sn) throws Exception {
        return play(page(screen, sn));
    }

    /** The shown camera's page, with its player. */
    private static VideoInspectionSingleScreenFragment page(VideoInspectionSingleScreenActivity screen, String sn) throws Exception {
        ViewPager cameras = screen.findViewById(R.id.view_pager);
        return await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            if (cameras.getAdapter() == null || cameras.getAdapter().getCount() == 0) return null;
            Fragment f = ((FragmentPagerAdapter) cameras.getAdapter()).getItem(cameras.getCurrentItem());
            return f.isResumed() && f.getView() != null && find(f.getView(), TextureView.class) != null
                    && sn.equals(((VideoInspectionSingleScreenFragment) f).getP2PConfig().getSn())
                    ? (VideoInspectionSingleScreenFragment) f : null;
        });
    }

    /** The player's video view is drawn (it gets its surface); then the picture shows. */
    private static VideoInspectionSingleScreenFragment play(VideoInspectionSingleScreenFragment page) throws Exception {
        await(() -> page.getVideoPlayStatus() == 2);
        return page;
    }

    /**
     * The screen's own snapshots as it takes them from now on: one 2 s (looper clock) into live
     * play, of the shown camera's picture, uploaded in the background; none while no picture shows.
     */
    public static List<Integer> snapshots(VideoInspectionSingleScreenActivity screen) {
        ViewPager cameras = screen.findViewById(R.id.view_pager);
        List<Integer> taken = new CopyOnWriteArrayList<>();
        XApp.self().getEventController().addUIEventListener(15500, msg -> {
            Fragment shown = cameras.getAdapter() == null || cameras.getAdapter().getCount() == 0 ? null
                    : ((FragmentPagerAdapter) cameras.getAdapter()).getItem(cameras.getCurrentItem());
            if (shown instanceof VideoInspectionSingleScreenFragment
                    && ((VideoInspectionSingleScreenFragment) shown).getScreenShotBitmap() != null) taken.add(msg.what);
        });
        return taken;
    }

    /**
     * The stand-in's count of stored objects once the snapshot due in live play is taken and each
     * one taken is stored, from before (the count before the camera opened). Its status can't tell:
     * the album sets it back to 0 when the camera's AI rules come, and it is 0 before it is taken.
     */
    public static int storedAfterSnapshots(AppSession session, Activity screen, List<Integer> snapshots, int before) {
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map<String, byte[]> objects = session.server().backend().storage.objects;
        AppSession.waitFor(() -> objects.size() >= before + snapshots.size());
        return objects.size();
    }

    /** The first view of that type under root, itself included. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<VideoInspectionEntity> album(int type) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> Database.getInstance().getVideoInspectionDao()
                .queryMedia(type, "WC10010001", DataCenter.getInstance().uid, DataCenter.getInstance().getCompanyID(), 0, 30)).get();
    }

    @Test
    public void aDayPickedOnTheDatePickerPlaysWhatTheCameraKept() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        VideoInspectionSingleScreenFragment page = playing(screen, "WC10010001");
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        await(() -> page.getPlaybackDaysBean().map.containsKey(yesterday.getYear() + "-" + yesterday.getMonthValue()));

        // a day the camera no longer keeps has nothing to play
        LocalDate gone = today.minusDays(10);
        AppSession.tap(openDatePicker(screen, page, gone).get(gone).findViewById(R.id.tv_day));
        String none = screen.getString(R.string.no_video_data);
        await(() -> shows(page.requireView(), none));

        // the camera keeps a week: the marked days of the month are those of the last seven
        Map<LocalDate, View> cells = openDatePicker(screen, page, yesterday);
        List<LocalDate> marked = new ArrayList<>();
        List<LocalDate> kept = new ArrayList<>();
        for (Map.Entry<LocalDate, View> cell : cells.entrySet()) {
            if (!cell.getKey().isBefore(today.minusDays(6)) && !cell.getKey().isAfter(today)) kept.add(cell.getKey());
            if (cell.getValue().findViewById(R.id.iv_playback).getVisibility() == View.VISIBLE) marked.add(cell.getKey());
        }
        assertEquals(kept, marked);

        AppSession.tap(cells.get(yesterday).findViewById(R.id.tv_day));
        long from = yesterday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        await(() -> {
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !page.getP2PConfig().isPlayAlive() && page.getP2PConfig().getStartTime() >= from;
        });
        assertTrue(page.getP2PConfig().getStartTime() < from + Duration.ofDays(1).toMillis());
        // the camera's recording of that day plays
        await(() -> page.getVideoPlayStatus() == 2);

    }

    @Test
    public void aTimeDraggedToOnTheTimelineIsPlayed() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        VideoInspectionSingleScreenFragment page = playing(screen, "WC10010001");
        long live = find(page.requireView(), TimeRuleView.class).getCurrentTime();
        long picked = twentyMinutesBack(screen, page);
        // the live ruler may have moved on a second meanwhile; the ruler stops at the day's start
        assertTrue(Math.abs(Math.max(0, live - 20 * 60) - picked) <= 1);
        assertEquals(page.getSelectDate() + picked * 1000, page.getP2PConfig().getStartTime());
        await(() -> page.getVideoPlayStatus() == 2);
    }

    /** Back from the background, the live button takes the recording played back to live play. */
    @Test
    public void theLiveButtonPlaysLiveAfterTheScreenComesBack() throws Exception {
        VideoInspectionSingleScreenActivity shown = openCamera("WC10010001", "s1001");
        VideoInspectionSingleScreenFragment page = playing(shown, "WC10010001");
        twentyMinutesBack(shown, page);
        screen.pause().stop().restart().start().resume();
        AppSession.tap(page.requireView().findViewById(R.id.ll_p2p_live));
        await(() -> {
            shadowOf(shown.getMainLooper()).idleFor(Duration.ofMillis(200));
            return page.getP2PConfig().isPlayAlive();
        });
    }

    /**
     * The timeline dragged twenty pixels to the right: twenty minutes back at the ruler's first
     * scale (an hour a 60 dp); returns the time picked once the player has taken it up.
     */
    private static long twentyMinutesBack(VideoInspectionSingleScreenActivity screen, VideoInspectionSingleScreenFragment page) throws Exception {
        TimeRuleView ruler = find(page.requireView(), TimeRuleView.class);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 520, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 520, 10, 0));
        long picked = ruler.getCurrentTime();
        await(() -> {
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !page.getP2PConfig().isPlayAlive();
        });
        return picked;
    }

    /** Taps the player's date and turns the picker to the month of day: the day cells of that month. */
    private static Map<LocalDate, View> openDatePicker(VideoInspectionSingleScreenActivity screen,
                                                       VideoInspectionSingleScreenFragment page, LocalDate day) throws Exception {
        AppSession.tap(page.requireView().findViewById(R.id.cl_date));
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        ViewPager2 months = await(() -> picker.getView() == null ? null : picker.requireView().findViewById(R.id.vp_calendar));
        List<MonthDays> all = ((CalendarPagerAdapter) months.getAdapter()).getData();
        int month = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getYear() == day.getYear() && all.get(i).getMonthOfYear() == day.getMonthValue()) month = i;
        }
        months.setCurrentItem(month, false);
        int monthPage = month;
        // the month's days as the picker's frames lay them out
        RecyclerView days = await(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = ((RecyclerView) months.getChildAt(0)).findViewHolderForAdapterPosition(monthPage);
            return holder == null ? null : (RecyclerView) holder.itemView.findViewById(R.id.recycler_view);
        });
        for (int frame = 0; frame < 10; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        Map<LocalDate, View> cells = new LinkedHashMap<>();
        List<Day> data = ((DayAdapter) days.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Day d = data.get(i);
            if (d.isValid()) cells.put(LocalDate.of(d.getYear(), d.getMonth(), d.getDay()), days.findViewHolderForAdapterPosition(i).itemView);
        }
        return cells;
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aScreenshotAndARecordingAreSavedOnceThePictureShows() throws Exception {
        int before = session.server().backend().storage.objects.size();
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        List<Integer> snapshots = snapshots(screen);
        VideoInspectionSingleScreenFragment page = page(screen, "WC10010001");
        // nothing to take before the picture shows
        AppSession.tap(screen.findViewById(R.id.tv_screenshot));
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.task_online_inspection_tip_7), ShadowToast.getTextOfLatestToast());
        play(page);

        // the frame shown is taken into a picture, offered to save or edit
        AppSession.tap(screen.findViewById(R.id.tv_screenshot));
        await(() -> page.getParentFragmentManager().findFragmentByTag("task_img_capture"));
        File[] captures = new File(FileUtil.getCommonPath("capture")).listFiles((dir, name) -> name.endsWith("_capture.jpg"));
        assertEquals(1, captures.length);
        assertTrue(captures[0].length() > 0);

        // Save uploads the picture; Edit (on the next screenshot) opens the doodle
        DialogFragment shot = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("task_img_capture");
        await(() -> ((ImageView) shot.requireView().findViewById(R.id.iv_img)).getDrawable());
        Screens.picture(shot.getDialog().getWindow().getDecorView(), "target/screens/screenshot_dialog.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Android13Permissions.storagePermissions());
        int stored = storedAfterSnapshots(session, screen, snapshots, before);
        AppSession.tap(shot.requireView().findViewById(R.id.tv_save));
        await(() -> session.server().backend().storage.objects.size() == stored + 1);
        AppSession.tap(screen.findViewById(R.id.tv_screenshot));
        await(shot::isResumed);
        AppSession.tap(shot.requireView().findViewById(R.id.tv_img_edit));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImgDoodleActivity.class.getName(), edit.getComponent().getClassName());
        // a stroke, then Finish uploads the doodled picture and closes
        ImgDoodleActivity doodle = Robolectric.buildActivity(ImgDoodleActivity.class, edit).setup().get();
        View canvas = ((ViewGroup) doodle.findViewById(R.id.doodle_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(touch(canvas, t, t, MotionEvent.ACTION_DOWN, 0.3f, 0.5f));
        canvas.dispatchTouchEvent(touch(canvas, t, t + 50, MotionEvent.ACTION_MOVE, 0.6f, 0.5f));
        canvas.dispatchTouchEvent(touch(canvas, t, t + 100, MotionEvent.ACTION_UP, 0.6f, 0.5f));
        AppSession.tap(doodle.findViewById(R.id.tv_finish));
        await(() -> doodle.isFinishing() && session.server().backend().storage.objects.size() == stored + 2);

        // a recording stopped at once is too short to keep (under two seconds)
        record(screen, page, 0);
        assertEquals(screen.getString(R.string.video_record_time_too_short), ShadowToast.getTextOfLatestToast());
        assertTrue(album(2).isEmpty());
        // three seconds are kept
        record(screen, page, 3);
        List<VideoInspectionEntity> videos = await(() -> {
            List<VideoInspectionEntity> saved = album(2);
            return saved.isEmpty() ? null : saved;
        });
        assertTrue(new File(videos.get(0).getFilePath()).length() > 0);
    }

    /**
     * A recording of a few seconds on a short screen, after full screen and back, goes on until
     * Record finish: the camera's stream holds while the screen's clock runs on.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aRecordingAfterFullScreenEndsByRecordFinish() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        fullScreenScreenshot(this.screen, false);
        record(screen, playing(screen, "WC10010001"), 4);
        assertEquals(1, await(() -> {
            List<VideoInspectionEntity> saved = album(2);
            return saved.isEmpty() ? null : saved;
        }).size());
    }

    /**
     * The playing camera's full-screen player (the phone turned as it asks) takes a screenshot into
     * the local album, after a pause and a play when asked: once played again the camera's picture
     * goes on; back in portrait, returns what the album keeps.
     */
    public static List<VideoInspectionEntity> fullScreenScreenshot(ActivityController<VideoInspectionSingleScreenActivity> camera,
                                                                   boolean pauseAndPlay) throws Exception {
        VideoInspectionSingleScreenActivity screen = camera.get();
        VideoInspectionSingleScreenFragment page = playing(screen, "WC10010001");
        PortraitNormalTimeRuleVideoPlayer player = find(page.requireView(), PortraitNormalTimeRuleVideoPlayer.class);
        View full = player.findViewById(R.id.iv_full);
        if (!full.isShown()) {
            // the menu hides a while after it shows: a tap on the video brings it back
            tapAt(find(player, TextureView.class), 0.5f, 0.5f);
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        AppSession.tap(full);
        CameraPicture.turn(camera);
        View controls = player.findViewById(R.id.landscape_layout);
        if (pauseAndPlay) {
            AppSession.tap(controls.findViewById(R.id.iv_play));
            await(page::isVideoPlayPause);
            // the camera holds the picture (the player pauses it a moment later): nothing more
            // comes until played again
            long[] held = {-1};
            await(() -> {
                long now = player.source.getVideoBytes();
                boolean still = now == held[0];
                held[0] = now;
                shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(200);
                return still;
            });
            AppSession.tap(controls.findViewById(R.id.iv_play));
            await(() -> {
                shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !page.isVideoPlayPause() && player.source.getVideoBytes() > held[0];
            });
        }
        Screens.picture(screen.getWindow().getDecorView(), "target/screens/camera-full-screen.png");
        AppSession.tap(controls.findViewById(R.id.iv_screenshots));
        List<VideoInspectionEntity> shots = await(() -> {
            List<VideoInspectionEntity> saved = album(1);
            return saved.isEmpty() ? null : saved;
        });
        assertEquals(screen.getString(R.string.capture_ok), ShadowToast.getTextOfLatestToast());
        AppSession.tap(controls.findViewById(R.id.iv_back));
        CameraPicture.turn(camera);
        ShadowLooper.idleMainLooper();
        return shots;
    }

    @Test
    public void theFullScreenPlayersScreenshotIsSavedInTheAlbumAndUploaded() throws Exception {
        int before = session.server().backend().storage.objects.size();
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        List<Integer> snapshots = snapshots(screen);
        // the camera's recording plays, paused and played again in full screen
        twentyMinutesBack(screen, playing(screen, "WC10010001"));
        List<VideoInspectionEntity> shots = fullScreenScreenshot(this.screen, true);
        assertTrue(new File(shots.get(0).getFilePath()).length() > 0);

        // back in portrait, the screenshot is uploaded from the album: stored, then saved as the camera's
        List<Integer> saved = new ArrayList<>();
        XApp.self().getEventController().addUIEventListener(13068, msg -> saved.add(msg.what));
        PreViewPicItemFragment shot = VideoInspectionAlbumTest.previewLocalScreenshot(screen);
        // what the camera screen stored already (its snapshot), less the screenshot
        int stored = storedAfterSnapshots(session, screen, snapshots, before);
        AppSession.tap(VideoInspectionAlbumTest.previewButton(shot, R.id.iv_upload));
        // the toast is collected on the main thread after the event: both are awaited
        String uploaded = screen.getString(R.string.task_offline_upload_image_success);
        await(() -> !saved.isEmpty() && uploaded.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(stored + 1, session.server().backend().storage.objects.size());
    }

    /**
     * The album's screenshot edited: finishing offers a task (Alice may raise rectification) or
     * saving; the bar's cancel closes it, and saving puts the picture in the gallery.
     */
    @Test
    public void anEditedScreenshotIsSavedToTheGallery() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        fullScreenScreenshot(this.screen, false);
        AppSession.tap(VideoInspectionAlbumTest.previewButton(VideoInspectionAlbumTest.previewLocalScreenshot(screen), R.id.iv_pic_img_edit));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImgDoodleActivity.class.getName(), edit.getComponent().getClassName());
        ImgDoodleActivity editor = Robolectric.buildActivity(ImgDoodleActivity.class, edit).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Android13Permissions.storagePermissions());

        AppSession.tap(editor.findViewById(R.id.tv_finish));
        ShadowLooper.idleMainLooper();
        DialogFragment bar = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("img_doodle_bottom");
        Screens.picture(bar.getDialog().getWindow().getDecorView(), "target/screens/doodle_bar.png");
        assertEquals(View.VISIBLE, bar.requireView().findViewById(R.id.tv_create_task).getVisibility());
        AppSession.tap(bar.requireView().findViewById(R.id.tv_cancel));
        ShadowLooper.idleMainLooper();
        assertFalse(bar.isAdded());

        // a tap within half a second of the last is dropped
        Thread.sleep(600);
        AppSession.tap(editor.findViewById(R.id.tv_finish));
        ShadowLooper.idleMainLooper();
        AppSession.tap(bar.requireView().findViewById(R.id.tv_save));
        await(() -> editor.isFinishing() ? true : null);
        assertEquals(editor.getString(R.string.task_img_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /** The gimbal's tilt once the commands sent have all arrived: the app has no request open. */
    private int settledTilt() {
        Dispatcher requests = OkHttpClientUtil.getClient().dispatcher();
        AppSession.waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        return tilt();
    }

    /**
     * Records for seconds of the screen's clock, a second at a time as the camera's frames of that
     * second reach the recording (they come as they come, not by the screen's clock); the user
     * stops and confirms.
     */
    static void record(VideoInspectionSingleScreenActivity screen, VideoInspectionSingleScreenFragment page, int seconds) throws IOException {
        File videos = new File(FileUtil.getCommonPath("ISD_Record_Video"));
        List<String> before = Arrays.asList(videos.list());
        AppSession.tap(screen.findViewById(R.id.tv_recorded));
        ShadowLooper.idleMainLooper();
        for (int second = 0; second < seconds; second++) {
            long taken = recorded(videos, before);
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppSession.waitFor(() -> recorded(videos, before) > taken);
        }
        AppSession.tap(page.requireView().findViewById(R.id.tv_record_finish));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("record_confirm");
        Screens.picture(confirm.getDialog().getWindow().getDecorView(), "target/screens/record_stop.png");
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        ShadowLooper.idleMainLooper();
    }

    /** The bytes of the camera's frames in the recordings not among those before. */
    private static long recorded(File videos, List<String> before) {
        long bytes = 0;
        for (File f : videos.listFiles((dir, name) -> name.endsWith("_record.h264") && !before.contains(name))) bytes += f.length();
        return bytes;
    }

    @Test
    public void aGimbalTakesTheDirectionTappedOrHeldAndACameraWithoutOneHasNoControl() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10020002", "s1002");
        playing(screen, "WC10020002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_control).getVisibility());

        CircleButton pad = controlPad(screen);
        // a tap on the top of the ring
        tapAt(pad, 0.5f, 0.05f);
        JsonObject gimbal = await(() -> session.server().backend().device("WC10020002").getAsJsonObject("gimbal"));
        assertEquals(1, gimbal.get("tilt").getAsInt());

        // held on the bottom of the ring, it keeps turning down until let go
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(touch(pad, down, down, MotionEvent.ACTION_DOWN, 0.5f, 0.95f));
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 1300));
        pad.dispatchTouchEvent(touch(pad, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.5f, 0.95f));
        int held = settledTilt();
        assertTrue(held <= -2);
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(held, settledTilt());

        // the shop's other camera, the shelf camera, has none
        ViewPager cameras = screen.findViewById(R.id.view_pager);
        cameras.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals("Shelf camera", ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_control).getVisibility());
        // nor can it turn its picture over
        assertFalse(screen.findViewById(R.id.ll_camera_reverse).isShown());
        assertFalse(session.server().backend().device("WC10020001").has("gimbal"));
    }

    /**
     * On a short screen the gimbal's panel scrolls in the room above the folded album to its zoom
     * and focus.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aGimbalZoomsInAndFocusesFarOnAShortScreen() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10020002", "s1002");
        playing(screen, "WC10020002");
        controlPad(screen);
        View zoomIn = screen.findViewById(R.id.iv_zoom_up);
        // the panel scrolled to it, as a finger scrolls it
        zoomIn.requestRectangleOnScreen(new Rect(0, 0, zoomIn.getWidth(), zoomIn.getHeight()), true);
        ShadowLooper.idleMainLooper();
        tapAt(zoomIn, 0.5f, 0.5f);
        Screens.picture(screen.getWindow().getDecorView(), "target/screens/gimbal_panel.png");
        Rect shown = new Rect();
        Rect album = new Rect();
        zoomIn.getGlobalVisibleRect(shown);
        screen.findViewById(R.id.cl_media).getGlobalVisibleRect(album);
        assertFalse("the album lies over Zoom in", Rect.intersects(shown, album));
        await(() -> {
            JsonObject gimbal = session.server().backend().device("WC10020002").getAsJsonObject("gimbal");
            return gimbal != null && gimbal.has("zoom") && gimbal.get("zoom").getAsInt() == 1;
        });

        // a tap within 600 ms (the phone's clock) of the last command is dropped
        Thread.sleep(600);
        View focusFar = screen.findViewById(R.id.iv_focal_down);
        focusFar.requestRectangleOnScreen(new Rect(0, 0, focusFar.getWidth(), focusFar.getHeight()), true);
        ShadowLooper.idleMainLooper();
        tapAt(focusFar, 0.5f, 0.5f);
        Screens.picture(screen.getWindow().getDecorView(), "target/screens/gimbal_focus.png");
        await(() -> {
            JsonObject gimbal = session.server().backend().device("WC10020002").getAsJsonObject("gimbal");
            return gimbal.has("focus") && gimbal.get("focus").getAsInt() == -1;
        });
    }

    /**
     * The gimbal's control pad, as a user opens it: the album folded by its handle, then the control
     * button; the pad lies over the picture. It takes its ring from its drawing (the screen's frame).
     */
    private static CircleButton controlPad(VideoInspectionSingleScreenActivity screen) {
        for (int i = 0; i < 2 && screen.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED; i++) {
            AppSession.tap(VideoInspectionSingleScreenActivityTest.album(screen).requireView().findViewById(R.id.v_top));
            for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        AppSession.tap(screen.findViewById(R.id.tv_control));
        for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        CircleButton pad = screen.findViewById(R.id.device_control);
        assertTrue("the pad is not shown", pad.isShown());
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        return pad;
    }

    /** A finger on the view (the pad, the video) at (x, y) of its size: the point must be on the screen. */
    private static MotionEvent touch(View view, long down, long at, int action, float x, float y) {
        Rect seen = new Rect();
        int[] on = new int[2];
        view.getLocationInWindow(on);
        assertTrue("the view has no room there", view.getGlobalVisibleRect(seen)
                && seen.contains(on[0] + (int) (x * view.getWidth()), on[1] + (int) (y * view.getHeight())));
        return MotionEvent.obtain(down, at, action, x * view.getWidth(), y * view.getHeight(), 0);
    }

    /** A finger's tap on the view at (x, y) of its size. */
    private static void tapAt(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(view, down, down, MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(view, down, down + 50, MotionEvent.ACTION_UP, x, y));
    }

    private int tilt() {
        JsonObject gimbal = session.server().backend().device("WC10020002").getAsJsonObject("gimbal");
        return gimbal == null || !gimbal.has("tilt") ? 0 : gimbal.get("tilt").getAsInt();
    }

    /**
     * The presets tab's list once it holds this many and every list asked for has come: the tab
     * asks on start, 200 ms after an add or a delete and 2 s after an added preset, and an answer
     * sent earlier may come later, with the list as it was then.
     */
    private static RecyclerView presets(VideoInspectionSingleScreenActivity screen, DevicePointListFragment tab, int count) throws Exception {
        RecyclerView list = tab.requireView().findViewById(R.id.point_list);
        Dispatcher requests = OkHttpClientUtil.getClient().dispatcher();
        return await(() -> {
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(500));
            boolean answered = requests.runningCallsCount() + requests.queuedCallsCount() == 0;
            ShadowLooper.idleMainLooper();
            return answered && list.getAdapter().getItemCount() == count ? list : null;
        });
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T found = fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void presetSavedOnTheGimbalIsListedTurnedBackToAndDeleted() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10020002", "s1002");
        playing(screen, "WC10020002");

        // the presets tab: the position now is saved under the name typed; the album, lifted by its
        // handle first (folded, its pager has no room to make the tab), on its presets tab
        VideoInspectionAlbumTest.openAlbum(screen);
        DevicePointListFragment tab = await(() -> fragment(screen.getSupportFragmentManager(), DevicePointListFragment.class));
        TabLayout albumTabs = VideoInspectionSingleScreenActivityTest.album(screen).requireView().findViewById(R.id.tl_type);
        for (int i = 0; i < albumTabs.getTabCount(); i++) {
            if (screen.getString(R.string.device_control_preset_position).contentEquals(albumTabs.getTabAt(i).getText())) {
                AppSession.tap(albumTabs.getTabAt(i).view);
            }
        }
        AppSession.tap(tab.requireView().findViewById(R.id.iv_add_point));
        ShadowLooper.idleMainLooper();
        DialogFragment add = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("add_device_control_point_dialog");
        ((EditText) add.requireView().findViewById(R.id.et_point_name)).setText("Till");
        AppSession.tap(add.requireView().findViewById(R.id.tv_confirm));
        RecyclerView list = presets(screen, tab, 1);
        View empty = tab.requireView().findViewById(R.id.img_no_data);
        assertFalse(empty.isShown());
        View card = VideoShopFragmentTest.row(list, 0).itemView;
        assertEquals("Till", ((TextView) card.findViewById(R.id.tv_position)).getText().toString());

        // turned on the pad (the album folded), then the album lifted and the preset tapped: the
        // gimbal turns back to it
        tapAt(controlPad(screen), 0.5f, 0.05f);
        await(() -> tilt() == 1);
        VideoInspectionAlbumTest.openAlbum(screen);
        card = VideoShopFragmentTest.row(list, 0).itemView;
        AppSession.tap(card.findViewById(R.id.iv_item_pic));
        await(() -> tilt() == 0);

        // deleted from its menu and confirmed
        AppSession.tap(VideoShopFragmentTest.row(list, 0).itemView.findViewById(R.id.iv_more));
        ShadowLooper.idleMainLooper();
        AppSession.tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("device_point_edit_dialog")).requireView().findViewById(R.id.cl_del));
        ShadowLooper.idleMainLooper();
        AppSession.tap(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delete_device_point_dialog")).requireView().findViewById(R.id.tv_confirm));
        // the tab asks for its list 200 ms after it sent the delete, when a phone's delete has
        // reached the platform: the clock moves on once this one's has
        await(() -> session.server().backend().device("WC10020002").getAsJsonArray("presets").size() == 0);
        presets(screen, tab, 0);
        assertTrue(empty.isShown());
    }
}
