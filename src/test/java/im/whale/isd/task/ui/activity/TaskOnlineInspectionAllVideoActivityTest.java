package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.db.VideoInspectionEntity;
import im.whale.isd.media.MediaSourceBean;
import im.whale.isd.task.adapter.TaskOnlineMediaSourceAdapter;
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionAllPhotoFragment;
import im.whale.isd.videoDevice.ui.VideoInspectionAlbumTest;
import im.whale.isd.videoShop.bean.VideoDeviceBean;

/**
 * An online inspection's picker of the shop's media: its first tab lists what this phone saved from
 * the shop's cameras, screenshots and recordings alike.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionAllVideoActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void theLocalTabListsTheCamerasFilesOfEveryKind() throws Exception {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        VideoInspectionAlbumTest.saveLocal(session.loginScreen(), "entrance.jpg", 1);
        VideoInspectionAlbumTest.saveLocal(session.loginScreen(), "entrance.mp4", 2);
        VideoDeviceBean entrance = new VideoDeviceBean();
        entrance.setSn("WC10010001");
        entrance.setId("d5001");
        TaskOnlineInspectionAllVideoActivity.Companion.startActivity(session.loginScreen(), entrance, 3, 7,
                "s1001", new ArrayList<>(List.of(entrance)));
        TaskOnlineInspectionAllVideoActivity page = Robolectric.buildActivity(TaskOnlineInspectionAllVideoActivity.class,
                shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < 200 && names.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            names.clear();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof TaskOnlineInspectionAllPhotoFragment) || f.getView() == null) continue;
                RecyclerView days = f.requireView().findViewById(R.id.recycler_view);
                if (!(days.getAdapter() instanceof TaskOnlineMediaSourceAdapter)) continue;
                for (MediaSourceBean day : ((TaskOnlineMediaSourceAdapter) days.getAdapter()).getData()) {
                    for (VideoInspectionEntity file : day.getSource()) names.add(new File(file.getFilePath()).getName());
                }
            }
            Thread.sleep(20);
        }
        Collections.sort(names);
        assertEquals(List.of("entrance.jpg", "entrance.mp4"), names);
    }
}
