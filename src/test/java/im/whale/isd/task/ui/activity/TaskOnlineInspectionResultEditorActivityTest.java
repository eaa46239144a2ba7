/*
 * Walks a submitted inspection result through annotation and grade editing, reading everything
 * from the live view tree. After logging in and opening the detail link with haveExamined set, the
 * test annotates the check item's row through a dialog. It then opens the result editor from the
 * row, picks the first grade, enters a remark and confirms. The helper row does a depth-first
 * search for the item's name, await polls until a supplier yields a non-null value, and rowShowing
 * combines them to wait for a given view in that row.
 */
package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicReference;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;

/**
 * A submitted online inspection's result, as the task detail's link opens it: its handler
 * annotates an unqualified item, its reviewer edits the item's grade and remark, and the result
 * the server then holds shows on the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionResultEditorActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    /** The shown list row of the check item with this name, or null. */
    private static View row(View view, String name) {
        // Only a shown name view counts, so a hidden copy of the same item's name elsewhere in the
        // tree is not matched.
        if (view instanceof TextView && view.getId() == R.id.tv_item_group_name && view.isShown()
                && name.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.findViewById(R.id.tv_comment) == null) row = (View) row.getParent();
            return row;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match wins, so the topmost matching row
            // is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // The reference carries the supplier's last value out of the lambda, since the poll itself
        // only answers true or false.
        AtomicReference<T> value = new AtomicReference<>();
        AppSession.waitFor(() -> {
            value.set(what.get());
            return value.get() != null;
        }, 25);
        // A timeout leaves null behind, which becomes a failure with a message instead of a null
        // handed to the caller.
        if (value.get() == null) throw new AssertionError("never happened");
        return value.get();
    }

    /** The row once its view with this id shows. */
    private static View rowShowing(View root, int id) throws InterruptedException {
        return await(() -> {
            // Every call looks up the same check item; only the view id that must be shown
            // differs.
            View row = row(root, "Floor is clean");
            // The row is looked up again on each poll rather than once, so a row rebuilt after
            // loading is still found.
            return row != null && row.findViewById(id).isShown() ? row : null;
        });
    }

    @Test
    public void resultIsAnnotatedEditedAndShownAsSaved() throws InterruptedException {
        assertNotNull(session.logIn("frank@whale.test", "Frank@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("procId", "p5007");
        body.put("shopId", "s1001");
        body.put("shopName", "Hangzhou West Lake Store");
        body.put("haveExamined", true);
        Router.getSharedInstance().open("whale://isd/task_inspection_detail", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        TaskCenterOnlineItemDetailsActivity page =
                Robolectric.buildActivity(TaskCenterOnlineItemDetailsActivity.class, open).setup().get();
        // The search starts at the page window's decor view; dialogs live in their own windows and
        // are reached through their fragments instead.
        View root = page.getWindow().getDecorView();

        // The handler answers the unqualified item.
        AppSession.tap(rowShowing(root, R.id.tv_comment).findViewById(R.id.tv_comment));
        // Idling commits the annotation dialog's fragment before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment annotation = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("taskCenterAnnotationDialog");
        ((EditText) annotation.requireDialog().findViewById(R.id.dialog_et_task_feedback)).setText("Mopped at noon");
        AppSession.tap(annotation.requireDialog().findViewById(R.id.iv_save));
        // The comment block appearing in the row shows that saving the annotation has completed.
        rowShowing(root, R.id.cl_check_comment);

        // The reviewer turns it qualified with a new remark.
        AppSession.tap(rowShowing(root, R.id.tv_task_result_editor).findViewById(R.id.tv_task_result_editor));
        // The editor is built by hand from the intent that the row's edit button started.
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionResultEditorActivity.class.getName(), edit.getComponent().getClassName());
        TaskOnlineInspectionResultEditorActivity editor =
                Robolectric.buildActivity(TaskOnlineInspectionResultEditorActivity.class, edit).setup().get();
        AppSession.tap(editor.findViewById(R.id.ll_task_result));
        ShadowLooper.idleMainLooper();
        DialogFragment grades = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("deal_person");
        RecyclerView rows = grades.requireDialog().findViewById(R.id.list_view);
        AppSession.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        ((EditText) editor.findViewById(R.id.et_remark_content)).setText("Clean after mopping");
        AppSession.tap(editor.findViewById(R.id.tv_save));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("record_confirm");
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // isFinishing is mapped to true or null so that await can poll it; the editor is expected
        // to close once the edit is accepted.
        await(() -> editor.isFinishing() ? true : null);

        // The screen reads the result back from the server.
        View saved = rowShowing(root, R.id.ll_qualified);
        assertEquals("Clean after mopping", ((TextView) saved.findViewById(R.id.tv_table_item_remarks)).getText().toString());
        // The earlier annotation must still show after the grade edit.
        assertTrue(saved.findViewById(R.id.cl_check_comment).isShown());
    }
}
