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
import com.tellalor.XApp;
import com.tencent.event.UIEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import im.whale.isd.common.DataCenter;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.media.LocalSourceFragment;
import im.whale.isd.media.MediaSource2Bean;
import im.whale.isd.media.MediaSourceFragment;
import im.whale.isd.media.RemoteSourceFragment;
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
 * The single camera's album and viewing quota (parked: the album's tab pages are not found among
 * its child fragments yet, and the player shows no refusal under the quota): the cloud tab lists
 * the camera's screenshots, the local one what was saved on this phone from that camera; a camera
 * watched by as many as its quota allows refuses the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionAlbumAndQuotaTest {
    @Rule
    public final AppSession session = new AppSession();

    private VideoInspectionSingleScreenActivity openEntranceCamera() throws InterruptedException {
        return VideoInspectionSingleScreenActivityTest.openEntranceCamera(VideoShopFragmentTest.openLiveTab(session));
    }

    private static VideoInspectionSingleScreenActivity openEntranceCamera(MainActivity home) throws InterruptedException {
        return VideoInspectionSingleScreenActivityTest.openEntranceCamera(home);
    }

    private static MediaSourceFragment album(VideoInspectionSingleScreenActivity screen) {
        return VideoInspectionSingleScreenActivityTest.album(screen);
    }

    /** Whether a shown text of the view's tree reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aCameraWatchedByAsManyAsItAllowsRefusesOneMore() throws Exception {
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        // two other phones watch the entrance camera, as many at once as its quota allows (seed.json)
        CountDownLatch watching = new CountDownLatch(2);
        Callback<String> answered = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                watching.countDown();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
        EquityStreamEngine.Companion.getInstance().equityStartStreaming("WC10010001", answered);
        EquityStreamEngine.Companion.getInstance().equityStartStreaming("WC10010001", answered);
        assertTrue(watching.await(10, TimeUnit.SECONDS));

        VideoInspectionSingleScreenActivity screen = openEntranceCamera(home);
        String refused = screen.getString(R.string.insufficient_concurrent_number);
        boolean shown = false;
        for (int i = 0; i < 250 && !shown; i++) {
            ShadowLooper.idleMainLooper();
            shown = shows(screen.getWindow().getDecorView(), refused);
            Thread.sleep(20);
        }
        assertTrue("the player did not refuse", shown);
    }

    @Test
    public void theCloudAlbumListsTheCamerasScreenshots() throws InterruptedException {
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        List<Integer> saved = new ArrayList<>();
        UIEventListener listener = msg -> saved.add(msg.what);
        XApp.self().getEventController().addUIEventListener(13068, listener);
        CameraEngine.getInstance().uploadVideoCapture("WC10010001", "https://wos.example/shots/entrance.jpg", System.currentTimeMillis());
        for (int i = 0; i < 200 && saved.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        VideoInspectionSingleScreenActivity screen = openEntranceCamera(home);

        RemoteSourceFragment cloud = null;
        for (int i = 0; i < 200 && cloud == null; i++) {
            ShadowLooper.idleMainLooper();
            for (Fragment f : album(screen).getChildFragmentManager().getFragments()) {
                if (f instanceof RemoteSourceFragment && f.getView() != null) cloud = (RemoteSourceFragment) f;
            }
            Thread.sleep(20);
        }
        assertNotNull(cloud);
        RecyclerView days = cloud.requireView().findViewById(R.id.rv_all);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 200 && urls.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            for (MediaGroup day : ((RemoteMediaAdapter) days.getAdapter()).getData()) {
                for (MediaEntityData item : day.getList()) urls.add(item.getCapture().getUrl());
            }
            Thread.sleep(20);
        }
        assertEquals(List.of("https://wos.example/shots/entrance.jpg"), urls);
    }

    @Test
    public void theLocalAlbumListsWhatWasSavedFromTheCamera() throws InterruptedException, IOException {
        VideoInspectionSingleScreenActivity screen = openEntranceCamera();
        File shot = new File(screen.getFilesDir(), "entrance.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        List<Object> saved = new ArrayList<>();
        VideoInspectionRepository.INSTANCE.save("s1001", "WC10010001", 1, 0, shot, new HashMap<>(), e -> {
            saved.add(e);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        TabLayout albumTabs = album(screen).requireView().findViewById(R.id.tl_type);
        for (int i = 0; i < 200 && albumTabs.getTabCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        albumTabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        LocalSourceFragment local = null;
        for (Fragment f : album(screen).getChildFragmentManager().getFragments()) {
            if (f instanceof LocalSourceFragment) local = (LocalSourceFragment) f;
        }
        assertNotNull(local);
        RecyclerView files = local.requireView().findViewById(R.id.rv_video);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 200 && paths.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) files.getAdapter()).getData()) {
                MediaSource2Bean bean = (MediaSource2Bean) item;
                if (bean.getBean() != null) paths.add(bean.getBean().getFilePath());
            }
            Thread.sleep(20);
        }
        assertEquals(1, paths.size());
        assertEquals(shot.getName(), new File(paths.get(0)).getName());
    }
}
