package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tellalor.base.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import im.whale.isd.router.Router;
import stubs.server.StubServer;

/**
 * Creating an onsite inspection task: the task centre's link opens the creation screen for an
 * onsite audit, not an online one.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionActivityTest {
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        NewLoginActivityTest.agreePrivacy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onsiteLinkOpensTheOnsiteCreation() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent main = NewLoginActivityTest.logIn(login, "alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("key_is_edit", false);
        body.put("taskId", "");
        body.put("cycleId", 0);
        body.put("key_is_cycle_mode", false);
        body.put("taskType", 2);
        Router.getSharedInstance().open("whale://isd/task_create_inspection", body);
        ShadowLooper.idleMainLooper();
        Intent create = shadowOf(login).getNextStartedActivity();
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
