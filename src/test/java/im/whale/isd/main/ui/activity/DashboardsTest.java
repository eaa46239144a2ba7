/*
 * Checks the dashboard screens against the test server. Opening the data app's route with a board
 * id starts WacWebActivity, whose title shows that board or, for an id the company lacks, Customer
 * flow overview. Picking another board goes through SelectDashboardActivity, whose result the test
 * forwards by hand. A range picked in the DashboardDayRangePicker dialog must reach the page as a
 * window.searchByTime call. Two tests repeat the calendar and filter checks on the main screen's
 * data tab, reached through an account whose default tabs start with it.
 */
package im.whale.isd.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.utils.ActivityUtils;
import org.robolectric.RuntimeEnvironment;
import im.whale.isd.router.Router;

/**
 * The full-screen dashboard the data app's route opens: the company's dashboards from the gateway,
 * the one asked for shown first, another picked from the searchable list, a date range passed to its page;
 * the main screen's data tab, whose calendar and filter buttons reach its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardsTest {
    @Rule
    public final AppSession session = new AppSession();

    @Before
    public void startServer() {
        // Runs before every test, so each test starts with ActivityUtils bound to the fresh
        // application Robolectric creates for it.
        ActivityUtils.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the condition and then asserts it, so a wait that ends with the condition still
     * false fails the test instead of letting it go on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        AppSession.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** Logs in, then opens the data app's route for the board as the workbench does. */
    private WacWebActivity openBoard(String boardId) throws InterruptedException {
        // The main screen is built from the intent the login produced, so it carries whatever the
        // login put into that intent.
        Intent main = session.logIn("alice@whale.test", "Alice@2024");
        assertNotNull(main);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        // Clears any intents the main screen started during setup, so the next intent read is the
        // one the route starts.
        shadowOf(home).clearNextStartedActivities();
        Map<String, Object> body = new HashMap<>();
        body.put("boardId", boardId);
        // The route is opened through the shared Router with the board id in its body. The
        // resulting start is recorded on the main screen's shadow, which is where the test reads
        // it.
        Router.getSharedInstance().open("whale://isd/wac", body);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WacWebActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WacWebActivity.class, open).setup().get();
    }

    /**
     * Depth-first search for the first WebView in or below the view; returns null when there is
     * none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aDashboardPickedFromTheSearchReplacesTheShownOne() throws InterruptedException {
        WacWebActivity board = openBoard("d2");
        TextView title = board.findViewById(R.id.tv_title);
        // The title fills in asynchronously from the gateway's dashboard list, so the test waits
        // for it. contentEquals compares against the CharSequence without converting it.
        await(() -> "Weekend sales".contentEquals(title.getText()));

        AppSession.tap(board.findViewById(R.id.ll_title));
        // The title bar starts the picker for a result. The request intent is kept so that the
        // result can be delivered against it later.
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        SelectDashboardActivity select = Robolectric.buildActivity(SelectDashboardActivity.class, pick).setup().get();
        RecyclerView list = select.findViewById(R.id.dashboard_list);
        // The list holds the company's two dashboards once they have loaded.
        await(() -> list.getAdapter().getItemCount() == 2);
        ((EditText) select.findViewById(R.id.dashboard_name_search_input)).setText("OVERVIEW");
        // Typing OVERVIEW leaves one entry without any wait, so the filter runs synchronously and
        // matches the name Customer flow overview regardless of case.
        assertEquals(1, list.getAdapter().getItemCount());
        // The filtered list must be laid out before the view holder for its first row exists to be
        // tapped.
        ShadowLooper.idleMainLooper();
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(select.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result is forwarded by hand. The board then shows the picked dashboard's title straight
        // away.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("Customer flow overview", title.getText().toString());
    }

    @Test
    public void aPickedDateRangeIsPassedToTheShownDashboard() throws InterruptedException {
        WacWebActivity board = openBoard("d2");
        TextView title = board.findViewById(R.id.tv_title);
        await(() -> "Weekend sales".contentEquals(title.getText()));

        AppSession.tap(board.findViewById(R.id.iv_date));
        ShadowLooper.idleMainLooper();
        // The picker is a dialog fragment. It is found by its tag once the looper has run the
        // pending fragment transaction.
        DialogFragment picker = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("DashboardDayRangePicker");
        RecyclerView ranges = picker.requireView().findViewById(R.id.list);
        // Row 2 of the range list is the one whose confirmed choice produces the week shortcut
        // checked below.
        AppSession.tap(ranges.findViewHolderForAdapterPosition(2).itemView);
        AppSession.tap(picker.requireView().findViewById(R.id.btn_date_day_range_confirm));
        ShadowLooper.idleMainLooper();

        // The range reaches the page as evaluated JavaScript. The last script given to the WebView
        // must start with a searchByTime call and contain "shortcut":"week".
        String js = shadowOf(webViewIn(board.findViewById(R.id.web_view))).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:window.searchByTime(") && js.contains("\"shortcut\":\"week\""));
    }

    @Test
    public void aBoardTheCompanyHasNotShowsItsFirstDashboard() throws InterruptedException {
        // d9 is a board id the company does not have, so the screen falls back to Customer flow
        // overview.
        TextView title = openBoard("d9").findViewById(R.id.tv_title);
        await(() -> "Customer flow overview".contentEquals(title.getText()));
    }

    /** Grace's main screen, whose permissions' default tabs start with the data tab. */
    private MainActivity dataTab() throws InterruptedException {
        // Waiting for a non-empty tab menu means the workbench answer has been applied and the
        // tabs built from it are in place before the tests tap.
        MainActivity home = session.home("grace@whale.test", "Grace@2024");
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).getMenu();
        await(() -> tabs.size() > 0);
        return home;
    }

    @Test
    public void theDataTabsCalendarPassesAPickedRangeToItsPage() throws InterruptedException {
        MainActivity home = dataTab();
        // Same flow as on the board screen, but the calendar icon belongs to the main screen's
        // data tab.
        AppSession.tap(home.findViewById(R.id.iv_show_calendar));
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DashboardDayRangePicker");
        RecyclerView ranges = picker.requireView().findViewById(R.id.list);
        AppSession.tap(ranges.findViewHolderForAdapterPosition(2).itemView);
        AppSession.tap(picker.requireView().findViewById(R.id.btn_date_day_range_confirm));
        ShadowLooper.idleMainLooper();

        String js = shadowOf(webViewIn(home.findViewById(R.id.web_view))).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:window.searchByTime(") && js.contains("\"shortcut\":\"week\""));
    }

    @Test
    public void theDataTabsFilterButtonOpensItsPagesFilter() throws InterruptedException {
        MainActivity home = dataTab();
        // No looper idle comes before the check, so the tap must hand showFilterPopup to the page
        // synchronously.
        AppSession.tap(home.findViewById(R.id.iv_show_filter_popup));
        assertEquals("javascript:window.showFilterPopup()",
                shadowOf(webViewIn(home.findViewById(R.id.web_view))).getLastEvaluatedJavascript());
    }
}
