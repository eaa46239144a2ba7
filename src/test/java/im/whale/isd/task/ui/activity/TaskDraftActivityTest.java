/*
 * Drives the task tab from a logged-in session to open an online evaluation, leaves it through the
 * close dialog's first entry, then opens the drafts screen from the tab's float-button chooser.
 * The drafts screen is built from the intent that tap recorded. Its single row is then tapped to
 * check the reopening intent, and deleted. The store is polled until the draft's removal lands.
 * The helpers hold no state of their own; everything passes through the session rule and
 * Robolectric's recorded intents.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.data.TaskRecordRepository;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import kotlin.Unit;

/**
 * The drafts list, as the task tab opens it when an online evaluation is kept as a draft: the
 * draft is listed, a tap reopens its evaluation for its space, and deleting drops it from the
 * list and the store.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDraftActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Runs main-looper work due within 20 ms, then sleeps 20 ms of real time so background work
     * can post results before the next step reads the views.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in a one-element array. A lambda cannot assign a local. If waitFor gives
        // up, the result is null.
        AppSession.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        return next[0];
    }

    private static List<? extends TaskOnlineInspectionTableBean> onlineDrafts() throws InterruptedException {
        List<List<? extends TaskOnlineInspectionTableBean>> answer = new ArrayList<>();
        // The query answers through its callback, possibly later, so the result is collected into
        // a list and waited on. If no answer arrives, get(0) throws IndexOutOfBoundsException.
        TaskRecordRepository.INSTANCE.queryRecordByType(1, found -> {
            answer.add(found);
            return Unit.INSTANCE;
        });
        AppSession.waitFor(() -> !answer.isEmpty(), 20);
        return answer.get(0);
    }

    @Test
    public void keptDraftIsListedReopenedAndDeleted() throws InterruptedException {
        MainActivity screen = TaskFragmentTest.openTaskTab(session);
        // The online evaluation of the hygiene checklist, left once loaded and kept as a draft.
        TaskOnlineInspectionRefactorActivity evaluation = Robolectric.buildActivity(TaskOnlineInspectionRefactorActivity.class,
                TaskOfflineInspectionRefactorActivityTest.startEvaluation(screen, 0, "Daily store hygiene")).setup().get();
        TextView title = evaluation.findViewById(R.id.tv_title);
        AppSession.waitFor(() -> "Daily store hygiene".contentEquals(title.getText()));
        AppSession.tap(evaluation.findViewById(R.id.iv_close));
        ShadowLooper.idleMainLooper();
        DialogFragment ask = (DialogFragment) evaluation.getSupportFragmentManager().findFragmentByTag("COMMON_CONTENT_LIST_DIALOG");
        // Entry 0 of the close dialog's list is the one that keeps the draft and finishes the
        // evaluation, as the assertion below requires.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(ask.requireView().findViewById(R.id.list_view), 0));
        AppSession.waitFor(evaluation::isFinishing);
        assertTrue("the draft was not kept", evaluation.isFinishing());

        AppSession.tap(TaskFragmentTest.taskTab(screen).requireView().findViewById(R.id.float_button));
        idle();
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("task_bottom");
        ViewGroup evaluations = chooser.requireView().findViewById(R.id.ll_autonomous_report);
        // Drains intents already recorded, such as the evaluation's own start, so that nextStarted
        // returns only the one this tap causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppSession.tap(evaluations.getChildAt(0));
        Intent open = nextStarted();
        assertNotNull("no screen opened", open);
        assertEquals(TaskDraftActivity.class.getName(), open.getComponent().getClassName());

        TaskDraftActivity drafts = Robolectric.buildActivity(TaskDraftActivity.class, open).setup().get();
        RecyclerView list = drafts.findViewById(R.id.task_draft_recycler);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0, 20);
        // Exactly one row: the draft kept above, and no other.
        assertEquals(1, list.getAdapter().getItemCount());
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(list, 0).findViewById(R.id.task_draft_items));
        Intent reopened = shadowOf(drafts).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionRefactorActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue(reopened.getBooleanExtra("isEvaluation", false));
        // The reopened evaluation is for the same space, s1001, that the checklist was opened
        // under.
        assertEquals("s1001", reopened.getStringExtra("shopId"));

        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(list, 0).findViewById(R.id.item_draft_delete));
        // The adapter drops the row at once on tap, while the store's deletion finishes
        // asynchronously.
        assertEquals(0, list.getAdapter().getItemCount());
        // Polls the store for up to one minute, every 10 ms, until no type-1 records remain. Each
        // check itself waits on the repository's callback.
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end && !onlineDrafts().isEmpty(); ) Thread.sleep(10);
        assertTrue(onlineDrafts().isEmpty());
    }
}
