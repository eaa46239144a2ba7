/*
 * Drives the inspection result screens end to end under Robolectric, each test starting from a
 * task row on the task tab's initiated page and following every screen its taps open. Each step
 * taps a view, takes the next started intent from the current activity's shadow, checks its target
 * class and builds that activity with setup, so screens chain by intent rather than by real
 * navigation. The public static helpers (waitFor, frames, at, row, openInitiated) poll and scroll
 * lists the way a user would, and the other task tests in this package reuse them. Results that
 * pass back between screens are handed over with receiveResult.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * A finished inspection's result, from a row of the task tab's "initiated by me" page: online, its
 * check-items screen lists the failed items, whose handler annotates one and whose reviewer edits
 * it, and whose operator raises rectification from them; the result shows when it was completed;
 * onsite, the result's detail shows its basic information and its failed detail is raised for
 * rectification from its check items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskShareDetailsInspectionActivityTest {
    /**
     * The AppSession rule supplies the logged-in session, the login screen and the backend that
     * every test here works against.
     */
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Wraps AppSession.waitFor and turns its false return into an AssertionError, so a condition
     * that never holds fails the test instead of letting it continue.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        if (!AppSession.waitFor(done, 20)) throw new AssertionError("never happened");
    }

    /** Runs the screen's next frames: its layout, and the scrolling asked of it. */
    public static void frames() {
        // Five rounds of 20 ms of main-looper time, 100 ms in all, so layout passes and posted
        // scroll work can run before rows are looked up.
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The row at position of a list as the screen lays it out, the list scrolled to it where it is not bound yet, as a user scrolls. */
    public static View at(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled to it and given frames before a second lookup.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            frames();
            row = list.findViewHolderForAdapterPosition(position);
        }
        // If the row is still unbound after scrolling, this fails naming the position, rather than
        // returning null to the caller.
        assertNotNull("row " + position + " is not shown", row);
        return row.itemView;
    }

    /** The row of a list whose text view textId shows text, scrolled to as a user scrolls, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        // Frames run first so that a list whose adapter was just filled has bound its rows before
        // the scan.
        frames();
        // The adapter is checked on every pass; with no adapter the loop does not run and the
        // method returns null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                list.scrollToPosition(i);
                frames();
                row = list.findViewHolderForAdapterPosition(i);
            }
            // A row still unbound after its scroll yields null here and is skipped, so the scan
            // goes on to the next position.
            TextView shown = row == null ? null : row.itemView.findViewById(textId);
            // contentEquals compares against the CharSequence from getText without converting it;
            // the first matching row is returned, so with duplicate texts the earliest position
            // wins.
            if (shown != null && text.contentEquals(shown.getText())) return row.itemView;
        }
        return null;
    }

    /** Frank taps the row of his task with this number on the task tab's "initiated by me" page; the screen it opens. */
    public static <T extends Activity> ActivityController<T> openInitiated(AppSession session, String procNo, Class<T> screen) throws InterruptedException {
        // The login must succeed (a non-null intent) before the main screen is opened from the
        // login screen's next started intent.
        assertNotNull(session.logIn("frank@whale.test", "Frank@2024"));
        MainActivity.openMainActivity(session.loginScreen(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.ll_i_initiated));
        // One-element arrays let the polling lambda hand back the page and the index, because a
        // lambda can only capture effectively final locals.
        TaskListFragment[] page = new TaskListFragment[1];
        int[] at = {-1};
        waitFor(() -> {
            // The page is looked up by its fragment tag; until it is attached this is not a
            // TaskListFragment and the poll returns false so waitFor keeps trying.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f2");
            if (!(f instanceof TaskListFragment)) return false;
            page[0] = (TaskListFragment) f;
            List<TaskListResponse.TaskListItem> rows = page[0].getTaskAdapter().getData();
            // The loop does not break, so if the number appears in more than one row the last
            // index found is used.
            for (int i = 0; i < rows.size(); i++) if (procNo.equals(rows.get(i).proc_no)) at[0] = i;
            return at[0] >= 0;
        });
        // Drains every intent already started, such as those from setting up the main screen, so
        // the read after the tap sees only what the tap opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The row is scrolled into view if needed by at before being tapped.
        AppSession.tap(at(page[0].requireView().findViewById(R.id.recycler_view), at[0]));
        Intent open = shadowOf(main).getNextStartedActivity();
        // Asserting the target class first gives a clear failure if the row opens a different
        // screen than the caller expects.
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup();
    }

    /** The online result's check-items screen, opened from the result's check-item summary. */
    private ActivityController<TaskShareDetailsInspectionActivity> checkItems(TaskShareActivity result) throws InterruptedException {
        RecyclerView parts = result.findViewById(R.id.recyclerView);
        // The result screen must list exactly four parts before position 2, the check-item
        // summary, is tapped.
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 4);
        AppSession.tap(at(parts, 2));
        Intent open = shadowOf(result).getNextStartedActivity();
        assertEquals(TaskShareDetailsInspectionActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(TaskShareDetailsInspectionActivity.class, open).setup();
    }

    @Test
    public void failedItemIsAnnotatedAndThenEditedByTheReviewer() throws Exception {
        TaskShareActivity result = openInitiated(session, "p5007", TaskShareActivity.class).get();
        ActivityController<TaskShareDetailsInspectionActivity> screen = checkItems(result);
        RecyclerView items = screen.get().findViewById(R.id.rv_task_share_details);
        // Polls until the failed item's row is bound and shows its name.
        waitFor(() -> row(items, R.id.tv_name, "Floor is clean") != null);
        Screens.picture(Screens.front(screen.get()), "target/screens/task-check-items.png");

        // The handler answers the failed item.
        TextView annotate = row(items, R.id.tv_name, "Floor is clean").findViewById(R.id.tv_create_task);
        // The row's action button must read as the annotation action before it is tapped.
        assertEquals(screen.get().getString(R.string.task_annotation), annotate.getText().toString());
        AppSession.tap(annotate);
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        TaskProcessAnnotationActivity annotation = Robolectric.buildActivity(TaskProcessAnnotationActivity.class, open).setup().get();
        ((EditText) annotation.findViewById(R.id.et_remark_content)).setText("Mopped at noon");
        AppSession.tap(annotation.findViewById(R.id.tv_confirm));
        // The annotation screen finishing is what shows the confirm step went through.
        waitFor(annotation::isFinishing);
        // Cycles the check-items screen through pause and resume, as returning from the annotation
        // screen does, before its row is polled for the remark.
        screen.pause().resume();
        waitFor(() -> {
            View shown = row(items, R.id.tv_name, "Floor is clean");
            // The typed remark must appear in the same row's annotation text.
            return shown != null && "Mopped at noon".contentEquals(((TextView) shown.findViewById(R.id.tv_annotation_info)).getText());
        });

        // The reviewer turns it qualified; the result then counts no failed item.
        AppSession.tap(row(items, R.id.tv_name, "Floor is clean").findViewById(R.id.tv_edit_task));
        open = shadowOf(screen.get()).getNextStartedActivity();
        TaskOnlineInspectionResultEditorActivity editor = Robolectric.buildActivity(TaskOnlineInspectionResultEditorActivity.class, open).setup().get();
        AppSession.tap(editor.findViewById(R.id.ll_task_result));
        // Idling lets the dialog shown by the tap be committed, so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment grades = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("deal_person");
        // Position 0 of the dialog's list is the grade picked here.
        AppSession.tap(at(grades.requireDialog().findViewById(R.id.list_view), 0));
        ((EditText) editor.findViewById(R.id.et_remark_content)).setText("Clean after mopping");
        AppSession.tap(editor.findViewById(R.id.tv_save));
        ShadowLooper.idleMainLooper();
        // Saving asks for confirmation in a dialog tagged record_confirm; its right button
        // confirms.
        AppSession.tap(((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("record_confirm")).requireView().findViewById(R.id.btn_right));
        waitFor(editor::isFinishing);
        // Besides the editor, the check-items screen is expected to be finishing too once the edit
        // is saved.
        assertTrue(screen.get().isFinishing());
        RecyclerView parts = result.findViewById(R.id.recyclerView);
        waitFor(() -> {
            // Part 1 of the result screen holds the failed count, which must drop to 0 after the
            // edit.
            TextView failed = at(parts, 1).findViewById(R.id.tv_task_failed_con);
            return "0".contentEquals(failed.getText());
        });
    }

    @Test
    public void finishedResultShowsItsCompletionAndRaisesRectificationFromItsFailedItems() throws Exception {
        TaskShareActivity result = openInitiated(session, "p5008", TaskShareActivity.class).get();
        RecyclerView parts = result.findViewById(R.id.recyclerView);
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 4);
        View basic = at(parts, 0);
        // The result starts on the first screen, and its bar offers Frank no role's buttons: the
        // task is finished.
        assertTrue(basic.getGlobalVisibleRect(new Rect()));
        for (int id : new int[]{R.id.iv_task_offline_complaint, R.id.iv_task_offline_inspection, R.id.iv_task_offline_pass,
                R.id.iv_task_offline_rejected, R.id.ll_back_out, R.id.ll_back_out2, R.id.ll_initiate_anew, R.id.ll_originator_back_out}) {
            // The resource entry name in the message says which of the listed bar buttons was
            // wrongly shown.
            assertFalse(result.getResources().getResourceEntryName(id) + " is shown", result.findViewById(id).isShown());
        }
        Screens.picture(Screens.front(result), "target/screens/task-result.png");
        // Completed three hours after it was raised, as the server keeps it.
        assertTrue(((TextView) basic.findViewById(R.id.tv_task_complete_time)).getText().toString().startsWith("2025-12-14"));
        // The spend-time label must match the time-consuming format filled with the strings 0, 3
        // and 0.
        assertEquals(result.getString(R.string.task_time_consuming_value, "0", "3", "0"),
                ((TextView) basic.findViewById(R.id.tv_task_spend_time)).getText().toString());

        ActivityController<TaskShareDetailsInspectionActivity> screen = checkItems(result);
        View raise = screen.get().findViewById(R.id.ll_confirm);
        // The raise button appears only after the check items load, so it is polled before its
        // label is read.
        waitFor(raise::isShown);
        assertEquals(result.getString(R.string.task_create_rectify_task), ((TextView) screen.get().findViewById(R.id.tv_confirm)).getText().toString());
        // Filtered to all items, the one without a remark shows none, the failed one its own.
        AppSession.tap(screen.get().findViewById(R.id.ll_task_all_show));
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("deal_person");
        // Position 0 of the filter dialog selects showing all items.
        AppSession.tap(at(filter.requireDialog().findViewById(R.id.list_view), 0));
        RecyclerView items = screen.get().findViewById(R.id.rv_task_share_details);
        waitFor(() -> row(items, R.id.tv_name, "Floor is clean") != null);
        // The item without a remark must keep its content view hidden.
        assertFalse(row(items, R.id.tv_name, "Floor is clean").findViewById(R.id.tv_task_detail_item_content).isShown());
        TextView remark = row(items, R.id.tv_name, "Shelves are fully stocked").findViewById(R.id.tv_task_detail_item_content);
        assertTrue(remark.isShown());
        assertEquals("Empty shelf at the back", remark.getText().toString());
        Screens.picture(Screens.front(screen.get()), "target/screens/task-check-items-all.png");
        AppSession.tap(raise);
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        InitiateRectifyMultipleTaskActivity rectify = Robolectric.buildActivity(InitiateRectifyMultipleTaskActivity.class, open).setup().get();
        RecyclerView failed = rectify.findViewById(R.id.rv_task_share_details);
        // The rectification screen must list the failed item it was raised from.
        assertNotNull(row(failed, R.id.tv_name, "Shelves are fully stocked"));
        // The shop's default handler, once its config arrives (the hint to choose one hides): Alice
        // picked before that would give way to it.
        waitFor(() -> !rectify.findViewById(R.id.tv_deal_person_hint).isShown());
        AppSession.tap(rectify.findViewById(R.id.ll_deal_person));
        Intent pick = shadowOf(rectify).getNextStartedActivity();
        TaskSelectDealPersonActivity people = Robolectric.buildActivity(TaskSelectDealPersonActivity.class, pick).setup().get();
        RecyclerView members = people.findViewById(R.id.list_member);
        waitFor(() -> row(members, R.id.tv_name, "Alice Zhang") != null);
        AppSession.tap(row(members, R.id.tv_name, "Alice Zhang"));
        // Separately built activities do not pass results to each other, so the picker's result
        // code and intent are delivered to the rectification screen by hand.
        shadowOf(rectify).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("Alice Zhang", ((TextView) rectify.findViewById(R.id.tv_deal_person)).getText().toString());
        AppSession.tap(rectify.findViewById(R.id.tv_confirm));
        // It closes once the server has raised the task.
        waitFor(rectify::isFinishing);
    }

    @Test
    public void onsiteResultShowsItsBasicInformationAndRaisesRectificationFromItsFailedDetail() throws Exception {
        TaskOfflineInspectionDetailActivity result = openInitiated(session, "p5009", TaskOfflineInspectionDetailActivity.class).get();
        RecyclerView parts = result.findViewById(R.id.list);
        // At least three parts must be bound before position 2, the check-item detail, is tapped.
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() > 2);
        View basic = at(parts, 0);
        assertEquals("p5009", ((TextView) basic.findViewById(R.id.tv_task_id)).getText().toString());
        assertTrue(((TextView) basic.findViewById(R.id.tv_task_complete_time)).getText().toString().startsWith("2025-12-14"));
        // Finished: no role's buttons.
        for (int id : new int[]{R.id.iv_task_offline_complaint, R.id.iv_task_offline_inspection, R.id.iv_task_offline_pass,
                R.id.iv_task_offline_rejected, R.id.ll_deal_back_out, R.id.ll_review_back_out, R.id.ll_initiate_anew, R.id.ll_originator_back_out}) {
            assertFalse(result.getResources().getResourceEntryName(id) + " is shown", result.findViewById(id).isShown());
        }
        Screens.picture(Screens.front(result), "target/screens/task-onsite-result.png");

        AppSession.tap(at(parts, 2));
        Intent open = shadowOf(result).getNextStartedActivity();
        TaskOfflineInspectionDetailCheckItemDetailActivity items = Robolectric.buildActivity(TaskOfflineInspectionDetailCheckItemDetailActivity.class, open).setup().get();
        View raise = items.findViewById(R.id.ll_confirm);
        // The raise button shows only once the check-item detail has loaded.
        waitFor(raise::isShown);
        AppSession.tap(raise);
        open = shadowOf(items).getNextStartedActivity();
        InitiateRectifTaskForOfflineActivity rectify = Robolectric.buildActivity(InitiateRectifTaskForOfflineActivity.class, open).setup().get();
        // Waits for the default handler to hide the hint before picking, so the pick is not
        // overwritten.
        waitFor(() -> !rectify.findViewById(R.id.tv_deal_person_hint).isShown());
        AppSession.tap(rectify.findViewById(R.id.ll_deal_person));
        Intent pick = shadowOf(rectify).getNextStartedActivity();
        TaskSelectDealPersonActivity people = Robolectric.buildActivity(TaskSelectDealPersonActivity.class, pick).setup().get();
        RecyclerView members = people.findViewById(R.id.list_member);
        waitFor(() -> row(members, R.id.tv_name, "Alice Zhang") != null);
        AppSession.tap(row(members, R.id.tv_name, "Alice Zhang"));
        // Hands the picker's result back by hand, since separately built activities do not pass
        // results to each other.
        shadowOf(rectify).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        AppSession.tap(rectify.findViewById(R.id.tv_confirm));
        // Finishing shows the server accepted the rectification request.
        waitFor(rectify::isFinishing);
    }
}
