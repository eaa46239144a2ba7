/*
 * Drives the rectification flow end to end under Robolectric. An initiated onsite result opens its
 * check items, a check item opens its rules, and a rule's create-task link opens the rectification
 * group, whose basic row and bottom bar are checked before a sub-task row opens
 * CorrectionActivity. The private next helper turns each recorded start intent into a built
 * activity, so each step's screen comes from the intent the previous screen fired. shownTexts
 * gathers the visible non-empty texts so the head's labels can be checked pairwise for overlap.
 * The second test reaches CorrectionActivity by routing an edit-mode link after logging in.
 */
package im.whale.isd.task.ui.correctiond.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailCheckItemDetailActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionTableItemRuleDetailActivity;
import im.whale.isd.task.ui.activity.TaskRectificationDetailActivity;
import im.whale.isd.task.ui.activity.TaskShareDetailsInspectionActivityTest;

/**
 * Correction: an onsite result's failed details raised as one rectification group open its detail
 * from the check item (its basic information: number, name, shop, to rectify), whose row lists the
 * group's sub-tasks, each picked showing its finding, standard and the handler's note, read-only;
 * the handler's link in edit mode offers only the sub-tasks still to handle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectionActivityTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * AppSession; its helpers log in, tap and wait on the seeded data the assertions name.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** What a screen started next, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent the from screen last started off the shadow's queue, so a second call
        // sees the next start, not this one; if nothing was started, open is null and the next
        // line fails with a NullPointerException.
        Intent open = shadowOf(from).getNextStartedActivity();
        // Class names are compared rather than classes so that a failure message shows which
        // screen was started instead.
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the returned activity has its views
        // attached and its first requests under way.
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /**
     * Walks view's subtree depth first; a view that is not shown is skipped together with all of
     * its children, whose isShown is false as well.
     */
    private static void shownTexts(View view, List<TextView> into) {
        if (!view.isShown()) return;
        // TextView subclasses count too, and empty labels are left out so blank placeholders
        // cannot fail the overlap check.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Each step waits for its list to fill because rows come from the seeded backend after setup,
     * and a tap before that would hit an empty list.
     */
    @Test
    public void anOnsiteResultsRectificationGroupShowsItsDetailAndItsSubTasksOneByOne() throws Exception {
        // Frank's monthly safety check, whose two failed details were raised together (p5011).
        TaskOfflineInspectionDetailActivity result = TaskShareDetailsInspectionActivityTest.openInitiated(session, "p5010",
                TaskOfflineInspectionDetailActivity.class).get();
        RecyclerView parts = result.findViewById(R.id.list);
        // More than two rows are needed because the row at position 2 is the one tapped next.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() > 2);
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(parts, 2));
        TaskOfflineInspectionDetailCheckItemDetailActivity checkItems = next(result, TaskOfflineInspectionDetailCheckItemDetailActivity.class);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the found row out of waitFor.
        View[] fireExits = new View[1];
        TaskShareDetailsInspectionActivityTest.waitFor(() -> {
            // The check-item screen keeps its list in a fragment; fragments with no view yet, or
            // with no list, are skipped until one of them shows the row.
            for (Fragment f : checkItems.getSupportFragmentManager().getFragments()) {
                if (f.getView() == null || f.getView().findViewById(R.id.list) == null) continue;
                fireExits[0] = TaskShareDetailsInspectionActivityTest.row(f.requireView().findViewById(R.id.list), R.id.tv_name, "Fire exits");
                if (fireExits[0] != null) return true;
            }
            return false;
        });
        AppSession.tap(fireExits[0]);
        TaskOfflineInspectionTableItemRuleDetailActivity rules = next(checkItems, TaskOfflineInspectionTableItemRuleDetailActivity.class);
        View detail = TaskShareDetailsInspectionActivityTest.row(rules.findViewById(R.id.list), R.id.tv_name, "Exits are free");
        TextView view = detail.findViewById(R.id.tv_create_task);
        // The link's text is compared with the string resource, so the assertion follows the app's
        // locale rather than a literal.
        assertEquals(rules.getString(R.string.task_create_rectify_task_complete), view.getText().toString());
        AppSession.tap(view);

        TaskRectificationDetailActivity group = next(rules, TaskRectificationDetailActivity.class);
        RecyclerView rows = group.findViewById(R.id.list);
        // The page counts as loaded at exactly three rows: the basic row at position 0 and a row
        // for each sub-task after it.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View basic = TaskShareDetailsInspectionActivityTest.at(rows, 0);
        assertEquals("p5011", ((TextView) basic.findViewById(R.id.tv_task_id)).getText().toString());
        assertEquals("Monthly safety check", ((TextView) basic.findViewById(R.id.tv_base_info)).getText().toString());
        assertEquals("Hangzhou West Lake Store", ((TextView) basic.findViewById(R.id.tv_task_inspection_location)).getText().toString());
        assertEquals(group.getString(R.string.task_status_to_be_rectified), ((TextView) basic.findViewById(R.id.tv_task_status2)).getText().toString());
        // Saves an image of the frontmost screen under target/screens before the overlap check
        // runs.
        Screens.picture(Screens.front(group), "target/screens/task-rectification-group.png");
        // Each of the head's texts has its own place.
        List<TextView> texts = new ArrayList<>();
        shownTexts(basic, texts);
        for (TextView a : texts) {
            for (TextView b : texts) {
                // Every ordered pair is compared, and a != b keeps a text from being compared with
                // itself; 5 texts give 25 rectangle pairs, so each overlap is reported from either
                // side.
                Rect at = new Rect(), other = new Rect();
                a.getGlobalVisibleRect(at);
                b.getGlobalVisibleRect(other);
                assertFalse(a.getText() + " over " + b.getText(), a != b && Rect.intersects(at, other));
            }
        }
        // Frank created the group and Bob handles it: the bar offers Frank only to revoke it.
        assertTrue(group.findViewById(R.id.ll_originator_back_out).isShown());
        // The resource entry name in the message says which of these five controls appeared.
        for (int id : new int[]{R.id.ll_rectification_start, R.id.ll_rectification_start_review, R.id.tv_deal_back_out,
                R.id.tv_reviewer_back_out, R.id.tv_confirm}) {
            assertFalse(group.getResources().getResourceEntryName(id) + " is shown", group.findViewById(id).isShown());
        }

        // Row 1 is the first sub-task; tapping it starts CorrectionActivity on that sub-task.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows, 1));
        CorrectionActivity screen = next(group, CorrectionActivity.class);
        TextView title = screen.findViewById(R.id.tv_task_item_title);
        // The title fills once the sub-task's detail arrives, so a non-empty title marks the
        // screen as loaded.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> title.getText().length() > 0);
        assertEquals("Exits are free", title.getText().toString());
        assertEquals("Clear the back exit", ((TextView) screen.findViewById(R.id.tv_standard)).getText().toString());
        // GONE rather than INVISIBLE, so the bottom group takes no layout space in this mode.
        assertEquals(View.GONE, screen.findViewById(R.id.group_bottom).getVisibility());
        // Read-only: neither the handler's inputs nor the reviewer's choice, nor the bar's OK.
        assertFalse(screen.findViewById(R.id.tv_confirm).isShown());
        assertFalse(screen.findViewById(R.id.iv_add).isShown());
        assertFalse(screen.findViewById(R.id.tv_remark).isShown());
        assertFalse(screen.findViewById(R.id.ll_pass).isShown());

        RecyclerView items = screen.findViewById(R.id.rv_list);
        // The list holds one item for each of the group's two sub-tasks.
        assertEquals(2, items.getAdapter().getItemCount());
        // Tapping the second item switches the shown sub-task in place: no activity is started, so
        // the same title view is watched.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(items, 1));
        TaskShareDetailsInspectionActivityTest.waitFor(() -> "Extinguishers are in date".contentEquals(title.getText()));
        assertEquals("Extinguishers are in date", title.getText().toString());
        assertEquals("Replaced on Monday", ((TextView) screen.findViewById(R.id.tv_endorsement)).getText().toString());
    }

    @Test
    public void handlersLinkInEditModeListsOnlyTheSubTasksStillToHandle() throws Exception {
        // Logs in without opening the main screen; the route below then starts its screen from the
        // login screen.
        assertNotNull("login opened no screen", session.logIn("alice@whale.test", "Alice@2024"));
        // The route's arguments go in a map as boxed Integer and Boolean values.
        Map<String, Object> body = new HashMap<>();
        body.put("taskId", "p5003");
        body.put("taskType", 1);
        body.put("roleType", 1);
        body.put("isEditMode", true);
        Router.getSharedInstance().open("whale://isd/task_detail_rectify_group_detail", body);
        // The looper is idled so that any start the route posts has run before the intent is read.
        ShadowLooper.idleMainLooper();
        // The start is recorded on the login screen's shadow, and the screen is built from it
        // directly rather than through next.
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(open);
        CorrectionActivity screen = Robolectric.buildActivity(CorrectionActivity.class, open).setup().get();

        TextView title = screen.findViewById(R.id.tv_task_item_title);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> title.getText().length() > 0);
        // p5003-1 is in progress; p5003-2, already done, is not offered for handling.
        assertEquals("Floor is clean", title.getText().toString());
        // With a single item, the title shown is that of the only sub-task offered.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // In edit mode the bottom group is visible, unlike the read-only case of the first test.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_bottom).getVisibility());
        Screens.picture(Screens.front(screen), "target/screens/task-correction-edit.png");
    }
}
