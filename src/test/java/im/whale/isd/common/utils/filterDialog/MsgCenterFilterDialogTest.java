/*
 * Drives the message centre's filter sheet from two entries: a deep link to the event tab, and the
 * drawer's message centre, whose Flutter side asks for the sheet over a method channel. Each test
 * first waits for the rules DataCenter loads, because the sheet's type lists are built from them.
 * It then taps rows through tapRow and reads the picks back from the config list held by the
 * MsgCenterFilterDialog.INSTANCE singleton. The type list is a second dialog, found by the tag
 * typeFilterDialog in the hosting activity's fragment manager.
 */
package im.whale.isd.common.utils.filterDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.message.ui.activity.FilterDialogEmptyActivity;
import im.whale.isd.task.adapter.MsgEventAdapter;
import im.whale.isd.task.ui.activity.TaskEventMessageActivity;

/**
 * The message centre's filter sheet from the event list's filter button: the event types are the
 * rules the main screen loaded, the car row stays locked until an event type is picked, and
 * confirm lists that type's events; the alarm types are the alarm rules the main screen loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterFilterDialogTest {
    @Rule
    public final AppSession session = new AppSession();

    /**
     * Waits through AppSession.waitFor, then checks the condition once more, so a wait that runs
     * out fails here with this message instead of letting later steps act on a page that has not
     * loaded.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The list's pull-to-refresh animates before it asks for the page.
        AppSession.waitFor(done, 25);
        assertTrue("not reached within five seconds", done.getAsBoolean());
    }

    /**
     * Taps the row at that adapter position in the dialog's list_view, then runs the main looper
     * so the click's toasts, and any dialog it opens, exist before the caller asserts.
     */
    private static void tapRow(DialogFragment sheet, int position) {
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.list_view);
        AppSession.tap(AppSession.row(rows, position));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePickedEventTypeFiltersTheEventList() throws InterruptedException {
        Intent open = session.openLink("whale://msg_event_tab", Map.of("rule", "ai-search-person", "label", "Person search", "icon", ""));
        // The sheet is built from the event rules, so the page must not open before they arrive.
        idleUntil(() -> !DataCenter.getInstance().getEventRules().isEmpty());
        TaskEventMessageActivity page = Robolectric.buildActivity(TaskEventMessageActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_event);
        // Two events before any filter; the filtered list below drops to one.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The pull-to-refresh's closing animation ends before the user taps on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        AppSession.tap(page.findViewById(R.id.float_button));
        ShadowLooper.idleMainLooper();
        // The open sheet is read from the singleton, which keeps its config rows across the taps
        // below.
        FilterDialog sheet = MsgCenterFilterDialog.INSTANCE.getDialog();
        // Row 3 is the car row, still locked because no event type is picked, so the tap only
        // toasts.
        tapRow(sheet, 3);
        assertEquals(page.getString(R.string.please_select_type_car), ShadowToast.getTextOfLatestToast());

        tapRow(sheet, 0);
        // Row 0 opened the event type list; its row 1 is Car search, which fills row 0's text and
        // unlocks row 3.
        tapRow((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("typeFilterDialog"), 1);
        assertEquals("Car search", MsgCenterFilterDialog.INSTANCE.getConfigDataList().get(0).getExtContent());
        assertTrue(MsgCenterFilterDialog.INSTANCE.getConfigDataList().get(3).getCanSelected());

        AppSession.tap(sheet.requireDialog().findViewById(R.id.tv_confirm));
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
        // Confirm reloads the list with the picked type, leaving one event.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("ZJ-A12345", ((MsgEventAdapter) list.getAdapter()).getData().get(0).car_no);
    }

    @Test
    public void theAlarmTypesAreTheAlarmRulesTheMainScreenLoaded() throws InterruptedException {
        // The drawer's messages row opens the message centre, whose Flutter list asks for the sheet.
        MainActivity home = session.home();
        idleUntil(() -> !DataCenter.getInstance().getWarningRules().isEmpty());
        AppSession.openDrawer(home);
        AppSession.tap(home.findViewById(R.id.ll_msg));
        ShadowLooper.idleMainLooper();
        MyFlutterActivity messages = Robolectric.buildActivity(MyFlutterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Calls the channel's openMulFilterSheet method as the Flutter list would; the reply is
        // ignored, since the sheet opens in the activity started for a result.
        messages.getFlutterEngine().getDartExecutor().sendFromUi("com.tellalor.flutter",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("other/openMulFilterSheet", "[{\"type\":5}]")), answer -> { });
        ShadowLooper.idleMainLooper();
        FilterDialogEmptyActivity page = Robolectric.buildActivity(FilterDialogEmptyActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();

        tapRow(MsgCenterFilterDialog.INSTANCE.getDialog(), 0);
        DialogFragment types = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("typeFilterDialog");
        RecyclerView rows = types.requireDialog().findViewById(R.id.list_view);
        // Two rows, the alarm rules the main screen loaded.
        assertEquals(2, rows.getAdapter().getItemCount());
        tapRow(types, 1);
        assertEquals("Storage full", MsgCenterFilterDialog.INSTANCE.getConfigDataList().get(0).getExtContent());
    }
}
