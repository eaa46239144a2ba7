package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean;
import im.whale.isd.task.widget.calendar.adapter.CalendarPagerAdapter;
import im.whale.isd.task.widget.calendar.adapter.DayAdapter;
import im.whale.isd.task.widget.calendar.mode.Day;
import im.whale.isd.task.widget.calendar.mode.MonthDays;

/**
 * Reporting a problem, as the task tab's "report problem" opens it: with a name, a deadline picked
 * on the calendar, a handler picked from the organisation and a description, confirming raises the
 * problem on the server and closes the screen; without a handler nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskReportProblemActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    private TaskReportProblemActivity openFilled() throws InterruptedException {
        assertNotNull(session.logIn("alice@whale.test", "Alice@2024"));
        TaskReportProblemActivity.Companion.startActivity(session.loginScreen());
        Intent open = shadowOf(session.loginScreen()).getNextStartedActivity();
        TaskReportProblemActivity screen = Robolectric.buildActivity(TaskReportProblemActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("Leaking fridge");
        ((EditText) screen.findViewById(R.id.et_remark_content)).setText("Water under the drinks fridge");
        screen.findViewById(R.id.ll_deadline).performClick();
        ShadowLooper.idleMainLooper();
        Fragment calendar = screen.getSupportFragmentManager().findFragmentByTag("date");
        assertNotNull("no calendar", calendar);
        // Tomorrow at the time shown: the form opened with now, which a minute later is past.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ViewPager2 months = calendar.requireView().findViewById(R.id.vp_calendar);
        List<MonthDays> all = ((CalendarPagerAdapter) months.getAdapter()).getData();
        int month = 0;
        while (all.get(month).getYear() != tomorrow.getYear() || all.get(month).getMonthOfYear() != tomorrow.getMonthValue()) month++;
        months.setCurrentItem(month, false);
        calendar.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        calendar.requireView().layout(0, 0, 1080, 1920);
        RecyclerView days = ((RecyclerView) months.getChildAt(0)).findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.recycler_view);
        List<Day> data = ((DayAdapter) days.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isValid() && data.get(i).getDay() == tomorrow.getDayOfMonth()) {
                days.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_day).performClick();
            }
        }
        Fragment bottom = calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment");
        bottom.requireView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        TextView deadline = screen.findViewById(R.id.tv_deadline);
        assertTrue("no deadline", deadline.getText().length() > 0);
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
        AppSession.waitFor(screen::isFinishing);
        assertTrue("the screen stayed open: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    @Test
    public void withoutAHandlerNothingIsSent() throws InterruptedException {
        TaskReportProblemActivity screen = openFilled();
        screen.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.task_online_inspection_tip_6), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
