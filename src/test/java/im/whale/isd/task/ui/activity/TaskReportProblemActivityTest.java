package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;

/**
 * Reporting a problem, as the task tab's "report problem" opens it: with a name, a deadline picked
 * on the calendar, a handler picked from the organisation and a description, confirming raises the
 * problem on the server and closes the screen; without a handler nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportProblemActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    private TaskReportProblemActivity openFilled() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        TaskReportProblemActivity.Companion.startActivity(session.loginScreen());
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        TaskReportProblemActivity screen = Robolectric.buildActivity(TaskReportProblemActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("Leaking fridge");
        ((EditText) screen.findViewById(R.id.et_remark_content)).setText("Water under the drinks fridge");
        screen.findViewById(R.id.ll_deadline).performClick();
        idle();
        DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("date");
        assertNotNull("no calendar", calendar);
        // Tomorrow: the calendar opens on the minute the screen opened, past once the clock turns.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        TaskFragmentTest.dayCells(calendar, tomorrow).get(tomorrow).findViewById(R.id.tv_day).performClick();
        Fragment bottom = calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment");
        bottom.requireView().findViewById(R.id.tv_confirm).performClick();
        TextView deadline = screen.findViewById(R.id.tv_deadline);
        for (int i = 0; i < 250 && deadline.getText().length() == 0; i++) idle();
        assertTrue(deadline.getText() + " is not tomorrow", deadline.getText().toString().startsWith(tomorrow.toString()));
        return screen;
    }

    @Test
    public void filledReportRaisesTheProblemAndCloses() throws InterruptedException {
        TaskReportProblemActivity screen = openFilled();
        screen.findViewById(R.id.ll_deal_person).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionDealPersonSelectActivity.class.getName(), picker.getComponent().getClassName());
        TaskOnlineInspectionOrganizationBean bob = new TaskOnlineInspectionOrganizationBean();
        bob.node_id = "u2002";
        bob.name = "Bob Li";
        shadowOf(screen).receiveResult(picker, TaskReportProblemActivity.Companion.getDEAL_PERSON_RESULT_CODE(),
                new Intent().putExtra("bean", bob));
        assertEquals("Bob Li", ((TextView) screen.findViewById(R.id.tv_deal_person)).getText().toString());

        screen.findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) idle();
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    @Test
    public void withoutAHandlerNothingIsSent() throws InterruptedException {
        TaskReportProblemActivity screen = openFilled();
        screen.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(screen.getString(R.string.task_online_inspection_tip_6), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
