/*
 * Drives the share-link path under Robolectric. After logging in, it opens the share route with a
 * process id and builds the activity that the router started. It waits until the detail's arrival
 * enables the share button and the pass-rate view exists. It then checks the summary figures, and
 * that tapping share adds the "share" fragment once permissions are granted.
 */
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Sharing a finished onsite result as an image, as the task's share link opens it: once the
 * server's detail of the task arrives it shows the result's summary, and saving/sharing opens the
 * share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOfflineInspectionDetailShareActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void shareLinkShowsTheResultAndOpensTheShareSheet() throws InterruptedException {
        Intent main = session.logIn("frank@whale.test", "Frank@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("procId", "p5009");
        Router.getSharedInstance().open("whale://isd/task_inspection_share", body);
        ShadowLooper.idleMainLooper();
        // The started intent is read from the login screen's shadow, not from the main intent's
        // activity.
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskOfflineInspectionDetailShareActivity page =
                Robolectric.buildActivity(TaskOfflineInspectionDetailShareActivity.class, open).setup().get();
        View share = page.findViewById(R.id.tv_sava_share);
        AppSession.waitFor(share::isEnabled);
        // The wait may end without the button enabling, so this assertion is what reports the
        // failure.
        assertTrue("the task's detail never arrived", share.isEnabled());
        // Polls at most 50 times, idling 20 ms each, which is about one second of looper time,
        // because the pass-rate view can appear after the button enables.
        for (int i = 0; i < 50 && page.findViewById(R.id.tv_task_pass_rate) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // One of the two checked items passed, for 10 of the 16 points.
        assertEquals("50%", ((TextView) page.findViewById(R.id.tv_task_pass_rate)).getText().toString());
        assertEquals("10", ((TextView) page.findViewById(R.id.tv_task_get_score_num)).getText().toString());

        // Grants both the older storage pair and the newer media permissions, covering whichever
        // the page requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        AppSession.tap(share);
        // Idling lets the fragment transaction commit before the lookup by tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("share"));
    }
}
