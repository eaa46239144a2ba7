package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalor.XApp;
import com.tencent.event.UIEventListener;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.media.LocalSourceFragment;
import im.whale.isd.media.MediaSource2Bean;
import im.whale.isd.media.MediaPreviewViewModel;
import im.whale.isd.media.MediaSourceFragment;
import im.whale.isd.media.MediaUIState;
import im.whale.isd.media.MediaViewModel;
import im.whale.isd.media.PreViewPicItemFragment;
import im.whale.isd.media.PreViewVideoItemFragment;
import im.whale.isd.common.view.VideoView;
import im.whale.isd.media.RemoteSourceFragment;
import im.whale.isd.videoShop.adapter.RemoteMediaAdapter;
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity;
import im.whale.isd.videoShop.api.entitys.MediaGroup;
import im.whale.isd.videoShop.engine.response.MediaEntityData;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.task.ui.activity.TaskShareDetailsInspectionActivityTest;
import kotlin.Unit;

/**
 * The single camera's album: the cloud tab lists the camera's screenshots (those uploaded from the
 * local tab) and recordings, the local tab what was saved on this phone from that camera (all of
 * it, or one kind). The album's pages are the screen's own fragments (its pager's adapter is built
 * on the activity), made once the pager is laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionAlbumTest {
    @Rule
    public final AppSession session = new AppSession();

    private static MediaSourceFragment album(VideoInspectionSingleScreenActivity screen) {
        return VideoInspectionSingleScreenActivityTest.album(screen);
    }

    /** The album's page of that kind once its view is made. */
    private static <T extends Fragment> T page(VideoInspectionSingleScreenActivity screen, Class<T> kind) throws InterruptedException {
        List<T> found = new ArrayList<>();
        AppSession.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (found.isEmpty() && kind.isInstance(f) && f.getView() != null) found.add(kind.cast(f));
            }
            return !found.isEmpty();
        });
        if (found.isEmpty()) throw new AssertionError("no " + kind.getSimpleName());
        return found.get(0);
    }

    /**
     * A screenshot uploaded from the local album is in the cloud tab the next time the camera opens,
     * beside the camera screen's own snapshot when it took one (2 s into live play, of the picture);
     * on a short screen its chips narrow the list to one kind, and a day with nothing says so.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theCloudAlbumListsTheCamerasScreenshotsByKindAndDay() throws Exception {
        Map<String, byte[]> objects = session.server().backend().storage.objects;
        Set<String> kept = new HashSet<>(objects.keySet());
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        ActivityController<VideoInspectionSingleScreenActivity> camera = VideoInspectionSingleScreenActivityTest.openEntranceCamera(home);
        VideoInspectionSingleScreenActivity screen = camera.get();
        List<Integer> snapshots = VideoInspectionSingleScreenToolsTest.snapshots(screen);
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(camera, false);
        List<Integer> saved = new ArrayList<>();
        UIEventListener listener = msg -> saved.add(msg.what);
        XApp.self().getEventController().addUIEventListener(13068, listener);
        PreViewPicItemFragment shot = previewLocalScreenshot(screen);
        // the screenshot is the object its upload adds to what the screen stored (its snapshot)
        VideoInspectionSingleScreenToolsTest.storedAfterSnapshots(session, screen, snapshots, kept.size());
        Set<String> snapped = new HashSet<>(objects.keySet());
        AppSession.tap(previewButton(shot, R.id.iv_upload));
        AppSession.waitFor(() -> !saved.isEmpty());
        List<String> captures = new ArrayList<>();
        String stored = null;
        for (String key : objects.keySet()) {
            if (!kept.contains(key)) captures.add("https://oss.example/" + key);
            if (!snapped.contains(key)) stored = "https://oss.example/" + key;
        }
        // the user leaves the camera's screen, which stops listening to the app's events: its own
        // snapshot, due 2 s into live play, is not taken after it (nor listed with the screenshot)
        camera.pause().stop().destroy();

        RemoteSourceFragment cloud = cloudTab(VideoInspectionSingleScreenActivityTest.openEntranceCamera(home).get());
        RecyclerView days = cloud.requireView().findViewById(R.id.rv_all);
        List<String> urls = new ArrayList<>();
        String upload = stored;
        AppSession.waitFor(() -> {
            urls.clear();
            for (MediaGroup day : ((RemoteMediaAdapter) days.getAdapter()).getData()) {
                for (MediaEntityData item : day.getList()) {
                    if (item.getCapture() != null) urls.add(item.getCapture().getUrl());
                }
            }
            return urls.contains(upload);
        });
        assertTrue(urls.contains(stored));
        Collections.sort(captures);
        Collections.sort(urls);
        assertEquals(captures, urls);

        // its chips narrow the list, the one tapped picked: Screenshots to the screenshots alone,
        // Screen recordings to the seed's recording alone; a day with nothing says so
        RecyclerView kinds = cloud.requireView().findViewById(R.id.rv_type);
        String[] names = cloud.getResources().getStringArray(R.array.media_type_array);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(kinds, R.id.tv_type, names[2]).findViewById(R.id.tv_type));
        assertEquals(captures, listed(cloud, captures));
        assertTrue(TaskShareDetailsInspectionActivityTest.row(kinds, R.id.tv_type, names[2]).findViewById(R.id.tv_type).isSelected());
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(kinds, R.id.tv_type, names[1]).findViewById(R.id.tv_type));
        assertEquals(List.of("recording 1"), listed(cloud, List.of("recording 1")));
        assertTrue(TaskShareDetailsInspectionActivityTest.row(kinds, R.id.tv_type, names[1]).findViewById(R.id.tv_type).isSelected());
        AppSession.tap(cloud.requireView().findViewById(R.id.iv_select_date));
        TaskShareDetailsInspectionActivityTest.frames();
        DialogFragment calendar = (DialogFragment) cloud.requireActivity().getSupportFragmentManager().findFragmentByTag("date");
        View root = calendar.requireView();
        AppSession.tap(root.findViewById(R.id.tv_year));
        TaskShareDetailsInspectionActivityTest.frames();
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(root.findViewById(R.id.fl_year).findViewById(R.id.recycler_view), R.id.tv_year, "2025").findViewById(R.id.tv_year));
        AppSession.tap(root.findViewById(R.id.tv_month));
        TaskShareDetailsInspectionActivityTest.frames();
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(root.findViewById(R.id.fl_month).findViewById(R.id.recycler_view), R.id.tv_year, "Nov").findViewById(R.id.tv_year));
        TaskShareDetailsInspectionActivityTest.frames();
        ViewPager2 pager = root.findViewById(R.id.vp_calendar);
        View month = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(month.findViewById(R.id.recycler_view), R.id.tv_day, "10").findViewById(R.id.tv_day));
        assertEquals(List.of(), listed(cloud, List.of()));
        assertWord(cloud.getString(R.string.layout_word_empty), cloud.requireView().findViewById(R.id.tv_empty));
    }

    /**
     * After the camera screen's full-screen screenshot (its refresh taken by the album), the cloud
     * tab's Screenshots chip still narrows the list to the screenshots (the camera's snapshot, if it
     * took one) and its refresh ends.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theCloudChipsNarrowTheListAfterAFullScreenScreenshot() throws Exception {
        Map<String, byte[]> objects = session.server().backend().storage.objects;
        Set<String> kept = new HashSet<>(objects.keySet());
        ActivityController<VideoInspectionSingleScreenActivity> camera = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session));
        List<Integer> snapshots = VideoInspectionSingleScreenToolsTest.snapshots(camera.get());
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(camera, false);
        VideoInspectionSingleScreenToolsTest.storedAfterSnapshots(session, camera.get(), snapshots, kept.size());
        List<String> captures = new ArrayList<>();
        for (String key : objects.keySet()) if (!kept.contains(key)) captures.add("https://oss.example/" + key);
        Collections.sort(captures);
        // the camera saves each upload as its screenshot after the upload ends
        AppSession.waitFor(() -> {
            Set<String> saved = new HashSet<>();
            for (JsonObject c : session.server().backend().savedCaptures) saved.add(c.get("url").getAsString());
            return saved.containsAll(captures);
        });
        List<String> all = new ArrayList<>(captures);
        all.add("recording 1");
        // its list shown (All, its refresh over) before the chip is tapped, as a user sees it
        RemoteSourceFragment cloud = cloudTab(camera.get());
        assertEquals(all, listed(cloud, all));
        RecyclerView kinds = cloud.requireView().findViewById(R.id.rv_type);
        String screenshots = cloud.getResources().getStringArray(R.array.media_type_array)[2];
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(kinds, R.id.tv_type, screenshots).findViewById(R.id.tv_type));
        assertEquals(captures, listed(cloud, captures));
    }

    /**
     * A finger swipe of the camera pager to the next camera gives the album that camera's media: the
     * cashier camera has none, so both tabs say No data; a swipe back lists the entrance camera's
     * recording and its screenshot saved on this phone again.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aSwipeToTheNextCameraListsThatCamerasMediaInTheAlbum() throws Exception {
        ActivityController<VideoInspectionSingleScreenActivity> camera = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session));
        VideoInspectionSingleScreenActivity screen = camera.get();
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(camera, false);
        TextView name = screen.findViewById(R.id.tv_device_name);

        swipeCameras(screen, -1);
        AppSession.waitFor(() -> "Cashier camera".equals(name.getText().toString()));
        assertEquals("Cashier camera", name.getText().toString());
        assertEquals(List.of(), listed(cloudTab(screen), List.of()));
        assertEquals(List.of(), shownLocalFiles(openLocalTab(screen), 0));

        // the album folded under the player again, the pager is in sight for the swipe back
        AppSession.tap(album(screen).requireView().findViewById(R.id.v_top));
        assertTrue(AppSession.waitFor(() -> screen.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED, 16));
        swipeCameras(screen, 1);
        AppSession.waitFor(() -> "Entrance camera".equals(name.getText().toString()));
        assertEquals("Entrance camera", name.getText().toString());
        assertEquals(1, shownLocalFiles(openLocalTab(screen), 1).size());
        RemoteSourceFragment cloud = cloudTab(screen);
        List<String> recordings = new ArrayList<>();
        AppSession.waitFor(() -> {
            recordings.clear();
            for (String item : cloudItems(cloud)) if (item.startsWith("recording ")) recordings.add(item);
            return !recordings.isEmpty();
        });
        assertEquals(List.of("recording 1"), recordings);
    }

    /** A finger dragged across the camera's picture, a third of its width to the left (-1) or right (1). */
    private static void swipeCameras(VideoInspectionSingleScreenActivity screen, int direction) {
        ShadowLooper.idleMainLooper();
        Rect pager = new Rect();
        assertTrue(screen.findViewById(R.id.view_pager).getGlobalVisibleRect(pager));
        float x = pager.centerX() - direction * pager.width() / 6f, y = pager.centerY();
        long down = SystemClock.uptimeMillis();
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + direction * i * pager.width() / 18f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 70, MotionEvent.ACTION_UP, x + direction * pager.width() / 3f, y, 0));
        for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** The files the local tab shows, once it shows {@code count} of them (none: once it says No data). */
    private static List<String> shownLocalFiles(LocalSourceFragment local, int count) throws InterruptedException {
        View empty = local.requireView().findViewById(R.id.ll_empty);
        SmartRefreshLayout refresh = local.requireView().findViewById(R.id.refresh_layout);
        localFiles(local, count);
        AppSession.waitFor(() -> empty.isShown() == (count == 0) && refresh.getState() == RefreshState.None);
        assertEquals(count == 0, empty.isShown());
        return localFiles(local, count);
    }

    /**
     * What the cloud tab lists (its screenshots' urls, its recordings as "recording" and their id),
     * sorted, once it lists what is awaited (nothing: once it says so) and its refresh has finished.
     */
    private static List<String> listed(RemoteSourceFragment cloud, List<String> awaited) throws InterruptedException {
        RecyclerView days = cloud.requireView().findViewById(R.id.rv_all);
        SmartRefreshLayout refresh = cloud.requireView().findViewById(R.id.refresh_layout);
        List<String> items = new ArrayList<>();
        AppSession.waitFor(() -> {
            items.clear();
            items.addAll(cloudItems(cloud));
            return items.equals(awaited) && refresh.getState() == RefreshState.None
                    && days.isShown() != cloud.requireView().findViewById(R.id.ll_empty).isShown();
        }, 16);
        return items;
    }

    /** What the cloud tab shows now (its screenshots' urls, its recordings as "recording" and their id), sorted. */
    private static List<String> cloudItems(RemoteSourceFragment cloud) {
        RecyclerView days = cloud.requireView().findViewById(R.id.rv_all);
        List<String> items = new ArrayList<>();
        if (days.isShown()) {
            for (MediaGroup day : ((RemoteMediaAdapter) days.getAdapter()).getData()) {
                for (MediaEntityData item : day.getList()) {
                    items.add(item.getCapture() != null ? item.getCapture().getUrl() : "recording " + item.getVideo_record().id);
                }
            }
        }
        Collections.sort(items);
        return items;
    }

    @Test
    public void theCloudAlbumListsTheCamerasRecordingWithItsLength() throws InterruptedException {
        VideoInspectionSingleScreenActivity screen = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session)).get();
        RecyclerView days = cloudTab(screen).requireView().findViewById(R.id.rv_all);
        RemoteMediaAdapter groups = (RemoteMediaAdapter) days.getAdapter();
        AppSession.waitFor(() -> !groups.getData().isEmpty());
        // the seed's recording of the entrance camera: 30 s, made on 2025-12-15, filed under that day
        assertEquals(new LocalDate(1765789200000L).toDate().getTime(), groups.getData().get(0).getTime());
        RecyclerView items = bound(days, 0).findViewById(R.id.media_list);
        View recording = bound(items, 0);
        assertEquals(View.VISIBLE, recording.findViewById(R.id.ll_time).getVisibility());
        assertEquals("00:30", ((TextView) recording.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * A cloud recording's preview on a short screen: its player shows its portrait controls alone, and
     * its screenshot's thumbnail opens the screenshot viewer. The tab's date filter and the preview's
     * screenshot button say what they are.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCloudRecordingsScreenshotOpensTheViewer() throws Exception {
        VideoInspectionSingleScreenActivity screen = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session)).get();
        View cloud = cloudTab(screen).requireView();
        assertWord(screen.getString(R.string.task_center_date_filter), cloud.findViewById(R.id.iv_select_date_label));
        RecyclerView days = cloud.findViewById(R.id.rv_all);
        AppSession.waitFor(() -> days.getAdapter().getItemCount() > 0);
        AppSession.tap(AppSession.row(AppSession.row(days, 0).findViewById(R.id.media_list), 0).findViewById(R.id.ivItemPic));
        PreViewVideoItemFragment preview = page(screen, PreViewVideoItemFragment.class);
        VideoView player = preview.requireView().findViewById(R.id.video_player);
        AppSession.waitFor(() -> player.getCurrentState() == VideoView.CURRENT_STATE_PLAYING);
        // the playing picture asks for frames without end: held, they no longer move the clock on
        // at each idle, as many times as a busy machine idles (past the controls' hiding between a
        // tap and the look, or the screenshot's popup closing)
        ShadowChoreographer.setPaused(true);
        // its controls hide a while after they show; a tap on the picture brings them back
        View controls = player.findViewById(R.id.cl_portrait);
        assertTrue(AppSession.waitFor(() -> !controls.isShown(), 100));
        AppSession.tap(player.findViewById(R.id.v_mask));
        assertTrue(AppSession.waitFor(controls::isShown, 16));
        Screens.picture(Screens.front(screen), "target/screens/cloud_preview.png");
        // the preview (over the camera's screen) shows the portrait controls alone: one Back, one Play
        assertEquals(1, shown(screen.findViewById(R.id.pre_content), R.string.layout_word_back));
        assertEquals(1, shown(screen.findViewById(R.id.pre_content), R.string.layout_word_play));
        assertWord(screen.getString(R.string.layout_word_screenshot), ((ViewGroup) player.findViewById(R.id.ll_screenshots)).getChildAt(1));
        AppSession.tap(player.findViewById(R.id.ll_screenshots));
        AppSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_img));
        ShadowChoreographer.setPaused(false);
        assertEquals(VideoPicDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** How many views in there are shown with that word as their description. */
    private static int shown(View in, int word) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, in.getContext().getString(word), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !v.isShown() || !v.getContentDescription().toString().equals(in.getContext().getString(word)));
        return found.size();
    }

    private static void assertWord(String word, View shown) {
        assertTrue(shown.isShown());
        assertEquals(word, ((TextView) shown).getText().toString());
    }

    /** The row a list's adapter makes and binds for that position. */
    private static <VH extends RecyclerView.ViewHolder> View bound(RecyclerView list, int position) {
        @SuppressWarnings("unchecked") RecyclerView.Adapter<VH> adapter = (RecyclerView.Adapter<VH>) list.getAdapter();
        VH row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row.itemView;
    }

    /** The names of the files the local tab lists, once it lists {@code count} of them. */
    private static List<String> localFiles(LocalSourceFragment local, int count) throws InterruptedException {
        RecyclerView files = local.requireView().findViewById(R.id.rv_video);
        List<String> names = new ArrayList<>();
        AppSession.waitFor(() -> {
            names.clear();
            for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) files.getAdapter()).getData()) {
                MediaSource2Bean bean = (MediaSource2Bean) item;
                if (bean.getBean() != null) names.add(new File(bean.getBean().getFilePath()).getName());
            }
            return names.size() == count;
        });
        return names;
    }

    /**
     * Saves a small file in the local album directly, as the camera's screenshot (type 1) or
     * recording (type 2): TaskOnlineInspectionAllVideoActivityTest's set-up (the album's own tests
     * take theirs on the camera screen).
     */
    public static File saveLocal(Context screen, String name, int type) throws InterruptedException, IOException {
        File file = new File(screen.getFilesDir(), name);
        // A screenshot is a picture that decodes; a recording's bytes are not read here.
        if (type == 1) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
        }
        List<Object> saved = new ArrayList<>();
        VideoInspectionRepository.INSTANCE.save("s1001", "WC10010001", type, 0, file, new HashMap<>(), e -> {
            saved.add(e);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !saved.isEmpty());
        return file;
    }

    @Test
    public void theLocalAlbumListsWhatWasSavedFromTheCamera() throws Exception {
        ActivityController<VideoInspectionSingleScreenActivity> camera = VideoInspectionSingleScreenActivityTest.openEntranceCamera(
                VideoShopFragmentTest.openLiveTab(session));
        VideoInspectionSingleScreenActivity screen = camera.get();
        // the user records three seconds of the camera, then takes a screenshot in full screen
        VideoInspectionSingleScreenToolsTest.record(screen, VideoInspectionSingleScreenToolsTest.playing(screen, "WC10010001"), 3);
        VideoInspectionSingleScreenToolsTest.fullScreenScreenshot(camera, false);

        LocalSourceFragment local = openLocalTab(screen);
        // its filter row: All (chosen first), Screen recordings, Screenshots
        assertEquals(2, localFiles(local, 2).size());

        RecyclerView kinds = local.requireView().findViewById(R.id.rv_type);
        AppSession.tap(VideoShopFragmentTest.row(kinds, 2).itemView.findViewById(R.id.tv_type));
        List<String> shots = localFiles(local, 1);
        assertEquals(1, shots.size());
        assertTrue(shots.get(0), shots.get(0).endsWith("_capture.jpg"));

        // its export bar shows once the select button turns select mode on
        View export = local.requireView().findViewById(R.id.tv_out);
        assertFalse(export.isShown());
        AppSession.tap(local.requireView().findViewById(R.id.iv_image_select));
        assertTrue(export.isShown());
    }

    /**
     * The album's local tab (the last), as a user opens it: where the album lies folded under the
     * player (a short screen), a tap on its handle lifts it over the screen first.
     */
    private static LocalSourceFragment openLocalTab(VideoInspectionSingleScreenActivity screen) throws InterruptedException {
        TabLayout albumTabs = album(screen).requireView().findViewById(R.id.tl_type);
        AppSession.waitFor(() -> albumTabs.getTabCount() >= 2);
        openAlbum(screen);
        AppSession.tap(albumTabs.getTabAt(albumTabs.getTabCount() - 1).view);
        return page(screen, LocalSourceFragment.class);
    }

    /** The album's cloud tab (the first), as a user opens it: the album lifted where it lies folded, then the tab tapped. */
    private static RemoteSourceFragment cloudTab(VideoInspectionSingleScreenActivity screen) throws InterruptedException {
        openAlbum(screen);
        AppSession.tap(((TabLayout) album(screen).requireView().findViewById(R.id.tl_type)).getTabAt(0).view);
        return page(screen, RemoteSourceFragment.class);
    }

    /**
     * The album lifted over the screen by taps on its handle, where it lies folded under the player,
     * once it has its tabs: it makes them anew, with new pages, when the camera's AI rules come
     * (asked again on each refresh of the camera screen, which clears the album's source till then).
     */
    static void openAlbum(VideoInspectionSingleScreenActivity screen) {
        // the screen makes the album's sheet once its cameras have come
        AppSession.waitFor(() -> screen.bottomSheetBehavior != null);
        MediaViewModel media = new ViewModelProvider(screen).get(MediaViewModel.class);
        AppSession.waitFor(() -> media.getRuleTypeList().getValue() instanceof MediaUIState.AiEnableRuleTypeList && media.getSourceType() != -1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2 && screen.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED; i++) {
            AppSession.tap(album(screen).requireView().findViewById(R.id.v_top));
            for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A button of the preview's control bar, which hides itself a while after it shows: where it
     * has, a tap on the picture brings it back, as a user brings it back.
     */
    public static View previewButton(PreViewPicItemFragment shot, int id) {
        ShadowLooper.idleMainLooper();
        if (!shot.requireView().findViewById(R.id.pic_controller).isShown()) AppSession.tap(shot.requireView().findViewById(R.id.pic_img));
        return shot.requireView().findViewById(id);
    }

    /** The local tab's screenshot tapped: the preview's page of it, once it has read it from the album. */
    public static PreViewPicItemFragment previewLocalScreenshot(VideoInspectionSingleScreenActivity screen) throws InterruptedException {
        LocalSourceFragment local = openLocalTab(screen);
        localFiles(local, 1);
        RecyclerView files = local.requireView().findViewById(R.id.rv_video);
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) files.getAdapter()).getData();
        int shot = 0;
        while (((MediaSource2Bean) rows.get(shot)).getBean() == null) shot++;
        AppSession.tap(VideoShopFragmentTest.row(files, shot).itemView.findViewById(R.id.ivItemPic));
        // the preview over the screen, as its frames lay it out
        for (int frame = 0; frame < 30; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        MediaPreviewViewModel shown = new ViewModelProvider(screen).get(MediaPreviewViewModel.class);
        AppSession.waitFor(() -> shown.getData().get(0).getCapturesItem() != null);
        return page(screen, PreViewPicItemFragment.class);
    }
}
