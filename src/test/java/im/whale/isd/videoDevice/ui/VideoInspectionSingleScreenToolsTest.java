package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.tellalor.base.utils.FileUtil;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.VideoInspectionEntity;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.fragment.VideoInspectionSingleScreenFragment;
import im.whale.isd.task.widget.calendar.adapter.CalendarPagerAdapter;
import im.whale.isd.task.widget.calendar.adapter.DayAdapter;
import im.whale.isd.task.widget.calendar.mode.Day;
import im.whale.isd.task.widget.calendar.mode.MonthDays;
import im.whale.isd.videoDevice.widget.CircleButton;
import im.whale.isd.videoDevice.widget.video.CodecManager;

/**
 * The single-camera screen's tools on a live camera: a day picked on the date picker (which marks
 * the days the camera keeps) plays that day's recording; a screenshot is saved; a recording started
 * and stopped is saved as a video in the local album; a camera with a gimbal takes the direction
 * tapped on its control pad, and one without has no control.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionSingleScreenToolsTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * The phone's H.264 decoder as Robolectric's MediaCodec gives it: frames pass through; its
     * default buffers (512 bytes) hold no key frame of the camera.
     */
    @Before
    public void decoder() {
        ShadowMediaCodec.CodecConfig decoder = new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, decoder);
        // by the name the app took it under, when an earlier test of this JVM had it made
        String chosen = CodecManager.getInstance().currentH264Decoder;
        if (chosen != null) ShadowMediaCodec.addDecoder(chosen, decoder);
    }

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
        return Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup().get();
    }

    private static void layOut(VideoInspectionSingleScreenActivity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static <T> T await(Callable<T> found) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The shown camera's page once its stream plays. The window's renderer hands the player's
     * video view its surface when it is first drawn (there is no renderer here).
     */
    private static VideoInspectionSingleScreenFragment playing(VideoInspectionSingleScreenActivity screen, String sn) throws Exception {
        ViewPager cameras = screen.findViewById(R.id.view_pager);
        VideoInspectionSingleScreenFragment page = await(() -> {
            layOut(screen);
            if (cameras.getAdapter() == null || cameras.getAdapter().getCount() == 0) return null;
            Fragment f = ((FragmentPagerAdapter) cameras.getAdapter()).getItem(cameras.getCurrentItem());
            return f.isResumed() && f.getView() != null && find(f.getView(), TextureView.class) != null
                    && sn.equals(((VideoInspectionSingleScreenFragment) f).getP2PConfig().getSn())
                    ? (VideoInspectionSingleScreenFragment) f : null;
        });
        TextureView video = find(page.requireView(), TextureView.class);
        SurfaceTexture texture = new SurfaceTexture(0);
        video.setSurfaceTexture(texture);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, video.getWidth(), video.getHeight());
        await(() -> page.getVideoPlayStatus() == 2);
        return page;
    }

    private static <T extends View> T find(View root, Class<T> type) {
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
    public void aDayPickedOnTheDatePickerPlaysItsRecording() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        VideoInspectionSingleScreenFragment page = playing(screen, "WC10010001");
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        await(() -> page.getPlaybackDaysBean().map.containsKey(yesterday.getYear() + "-" + yesterday.getMonthValue()));

        page.requireView().findViewById(R.id.cl_date).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("datePicker");
        ViewPager2 months = await(() -> picker.getView() == null ? null : picker.requireView().findViewById(R.id.vp_calendar));
        CalendarPagerAdapter monthAdapter = (CalendarPagerAdapter) months.getAdapter();
        int month = -1;
        for (int i = 0; i < monthAdapter.getData().size(); i++) {
            MonthDays m = monthAdapter.getData().get(i);
            if (m.getYear() == yesterday.getYear() && m.getMonthOfYear() == yesterday.getMonthValue()) month = i;
        }
        months.setCurrentItem(month, false);
        int monthPage = month;
        RecyclerView days = await(() -> {
            layOut(screen);
            picker.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            picker.requireView().layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = ((RecyclerView) months.getChildAt(0)).findViewHolderForAdapterPosition(monthPage);
            return holder == null ? null : (RecyclerView) holder.itemView.findViewById(R.id.recycler_view);
        });
        // the camera keeps a week: the marked days are those of the last seven
        List<Integer> marked = new ArrayList<>();
        List<Integer> kept = new ArrayList<>();
        View yesterdayCell = null;
        DayAdapter dayAdapter = (DayAdapter) days.getAdapter();
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        for (int i = 0; i < dayAdapter.getData().size(); i++) {
            Day day = dayAdapter.getData().get(i);
            if (!day.isValid()) continue;
            LocalDate date = LocalDate.of(day.getYear(), day.getMonth(), day.getDay());
            if (!date.isBefore(today.minusDays(6)) && !date.isAfter(today)) kept.add(day.getDay());
            View cell = days.findViewHolderForAdapterPosition(i).itemView;
            if (cell.findViewById(R.id.iv_playback).getVisibility() == View.VISIBLE) marked.add(day.getDay());
            if (date.equals(yesterday)) yesterdayCell = cell;
        }
        assertEquals(kept, marked);

        yesterdayCell.findViewById(R.id.tv_day).performClick();
        long from = yesterday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        await(() -> {
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(200));
            return !page.getP2PConfig().isPlayAlive() && page.getP2PConfig().getStartTime() >= from;
        });
        assertTrue(page.getP2PConfig().getStartTime() < from + Duration.ofDays(1).toMillis());
    }

    @Test
    public void aScreenshotAndARecordingAreSaved() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10010001", "s1001");
        VideoInspectionSingleScreenFragment page = playing(screen, "WC10010001");

        // the frame shown is taken into a picture, offered to save or edit
        screen.findViewById(R.id.tv_screenshot).performClick();
        await(() -> page.getParentFragmentManager().findFragmentByTag("task_img_capture"));
        File[] captures = new File(FileUtil.getCommonPath("capture")).listFiles((dir, name) -> name.endsWith("_capture.jpg"));
        assertEquals(1, captures.length);
        assertTrue(captures[0].length() > 0);

        screen.findViewById(R.id.tv_recorded).performClick();
        ShadowLooper.idleMainLooper();
        // three seconds of recording, then the user stops it and confirms
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.requireView().findViewById(R.id.tv_record_finish).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("record_confirm");
        confirm.requireView().findViewById(R.id.btn_right).performClick();
        List<VideoInspectionEntity> videos = await(() -> {
            List<VideoInspectionEntity> saved = album(2);
            return saved.isEmpty() ? null : saved;
        });
        assertTrue(new File(videos.get(0).getFilePath()).length() > 0);
    }

    @Test
    public void aGimbalTakesTheDirectionTappedAndACameraWithoutOneHasNoControl() throws Exception {
        VideoInspectionSingleScreenActivity screen = openCamera("WC10020002", "s1002");
        playing(screen, "WC10020002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_control).getVisibility());

        screen.findViewById(R.id.tv_control).performClick();
        CircleButton pad = screen.findViewById(R.id.device_control);
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        // the pad takes its ring from its drawing
        pad.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // a tap on the top of the ring
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 200, 20, 0));
        JsonObject gimbal = await(() -> session.server().backend().device("WC10020002").getAsJsonObject("gimbal"));
        assertEquals(1, gimbal.get("tilt").getAsInt());

        // the shop's other camera, the shelf camera, has none
        ViewPager cameras = screen.findViewById(R.id.view_pager);
        cameras.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals("Shelf camera", ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_control).getVisibility());
        assertFalse(session.server().backend().device("WC10020001").has("gimbal"));
    }
}
