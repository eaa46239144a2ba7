package im.whale.isd.videoDevice.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;

/**
 * A user who may see only the cameras' AI events keeps the single camera's album (the drawer below
 * the player) for its Event tab. In a class of its own: a second screen test in one JVM meets the
 * first's torn-down Glide.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInspectionEventOnlyAlbumTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void anEventOnlyUserKeepsTheAlbumForItsEventTab() throws InterruptedException {
        // ivan may see the cameras' AI events and no other part of the album (seed.json)
        Map<String, Object> body = new HashMap<>();
        body.put("sn", "WC10010001");
        body.put("shop_id", "s1001");
        body.put("time", "-1");
        body.put("rule", "");
        body.put("id", "-1");
        VideoInspectionSingleScreenActivity screen = Robolectric.buildActivity(VideoInspectionSingleScreenActivity.class,
                session.openLink("ivan@whale.test", "Ivan@2024", "whale://device_detail_v2", body)).setup().get();

        TabLayout albumTabs = VideoInspectionSingleScreenActivityTest.album(screen).requireView().findViewById(R.id.tl_type);
        View drawer = screen.findViewById(R.id.cl_media);
        AppSession.waitFor(() -> albumTabs.getTabCount() > 0 && drawer.getVisibility() == View.VISIBLE);
        assertEquals(1, albumTabs.getTabCount());
        assertEquals(screen.getString(R.string.media_source_event), String.valueOf(albumTabs.getTabAt(0).getText()));
        assertEquals(View.VISIBLE, drawer.getVisibility());
    }
}
