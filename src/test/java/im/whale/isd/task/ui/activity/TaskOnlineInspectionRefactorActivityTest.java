/*
 * Opens an assigned online inspection through the process_online_task link and checks that the
 * screen shows the task's checklist. After logging in, the router is given the task's number, name
 * and shop, and the intent it started from the login screen is used to build the activity.
 */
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
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * An assigned online inspection, opened by the task's link: the screen shows the checklist that
 * the server holds for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionRefactorActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void taskLinkOpensTheTasksChecklist() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> task = new HashMap<>();
        task.put("proc_no", "p5001");
        task.put("proc_name", "Morning inspection");
        task.put("shop_id", "s1001");
        task.put("shop_name", "Hangzhou West Lake Store");
        Map<String, Object> body = new HashMap<>();
        body.put("task", task);
        Router.getSharedInstance().open("whale://process_online_task", body);
        // The router's start only shows up as a started intent once the main looper has run.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskOnlineInspectionRefactorActivity page =
                Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        // The title is filled in after the server answers, so it is polled before the final
        // assertion.
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        assertEquals("Daily store hygiene", title.getText().toString());
    }
}
