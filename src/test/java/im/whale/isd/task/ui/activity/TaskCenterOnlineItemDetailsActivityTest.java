/*
 * Checks that the examined online task's detail route lists the server's check items for the task
 * and shows each item's score label exactly once. The test logs in, opens the route for one task
 * and shop, builds the activity that the login screen started, and polls the view tree. named
 * finds the first visible text view with matching text, shows wraps it, and count tallies every
 * match in a subtree. The final check climbs from an item's title to its row in the list and
 * counts the score label inside that row only.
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
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * Viewing an examined online task's result, as the task detail's link opens it: the overview
 * lists the check items of the table the server holds for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterOnlineItemDetailsActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * A view counts as shown only when named finds a visible match.
     */
    private static boolean shows(View view, String text) {
        return named(view, text) != null;
    }

    /**
     * A depth-first search that returns the first visible TextView whose text matches exactly, or
     * null if there is none; the loop condition checks instanceof, so a leaf view skips the loop.
     */
    private static View named(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Counts the view itself, as 0 or 1, and then adds the counts of all its descendants, so
     * nested matches inside one row are all tallied.
     */
    private static int count(View view, String text) {
        int found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void resultLinkListsTheTasksCheckItems() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("procId", "p5006");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("haveExamined", true);
        // haveExamined true asks for the examined result, here for task p5006 in shop s1001.
        Router.getSharedInstance().open("whale://isd/task_inspection_detail", body);
        ShadowLooper.idleMainLooper();
        // The router starts the screen from the login screen, so its shadow holds the intent.
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        TaskCenterOnlineItemDetailsActivity page =
                Robolectric.buildActivity(TaskCenterOnlineItemDetailsActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        // The check items load from the server asynchronously, so the test waits for one known
        // item title.
        AppSession.waitFor(() -> shows(root, "Floor is clean"));
        assertTrue("the task's check items never showed", shows(root, "Floor is clean"));
        assertTrue(shows(root, page.getString(R.string.inspection_overview)));
        // Each item's score reads once: its title, the score and the item's full marks.
        View item = named(root, "Floor is clean");
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        // item is now the title's ancestor that sits directly in the RecyclerView, which is one
        // row, so a count of 1 means the score label appears exactly once in that item.
        assertEquals(1, count(item, page.getString(R.string.task_get_score)));
    }
}
