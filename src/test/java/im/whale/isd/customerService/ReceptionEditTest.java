/*
 * Drives the customer-service reception screens under Robolectric, each test opening a screen from
 * an intent built by the AppSession rule's openLink. The shared helper openReceptions grants
 * permissions, reports Bluetooth as on, binds DevicesService by hand and opens the receptions tab.
 * It stores the activity and its ServerFragment in fields that the edit, recreate, delete and
 * badge tests then act through. Row menus are opened by raw MotionEvents sent to the row, and
 * every load that finishes off the main thread is awaited by polling through AppSession.waitFor.
 */
package im.whale.isd.customerService;

import static im.whale.isd.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.customerService.fragment.ServerFragment;
import im.whale.isd.customerService.ui.activity.CustomerDeviceCenterActivity;
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity;
import im.whale.isd.customerService.ui.activity.ServerHistoryActivity;
import im.whale.isd.deviceCenter.service.DevicesService;

/**
 * The receptions made before, on the reception screen opened by its workbench link: one is edited
 * (the customer picked on the customer page is linked to it), one deleted; the badge page lists
 * the recordings in the cloud; one tapped on the service-record page of an arrival is bound to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceptionEditTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets a fresh rule.
     */
    @Rule
    public final AppSession session = new AppSession();
    /**
     * Set by openReceptions and replaced in the recreate test by the activity made anew; it stays
     * null in the test that opens the service-record page instead.
     */
    private CustomerReceptionServiceActivity page;
    /**
     * Found among the activity's fragments by openReceptions; the edit and delete dialogs are
     * looked up in its child fragment manager, not the activity's.
     */
    private ServerFragment receptions;

    /**
     * Runs after every test, including failed ones, so device links made through the
     * BLEDeviceManager instance are closed before the next test starts.
     */
    @After
    public void cleanUp() {
        BLEDeviceManager.getInstance().disConnectAllDevice();
    }

    /**
     * Looked up from the current page on each call rather than cached.
     */
    private RecyclerView list() {
        return page.findViewById(R.id.rv_server_history);
    }

    /** A finger drawn right to left over the row's top opens its menu (edit, delete); returns the row. */
    private View swipedOpen(View row) {
        // Every event of the gesture shares this down time, as one MotionEvent gesture requires.
        long down = SystemClock.uptimeMillis();
        // Half the row's height, capped at 48 px so the touch stays near the row's top; a 120 px
        // row gives y = 24, a 30 px row gives y = 15.
        float y = Math.min(row.getHeight(), 48) / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        // Four moves, 20 ms apart, each a quarter of the way from 10 px off the right edge to 10
        // px off the left; a 400 px row goes 390, 295, 200, 105, 10.
        for (int i = 1; i <= 4; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, row.getWidth() - 10 - i * (row.getWidth() - 20) / 4f, y, 0));
        }
        // The lift lands where the last move ended, 100 ms after the press.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // Runs what the swipe posted to the main looper before the caller looks up the menu's
        // buttons.
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** Logged in, the reception screen opened by its link on its receptions tab, the seed's reception listed. */
    private void openReceptions() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted up front so the screen's permission checks pass without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The code under test sees the default adapter as enabled.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // What the system does for bindService: the service is created and its binder handed on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DevicesService.class),
                Robolectric.buildService(DevicesService.class).create().get().onBind(null));
        // The link body carries the app id and name that the reception screen is opened with.
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "reception");
        body.put("name", "Reception");
        Intent opened = session.openLink("whale://customer_service", body);
        // setup() takes the activity through create, start, resume and visible.
        page = Robolectric.buildActivity(CustomerReceptionServiceActivity.class, opened).setup().get();
        // Switches tabs through the helper shared with CustomerReceptionTest.
        CustomerReceptionTest.openTab(page, R.id.item_customer_record);
        // Row 0 appears only after the list's load completes, so it is polled for.
        waitFor(() -> AppSession.row(list(), 0) != null);
        // Exactly one reception is expected, so every later step acts on row 0.
        assertEquals(1, list().getAdapter().getItemCount());
        // The loop does not stop on a match; the last ServerFragment found is kept.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServerFragment) receptions = (ServerFragment) f;
        }
        assertNotNull(receptions);
    }

    @Test
    public void editedReceptionGetsTheCustomerPicked() throws InterruptedException {
        openReceptions();
        // The default avatar is visible before the edit and must turn GONE once a customer is
        // linked.
        assertEquals(View.VISIBLE, AppSession.row(list(), 0).findViewById(R.id.tv_avatar_default).getVisibility());
        AppSession.tap(swipedOpen(AppSession.row(list(), 0)).findViewById(R.id.ll_edit));
        ShadowLooper.idleMainLooper();
        DialogFragment edit = (DialogFragment) receptions.getChildFragmentManager().findFragmentByTag("BindUserDialog");
        assertNotNull(edit);
        // The rows' icons come a moment after the dialog (Glide, on its threads): it is tapped as it then shows.
        View dialog = edit.requireView();
        waitFor(() -> ((ImageView) dialog.findViewById(R.id.iv_bind_user)).getDrawable() != null
                && ((ImageView) dialog.findViewById(R.id.iv_bind_shop)).getDrawable() != null);
        // The tap on the dialog's customer row comes only after both icons have drawables.
        AppSession.tap(dialog.findViewById(R.id.cl_bind_user_info));
        ShadowLooper.idleMainLooper();
        // The customer page answers with the customer picked.
        Map<String, Object> picked = new HashMap<>();
        picked.put("customer_id", 4001L);
        // Delivered straight to the activity's onResult under the callback key, with a null first
        // argument and the id as a Long.
        page.onResult(null, "bind_customer_result_callback", picked);
        // Row 0 is fetched again on each poll, since the list rebinds its rows after the update.
        waitFor(() -> AppSession.row(list(), 0) != null && AppSession.row(list(), 0).findViewById(R.id.tv_avatar_default).getVisibility() == View.GONE);
        assertEquals(View.GONE, AppSession.row(list(), 0).findViewById(R.id.tv_avatar_default).getVisibility());
    }

    @Test
    public void theEditDialogStaysWhenTheScreenIsMadeAnew() throws InterruptedException {
        openReceptions();
        AppSession.tap(swipedOpen(AppSession.row(list(), 0)).findViewById(R.id.ll_edit));
        ShadowLooper.idleMainLooper();
        Fragment edit = receptions.getChildFragmentManager().findFragmentByTag("BindUserDialog");
        // The shop text is captured before recreation so the restored dialog can be compared with
        // it.
        String offered = ((TextView) edit.requireView().findViewById(R.id.tv_bind_shop)).getText().toString();
        // The system makes the screen anew (the device turned) while the dialog shows.
        page = AppSession.remade(page);
        Fragment shown = null;
        // The dialog is searched in the new ServerFragment's child manager; finding it there means
        // it was restored with the fragment, since the test does not reopen it.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServerFragment) shown = f.getChildFragmentManager().findFragmentByTag("BindUserDialog");
        }
        assertNotNull(shown);
        assertEquals(offered, ((TextView) shown.requireView().findViewById(R.id.tv_bind_shop)).getText().toString());
    }

    @Test
    public void deletedReceptionLeavesTheList() throws InterruptedException {
        openReceptions();
        AppSession.tap(swipedOpen(AppSession.row(list(), 0)).findViewById(R.id.ll_delete));
        ShadowLooper.idleMainLooper();
        // The delete confirmation is looked up under the tag blue_disconnect.
        DialogFragment confirm = (DialogFragment) receptions.getChildFragmentManager().findFragmentByTag("blue_disconnect");
        assertNotNull(confirm);
        // The dialog's right button is the one that confirms the deletion.
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // Fetched once before the wait so the lambda polls one fixed view.
        View none = page.findViewById(R.id.ll_server_history_empty);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
        // With no reception left, the list itself is hidden as the empty view shows.
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void badgePageListsTheRecordingsInTheCloud() throws InterruptedException {
        openReceptions();
        while (shadowOf(page).getNextStartedActivity() != null) {
            // What started before is not looked at.
        }
        Thread.sleep(600);
        AppSession.tap(receptions.requireView().findViewById(R.id.cl_history_record));
        // Read right after the tap, so the start must happen synchronously within it.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        // Robolectric does not launch started activities, so the badge page is built from the
        // recorded intent.
        CustomerDeviceCenterActivity badge = Robolectric.buildActivity(CustomerDeviceCenterActivity.class, next).setup().get();
        AppSession.tap(badge.findViewById(R.id.ll_cloud));
        RecyclerView audio = badge.findViewById(R.id.data_list);
        waitFor(() -> audio.getAdapter().getItemCount() > 0);
        // Exactly one recording is expected in the cloud list.
        assertEquals(1, audio.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, audio.getVisibility());
    }

    @Test
    public void receptionTappedOnTheServiceRecordPageIsBoundToTheArrival() throws InterruptedException {
        Map<String, Object> body = new HashMap<>();
        body.put("batchId", "b3001");
        body.put("isRecent", false);
        Intent opened = session.openLink("whale://isd/recent_bind_service_record", body);
        ServerHistoryActivity history = Robolectric.buildActivity(ServerHistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_server_history);
        waitFor(() -> AppSession.row(list, 0) != null);
        // The tap goes to the row's swipe layout itself, not to a menu button.
        AppSession.tap(AppSession.row(list, 0).findViewById(R.id.swipe_menu_layout));
        // The page is expected to finish by itself once the binding completes.
        waitFor(history::isFinishing);
        assertTrue(history.isFinishing());

        // Opened again, the page offers no reception not bound to an arrival.
        ServerHistoryActivity again = Robolectric.buildActivity(ServerHistoryActivity.class, opened).setup().get();
        // Read right after setup, and taken as the loading dialog this new page shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Counting waits until that dialog closes, so an empty list is not read before the load
        // finishes.
        waitFor(() -> !loading.isShowing());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_server_history)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_server_history_empty).getVisibility());
    }
}
