package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Creating an onsite inspection task: the task centre's link opens the creation screen for an
 * onsite audit, not an online one.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void onsiteLinkOpensTheOnsiteCreation() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("key_is_edit", false);
        body.put("taskId", "");
        body.put("cycleId", 0);
        body.put("key_is_cycle_mode", false);
        body.put("taskType", 2);
        Router.getSharedInstance().open("whale://isd/task_create_inspection", body);
        ShadowLooper.idleMainLooper();
        Intent create = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(create);
        ActivityController<TaskOnlineInspectionActivity> screen = Robolectric.buildActivity(TaskOnlineInspectionActivity.class, create).setup();
        TaskOnlineInspectionActivity page = screen.get();
        ShadowLooper.idleMainLooper();

        TextView title = page.findViewById(R.id.tvCenter);
        assertEquals(page.getString(R.string.onsite_audit), title.getText().toString());
        // Its task-detail model listens on the app's event bus, which outlives this test's app.
        screen.destroy();
    }
}
