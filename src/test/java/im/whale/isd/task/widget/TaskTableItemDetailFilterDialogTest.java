/*
 * Starts the test app, shows the item filter dialog in a bare FragmentActivity, and records each
 * value its callback confirms. Tapping the result-state row opens a nested single-choice list
 * tagged "deal_person" with four rows. Picking the second row closes that list, puts the
 * failed-result text on the filter's title and leaves reset clickable. Confirm then hands back
 * exactly one value, 1, and removes the filter.
 */
package im.whale.isd.task.widget;

import im.whale.isd.AppSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import im.whale.isd.R;
import im.whale.isd.common.TestApps;

/**
 * The common single-choice list as the inspection item filter opens it: the list offers the
 * result types with the current one marked, a pick shows on the filter, and confirm hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTableItemDetailFilterDialogTest {

    /**
     * Shows, clicks and fragment transactions post their work to the main looper, so each step is
     * followed by idle before anything is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedResultTypeShowsAndIsConfirmed() {
        TestApps.start(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before show, so the dialog is inflated after it.
        activity.setTheme(R.style.AppTheme);
        List<Integer> confirmed = new ArrayList<>();
        TaskTableItemDetailFilterDialog filter = new TaskTableItemDetailFilterDialog();
        filter.setCallback(confirmed::add);
        filter.show(activity.getSupportFragmentManager(), "filter");
        idle();

        AppSession.tap(filter.requireDialog().findViewById(R.id.cl_item_grade_state));
        idle();
        // The list is looked up on the filter's child fragment manager, so it only appears as a
        // fragment nested in the filter.
        DialogFragment list = (DialogFragment) filter.getChildFragmentManager().findFragmentByTag("deal_person");
        RecyclerView rows = list.requireDialog().findViewById(R.id.list_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 1 is the second row; this same pick is the 1 that confirm hands back.
        AppSession.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        idle();
        // A pick alone dismisses the list, without a separate confirm.
        assertFalse(list.isAdded());
        TextView title = filter.requireDialog().findViewById(R.id.tv_item_result_title);
        assertEquals(activity.getString(R.string.task_online_inspection_failed), title.getText().toString());
        assertTrue(filter.requireDialog().findViewById(R.id.tv_reset).isClickable());

        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        idle();
        // One value in the list means confirm called the callback exactly once.
        assertEquals(List.of(1), confirmed);
        assertFalse(filter.isAdded());
    }
}
