/*
 * Opens the online inspection from the task tab and scores it end to end. openMorningInspection
 * waits for the to-do list's first row to be the named inspection, drains intents already started,
 * taps that row and builds the detail activity from the resulting intent; the picker test in this
 * document reuses it. The scoring test marks each of the three check items qualified through the
 * score dialog, typing 8 for the first, commits, and follows the result screen it started to check
 * the total.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * An online inspection to do, from its row on the task tab: each check item is scored as
 * qualified through the count it asks for, and committing hands the scored checklist to the
 * server, whose result the screen then opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionDetailActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** Alice taps her online inspection to do, "Morning inspection", on the task tab; the screen carrying it out. */
    public static TaskOnlineInspectionDetailActivity openMorningInspection(AppSession session) throws InterruptedException {
        MainActivity main = TaskFragmentTest.openTaskTab(session);
        // A one-element array lets the polling lambda hand the found fragment out, since a lambda
        // can only capture effectively final locals.
        TaskListFragment[] toDo = new TaskListFragment[1];
        TaskShareDetailsInspectionActivityTest.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f0");
            // Until the fragment under tag f0 exists and is a TaskListFragment, the poll answers
            // false and is retried.
            if (!(f instanceof TaskListFragment)) return false;
            toDo[0] = (TaskListFragment) f;
            List<TaskListResponse.TaskListItem> rows = toDo[0].getTaskAdapter().getData();
            return !rows.isEmpty() && "Morning inspection".equals(rows.get(0).proc_name);
        });
        // Drains every intent started while the tab loaded, so the next getNextStartedActivity
        // returns the one from the row tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(toDo[0].requireView().findViewById(R.id.recycler_view), 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TaskOnlineInspectionDetailActivity.class, open).setup().get();
    }

    @Test
    public void qualifiedItemsAreScoredAndTheCommittedResultShowsTheScore() throws InterruptedException {
        TaskOnlineInspectionDetailActivity screen = openMorningInspection(session);
        RecyclerView items = screen.findViewById(R.id.list);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);

        // 8 of the floor's 10 count as clean; the shelves and the uniforms qualify in full.
        for (int i = 0; i < 3; i++) {
            AppSession.tap(TaskShareDetailsInspectionActivityTest.at(items, i));
            AppSession.tap(screen.findViewById(R.id.ll_qualified));
            // Idling commits the score dialog's fragment transaction, so the lookup by tag right
            // after finds it.
            ShadowLooper.idleMainLooper();
            DialogFragment count = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("task__score");
            assertNotNull("qualifying opened no score", count);
            if (i == 0) {
                // The score is typed into the dialog's box.
                EditText input = count.requireView().findViewById(R.id.et_input_content);
                AppSession.tap(input);
                // For the other two items the dialog is saved without typing, keeping the value it
                // opened with.
                input.setText("8");
            }
            AppSession.tap(count.requireView().findViewById(R.id.tv_save));
            ShadowLooper.idleMainLooper();
        }
        // Commit must be enabled once all three items carry a score.
        assertTrue(screen.findViewById(R.id.tv_commit).isEnabled());
        AppSession.tap(screen.findViewById(R.id.tv_commit));
        // The screen finishing marks the commit as answered; only then is the result screen's
        // intent read.
        TaskShareDetailsInspectionActivityTest.waitFor(screen::isFinishing);

        Intent open = shadowOf(screen).getNextStartedActivity();
        TaskShareActivity result = Robolectric.buildActivity(TaskShareActivity.class, open).setup().get();
        RecyclerView parts = result.findViewById(R.id.recyclerView);
        // The result lists four parts once loaded; the second, at index 1, holds the total score.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 4);
        // 23 of the 25 points.
        View summary = TaskShareDetailsInspectionActivityTest.at(parts, 1);
        // The total works out as 23 / 25 = 0.92, which the summary shows as 92.
        assertEquals("92", ((TextView) summary.findViewById(R.id.tv_task_total_score_con)).getText().toString());
    }
}
