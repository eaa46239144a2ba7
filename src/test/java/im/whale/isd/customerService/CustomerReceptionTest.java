package im.whale.isd.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.tellalor.framework.netmonitor.DynamicNetChangeBroadcastReceiver;
import com.tellalor.framework.netmonitor.NetChangeEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.Screens;
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager;
import im.whale.isd.customerService.ui.activity.CustomerDeviceCenterActivity;
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity;
import im.whale.isd.customerService.view.ServerSelectDialog;
import im.whale.isd.deviceCenter.service.DevicesService;

/**
 * A customer reception, opened by its workbench link: the user's badge nearby is linked, a scene
 * picked on the receptions tab starts recording on the badge, and the reception is created on the
 * platform and listed. Its recording, ended offline, stays on the phone, and is deleted on the
 * badge page the receptions tab opens, whose top icon reads for the settings it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerReceptionTest {
    /** The seed's badge bound to alice has the MAC 56341238C1A4, this address reversed. */
    private static final String MAC = "A4:C1:38:12:34:56";
    @Rule
    public final AppSession session = new AppSession();

    @After
    public void disconnectDevices() {
        BLEDeviceManager.getInstance().disConnectAllDevice();
        // The next test's phone is online.
        ReflectionHelpers.setStaticField(NetChangeEvent.class, "sAvailable", true);
        // The next test's process has no recordings manager yet: this one listens to this test's
        // badge device, which the next application replaces (the badge's chunks would go unheard).
        ReflectionHelpers.setStaticField(CustomerServiceAudioFileManager.class, "_instance", null);
    }

    private BluetoothAdapter adapter;
    private CustomerReceptionServiceActivity page;

    /**
     * Taps a tab of the reception screen: its page slides in over the frames that follow, drawn as a
     * screen's are, until it lies in place.
     */
    static void openTab(CustomerReceptionServiceActivity page, int item) {
        AppSession.tap(page.findViewById(item));
        ViewPager pager = page.findViewById(R.id.view_pager);
        View screen = page.getWindow().getDecorView();
        // A frame the screen's size: a smaller one leaves the pager out of its drawing, which then never scrolls.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40 || (i < 400 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth()); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(frame);
        }
    }

    /**
     * Logged in, the reception screen opened by its link on its receptions tab; returns the scan
     * with which the screen looks for the bound badge nearby.
     */
    private ScanCallback openReceptions() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // What the system does for bindService: the service is created and its binder handed on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DevicesService.class),
                Robolectric.buildService(DevicesService.class).create().get().onBind(null));
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "reception");
        body.put("name", "Reception");
        Intent opened = session.openLink("whale://customer_service", body);
        page = Robolectric.buildActivity(CustomerReceptionServiceActivity.class, opened).setup().get();
        openTab(page, R.id.item_customer_record);

        // The bound badge is looked for nearby (the scan starts a second after the list arrives).
        AppSession.waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(), 1000);
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().stream().findFirst().orElse(null);
        assertNotNull("the screen did not scan for its bound badge", scan);
        return scan;
    }

    /** The bound badge nearby linked, a scene picked on the receptions tab starts a reception. */
    private void startReception() throws InterruptedException {
        ScanCallback scan = openReceptions();
        scan.onScanResult(0, new ScanResult(adapter.getRemoteDevice(MAC), null, -50, 0));
        AppSession.waitFor(() -> CustomerServiceAudioFileManager.getInstance().isConnect);
        assertTrue("the badge did not link", CustomerServiceAudioFileManager.getInstance().isConnect);

        // With the seed's earlier reception listed, the add button starts one.
        AppSession.tap(page.findViewById(R.id.fi_add));
        AppSession.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ServerSelectDialog") != null);
        ServerSelectDialog scenes = (ServerSelectDialog) page.getSupportFragmentManager().findFragmentByTag("ServerSelectDialog");
        assertNotNull("no scene to pick", scenes);
        AppSession.tap(AppSession.row(scenes.requireView().findViewById(R.id.rv_server_select), 0));

        RecyclerView receptions = page.findViewById(R.id.rv_server_history);
        // The seed's earlier reception and the new one.
        AppSession.waitFor(() -> receptions.getAdapter() != null && receptions.getAdapter().getItemCount() >= 2);
    }

    /** Whether the reception panel shows "End reception" and "Reception ended". */
    private String panel() {
        return page.findViewById(R.id.iv_end_record_box).isShown() + " " + page.findViewById(R.id.tv_record_finish_title).isShown();
    }

    @Test
    public void sceneStartsARecordedReceptionOnTheLinkedBadge() throws InterruptedException {
        startReception();
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_server_history)).getAdapter().getItemCount());
        assertEquals(true, CustomerServiceAudioFileManager.getInstance().isRecord);
        // The panel offers to end the reception under way, and nothing says it has ended.
        AppSession.waitFor(() -> page.findViewById(R.id.iv_end_record_box).isShown());
        assertEquals("true false", panel());
        AppSession.tap(page.findViewById(R.id.iv_end_record));
        AppSession.waitFor(() -> page.findViewById(R.id.tv_record_finish_title).isShown());
        assertEquals("false true", panel());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordingNotUploadedIsDeletedOnTheBadgePage() throws Exception {
        startReception();
        CustomerServiceAudioFileManager phone = CustomerServiceAudioFileManager.getInstance();
        AppSession.waitFor(() -> phone.recordFile != null);
        File local = phone.recordFile;
        // The phone loses its network, as the system tells the app; the reception ends on the badge.
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new DynamicNetChangeBroadcastReceiver().onReceive(page, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppSession.tap(page.findViewById(R.id.iv_end_record));

        AppSession.tap(page.findViewById(R.id.cl_bade_info));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        CustomerDeviceCenterActivity badge = Robolectric.buildActivity(CustomerDeviceCenterActivity.class, next).setup().get();
        RecyclerView data = badge.findViewById(R.id.data_list);
        // A copy being made or uploaded can't be deleted: wait until its upload failed.
        String failed = badge.getString(R.string.device_bade_data_status_upload_failed);
        AppSession.waitFor(() -> {
            // The screen's frames run as the user looks on: a row whose recording changed is drawn anew.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return AppSession.row(data, 0) != null
                    && failed.contentEquals(((TextView) AppSession.row(data, 0).findViewById(R.id.tv_status)).getText());
        });
        assertEquals(failed, ((TextView) AppSession.row(data, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, data.getAdapter().getItemCount());
        assertTrue(local.length() > 0);
        AppSession.tap(AppSession.row(data, 0).findViewById(R.id.ll_delete));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) badge.getSupportFragmentManager().findFragmentByTag("CustomerDeviceCenter");
        assertNotNull(confirm);
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        AppSession.waitFor(() -> !local.exists());
        assertFalse("the recording was not deleted from the phone", local.exists());
        assertEquals(0, data.getAdapter().getItemCount());
        // The page's top icon reads for the badge settings it opens.
        assertEquals("Device settings", ((TextView) badge.findViewById(R.id.iv_right_label)).getText().toString());
        Screens.picture(Screens.front(badge), "target/screens/badge-page.png");
        AppSession.tap(badge.findViewById(R.id.iv_right));
        ShadowLooper.idleMainLooper();
        assertNotNull(badge.getSupportFragmentManager().findFragmentByTag("setDevicesDialog"));
    }

    @Test
    public void receptionWaitsForTheBadgeLink() throws InterruptedException {
        openReceptions();
        // With no reception under way, the panel neither ends one nor says one ended.
        assertEquals("false false", panel());
        ShadowToast.reset();
        AppSession.tap(page.findViewById(R.id.fi_add));
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.customer_service_record_fail_reason_2), ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ServerSelectDialog"));
    }

    /**
     * Bob, with no badge, adds one from the receptions tab: the search finds none nearby, and on the
     * small screen its end says so and Search again, tapped, searches anew.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeSearchThatFindsNoneSearchesAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DevicesService.class),
                Robolectric.buildService(DevicesService.class).create().get().onBind(null));
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "reception");
        body.put("name", "Reception");
        page = Robolectric.buildActivity(CustomerReceptionServiceActivity.class,
                session.openLink("bob@whale.test", "Bob@2024", "whale://customer_service", body)).setup().get();
        openTab(page, R.id.item_customer_record);
        View[] add = new View[1];
        AppSession.waitFor(() -> (add[0] = page.findViewById(R.id.cl_add_device)).isShown()
                || (add[0] = page.findViewById(R.id.iv_empty_add)).isShown());
        AppSession.tap(add[0]);
        ShadowLooper.idleMainLooper();
        DialogFragment search = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("searchDevicesDialog");
        assertNotNull(search);
        // The scan starts two seconds after the sheet opens and ends thirty seconds later with no badge found.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        for (int frame = 0; frame < 60; frame++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        View again = search.requireDialog().findViewById(R.id.tv_search_retry);
        TextView state = search.requireDialog().findViewById(R.id.tv_search);
        Screens.picture(search.getDialog().getWindow().getDecorView(), "target/screens/badge_search_end.png");
        assertEquals(page.getString(R.string.device_bade_add_search_end), state.getText().toString());
        AppSession.tap(again);
        assertEquals(page.getString(R.string.device_bade_add_search_start), state.getText().toString());
        assertEquals(View.INVISIBLE, again.getVisibility());
    }
}
