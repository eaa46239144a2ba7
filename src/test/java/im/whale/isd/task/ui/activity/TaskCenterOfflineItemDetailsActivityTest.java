/*
 * Checks that the checklist preview route opens the offline item details screen listing the
 * server's check items for table 7002. The test logs in, opens the route with a body naming the
 * table and its options, and takes the intent started on the application. It builds that activity
 * and polls the whole view tree until a check item's text shows. shows searches the view tree
 * depth-first for a visible text view whose text matches exactly.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Previewing a checklist of an onsite inspection, as the task detail's checklist link opens it
 * through its in-app route: the preview lists the check items of the table the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterOfflineItemDetailsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Matches only a TextView that isShown, meaning it and every ancestor are visible and it is
     * attached; contentEquals compares characters, so styled text still matches. A ViewGroup's
     * children are searched recursively, and the first hit ends the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void checklistLinkPreviewsTheTablesItems() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));

        Map<String, Object> body = new HashMap<>();
        body.put("isMoreTable", false);
        body.put("tableId", 7002);
        body.put("tableName", "Onsite safety check");
        body.put("isUseTable", false);
        body.put("taskType", 2);
        // The body carries the table's id and name plus its flags and task type, and the route
        // hands them on to the screen it opens.
        Router.getSharedInstance().open("whale://isd/task_detail_checklist", body);
        ShadowLooper.idleMainLooper();
        // Read only after the looper has idled, so that the router's queued start has already been
        // recorded.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(TaskCenterOfflineItemDetailsActivity.class.getName(), open.getComponent().getClassName());
        TaskCenterOfflineItemDetailsActivity page =
                Robolectric.buildActivity(TaskCenterOfflineItemDetailsActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        // The items arrive from the server asynchronously, so the test polls, and the assertion
        // afterwards gives a readable failure if the items never appear.
        AppSession.waitFor(() -> shows(root, "Fire exits"));
        assertTrue("the table's check items never showed", shows(root, "Fire exits"));
        // The screen's preview label must also be visible alongside the items.
        assertTrue(shows(root, page.getString(R.string.task_offline_preview)));
    }
}
