package im.whale.isd.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cncoderx.wheelview.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;
import im.whale.isd.router.Router;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.fragment.TaskFragment;
import im.whale.isd.task.ui.fragment.TaskFragmentTest;
import im.whale.isd.task.ui.fragment.TaskListFragment;

/**
 * Creating inspection tasks: the task tab's add button opens the online creation, whose one-off
 * task for a shop, a handler and a checklist is listed among the creator's tasks (one she does
 * herself opens its result page from her To do); the task centre's link
 * opens the creation screen for an onsite audit, not an online one.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskOnlineInspectionActivityTest {
    @Rule
    public final AppSession session = new AppSession();

    @Test
    public void onsiteLinkOpensTheOnsiteCreation() throws InterruptedException {
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);

        Map<String, Object> body = new HashMap<>();
        body.put("key_is_edit", false);
        body.put("taskId", "");
        body.put("cycleId", 0);
        body.put("key_is_cycle_mode", false);
        body.put("taskType", 2);
        Router.getSharedInstance().open("whale://isd/task_create_inspection", body);
        ShadowLooper.idleMainLooper();
        Intent create = shadowOf(session.loginScreen()).getNextStartedActivity();
        assertNotNull(create);
        ActivityController<TaskOnlineInspectionActivity> screen = Robolectric.buildActivity(TaskOnlineInspectionActivity.class, create).setup();
        TaskOnlineInspectionActivity page = screen.get();
        ShadowLooper.idleMainLooper();

        TextView title = page.findViewById(R.id.tvCenter);
        assertEquals(page.getString(R.string.onsite_audit), title.getText().toString());
        // Its task-detail model listens on the app's event bus, which outlives this test's app.
        screen.destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done, 20);
    }

    /** The first row of a list, as the screen shows it. */
    private static View row(RecyclerView list) {
        return TaskShareDetailsInspectionActivityTest.at(list, 0);
    }

    /** The row of a list whose text view textId shows text. */
    private static View row(RecyclerView list, int textId, String text) {
        View row = TaskShareDetailsInspectionActivityTest.row(list, textId, text);
        if (row == null) throw new AssertionError(text + " is not in the list");
        return row;
    }

    /**
     * Drags the wheel with a finger, stroke after stroke over its whole height (up raises the
     * index), until it is at index target or ten strokes are done; the wheel must be shown in full.
     */
    private static void spin(WheelView wheel, int target) {
        Rect seen = new Rect();
        assertTrue("the wheel has no room", wheel.isShown() && wheel.getGlobalVisibleRect(seen) && seen.height() == wheel.getHeight());
        for (int stroke = 0; stroke < 10 && wheel.getCurrentIndex() != target; stroke++) {
            boolean up = wheel.getCurrentIndex() < target;
            long t = SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 2f, y = up ? wheel.getHeight() - 1 : 1;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            while (wheel.getCurrentIndex() != target && y > 0 && y < wheel.getHeight()) {
                y += up ? -4 : 4;
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void oneOffOnlineInspectionCreatedIsListed() throws Exception {
        MainActivity main = TaskFragmentTest.openTaskTab(session);
        TaskFragment tab = TaskFragmentTest.taskTab(main);
        AppSession.tap(tab.requireView().findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("task_bottom");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppSession.tap(((ViewGroup) chooser.requireView().findViewById(R.id.ll_top)).getChildAt(0));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<TaskOnlineInspectionActivity> form = Robolectric.buildActivity(TaskOnlineInspectionActivity.class, open).setup();
        TaskOnlineInspectionActivity screen = form.get();
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("Shelf scan");

        // The checklist, picked on its own screen.
        AppSession.tap(screen.findViewById(R.id.ll_table));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        TaskOnlineInspectionTableActivity tables = Robolectric.buildActivity(TaskOnlineInspectionTableActivity.class, pick).setup().get();
        RecyclerView rows = tables.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        AppSession.tap(row(rows).findViewById(R.id.tv_use));
        shadowOf(screen).receiveResult(pick, shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        assertEquals("Daily store hygiene", ((TextView) screen.findViewById(R.id.tv_table)).getText().toString());

        // Alice does it herself in a shop: she is found in the company's tree on the handler
        // picker, the shop on the space picker (once the server has said that she may inspect it).
        RecyclerView scope = screen.findViewById(R.id.list);
        // The scope's header folds its body away, rows and all, and unfolds it.
        AppSession.tap(row(scope).findViewById(R.id.ll_top));
        assertFalse(row(scope).findViewById(R.id.ll_deal_person).isShown());
        AppSession.tap(row(scope).findViewById(R.id.ll_top));
        AppSession.tap(row(scope).findViewById(R.id.ll_deal_person));
        pick = shadowOf(screen).getNextStartedActivity();
        TaskOnlineInspectionDealPersonSelectActivity people = Robolectric.buildActivity(TaskOnlineInspectionDealPersonSelectActivity.class, pick).setup().get();
        RecyclerView members = people.findViewById(R.id.list_member);
        waitFor(() -> members.getAdapter().getItemCount() > 0);
        for (String name : List.of("Whale Retail Co.", "Alice Zhang")) {
            AppSession.tap(row(members, R.id.tv_content, name));
        }
        assertTrue(people.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        waitFor(() -> scope.getAdapter().getItemCount() > 0);
        AppSession.tap(row(scope).findViewById(R.id.ll_space));
        pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SwitchSpaceActivity.class.getName(), pick.getComponent().getClassName());
        SwitchSpaceActivity spaces = Robolectric.buildActivity(SwitchSpaceActivity.class, pick).setup().get();
        RecyclerView shops = spaces.findViewById(R.id.list);
        waitFor(() -> shops.getAdapter().getItemCount() > 0);
        AppSession.tap(row(shops, R.id.tv_shop_name, "Shanghai Jing'an Store"));
        waitFor(() -> spaces.findViewById(R.id.tv_confirm).isEnabled());
        AppSession.tap(spaces.findViewById(R.id.tv_confirm));
        assertTrue(spaces.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(spaces).getResultCode(), shadowOf(spaces).getResultIntent());

        AppSession.tap(screen.findViewById(R.id.ll_deadline));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("date");
        // Tomorrow: the calendar opens on the minute the form opened, which is past once the clock
        // has moved on to the next minute.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        AppSession.tap(TaskFragmentTest.dayCells(calendar, tomorrow).get(tomorrow).findViewById(R.id.tv_day));
        // The time on the wheels: a drag down past the first hour stays on it, then 18:30.
        WheelView hours = calendar.requireView().findViewById(R.id.wheel_hour);
        spin(hours, -1);
        assertEquals(0, hours.getCurrentIndex());
        spin(hours, 18);
        spin(calendar.requireView().findViewById(R.id.wheel_minute), 30);
        Screens.picture(Screens.front(screen), "target/screens/task-deadline-wheels.png");
        AppSession.tap(calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment").requireView().findViewById(R.id.tv_confirm));
        TextView deadline = screen.findViewById(R.id.tv_deadline);
        waitFor(() -> deadline.getText().length() > 0);
        assertTrue(deadline.getText() + " is not tomorrow", deadline.getText().toString().startsWith(tomorrow.toString()));
        assertTrue(deadline.getText() + " is not at 18:30", deadline.getText().toString().endsWith(" 18:30"));

        AppSession.tap(screen.findViewById(R.id.tv_confirm));
        waitFor(screen::isFinishing);
        assertTrue("the inspection was not created: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        // Finished, it goes, and with it its task-detail model that listens on the app's event bus.
        form.destroy();

        MainActivity.openMainActivity(session.loginScreen(), true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(session.loginScreen()).getNextStartedActivity()).setup().get();
        AppSession.tap(TaskFragmentTest.taskTab(again).requireView().findViewById(R.id.ll_i_initiated));
        List<String> names = new ArrayList<>();
        waitFor(() -> {
            names.clear();
            Fragment initiated = again.getSupportFragmentManager().findFragmentByTag("f2");
            if (initiated instanceof TaskListFragment) {
                for (TaskListResponse.TaskListItem item : ((TaskListFragment) initiated).getTaskAdapter().getData()) {
                    if (item.proc_type == TaskListResponse.TaskListItem.INSPECTION) names.add(item.proc_name);
                }
            }
            return names.contains("Shelf scan");
        });
        assertTrue("not listed: " + names, names.contains("Shelf scan"));
        // Its row shows the deadline the server holds for it, as picked.
        RecyclerView initiated = again.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.recycler_view);
        assertEquals(deadline.getText() + ":00", ((TextView) row(initiated, R.id.tv_task_name, "Shelf scan").findViewById(R.id.tv_task_end_time)).getText().toString());

        // On her To do it opens the result page, which shows the task not yet examined, to be handled.
        AppSession.tap(TaskFragmentTest.taskTab(again).requireView().findViewById(R.id.ll_pending));
        TaskFragmentTest.assertNames(again, 0, "Shelf scan", "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        RecyclerView todo = again.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recycler_view);
        AppSession.tap(row(todo));
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(TaskShareActivity.class.getName(), result.getComponent().getClassName());
        TaskShareActivity page = Robolectric.buildActivity(TaskShareActivity.class, result).setup().get();
        RecyclerView parts = page.findViewById(R.id.recyclerView);
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 4);
        assertTrue(TaskShareDetailsInspectionActivityTest.at(parts, 1).findViewById(R.id.ll_empty).isShown());
        assertEquals(page.getString(R.string.task_status_to_be_rectified), ((TextView) TaskShareDetailsInspectionActivityTest.at(parts, 0).findViewById(R.id.tv_task_status2)).getText().toString());
        Screens.picture(Screens.front(page), "target/screens/task-self-assigned-result.png");
    }
}
