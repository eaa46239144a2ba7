package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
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
 * An assigned onsite inspection, opened by the task's link: the sign-in page shows the task's
 * table and space from the server, and signing in waits for a location inside the space's range.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSignInOfflineActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void taskLinkShowsTheTasksTableAndSpace() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        Map<String, Object> task = new HashMap<>();
        task.put("proc_no", "p5002");
        task.put("proc_name", "Weekly on-site check");
        task.put("shop_id", "s1002");
        Map<String, Object> body = new HashMap<>();
        body.put("task", task);
        Router.getSharedInstance().open("whale://process_onsite_task", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskSignInOfflineActivity page =
                Robolectric.buildActivity(TaskSignInOfflineActivity.class, open).setup().get();
        TextView table = page.findViewById(R.id.tv_table_name);
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !"Daily store hygiene".contentEquals(table.getText()); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("Daily store hygiene", table.getText().toString());
        assertEquals("Shanghai Jing'an Store", ((TextView) page.findViewById(R.id.tv_space_name)).getText().toString());
        assertFalse(page.findViewById(R.id.tv_sign_in).isEnabled());
    }
}
