package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * Sharing a finished online inspection as an image, as the task tab opens it: its processed page
 * opens the task's result, whose share button (with no share link) opens the picture, and once the
 * server's detail arrives it shows the result's summary and saving/sharing opens the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSharePicActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void finishedTaskIsSharedAsAPicture() throws InterruptedException {
        assertNotNull(session.logIn("frank@whale.test", "Frank@2024"));
        MainActivity.openMainActivity(session.loginScreen(), true);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class,
                shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        AppSession.tap(TaskFragmentTest.taskTab(screen).requireView().findViewById(R.id.ll_processed));
        int[] found = {-1};
        TaskListFragment[] listed = new TaskListFragment[1];
        AppSession.waitFor(() -> {
            listed[0] = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f1");
            List<TaskListResponse.TaskListItem> tasks = listed[0] == null ? List.of() : listed[0].getTaskAdapter().getData();
            for (int j = 0; j < tasks.size(); j++) if ("Closing store check".equals(tasks.get(j).proc_name)) found[0] = j;
            return found[0] >= 0;
        }, 20);
        int row = found[0];
        TaskListFragment page = listed[0];
        assertTrue("the finished task was not listed", row >= 0);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // What started before the tap is not looked at.
        }
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(page.requireView().findViewById(R.id.recycler_view), row));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskShareActivity.class.getName(), result.getComponent().getClassName());
        TaskShareActivity detail = Robolectric.buildActivity(TaskShareActivity.class, result).setup().get();
        View share = detail.findViewById(R.id.tvRight);
        // The bar's right text is shown but empty from the start; a finished task's detail gives it the share icon.
        AppSession.waitFor(() -> share.isShown() && share.getWidth() > 0, 20);
        AppSession.tap(share);
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskSharePicActivity.class.getName(), picture.getComponent().getClassName());

        TaskSharePicActivity pic = Robolectric.buildActivity(TaskSharePicActivity.class, picture).setup().get();
        View save = pic.findViewById(R.id.tv_sava_share);
        AppSession.waitFor(save::isEnabled, 20);
        assertTrue("the task's detail never arrived", save.isEnabled());
        for (int i = 0; i < 50 && pic.findViewById(R.id.tv_task_pass_rate_con) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // One of the three checked items passed; 10 of the 20 points of the two that apply were got.
        assertEquals("33.33", ((TextView) pic.findViewById(R.id.tv_task_pass_rate_con)).getText().toString());
        assertEquals("50", ((TextView) pic.findViewById(R.id.tv_task_total_score_con)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        AppSession.tap(save);
        ShadowLooper.idleMainLooper();
        assertNotNull(pic.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
