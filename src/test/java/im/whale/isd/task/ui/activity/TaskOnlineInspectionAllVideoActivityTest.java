/*
 * Drives the real path from an online inspection's check item to its media picker, then reads the
 * picker's local tab. Two files are saved on the inspection screen first. The test waits for the
 * check items and cameras, opens the first item, taps its trailing add tile and picks All
 * recordings in the source dialog. It builds the picker from the intent that tap started, then
 * polls the photo-fragment lists until at least two file names appear and compares them, sorted,
 * with the saved names.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/**
 * An online inspection's picker of the shop's media, from a check item's "add" and "All
 * recordings": its first tab lists what this phone saved from the shop's cameras, screenshots and
 * recordings alike.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionAllVideoActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void theLocalTabListsTheCamerasFilesOfEveryKind() throws Exception {
        TaskOnlineInspectionDetailActivity inspection = TaskOnlineInspectionDetailActivityTest.openMorningInspection(session);
        // Both files share a base name and differ only by extension, so the final comparison shows
        // that an image and a video are each listed.
        VideoInspectionAlbumTest.saveLocal(inspection, "entrance.jpg", 1);
        VideoInspectionAlbumTest.saveLocal(inspection, "entrance.mp4", 2);
        RecyclerView items = inspection.findViewById(R.id.list);
        ViewPager cameras = inspection.findViewById(R.id.view_pager);
        // The check items and the shop's cameras, once the server has answered.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3
                && cameras.getAdapter() != null && cameras.getAdapter().getCount() > 0);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(items, 0));
        // The item's files end with the "add" tile.
        RecyclerView files = inspection.findViewById(R.id.list_img);
        // The add tile is the last row, so its position is the item count minus one; the tap lands
        // on its iv_add_item child.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(files, files.getAdapter().getItemCount() - 1).findViewById(R.id.iv_add_item));
        // The source dialog is shown through a fragment transaction, which only runs once the main
        // looper is idled; without this the lookup by tag returns null.
        ShadowLooper.idleMainLooper();
        DialogFragment sources = (DialogFragment) inspection.getSupportFragmentManager().findFragmentByTag("task_select_img");
        AppSession.tap(sources.requireView().findViewById(R.id.tv_all_recordings));
        // Robolectric records started activities instead of launching them, so the picker is built
        // by hand from this intent.
        Intent open = shadowOf(inspection).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionAllVideoActivity.class.getName(), open.getComponent().getClassName());
        TaskOnlineInspectionAllVideoActivity page = Robolectric.buildActivity(TaskOnlineInspectionAllVideoActivity.class, open).setup().get();

        List<String> names = new ArrayList<>();
        AppSession.waitFor(() -> {
            // Each poll starts from an empty list, so a retry does not count names from an earlier
            // pass twice.
            names.clear();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // Fragments of another type, or whose view is not created yet, are skipped rather
                // than failing the poll.
                if (!(f instanceof TaskOnlineInspectionAllPhotoFragment) || f.getView() == null) continue;
                RecyclerView days = f.requireView().findViewById(R.id.recycler_view);
                if (!(days.getAdapter() instanceof TaskOnlineMediaSourceAdapter)) continue;
                for (MediaSourceBean day : ((TaskOnlineMediaSourceAdapter) days.getAdapter()).getData()) {
                    // Only the file name is kept, so the directory the files were saved under does
                    // not affect the comparison.
                    for (VideoInspectionEntity file : day.getSource()) names.add(new File(file.getFilePath()).getName());
                }
            }
            return names.size() >= 2;
        });
        // Sorting makes the check independent of the order of day groups and of files within them.
        Collections.sort(names);
        assertEquals(List.of("entrance.jpg", "entrance.mp4"), names);
    }
}
