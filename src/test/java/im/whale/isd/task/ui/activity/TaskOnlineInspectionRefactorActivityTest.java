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
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.R;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.newlogin.ui.NewLoginActivityTest;
import im.whale.isd.router.Router;
import stubs.server.StubServer;

/**
 * An assigned online inspection, opened by the task's link: the screen shows the checklist that
 * the server holds for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionRefactorActivityTest {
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
    public void taskLinkOpensTheTasksChecklist() throws InterruptedException {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Intent main = NewLoginActivityTest.logIn(login, "alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> task = new HashMap<>();
        task.put("proc_no", "p5001");
        task.put("proc_name", "Morning inspection");
        task.put("shop_id", "s1001");
        task.put("shop_name", "Hangzhou West Lake Store");
        Map<String, Object> body = new HashMap<>();
        body.put("task", task);
        Router.getSharedInstance().open("whale://process_online_task", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertNotNull(open);
        TaskOnlineInspectionRefactorActivity page =
                Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        for (int i = 0; i < 200 && !"Daily store hygiene".contentEquals(title.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Daily store hygiene", title.getText().toString());
    }
}
