package im.whale.isd.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.router.Router;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity;
import im.whale.isd.task.ui.createtask.CycleTaskFragment;

/**
 * The list dialogs as a recurring task's creation asks with them: the cycle type from the
 * single-choice list, then the weekdays from the multi-select sheet, whose confirm counts the days
 * ticked and hands them to the form; the round's length on the time wheels, whose confirm closes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row of the list in the dialog shown under the tag, once it is laid out. */
    private static Dialog tapRow(Fragment host, String tag, int position) throws InterruptedException {
        Dialog dialog = ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).requireDialog();
        RecyclerView list = dialog.findViewById(R.id.list_view);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        AppSession.tap(list.findViewHolderForAdapterPosition(position).itemView);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** The inspection creation as the task centre's link opens it. */
    private ActivityController<TaskOnlineInspectionActivity> openCreation() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        Map<String, Object> body = new HashMap<>();
        body.put("key_is_edit", false);
        body.put("taskId", "");
        body.put("cycleId", 0);
        body.put("key_is_cycle_mode", false);
        body.put("taskType", 1);
        Router.getSharedInstance().open("whale://isd/task_create_inspection", body);
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(TaskOnlineInspectionActivity.class,
                shadowOf(session.loginScreen()).getNextStartedActivity()).setup();
    }

    /** The wheels (and the confirm button) under view, in their order. */
    private static void controls(View view, List<NumberPicker> wheels, List<Button> buttons) {
        if (view instanceof NumberPicker) wheels.add((NumberPicker) view);
        else if (view instanceof Button) buttons.add((Button) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) controls(((ViewGroup) view).getChildAt(i), wheels, buttons);
        }
    }

    /** Turns the round's wheels to values and confirms; the wheels close and the form shows the round. */
    public static String pickRound(Fragment cycle, int... values) {
        AppSession.tap(cycle.requireView().findViewById(R.id.ll_cycle_end_time));
        ShadowLooper.idleMainLooper();
        DialogFragment round = (DialogFragment) cycle.getChildFragmentManager().findFragmentByTag(CycleTaskFragment.TAG_DAY_HOUR_MINUTE);
        List<NumberPicker> wheels = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        controls(round.requireView(), wheels, buttons);
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        AppSession.tap(buttons.get(buttons.size() - 1));
        ShadowLooper.idleMainLooper();
        assertFalse("the wheels stayed open", round.isAdded());
        return ((TextView) cycle.requireView().findViewById(R.id.tv_cycle_end_time)).getText().toString();
    }

    /** A daily round is picked in hours and minutes, a weekly one in days, hours and minutes. */
    @Test
    public void aCycleRoundIsTakenInDaysHoursAndMinutes() throws InterruptedException {
        ActivityController<TaskOnlineInspectionActivity> screen = openCreation();
        TaskOnlineInspectionActivity page = screen.get();
        AppSession.tap(page.findViewById(R.id.iv_cycle_task));
        ShadowLooper.idleMainLooper();
        Fragment cycle = page.getSupportFragmentManager().findFragmentByTag(TaskOnlineInspectionActivity.TAG_CYCLE_FRAGMENT);

        AppSession.tap(cycle.requireView().findViewById(R.id.ll_circular_type));
        ShadowLooper.idleMainLooper();
        tapRow(cycle, CycleTaskFragment.TAG_CYCLE_TYPE, 2);
        assertEquals("01:30", pickRound(cycle, 1, 30));

        AppSession.tap(cycle.requireView().findViewById(R.id.ll_circular_type));
        ShadowLooper.idleMainLooper();
        tapRow(cycle, CycleTaskFragment.TAG_CYCLE_TYPE, 1);
        assertEquals("02:03:00", pickRound(cycle, 2, 3, 0));
        screen.destroy();
    }

    @Test
    public void aWeeklyCycleTakesTheDaysTickedOnTheSheet() throws InterruptedException {
        ActivityController<TaskOnlineInspectionActivity> screen = openCreation();
        TaskOnlineInspectionActivity page = screen.get();
        AppSession.tap(page.findViewById(R.id.iv_cycle_task));
        ShadowLooper.idleMainLooper();
        Fragment cycle = page.getSupportFragmentManager().findFragmentByTag(TaskOnlineInspectionActivity.TAG_CYCLE_FRAGMENT);

        AppSession.tap(cycle.requireView().findViewById(R.id.ll_circular_type));
        ShadowLooper.idleMainLooper();
        tapRow(cycle, CycleTaskFragment.TAG_CYCLE_TYPE, 1);
        assertEquals(page.getString(R.string.circulation_type_weekly),
                ((TextView) cycle.requireView().findViewById(R.id.tv_cycle_type)).getText().toString());

        AppSession.tap(cycle.requireView().findViewById(R.id.ll_cycle_day));
        ShadowLooper.idleMainLooper();
        tapRow(cycle, CycleTaskFragment.TAG_MULTI_DIALOG, 0);
        Dialog days = tapRow(cycle, CycleTaskFragment.TAG_MULTI_DIALOG, 2);
        TextView confirm = days.findViewById(R.id.tv_confirm);
        assertEquals("Confirm (2)", confirm.getText().toString());
        AppSession.tap(confirm);
        ShadowLooper.idleMainLooper();
        assertEquals("Monday,Wednesday", ((TextView) cycle.requireView().findViewById(R.id.tv_cycle_daily)).getText().toString());
        // Its task-detail model listens on the app's event bus, which outlives this test's app.
        screen.destroy();
    }
}
