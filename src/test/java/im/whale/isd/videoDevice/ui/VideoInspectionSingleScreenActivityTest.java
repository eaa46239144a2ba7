package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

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

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.media.LocalSourceFragment;
import im.whale.isd.media.MediaSource2Bean;
import im.whale.isd.media.MediaSourceFragment;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragment;
import im.whale.isd.videoShop.ui.fragment.VideoShopFragmentTest;
import kotlin.Unit;

/**
 * A camera tapped on the live-video tab opens on the single-camera screen, named with its shop,
 * with the album below it: the cloud and local tabs the user may see, the local one listing what
 * was saved on this phone from that camera.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionSingleScreenActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Opens the entrance camera from the live-video tab, as a tap on it does. */
    private VideoInspectionSingleScreenActivity openEntranceCamera() throws InterruptedException {
        MainActivity home = VideoShopFragmentTest.openLiveTab(session);
        VideoShopFragment tab = VideoShopFragmentTest.liveTab(home);
        RecyclerView list = VideoShopFragmentTest.awaitCameras(tab, "Entrance camera", "Shelf camera");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.auto_player_cover_view).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        return Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class, open).setup().get();
    }

    private static MediaSourceFragment album(VideoInspectionSingleScreenActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaSourceFragment) return (MediaSourceFragment) f;
        }
        throw new AssertionError("no album");
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        return names;
    }

    @Test
    public void theTappedCameraOpensWithItsAlbum() throws InterruptedException {
        VideoInspectionSingleScreenActivity screen = openEntranceCamera();
        assertEquals("Entrance camera", ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Hangzhou West Lake Store", ((TextView) screen.findViewById(R.id.tv_shop_name)).getText().toString());

        TabLayout albumTabs = album(screen).requireView().findViewById(R.id.tl_type);
        for (int i = 0; i < 200 && albumTabs.getTabCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(List.of(screen.getString(R.string.media_source_cloud), screen.getString(R.string.media_source_local)), tabs(albumTabs));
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
