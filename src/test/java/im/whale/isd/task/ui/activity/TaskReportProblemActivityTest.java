package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;

/**
 * Reporting a problem, from the task tab's add button: with a name, a deadline picked
 * on the calendar, a handler picked from the organisation and a description, confirming raises the
 * problem on the server and closes the screen, and its creator can revoke it from her Initiated
 * page; without a handler nothing is sent. Text is measured as a phone measures it (native graphics), so the
 * deadline calendar's days take a phone's height and every week of a month has room at 320x470.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskReportProblemActivityTest {
    @Rule
    public final AppSession session = new AppSession();
    private MainActivity main;

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    /** Alice taps the task tab's add button and "Report problem" among the evaluations; the report opens. */
    private TaskReportProblemActivity openFilled() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        main = TaskFragmentTest.openTaskTab(session);
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("task_bottom");
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivity() != null) {
        }
        ViewGroup evaluations = chooser.requireView().findViewById(R.id.ll_autonomous_report);
        View report = null;
        for (int i = 0; i < evaluations.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) evaluations.getChildAt(i)).getChildAt(1);
            if (main.getString(R.string.task_report_problem).contentEquals(label.getText())) report = evaluations.getChildAt(i);
        }
        assertNotNull("no report problem among the evaluations", report);
        AppSession.tap(report);
        // The router starts it from the application.
        Intent[] open = new Intent[1];
        TaskShareDetailsInspectionActivityTest.waitFor(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null
                || (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(TaskReportProblemActivity.class.getName(), open[0].getComponent().getClassName());
        TaskReportProblemActivity screen = Robolectric.buildActivity(TaskReportProblemActivity.class, open[0]).setup().get();
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("Leaky tap");
        ((EditText) screen.findViewById(R.id.et_remark_content)).setText("Water under the drinks fridge");
        AppSession.tap(screen.findViewById(R.id.ll_deadline));
        idle();
        DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("date");
        assertNotNull("no calendar", calendar);
        // Tomorrow: the calendar opens on the minute the screen opened, past once the clock turns.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        AppSession.tap(TaskFragmentTest.dayCells(calendar, tomorrow).get(tomorrow).findViewById(R.id.tv_day));
        Fragment bottom = calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment");
        AppSession.tap(bottom.requireView().findViewById(R.id.tv_confirm));
        TextView deadline = screen.findViewById(R.id.tv_deadline);
        AppSession.waitFor(() -> deadline.getText().length() > 0, 20);
        assertTrue(deadline.getText() + " is not tomorrow", deadline.getText().toString().startsWith(tomorrow.toString()));
        return screen;
    }

    @Test
    public void filledReportRaisesTheProblemWhichItsCreatorRevokes() throws InterruptedException {
        TaskReportProblemActivity screen = openFilled();
        // No handler yet: the row asks for one, the chosen handler's name and head are hidden with their group.
        assertFalse(screen.findViewById(R.id.tv_deal_person).isShown());
        assertTrue(screen.findViewById(R.id.tv_deal_person_hint).isShown());
        AppSession.tap(screen.findViewById(R.id.ll_deal_person));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionDealPersonSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Bob, found in the company's tree under his shop.
        TaskOnlineInspectionDealPersonSelectActivity people = Robolectric.buildActivity(TaskOnlineInspectionDealPersonSelectActivity.class, pick).setup().get();
        // The chosen-people panel and the search's clear button wait until asked for.
        assertFalse(people.findViewById(R.id.include_select).isShown());
        assertFalse(people.findViewById(R.id.clear_text).isShown());
        RecyclerView members = people.findViewById(R.id.list_member);
        for (String name : List.of("Whale Retail Co.", "East China", "Shanghai Jing'an Store", "Bob Li")) {
            TaskShareDetailsInspectionActivityTest.waitFor(() -> TaskShareDetailsInspectionActivityTest.row(members, R.id.tv_content, name) != null);
            AppSession.tap(TaskShareDetailsInspectionActivityTest.row(members, R.id.tv_content, name));
        }
        assertTrue(people.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertEquals("Bob Li", ((TextView) screen.findViewById(R.id.tv_deal_person)).getText().toString());

        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        AppSession.waitFor(screen::isFinishing, 20);
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());

        // Alice's Initiated page lists it first; its detail offers her Revoke, and once revoked it reads so, with no buttons.
        AppSession.tap(TaskFragmentTest.taskTab(main).requireView().findViewById(R.id.ll_i_initiated));
        TaskFragmentTest.assertNames(main, 2, "Leaky tap", "Fix hygiene findings", "AM hygiene", "AM hygiene", "AM hygiene");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(main.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.recycler_view), 0));
        TaskReportProblemDetailActivity detail = Robolectric.buildActivity(TaskReportProblemDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TaskShareDetailsInspectionActivityTest.waitFor(() -> detail.findViewById(R.id.ll_originator_back_out).isShown());
        AppSession.tap(detail.findViewById(R.id.ll_originator_back_out));
        TaskShareDetailsInspectionActivityTest.frames();
        AppSession.tap(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("record_confirm")).requireView().findViewById(R.id.btn_right));
        TextView status = detail.findViewById(R.id.tv_status2);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> detail.getString(R.string.task_status_revoked).contentEquals(status.getText()));
        assertFalse(detail.findViewById(R.id.ll_bottom).isShown());
    }

    @Test
    public void withoutAHandlerNothingIsSent() throws InterruptedException {
        TaskReportProblemActivity screen = openFilled();
        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        idle();
        assertEquals(screen.getString(R.string.task_online_inspection_tip_6), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
