/*
 * Tests the main screen's task tab under Robolectric against a seeded backend. Each test logs a
 * seeded user in through openTaskTab, waits for the resumed TaskFragment, and then taps chips,
 * page switches, dialogs and rows, reading each page's adapter back through assertNames. Pages are
 * found as fragments tagged f plus their position, and dialogs by their fragment tags. Started
 * screens are taken off the shadows' queues of started intents and built by hand. The filter
 * helpers openFilter, rows and pickDates expect to be called in that order, since each works on
 * the dialog the previous one opened; openTaskTab, taskTab, assertNames and dayCells are public so
 * other task tests can reuse them.
 */
package im.whale.isd.task.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;
import com.tellalor.XApp;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;
import im.whale.isd.task.bean.TaskCenterNavBean;
import im.whale.isd.task.engine.response.TaskListResponse;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDetailActivity;
import im.whale.isd.task.ui.activity.TaskRectificationDetailActivity;
import im.whale.isd.task.ui.activity.TaskReportProblemDetailActivity;
import im.whale.isd.task.ui.activity.TaskSearchActivity;
import im.whale.isd.task.ui.activity.TaskShareDetailsInspectionActivityTest;
import im.whale.isd.task.ui.tasklist.adapter.TaskTypeAdapter;
import im.whale.isd.task.widget.TaskCenterFiltrateDialog;
import im.whale.isd.task.widget.TaskCenterNavigationDialog;
import im.whale.isd.task.widget.calendar.adapter.CalendarPagerAdapter;
import im.whale.isd.task.widget.calendar.adapter.DayAdapter;
import im.whale.isd.task.widget.calendar.adapter.MonthListAdapter;
import im.whale.isd.task.widget.calendar.mode.Day;
import im.whale.isd.task.widget.calendar.mode.MonthDays;

/**
 * The task tab of the main screen: its four pages list the user's tasks from the server, the type
 * chips narrow them, the float button's evaluations go to choosing a space when no draft is kept,
 * the search finds tasks by name, and the filter keeps its choice for the next opening and narrows
 * the list by type and creation dates.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test starts with its
     * own AppSession.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Logs Alice in and opens the main screen on its task tab, as task screens return to it. */
    public static MainActivity openTaskTab(AppSession session) throws InterruptedException {
        // Delegates with the default seeded account; tests that need another user call the
        // three-argument form.
        return openTaskTab(session, "alice@whale.test", "Alice@2024");
    }

    /** As {@link #openTaskTab(AppSession)}, for the given seeded user. */
    public static MainActivity openTaskTab(AppSession session, String mail, String password) throws InterruptedException {
        // A null result means no screen opened after login, and the test stops here with that
        // message.
        assertNotNull("login opened no screen", session.logIn(mail, password));
        // Under Robolectric this only records the start, so the intent is read back and the main
        // activity built by hand.
        MainActivity.openMainActivity(session.loginScreen(), true);
        Intent main = shadowOf(session.loginScreen()).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The tab and its top bar come with the workbench's apps.
        taskTab(home);
        return home;
    }

    /**
     * Polls the main screen's fragments through AppSession.waitFor until a resumed TaskFragment
     * shows up; a tab that is added but not yet resumed is ignored, so its view is ready for taps.
     */
    public static TaskFragment taskTab(MainActivity screen) throws InterruptedException {
        // A one-element holder lets the lambda store the fragment it finds.
        TaskFragment[] tab = new TaskFragment[1];
        AppSession.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The null check keeps the first resumed match; later matches in the same pass are
                // ignored.
                if (tab[0] == null && f instanceof TaskFragment && f.isResumed()) tab[0] = (TaskFragment) f;
            }
            return tab[0] != null;
        }, 20);
        // If the wait ends without a tab, this fails with its own message rather than a
        // NullPointerException in the caller.
        if (tab[0] == null) throw new AssertionError("no task tab");
        return tab[0];
    }

    /** Waits for the page at the given position to show these task names, in this order. */
    public static void assertNames(MainActivity screen, int page, String... expected) throws InterruptedException {
        // The list is filled inside the polling lambda, so the last read is still there for the
        // final assertEquals message.
        List<String> names = new ArrayList<>();
        // The list is read before each check: an expected empty page waits for the rows to go.
        AppSession.waitFor(() -> {
            names.clear();
            // Page 2, for example, is the fragment tagged f2; a fragment that is not a
            // TaskListFragment leaves names empty for that pass.
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag("f" + page);
            if (f instanceof TaskListFragment) {
                for (TaskListResponse.TaskListItem item : ((TaskListFragment) f).getTaskAdapter().getData()) {
                    names.add(item.proc_name);
                }
            }
            // Order matters: the same names in another order do not match.
            return names.equals(List.of(expected));
        }, 20);
        // The comparison is repeated outside the wait, so a timeout reports both the expected
        // names and the last names read.
        assertEquals(List.of(expected), names);
    }

    /**
     * Native graphics and a 320 by 470 dp screen let the chip row overflow sideways and let real
     * drawn pixels be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void pagesListTheUsersTasksByRelation() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        TaskFragment tab = taskTab(screen);
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        // A pending online inspection someone else raised opens the screen that carries it out.
        TaskListFragment pending = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        // Row 0 is the first of the three tasks just checked.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(pending.requireView().findViewById(R.id.recycler_view), 0));
        // Only the started class is checked; the inspection screen itself is never built.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskOnlineInspectionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The type chips stand side by side, each as wide as its word; the row is dragged to the
        // rectification chip, which a tap shows picked and which narrows the page to rectification
        // tasks, single or grouped.
        RecyclerView chips = tab.requireView().findViewById(R.id.rv_task_type);
        // Chip data index 3 is the rectification type; this guards the position that the drag and
        // the taps below rely on.
        assertEquals(screen.getString(R.string.task_type_rectify), ((TaskTypeAdapter) chips.getAdapter()).getData().get(3).getType());
        View second = chips.getLayoutManager().findViewByPosition(1);
        // The second chip must be at least partly on screen, which fails if the first chip
        // stretched to fill the whole row.
        assertTrue("one chip fills the row", second != null && second.getGlobalVisibleRect(new Rect()));
        // Drags at most five times and stops as soon as chip 3 is fully visible; the tap below
        // needs that view, which is null if it never came into layout.
        for (int i = 0; i < 5 && !shownWhole(chips.getLayoutManager().findViewByPosition(3)); i++) dragLeft(chips);
        AppSession.tap(chips.getLayoutManager().findViewByPosition(3));
        // Frames are run and the wait lasts until the list stops animating, so the selection and
        // its drawing have settled before the pixel check.
        TaskShareDetailsInspectionActivityTest.frames();
        TaskShareDetailsInspectionActivityTest.waitFor(() -> !chips.isAnimating());
        View rectify = chips.getLayoutManager().findViewByPosition(3);
        // Picked means selected and also drawn differently: the corner pixel of the rectification
        // chip must differ from that of its neighbour at position 2.
        assertTrue("the chip shows no pick", rectify.isSelected() && corner(rectify) != corner(chips.getLayoutManager().findViewByPosition(2)));
        assertNames(screen, 0, "Fix hygiene findings");
        AppSession.tap(tab.requireView().findViewById(R.id.ll_processed));
        // With no expected names, the wait lasts until page 1's list is empty.
        assertNames(screen, 1);
        AppSession.tap(tab.requireView().findViewById(R.id.ll_cc_me));
        assertNames(screen, 3, "Broken freezer door");
    }

    /** A type picked on another page does not narrow the copied-to-me page, which shows no type chips. */
    @Test
    public void typePickedOnAnotherPageLeavesTheCopiedListWhole() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        TaskFragment tab = taskTab(screen);
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        RecyclerView chips = tab.requireView().findViewById(R.id.rv_task_type);
        // Chip 0 is tapped while page 0 is showing, and it narrows that page to a single task.
        AppSession.tap(chips.getLayoutManager().findViewByPosition(0));
        assertNames(screen, 0, "Morning inspection");
        AppSession.tap(tab.requireView().findViewById(R.id.ll_cc_me));
        assertNames(screen, 3, "Broken freezer door");
    }

    /** Whether the view is on the screen from edge to edge. */
    private static boolean shownWhole(View view) {
        Rect seen = new Rect();
        // The visible width must equal the view's own width, so a chip clipped at either side
        // fails; a null view, for a chip not in layout, counts as not whole. Only the width is
        // compared because the row scrolls sideways.
        return view != null && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth();
    }

    /** A finger drags the list leftwards across its middle; the list is left to settle. */
    private static void dragLeft(RecyclerView list) {
        // Every event shares down as its gesture start time, which is how MotionEvent.obtain ties
        // the events into one gesture.
        long down = SystemClock.uptimeMillis();
        // The gesture starts 20 px inside the right edge, at mid-height.
        float x = list.getWidth() - 20, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart, each 20 px further left, so the finger travels 200 px over 500
        // ms; the up at 600 ms lands at x - 200, where the last move left it.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Running frames lets the scroll and any settling finish before the caller looks at the
        // chip again.
        TaskShareDetailsInspectionActivityTest.frames();
    }

    /** The colour the view is drawn in just inside its top left corner, under any word. */
    private static int corner(View view) {
        // Draws the view into an off-screen ARGB bitmap of the view's own size; a view with zero
        // width or height makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Pixel (1, 1) is read as one ARGB int, so two chips compare equal only when their fills
        // match at that spot.
        return drawn.getPixel(1, 1);
    }

    /** Alice's rectification group (To do) and the problem report copied to her open their detail pages, which show them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void groupAndProblemRowsOpenTheirDetails() throws Exception {
        MainActivity screen = openTaskTab(session);
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        TaskListFragment todo = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        // Row 2 on page 0 is the rectification group.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(todo.requireView().findViewById(R.id.recycler_view), 2));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskRectificationDetailActivity.class.getName(), opened.getComponent().getClassName());
        TaskRectificationDetailActivity group = Robolectric.buildActivity(TaskRectificationDetailActivity.class, opened).setup().get();
        RecyclerView parts = group.findViewById(R.id.list);
        // The group page is loaded once it shows three rows, with the basic information, including
        // the name, at position 0.
        AppSession.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 3);
        TextView name = TaskShareDetailsInspectionActivityTest.at(parts, 0).findViewById(R.id.tv_base_info);
        assertEquals("Fix hygiene findings", name.getText().toString());
        Screens.picture(Screens.front(group), "target/screens/task-group-detail.png");

        // The tab is looked up again through taskTab rather than from a kept reference.
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_cc_me));
        assertNames(screen, 3, "Broken freezer door");
        TaskListFragment copied = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f3");
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(copied.requireView().findViewById(R.id.recycler_view), 0));
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskReportProblemDetailActivity.class.getName(), opened.getComponent().getClassName());
        TaskReportProblemDetailActivity problem = Robolectric.buildActivity(TaskReportProblemDetailActivity.class, opened).setup().get();
        TextView title = problem.findViewById(R.id.tv_task_name);
        // The wait is on the title because the problem's detail arrives after setup.
        AppSession.waitFor(() -> "Broken freezer door".contentEquals(title.getText()));
        assertEquals("p5004", ((TextView) problem.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("The freezer door does not close", ((TextView) problem.findViewById(R.id.tv_feedback)).getText().toString());
        Screens.picture(Screens.front(problem), "target/screens/task-problem-detail.png");
    }

    /** Alice revokes her rectification group on its page: it then shows revoked, lists as revoked among those she initiated and leaves her To do. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void revokedGroupShowsAndListsAsRevoked() throws Exception {
        MainActivity screen = openTaskTab(session);
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        TaskListFragment todo = (TaskListFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(todo.requireView().findViewById(R.id.recycler_view), 2));
        // The started intent is taken and built in one step, without the class check the previous
        // test makes.
        TaskRectificationDetailActivity group = Robolectric.buildActivity(TaskRectificationDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The revoke control is shown only after the group's detail has loaded, so this wait also
        // marks the page as ready.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> group.findViewById(R.id.tv_deal_back_out).isShown());
        AppSession.tap(group.findViewById(R.id.tv_deal_back_out));
        // A frame is run so the confirm dialog added by the tap exists before it is looked up by
        // its tag.
        TaskShareDetailsInspectionActivityTest.frames();
        // The dialog's right button confirms the revoke.
        AppSession.tap(((DialogFragment) group.getSupportFragmentManager().findFragmentByTag("record_confirm")).requireView().findViewById(R.id.btn_right));
        RecyclerView parts = group.findViewById(R.id.list);
        String revoked = screen.getString(R.string.task_status_revoked);
        // The status in the basic row turns to the revoked string once the answer to the revoke is
        // applied.
        TaskShareDetailsInspectionActivityTest.waitFor(() -> revoked.contentEquals(((TextView) TaskShareDetailsInspectionActivityTest.at(parts, 0).findViewById(R.id.tv_task_status2)).getText()));
        assertFalse(group.findViewById(R.id.tv_deal_back_out).isShown());
        Screens.picture(Screens.front(group), "target/screens/task-group-revoked.png");
        group.finish();

        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_i_initiated));
        // The revoked group leads the initiated page, followed by three rows that share one name.
        assertNames(screen, 2, "Fix hygiene findings", "AM hygiene", "AM hygiene", "AM hygiene");
        RecyclerView initiated = screen.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.recycler_view);
        // The initiated list's status label must show the same revoked string as the group page.
        assertEquals(revoked, ((TextView) TaskShareDetailsInspectionActivityTest.at(initiated, 0).findViewById(R.id.tv_status)).getText().toString());
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_pending));
        // The group drops off page 0, while its two other tasks stay.
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check");
    }

    @Test
    public void onlineEvaluationWithoutADraftGoesToChoosingASpace() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        TaskFragment tab = taskTab(screen);
        AppSession.tap(tab.requireView().findViewById(R.id.float_button));
        // Idling 20 ms lets the bottom sheet be committed, so it can be found by its tag.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("task_bottom");
        ViewGroup evaluations = chooser.requireView().findViewById(R.id.ll_autonomous_report);
        // Screens started before the tap are not its.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Child 0 of the evaluations row is the online evaluation entry.
        AppSession.tap(evaluations.getChildAt(0));
        Intent[] opened = new Intent[1];
        // The start is polled for; the assignment inside the lambda keeps the intent for the
        // checks below.
        AppSession.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20);
        Intent next = opened[0];
        assertNotNull("no screen opened", next);
        assertEquals(SwitchSpaceActivity.class.getName(), next.getComponent().getClassName());
        // Both extras read as 0 when they are missing, so a start without them fails here rather
        // than passing.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(1, next.getIntExtra("taskType", 0));
    }

    /** The add menu's online row reads as online inspections and opens the shop selector of an online self-check. */
    @Test
    public void addMenuOnlineInspectionOpensTheShopSelector() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        // The add button opens a popup window, not a dialog fragment, so it is found as
        // Robolectric's latest popup.
        AppSession.tap(screen.findViewById(R.id.iv_task_add));
        View online = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_online_inspection);
        // The online row's first child is its label.
        assertEquals(screen.getString(R.string.task_center_online_inspection), ((TextView) ((ViewGroup) online).getChildAt(0)).getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AppSession.tap(online);
        Intent[] next = new Intent[1];
        // As in the evaluation test, the start is polled for, since it may be recorded after the
        // tap returns.
        AppSession.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        assertEquals(MyFlutterActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void searchFindsTheUsersTasksByName() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        AppSession.tap(screen.findViewById(R.id.iv_task_search));
        Intent open = shadowOf(screen).getNextStartedActivity();
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class, open).setup().get();
        // The text field sits inside the search bar view, so it is found through the bar.
        EditText input = search.findViewById(R.id.search_bar).findViewById(R.id.input);
        // the bar searches as the words are typed: its keyboard shows Done, not Search
        input.setText("hygiene");
        RecyclerView found = search.findViewById(R.id.list);
        // Waits until results arrive from the backend before they are counted.
        AppSession.waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0, 20);
        // Search covers inspections, problems and single rectifications: the rectification group is left out.
        assertEquals(3, found.getAdapter().getItemCount());
    }

    private static TaskCenterNavBean nav(int type, String name, boolean shown) {
        // Builds a navigation entry whose order equals its type, so nav(5, ...) gets order 5; the
        // shown flag goes into isSelect.
        TaskCenterNavBean bean = new TaskCenterNavBean();
        bean.type = type;
        bean.name = name;
        bean.order = type;
        bean.isSelect = shown;
        return bean;
    }

    @Test
    public void navigationEntriesTheTaskCentreHandsOnAreMovedAndSaved() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        // The entries are wrapped in ArrayLists, since List.of returns immutable lists.
        ArrayList<TaskCenterNavBean> shown = new ArrayList<>(List.of(nav(1, "All", true), nav(2, "To do", true)));
        ArrayList<TaskCenterNavBean> hidden = new ArrayList<>(List.of(nav(5, "CC me", false)));
        HashMap<String, Object> event = new HashMap<>();
        event.put("showList", shown);
        event.put("hideList", hidden);
        // What the Flutter task centre's "taskCenter/openCustomNavigation" sends.
        XApp.sendEvent(18010, event);
        AppSession.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("TaskCenterNavigationDialog") != null, 20);
        TaskCenterNavigationDialog dialog = (TaskCenterNavigationDialog) screen.getSupportFragmentManager().findFragmentByTag("TaskCenterNavigationDialog");
        assertNotNull("no navigation dialog", dialog);
        // A short idle lets the dialog's lists bind before their counts are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        RecyclerView hide = dialog.requireDialog().findViewById(R.id.recycler_hide);
        RecyclerView show = dialog.requireDialog().findViewById(R.id.recycler_show);
        assertEquals(2, show.getAdapter().getItemCount());
        assertEquals(1, hide.getAdapter().getItemCount());
        // The hidden entry's "add" moves it to the end of the shown ones.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(hide, 0).findViewById(R.id.iv_user_defined_add));
        assertEquals(3, show.getAdapter().getItemCount());
        assertEquals(0, hide.getAdapter().getItemCount());
        AppSession.tap(dialog.requireDialog().findViewById(R.id.tv_save));
        // Waits until the fake backend holds a saved layout under the logged-in user's id, which
        // happens once the save request has arrived.
        AppSession.waitFor(() -> session.server().backend().taskCenterNavigation.get("u2001") != null, 20);
        JsonObject saved = session.server().backend().taskCenterNavigation.get("u2001");
        assertNotNull("nothing saved", saved);
        assertEquals(3, saved.getAsJsonArray("show_list").size());
        // The entry that was added, type 5, ends up last of the three shown entries, at index 2.
        assertEquals(5, saved.getAsJsonArray("show_list").get(2).getAsJsonObject().get("type").getAsInt());
        assertEquals(0, saved.getAsJsonArray("hide_list").size());
    }

    /** The task tab's filter, opened from its button. */
    private static TaskCenterFiltrateDialog openFilter(MainActivity screen) throws InterruptedException {
        // Makes sure the tab is resumed before the filter button is tapped.
        taskTab(screen);
        AppSession.tap(screen.findViewById(R.id.iv_task_filtrate));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Returns null if the dialog was not added during the idle, and callers then fail on first
        // use.
        return (TaskCenterFiltrateDialog) screen.getSupportFragmentManager().findFragmentByTag("TaskCenterFiltrateDialog");
    }

    /** The filter's rows, as the dialog shows them. */
    private static RecyclerView rows(TaskCenterFiltrateDialog filter) {
        TaskShareDetailsInspectionActivityTest.frames();
        // Frames are run first so the rows are laid out; callers read them by position: 0 type, 1
        // state, 3 initiator and 5 time.
        return filter.requireDialog().findViewById(R.id.recycler_view);
    }

    @Test
    public void filterChoiceIsKeptForTheNextOpening() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        TaskCenterFiltrateDialog filter = openFilter(screen);
        RecyclerView rows = rows(filter);
        // The type row offers every type while no state is chosen.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The type sheet is a separate dialog fragment with its own tag, shown above the filter.
        DialogFragment types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskTypeFiltrateDialog");
        AppSession.tap(types.requireDialog().findViewById(R.id.cl_online_inspection));
        // Confirming applies the choice, and the filter is then opened anew to read it back.
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);

        rows = rows(openFilter(screen));
        // The reopened filter's type row shows the kept type as its title.
        TextView type = TaskShareDetailsInspectionActivityTest.at(rows, 0).findViewById(R.id.tv_item_title);
        assertEquals(screen.getString(R.string.task_center_online_inspection), type.getText().toString());
    }

    /** The calendar's day cells of the month of day, once the user has turned its pages to that month. */
    public static Map<LocalDate, View> dayCells(DialogFragment calendar, LocalDate day) {
        View root = calendar.requireView();
        ViewPager2 months = root.findViewById(R.id.vp_calendar);
        List<MonthDays> all = ((CalendarPagerAdapter) months.getAdapter()).getData();
        // month stays -1 when no page holds day's month; the holder lookup below then finds
        // nothing and the helper fails.
        int month = -1;
        for (int i = 0; i < all.size(); i++) {
            // The last matching page wins; getMonthOfYear counts from 1, like getMonthValue, so
            // December is 12.
            if (all.get(i).getYear() == day.getYear() && all.get(i).getMonthOfYear() == day.getMonthValue()) month = i;
        }
        // Passing false jumps without a scroll animation, so the page is in place after one round
        // of frames.
        months.setCurrentItem(month, false);
        TaskShareDetailsInspectionActivityTest.frames();
        // The pager's first child is its inner RecyclerView, whose holder at the month's position
        // holds that month's day grid.
        RecyclerView days = ((RecyclerView) months.getChildAt(0)).findViewHolderForAdapterPosition(month)
                .itemView.findViewById(R.id.recycler_view);
        Map<LocalDate, View> cells = new LinkedHashMap<>();
        List<Day> data = ((DayAdapter) days.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Day d = data.get(i);
            RecyclerView.ViewHolder cell = days.findViewHolderForAdapterPosition(i);
            // Only days for which isValid is true get an entry, keyed by date in grid order.
            if (d.isValid()) cells.put(LocalDate.of(d.getYear(), d.getMonth(), d.getDay()),
                    cell != null ? cell.itemView : TaskShareDetailsInspectionActivityTest.at(days, i));
        }
        return cells;
    }

    /** Picks the filter's time range on its calendar: two taps on days of from's month, then confirm. */
    private static void pickDates(MainActivity screen, RecyclerView rows, LocalDate from, LocalDate to) {
        // Row 5 is the time row; tapping it opens the calendar dialog tagged TAG_CALENDAR.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows, 5));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_CALENDAR");
        // Both days are looked up in from's month, so a to in another month has no entry and the
        // chained findViewById throws.
        AppSession.tap(dayCells(calendar, from).get(from).findViewById(R.id.tv_day));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The cells are looked up again after the first tap, since that tap may rebind the grid's
        // views.
        AppSession.tap(dayCells(calendar, from).get(to).findViewById(R.id.tv_day));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The confirm button lives in a child fragment of the calendar dialog.
        Fragment bottom = calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment");
        AppSession.tap(bottom.requireView().findViewById(R.id.tv_confirm));
        TaskShareDetailsInspectionActivityTest.frames();
    }

    @Test
    public void filterTimeRangeIsPickedOnTheCalendar() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        RecyclerView rows = rows(openFilter(screen));
        // From the first of this month to today.
        LocalDate today = LocalDate.now();
        // On the first of a month both taps land on the same cell.
        pickDates(screen, rows, today.withDayOfMonth(1), today);
        TextView time = TaskShareDetailsInspectionActivityTest.at(rows, 5).findViewById(R.id.tv_item_title);
        // The title joins two ISO dates, as LocalDate prints them, around the to string.
        assertEquals(today.withDayOfMonth(1) + " " + screen.getString(R.string.to) + " " + today, time.getText().toString());
        // Confirming dismisses the calendar, so its tag no longer resolves.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("TAG_CALENDAR"));
    }

    /** The calendar's one month page shown, filling its pager, is the month its heads name; a tap on each of the days of it. */
    private static void tapShownDays(View calendar, String month, String year, String... days) {
        ViewPager2 pager = calendar.findViewById(R.id.vp_calendar);
        // The data entry at the current item is the month the pager is showing.
        MonthDays shown = ((CalendarPagerAdapter) pager.getAdapter()).getData().get(pager.getCurrentItem());
        // The month head and the year head, joined with a space, must equal the month and year
        // passed in.
        assertEquals(month + " " + year, ((TextView) calendar.findViewById(R.id.tv_month)).getText() + " " + ((TextView) calendar.findViewById(R.id.tv_year)).getText());
        // The page's own data must name the same month, through the month list's short names,
        // indexed from 0.
        assertEquals(year + "-" + month, shown.getYear() + "-" + MonthListAdapter.Companion.getMonthList().get(shown.getMonthOfYear() - 1));
        for (String day : days) {
            TaskShareDetailsInspectionActivityTest.frames();
            // Each tap can rebind the grid, so the current page is looked up fresh for every day.
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
            // The month page must be exactly as tall as the pager.
            assertEquals(pager.getHeight(), page.getHeight());
            AppSession.tap(TaskShareDetailsInspectionActivityTest.row(page.findViewById(R.id.recycler_view), R.id.tv_day, day).findViewById(R.id.tv_day));
        }
    }

    /**
     * Frank's filter calendar shows this month under its heads, the weekdays Sunday to Saturday
     * above their columns; the year list, opened from the head,
     * scrolls to this year and picks 2025, the month list December, whose days become the filter's time.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h470dp")
    public void filterCalendarHeadsNameTheMonthShown() throws Exception {
        MainActivity screen = openTaskTab(session, "frank@whale.test", "Frank@2024");
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_i_initiated));
        RecyclerView rows = rows(openFilter(screen));
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows, 5));
        TaskShareDetailsInspectionActivityTest.frames();
        DialogFragment calendar = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG_CALENDAR");
        View root = calendar.requireView();
        LocalDate today = LocalDate.now();
        // No days are passed, so only the heads of the current month are checked.
        tapShownDays(root, MonthListAdapter.Companion.getMonthList().get(today.getMonthValue() - 1), String.valueOf(today.getYear()));
        // One head a column, in one row above the month's first week, Sunday first.
        ViewPager2 pager = root.findViewById(R.id.vp_calendar);
        // The first seven grid positions are the first week's cells, one per column.
        RecyclerView grid = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.recycler_view);
        int[] heads = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7};
        int[] words = {R.string.short_sunday, R.string.short_monday, R.string.short_tuesday, R.string.short_wendnesday, R.string.short_thursday, R.string.short_friday, R.string.short_saturday};
        for (int i = 0; i < 7; i++) {
            TextView head = root.findViewById(heads[i]);
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            int[] h = new int[2], c = new int[2];
            head.getLocationOnScreen(h);
            cell.getLocationOnScreen(c);
            assertEquals(screen.getString(words[i]), head.getText().toString());
            int middle = h[0] + head.getWidth() / 2;
            // Each head must be shown, end above its cell's top and have its middle inside that
            // cell; a head at x 0 that is 40 px wide has its middle at 20, which must lie in the
            // cell's left to left plus width.
            assertTrue(head.getText() + " at " + middle, head.isShown() && h[1] + head.getHeight() <= c[1] && middle >= c[0] && middle < c[0] + cell.getWidth());
        }
        Screens.picture(Screens.front(screen), "target/screens/task-filter-calendar.png");

        // Tapping the year head shows the year list inside fl_year.
        AppSession.tap(root.findViewById(R.id.tv_year));
        TaskShareDetailsInspectionActivityTest.frames();
        RecyclerView years = root.findViewById(R.id.fl_year).findViewById(R.id.recycler_view);
        // The current year's row must already be scrolled into view.
        assertTrue(TaskShareDetailsInspectionActivityTest.row(years, R.id.tv_year, String.valueOf(today.getYear())).isShown());
        Screens.picture(Screens.front(screen), "target/screens/task-filter-calendar-years.png");
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(years, R.id.tv_year, "2025").findViewById(R.id.tv_year));
        AppSession.tap(root.findViewById(R.id.tv_month));
        TaskShareDetailsInspectionActivityTest.frames();
        RecyclerView months = root.findViewById(R.id.fl_month).findViewById(R.id.recycler_view);
        // The month list uses the tv_year id for its month names, so its rows are found by that
        // id.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.row(months, R.id.tv_year, "Dec").findViewById(R.id.tv_year));
        TaskShareDetailsInspectionActivityTest.frames();
        // The two taps make the range from the first day tapped to the second.
        tapShownDays(root, "Dec", "2025", "10", "30");
        TaskShareDetailsInspectionActivityTest.frames();
        Screens.picture(Screens.front(screen), "target/screens/task-filter-calendar-dec-2025.png");
        AppSession.tap(calendar.getChildFragmentManager().findFragmentByTag("CalendarBottomNavigatorFragment").requireView().findViewById(R.id.tv_confirm));
        TaskShareDetailsInspectionActivityTest.frames();
        TextView time = TaskShareDetailsInspectionActivityTest.at(rows, 5).findViewById(R.id.tv_item_title);
        assertEquals("2025-12-10 " + screen.getString(R.string.to) + " 2025-12-30", time.getText().toString());
    }

    /** The filter's type and creation dates, once confirmed, narrow the Initiated page's list. */
    @Test
    public void filterTypeAndDatesNarrowTheInitiatedList() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_i_initiated));
        assertNames(screen, 2, "Fix hygiene findings", "AM hygiene", "AM hygiene", "AM hygiene");

        // Online inspections created from 10 to 11 December 2025, the round of the 10th on the first
        // day and the rounds of the 11th on the last day too: not the rectification of the 13th.
        TaskCenterFiltrateDialog filter = openFilter(screen);
        RecyclerView rows = rows(filter);
        // Row 0 opens the type sheet, where the online inspection type is picked.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows, 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskTypeFiltrateDialog");
        AppSession.tap(types.requireDialog().findViewById(R.id.cl_online_inspection));
        // The dates are picked while the filter is still open with its type chosen, so one confirm
        // applies both.
        pickDates(screen, rows, LocalDate.of(2025, 12, 10), LocalDate.of(2025, 12, 11));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        assertNames(screen, 2, "AM hygiene", "AM hygiene", "AM hygiene");

        // From the 12th to the 14th: none (the rounds were created on the 10th and 11th).
        filter = openFilter(screen);
        pickDates(screen, rows(filter), LocalDate.of(2025, 12, 12), LocalDate.of(2025, 12, 14));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        // No names: the later range matches none of the online inspections.
        assertNames(screen, 2);
    }

    /** The filter's reset clears its dates too: a type picked after it is not narrowed by them. */
    @Test
    public void filterResetClearsThePickedDates() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_i_initiated));
        TaskCenterFiltrateDialog filter = openFilter(screen);
        pickDates(screen, rows(filter), LocalDate.of(2025, 12, 12), LocalDate.of(2025, 12, 14));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        // The date range alone leaves one task on the page.
        assertNames(screen, 2, "Fix hygiene findings");

        filter = openFilter(screen);
        // Reset is tapped before the type is picked, so only the type should apply after the
        // confirm.
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_reset));
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows(filter), 0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        DialogFragment types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskTypeFiltrateDialog");
        AppSession.tap(types.requireDialog().findViewById(R.id.cl_online_inspection));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        assertNames(screen, 2, "AM hygiene", "AM hygiene", "AM hygiene");
    }

    /**
     * The filter's type sheet, opened by taps, names what it is and each type on a row with room to
     * tap: On-site then lists Frank's on-site inspections only.
     */
    @Test
    public void filterTypeSheetOnSiteListsOnlyOnSiteTasks() throws InterruptedException {
        MainActivity screen = openTaskTab(session, "frank@whale.test", "Frank@2024");
        AppSession.tap(taskTab(screen).requireView().findViewById(R.id.ll_i_initiated));
        assertNames(screen, 2, "Evening store check", "Closing store check", "Closing safety check", "Monthly safety check", "Monthly safety check");
        TaskCenterFiltrateDialog filter = openFilter(screen);
        // The dialog's title is compared with a string resource.
        assertEquals(screen.getString(R.string.layout_word_filter_tasks), ((TextView) filter.requireDialog().findViewById(R.id.tv_title)).getText().toString());
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows(filter), 0));
        TaskShareDetailsInspectionActivityTest.frames();
        DialogFragment types = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskTypeFiltrateDialog");
        assertEquals(screen.getString(R.string.task_center_task_type), ((TextView) types.requireDialog().findViewById(R.id.tv_title)).getText().toString());
        // Each entry holds the tappable row, its label and the label's expected string.
        int[][] rows = {{R.id.cl_online_inspection, R.id.tv_online_inspection, R.string.online_audit},
                {R.id.cl_offline_inspection, R.id.tv_offline_inspection, R.string.onsite_audit},
                {R.id.cl_problem_report, R.id.tv_problem_report, R.string.task_report_problem},
                {R.id.cl_rectification_task, R.id.tv_rectification, R.string.task_type_rectify}};
        for (int[] row : rows) {
            View shown = types.requireDialog().findViewById(row[0]);
            assertEquals(screen.getString(row[2]), ((TextView) shown.findViewById(row[1])).getText().toString());
            // The row must be at least 48 dp tall, converted to pixels with the display density,
            // so 96 px at density 2.
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() >= 48 * shown.getResources().getDisplayMetrics().density);
        }
        // No state rows among the types, and no row ticked before a pick.
        assertEquals(View.GONE, types.requireDialog().findViewById(R.id.cl_task_state).getVisibility());
        // The on-site tick is not shown before its row is tapped.
        assertFalse(types.requireDialog().findViewById(R.id.iv_offline_right).isShown());
        AppSession.tap(types.requireDialog().findViewById(R.id.cl_offline_inspection));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        assertNames(screen, 2, "Closing safety check", "Monthly safety check");

        // The state narrows them too: none of them is to do, both are finished.
        pickState(screen, R.id.cl_task_state_tobe_done);
        // pickState reopens the filter, so the picked type still applies while the state narrows
        // the list further.
        assertNames(screen, 2);
        pickState(screen, R.id.cl_task_state_finished);
        assertNames(screen, 2, "Closing safety check", "Monthly safety check");
    }

    /** The filter's initiator, picked on the people picker it opens, narrows Alice's To do to the task she raised. */
    @Test
    public void filterInitiatorNarrowsTheList() throws InterruptedException {
        MainActivity screen = openTaskTab(session);
        assertNames(screen, 0, "Morning inspection", "Weekly on-site check", "Fix hygiene findings");
        TaskCenterFiltrateDialog filter = openFilter(screen);
        // Row 3 opens the people picker as a new activity, not as a dialog.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows(filter), 3));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        TaskOnlineInspectionDealPersonSelectActivity people = Robolectric.buildActivity(TaskOnlineInspectionDealPersonSelectActivity.class, pick).setup().get();
        RecyclerView members = people.findViewById(R.id.list_member);
        TaskShareDetailsInspectionActivityTest.waitFor(() -> members.getAdapter().getItemCount() > 0);
        // The two rows are tapped in turn; after the second tap the picker has finished with a
        // result.
        for (String name : List.of("Whale Retail Co.", "Alice Zhang")) {
            AppSession.tap(TaskShareDetailsInspectionActivityTest.row(members, R.id.tv_content, name));
        }
        assertTrue(people.isFinishing());
        // The picker's result code and intent are delivered to the main screen by hand, for the
        // request of the pick intent.
        shadowOf(screen).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        TaskShareDetailsInspectionActivityTest.frames();
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
        assertNames(screen, 0, "Fix hygiene findings");
    }

    /** Picks a state on the filter's state sheet (its type picked before) and confirms. */
    private static void pickState(MainActivity screen, int state) throws InterruptedException {
        // Each call opens a fresh filter, which starts from whatever choice the filter kept from
        // before.
        TaskCenterFiltrateDialog filter = openFilter(screen);
        // Row 1 is the state row; it opens its sheet under the same tag as the type sheet.
        AppSession.tap(TaskShareDetailsInspectionActivityTest.at(rows(filter), 1));
        TaskShareDetailsInspectionActivityTest.frames();
        DialogFragment states = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taskTypeFiltrateDialog");
        AppSession.tap(states.requireDialog().findViewById(state));
        AppSession.tap(filter.requireDialog().findViewById(R.id.tv_confirm));
    }
}
