/*
 * Checks the badge centre under Robolectric with native graphics, so layout and the screenshot use
 * real measurements. openLinkedBadge grants permissions, enables the adapter, opens the centre
 * from a link and waits for the screen to register a BLE scan callback. It then reports the seeded
 * badge's address to that callback and returns the first row once the row's connected status
 * shows. The tests check that row's layout and texts, unbind it through a confirm dialog, or walk
 * the add screen and shop picker to bind a new badge.
 */
package im.whale.isd.deviceCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.deviceCenter.ui.activity.AddBadeActivity;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity;

/**
 * The badge centre, opened by its workbench link: the user's bound badge comes from the platform,
 * the Bluetooth scan finds it nearby, and it is linked, bound and shown with its battery; a new badge
 * found nearby is bound on the badge and to the shop picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BadgeCenterTest {
    /** The seed's badge bound to alice has the MAC 56341238C1A4, this address reversed. */
    private static final String MAC = "A4:C1:38:12:34:56";
    /**
     * JUnit makes a new instance per test method, so each test gets a fresh rule.
     */
    @Rule
    public final AppSession session = new AppSession();

    @After
    public void disconnectDevices() {
        // Runs after every test, including failed ones, so links made through the BLEDeviceManager
        // instance do not carry over.
        BLEDeviceManager.getInstance().disConnectAllDevice();
    }

    /**
     * Set by openLinkedBadge, which every test calls first.
     */
    private DeviceCenterActivity page;

    /** Logged in, the badge centre opened by its link; returns the first row once the badge nearby is linked. */
    private View openLinkedBadge() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted up front so the screen's permission checks pass without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "badge");
        body.put("name", "Badges");
        Intent center = session.openLink("whale://word_card_device_manager", body);
        page = Robolectric.buildActivity(DeviceCenterActivity.class, center).setup().get();

        // The bound list arrives, then the screen scans for the badge.
        AppSession.waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Any one registered callback is taken; the badge is reported only to it.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().stream().findFirst().orElse(null);
        assertNotNull("the screen did not scan for its bound badge", scan);
        // Reports the seeded badge with signal strength -50 dBm, timestamp 0 and no scan record.
        scan.onScanResult(0, new ScanResult(adapter.getRemoteDevice(MAC), null, -50, 0));

        RecyclerView list = page.findViewById(R.id.bade_list);
        // A one-element array lets the lambda hand back the row it found, since a lambda can
        // capture only effectively final locals.
        View[] shown = new View[1];
        // Row 0 is re-read on each poll until its connected status is visible, which needs the
        // link to complete.
        AppSession.waitFor(() -> (shown[0] = AppSession.row(list, 0)) != null
                && shown[0].findViewById(R.id.cl_status_connected).getVisibility() == View.VISIBLE);
        View row = shown[0];
        assertNotNull(row);
        return row;
    }

    @Test
    public void boundBadgeNearbyIsLinkedAndShown() throws Exception {
        View row = openLinkedBadge();
        // The row is laid out anew in the screen's next frame.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Saves a picture of the front screen; the checks below do not use it.
        Screens.picture(Screens.front(page), "target/screens/badge_center.png");
        // The row's shop, sn and disk use each have room on the screen.
        for (int word : new int[]{R.id.tv_shop, R.id.tv_sn, R.id.tv_used_style, R.id.tv_used, R.id.tv_over_style, R.id.tv_over}) {
            // Each view must be shown, have part of it on screen and have nonzero width; the
            // message names the failing view's resource entry.
            assertTrue(row.getResources().getResourceEntryName(word) + " has no room",
                    row.findViewById(word).isShown() && row.findViewById(word).getGlobalVisibleRect(new android.graphics.Rect()) && row.findViewById(word).getWidth() > 0);
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.cl_status_connected).getVisibility());
        assertEquals("BG20260001", ((TextView) row.findViewById(R.id.tv_sn)).getText().toString());
        assertEquals("80%", ((TextView) row.findViewById(R.id.tv_battery)).getText().toString());
    }

    @Test
    public void unboundBadgeLeavesTheList() throws InterruptedException {
        // Unbinding starts from the row's unbind icon.
        AppSession.tap(openLinkedBadge().findViewById(R.id.iv_unbind));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("unbind_bade_dialog");
        assertNotNull(confirm);
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        // Fetched once before the wait so the lambda polls one fixed view.
        View none = page.findViewById(R.id.ll_no_bade);
        AppSession.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
        // With the badge unbound, the list's adapter holds no rows.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.bade_list)).getAdapter().getItemCount());
    }

    @Test
    public void newBadgeNearbyIsBoundToTheChosenShop() throws InterruptedException {
        openLinkedBadge();
        AppSession.tap(page.findViewById(R.id.tv_add_bade));
        // The add screen is built from the intent the tap started.
        Intent add = shadowOf(page).getNextStartedActivity();
        assertNotNull(add);
        AddBadeActivity adding = Robolectric.buildActivity(AddBadeActivity.class, add).setup().get();
        // The screen scans two seconds after it opens; a badge nobody has bound answers.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        BluetoothAdapter adapter = ApplicationProvider.getApplicationContext().getSystemService(BluetoothManager.class).getAdapter();
        // Every callback registered so far, the centre's included, is given the new badge's
        // address.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(0, new ScanResult(adapter.getRemoteDevice("A4:C1:38:AB:CD:EF"), null, -50, 0));
        }
        RecyclerView found = adding.findViewById(R.id.bade_list);
        AppSession.waitFor(() -> AppSession.row(found, 0) != null);
        // Row 0 is the new badge; its connect button starts the link.
        AppSession.tap(AppSession.row(found, 0).findViewById(R.id.tv_connect));

        // Linked and bound on the badge, the shop is picked and the platform binds it there.
        Intent[] next = new Intent[1];
        AppSession.waitFor(() -> (next[0] = shadowOf(adding).getNextStartedActivity()) != null);
        Intent pick = next[0];
        assertNotNull(pick);
        SwitchSpaceActivity shops = Robolectric.buildActivity(SwitchSpaceActivity.class, pick).setup().get();
        RecyclerView list = shops.findViewById(R.id.list);
        AppSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first shop in the picker is chosen.
        AppSession.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Earlier toasts are cleared so the wait below matches only a toast shown after the next
        // tap.
        ShadowToast.reset();
        AppSession.tap(shops.findViewById(R.id.tv_next));
        // The expected text comes from the app's string resource.
        String bound = shops.getString(R.string.device_bade_bind_to_cloud_success);
        AppSession.waitFor(() -> bound.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(bound, ShadowToast.getTextOfLatestToast());
        // Runs pending main-thread work before checking that the add screen is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue("the add screen closes once the badge is bound", adding.isFinishing());
    }
}
