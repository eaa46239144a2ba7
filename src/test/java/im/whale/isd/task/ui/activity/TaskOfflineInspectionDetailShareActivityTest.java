package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Sharing an onsite result as an image, as the task's share link opens it: once the server's
 * detail of the task arrives, saving/sharing opens the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflineInspectionDetailShareActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void shareLinkShowsTheResultAndOpensTheShareSheet() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("procId", "p5002");
        Router.getSharedInstance().open("whale://isd/task_inspection_share", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskOfflineInspectionDetailShareActivity page =
                Robolectric.buildActivity(TaskOfflineInspectionDetailShareActivity.class, open).setup().get();
        View share = page.findViewById(R.id.tv_sava_share);
        for (int i = 0; i < 200 && !share.isEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue("the task's detail never arrived", share.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        share.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
