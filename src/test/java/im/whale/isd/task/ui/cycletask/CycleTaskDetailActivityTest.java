package im.whale.isd.task.ui.cycletask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDateTime;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.widget.dialog.ListDialogsTest;
import im.whale.isd.task.ui.activity.TaskShareDetailsInspectionActivityTest;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity;
import im.whale.isd.task.ui.createtask.CycleTaskFragment;
import im.whale.isd.task.ui.fragment.TaskFragment;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * Cycle tasks: the recurring chip of "initiated by me" lists them, a row opens its detail, and
 * the creator closes it from there; a closed one offers no close or edit. Its cycle records sort,
 * a round lists its stores by status, and back returns to the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleTaskDetailActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Alice's task tab, "initiated by me", its recurring chip, and a tap on her cycle task's row: its detail. */
    private static CycleTaskDetailActivity openDetail(MainActivity screen, TaskFragment tab) throws InterruptedException {
        AppSession.tap(tab.requireView().findViewById(R.id.ll_i_initiated));
        idle(10);
        RecyclerView chips = tab.requireView().findViewById(R.id.rv_task_type);
        TextView recurring = TaskShareDetailsInspectionActivityTest.at(chips, 0).findViewById(R.id.tv_type);
        assertEquals(screen.getString(R.string.task_center_looper_type), recurring.getText().toString());
        AppSession.tap(recurring);

        TaskListFragment page = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f2");
        AppSession.waitFor(() -> !page.getCycleAdapter().getData().isEmpty(), 20);
        assertEquals("AM hygiene", page.getCycleAdapter().getData().get(0).getName());
        assertTrue(((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter() == page.getCycleAdapter());
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(page.requireView().findViewById(R.id.recycler_view), 0));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CycleTaskDetailActivity.class.getName(), open.getComponent().getClassName());

        CycleTaskDetailActivity detail = Robolectric.buildActivity(CycleTaskDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.tv_task_name);
        AppSession.waitFor(() -> name.getText().length() > 0, 20);
        return detail;
    }

    @Test
    public void recurringChipListsCycleTasksAndTheCreatorClosesOne() throws InterruptedException {
        MainActivity screen = TaskFragmentTest.openTaskTab(session);
        TaskFragment tab = TaskFragmentTest.taskTab(screen);
        CycleTaskDetailActivity detail = openDetail(screen, tab);
        TextView name = detail.findViewById(R.id.tv_task_name);
        Intent open = detail.getIntent();
        assertEquals("AM hygiene", name.getText().toString());
        // The scope row opens the task's effective scope; back returns to the detail.
        AppSession.tap(detail.findViewById(R.id.bg_scope));
        AppSession.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(EffectiveScopeFragment.Companion.getTAG()) != null);
        detail.getOnBackPressedDispatcher().onBackPressed();
        idle(2);

        AppSession.tap(detail.findViewById(R.id.tv_close));
        idle(2);
        Fragment shown = detail.getSupportFragmentManager().findFragmentByTag("CycleTaskDetailFragment")
                .getChildFragmentManager().findFragmentByTag(CycleTaskDetailFragment.TAG_CLOSE_DIALOG);
        AppSession.tap(shown.requireView().findViewById(R.id.btn_right));
        AppSession.waitFor(detail::isFinishing, 20);
        assertTrue("closing did not finish the detail", detail.isFinishing());

        // A closed cycle task can no longer be closed or edited.
        CycleTaskDetailActivity closed = Robolectric.buildActivity(CycleTaskDetailActivity.class, open).setup().get();
        TextView status = closed.findViewById(R.id.tv_task_status);
        // The detail's answer may already be shown once the screen is up.
        AppSession.waitFor(() -> closed.getString(R.string.task_status_closed).contentEquals(status.getText()), 20);
        assertEquals(View.GONE, closed.findViewById(R.id.group_bottom).getVisibility());
        assertFalse(closed.findViewById(R.id.tv_close).isShown() || closed.findViewById(R.id.tv_confirm).isShown());

        // Tapping the recurring chip again goes back to the plain task list.
        RecyclerView chips = tab.requireView().findViewById(R.id.rv_task_type);
        TaskListFragment page = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f2");
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(chips, 0));
        idle(5);
        assertTrue(((RecyclerView) page.requireView().findViewById(R.id.recycler_view)).getAdapter() == page.getTaskAdapter());
    }

    /** The detail's edit: the creation screen, filled in with the cycle task as the server keeps it. */
    private static TaskOnlineInspectionActivity edit(CycleTaskDetailActivity detail) throws InterruptedException {
        AppSession.tap(detail.findViewById(R.id.tv_confirm));
        idle(2);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionActivity.class.getName(), edit.getComponent().getClassName());
        TaskOnlineInspectionActivity screen = Robolectric.buildActivity(TaskOnlineInspectionActivity.class, edit).setup().get();
        TextView limit = screen.findViewById(R.id.tv_mini_inspection_time);
        AppSession.waitFor(() -> limit.getText().length() > 0, 20);
        return screen;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void editOpensTheCreationWithTheCycleSettingsAndSavesOnlyWhatChanged() throws InterruptedException {
        MainActivity home = TaskFragmentTest.openTaskTab(session);
        CycleTaskDetailActivity detail = openDetail(home, TaskFragmentTest.taskTab(home));
        TaskOnlineInspectionActivity screen = edit(detail);
        // The stored name fits the form's name limit, so it shows whole and is saved as it was.
        assertEquals(((TextView) detail.findViewById(R.id.tv_task_name)).getText().toString(),
                ((EditText) screen.findViewById(R.id.et_task_name)).getText().toString());
        // Each round is to be done within two hours; the task ends on the first day of 2038.
        String limit = screen.getString(R.string.limit_time, "2", "0");
        assertEquals(limit, ((TextView) screen.findViewById(R.id.tv_mini_inspection_time)).getText().toString());
        String deadline = ((TextView) screen.findViewById(R.id.tv_deadline)).getText().toString();
        assertTrue(deadline, deadline.startsWith("2038-01-01"));
        TextView[] shown = new TextView[1];
        AppSession.waitFor(() -> {
            Fragment cycle = screen.getSupportFragmentManager().findFragmentByTag(TaskOnlineInspectionActivity.TAG_CYCLE_FRAGMENT);
            if (cycle != null && cycle.getView() != null) shown[0] = cycle.requireView().findViewById(R.id.tv_cycle_start_time);
            return shown[0] != null && shown[0].getText().length() > 0;
        }, 20);
        TextView start = shown[0];
        // Daily from 09:00 for two hours, as the server keeps it.
        assertEquals("09:00:00", start.getText().toString());
        View cycle = screen.getSupportFragmentManager().findFragmentByTag(TaskOnlineInspectionActivity.TAG_CYCLE_FRAGMENT).requireView();
        assertEquals("00:02:00", ((TextView) cycle.findViewById(R.id.tv_cycle_end_time)).getText().toString());
        assertEquals(screen.getResources().getStringArray(R.array.date_circulation_type)[CycleTaskFragment.CYCLE_MODE_DAY],
                ((TextView) cycle.findViewById(R.id.tv_cycle_type)).getText().toString());
        // Valid for the year the seed gives (seconds, as the server counts them).
        assertEquals(screen.getString(R.string.expiration_date, new LocalDateTime(1765328400000L).toString("yyyy-MM-dd"),
                new LocalDateTime(1796864400000L).toString("yyyy-MM-dd")), ((TextView) cycle.findViewById(R.id.tv_expiration_date)).getText().toString());

        // Saved under a new name and with rounds of 1 h 30 min, the detail shows them.
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("Round two");
        assertEquals("01:30", ListDialogsTest.pickRound(screen.getSupportFragmentManager().findFragmentByTag(TaskOnlineInspectionActivity.TAG_CYCLE_FRAGMENT), 1, 30));
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(screen::isFinishing, 20);
        assertTrue("saving did not close the screen: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        CycleTaskDetailActivity again = Robolectric.buildActivity(CycleTaskDetailActivity.class, detail.getIntent()).setup().get();
        TextView renamed = again.findViewById(R.id.tv_task_name);
        AppSession.waitFor(() -> renamed.getText().length() > 0, 20);
        assertEquals("Round two", renamed.getText().toString());
        assertEquals("01 " + again.getString(R.string.unit_hour) + " 30  " + again.getString(R.string.unit_minute),
                ((TextView) again.findViewById(R.id.tv_end_time)).getText().toString());
        // What the rename left alone stays as it was.
        TaskOnlineInspectionActivity reopened = edit(again);
        assertEquals(limit, ((TextView) reopened.findViewById(R.id.tv_mini_inspection_time)).getText().toString());
        assertEquals(deadline, ((TextView) reopened.findViewById(R.id.tv_deadline)).getText().toString());
    }

    /** What each shown row of list says in its text view textId, top to bottom. */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) TaskShareDetailsInspectionActivityTest.at(list, i).findViewById(textId)).getText().toString());
        }
        return shown;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void cycleRecordsSortAndARoundListsItsStoresByStatusAndBackReturnsToTheDetail() throws InterruptedException {
        MainActivity home = TaskFragmentTest.openTaskTab(session);
        CycleTaskDetailActivity detail = openDetail(home, TaskFragmentTest.taskTab(home));
        AppSession.tap(detail.findViewById(R.id.bg_record));
        Fragment[] shown = new Fragment[1];
        AppSession.waitFor(() -> (shown[0] = detail.getSupportFragmentManager().findFragmentByTag(RecordingFragment.Companion.getTAG())) != null
                && shown[0].getView() != null);
        View records = shown[0].requireView();
        RecyclerView rounds = records.findViewById(R.id.rv_content);
        AppSession.waitFor(() -> rounds.getAdapter().getItemCount() > 0);
        // The seed's two rounds (the 10th's, the 11th's) open newest first, and the sort word says so;
        // a tap on it turns them round.
        assertEquals(detail.getString(R.string.record_count, "2"), ((TextView) records.findViewById(R.id.tv_count)).getText().toString());
        TextView sort = records.findViewById(R.id.tv_sort);
        assertEquals(detail.getString(R.string.reverse), sort.getText().toString());
        List<String> opened = texts(rounds, R.id.tv_time);
        assertEquals(2, opened.size());
        assertTrue(opened + " not newest first", opened.get(0).compareTo(opened.get(1)) > 0);
        AppSession.tap(sort);
        idle(2);
        assertEquals(detail.getString(R.string.positive), sort.getText().toString());
        assertEquals(Arrays.asList(opened.get(1), opened.get(0)), texts(rounds, R.id.tv_time));

        // The 11th's round, now second: its stores, each card with its task's status, and the filter
        // narrows them and their count.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rounds, 1));
        AppSession.waitFor(() -> (shown[0] = detail.getSupportFragmentManager().findFragmentByTag(StoresRecordingFragment.Companion.getTAG())) != null
                && shown[0].getView() != null);
        Fragment round = shown[0];
        RecyclerView stores = round.requireView().findViewById(R.id.rv_content);
        AppSession.waitFor(() -> stores.getAdapter().getItemCount() > 0);
        List<String> statuses = texts(stores, R.id.tv_task_status);
        List<String> tasks = texts(stores, R.id.tv_task_id);
        // The round of the 11th: p5005 still to do, p5006 done.
        assertEquals(detail.getString(R.string.task_status_to_be_rectified), statuses.get(tasks.indexOf("p5005")));
        assertEquals(detail.getString(R.string.task_status_rectified), statuses.get(tasks.indexOf("p5006")));
        TextView count = round.requireView().findViewById(R.id.tv_count);
        assertEquals(detail.getString(R.string.store_task_count, "2"), count.getText().toString());
        TextView filter = round.requireView().findViewById(R.id.tv_filter);
        assertEquals(detail.getString(R.string.task_check_items_all_type), filter.getText().toString());
        AppSession.tap(filter);
        idle(2);
        RecyclerView picks = ((DialogFragment) round.getChildFragmentManager().findFragmentByTag("filter")).requireDialog().findViewById(R.id.list_view);
        AppSession.waitFor(() -> picks.findViewHolderForAdapterPosition(1) != null);
        AppSession.tap(picks.findViewHolderForAdapterPosition(1).itemView);
        idle(2);
        assertEquals(detail.getString(R.string.task_status_to_be_rectified), filter.getText().toString());
        assertEquals(Collections.singletonList("p5005"), texts(stores, R.id.tv_task_id));
        assertEquals(detail.getString(R.string.store_task_count, "1"), count.getText().toString());

        // Back from the round, then from the records: the detail again.
        AppSession.tap(round.requireView().findViewById(R.id.ivBack));
        idle(2);
        AppSession.tap(records.findViewById(R.id.ivBack));
        idle(2);
        assertFalse(detail.isFinishing());
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag(RecordingFragment.Companion.getTAG()) == null);
        assertTrue(detail.findViewById(R.id.bg_record).isShown());
    }
}
