package im.whale.isd.deviceCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.iflytek.icasekit.ICaseKit;
import com.tellalor.framework.netmonitor.DynamicNetChangeBroadcastReceiver;
import com.tellalor.framework.netmonitor.NetChangeEvent;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.FileListResp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.isd.AppSession;
import im.whale.isd.R;
import im.whale.isd.deviceCenter.manager.DevicesAudioFileManager;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;
import im.whale.isd.deviceCenter.ui.activity.DeviceTimeSyncListActivity;

/**
 * The badge centre's recordings and tools, opened by its workbench link with the user's bound
 * badge linked: a recording started and stopped from the badge's row is fetched to the phone and
 * uploaded to the file store, which takes it off phone and badge; one that can't be uploaded (the
 * phone offline) stays listed and is deleted by hand; the badges nearby get the phone's time.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeRecordingsTest {
    /** The seed's badge bound to alice has the MAC 56341238C1A4, this address reversed. */
    private static final String MAC = "A4:C1:38:12:34:56";
    @Rule
    public final AppSession session = new AppSession();
    private BluetoothAdapter adapter;
    private DeviceCenterActivity page;

    @After
    public void cleanUp() {
        // The one stand-in badge serves every test of this JVM: its recordings go with the test.
        List<FileListResp.FileInfo> files = ICaseKit.getInstance().isConnect() ? badgeFiles() : null;
        if (files != null && !files.isEmpty()) {
            List<String> names = new java.util.ArrayList<>();
            for (FileListResp.FileInfo f : files) names.add(f.fileName);
            ICaseKit.getInstance().deleteFile(names, new IAbilityListener<com.iflytek.icasekit.alibity.model.DeleteFileResp>() {
                @Override
                public void onError() {
                }

                @Override
                public void onResponse(com.iflytek.icasekit.alibity.model.DeleteFileResp response) {
                }
            });
        }
        BLEDeviceManager.getInstance().disConnectAllDevice();
        // The next test's phone is online.
        ReflectionHelpers.setStaticField(NetChangeEvent.class, "sAvailable", true);
    }

    /** Logged in, the badge centre opened by its link; the scan's answer comes from the test. */
    private ScanCallback openCenter() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Map<String, Object> body = new HashMap<>();
        body.put("appId", "badge");
        body.put("name", "Badges");
        Intent center = session.openLink("whale://word_card_device_manager", body);
        page = Robolectric.buildActivity(DeviceCenterActivity.class, center).setup().get();
        AppSession.waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertFalse("the screen did not scan for its bound badge", shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        return shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
    }

    /** The badge centre with the bound badge nearby linked; returns its row. */
    private View linkedBadge() throws InterruptedException {
        openCenter().onScanResult(0, new ScanResult(adapter.getRemoteDevice(MAC), null, -50, 0));
        RecyclerView list = page.findViewById(R.id.bade_list);
        AppSession.waitFor(() -> AppSession.row(list, 0) != null && AppSession.row(list, 0).findViewById(R.id.cl_status_connected).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, AppSession.row(list, 0).findViewById(R.id.cl_status_connected).getVisibility());
        return AppSession.row(list, 0);
    }

    /** The badge's own list of recordings. */
    private static List<FileListResp.FileInfo> badgeFiles() {
        AtomicReference<List<FileListResp.FileInfo>> files = new AtomicReference<>();
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onError() {
            }

            @Override
            public void onResponse(FileListResp response) {
                files.set(response.list);
            }
        });
        ShadowLooper.idleMainLooper();
        return files.get();
    }

    /** Records on the linked badge from its row; returns the recording as the badge lists it. */
    private FileListResp.FileInfo record(View badge) throws InterruptedException {
        AppSession.tap(badge.findViewById(R.id.ll_recording));
        RecyclerView badges = page.findViewById(R.id.bade_list);
        String stop = page.getString(R.string.customer_service_stop_record);
        AppSession.waitFor(() -> stop.contentEquals(((TextView) AppSession.row(badges, 0).findViewById(R.id.tv_recording)).getText()));
        assertEquals(stop, ((TextView) AppSession.row(badges, 0).findViewById(R.id.tv_recording)).getText().toString());
        // The phone takes the recording up once its database has answered (on a thread of its
        // own); a stop that comes before is dropped.
        AppSession.waitFor(() -> DevicesAudioFileManager.getInstance().isRecord);
        AppSession.tap(AppSession.row(badges, 0).findViewById(R.id.ll_recording));
        AppSession.waitFor(() -> badgeFiles() != null && !badgeFiles().isEmpty());
        return badgeFiles().get(0);
    }

    @Test
    public void recordingFetchedFromTheBadgeIsUploadedThenLeavesPhoneAndBadge() throws InterruptedException {
        FileListResp.FileInfo recorded = record(linkedBadge());
        RecyclerView data = page.findViewById(R.id.data_list);
        Map<String, byte[]> stored = session.server().backend().storage.objects;
        AppSession.waitFor(() -> stored.size() == 1 && badgeFiles().isEmpty() && data.getAdapter().getItemCount() == 0);
        assertEquals(1, stored.size());
        assertEquals("the recording was not uploaded whole", recorded.size, stored.values().iterator().next().length);
        assertTrue(badgeFiles().isEmpty());
        assertFalse(new File(DevicesAudioFileManager.getInstance().filePatch, recorded.fileName).exists());
        assertEquals(0, data.getAdapter().getItemCount());
    }

    @Test
    public void recordingNotUploadedIsFetchedToThePhoneThenDeleted() throws InterruptedException {
        View badge = linkedBadge();
        // The phone loses its network, as the system tells the app; the badge stays linked.
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new DynamicNetChangeBroadcastReceiver().onReceive(page, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FileListResp.FileInfo recorded = record(badge);
        File local = new File(DevicesAudioFileManager.getInstance().filePatch, recorded.fileName);
        assertTrue(local.getName().matches("\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\..+"));
        assertEquals(page.getString(R.string.customer_service_recording),
                ((TextView) AppSession.row(page.findViewById(R.id.bade_list), 0).findViewById(R.id.tv_recording)).getText().toString());

        RecyclerView data = page.findViewById(R.id.data_list);
        // A copy being made or uploaded can't be deleted: wait until its upload failed.
        String failed = page.getString(R.string.device_bade_data_status_upload_failed);
        AppSession.waitFor(() -> AppSession.row(data, 0) != null && failed.contentEquals(((TextView) AppSession.row(data, 0).findViewById(R.id.tv_status)).getText()));
        assertEquals(failed, ((TextView) AppSession.row(data, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, data.getAdapter().getItemCount());
        assertEquals("the recording was not fetched whole", recorded.size, local.length());
        AppSession.tap(AppSession.row(data, 0).findViewById(R.id.ll_delete));
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DeviceCenterActivity");
        assertNotNull(confirm);
        AppSession.tap(confirm.requireView().findViewById(R.id.btn_right));
        AppSession.waitFor(() -> !local.exists() && badgeFiles().isEmpty());
        assertEquals(0, data.getAdapter().getItemCount());
        assertFalse(local.exists());
        assertTrue(badgeFiles().isEmpty());
    }

    @Test
    public void badgeNearbyGetsThePhoneTime() throws InterruptedException {
        openCenter();
        AppSession.tap(page.findViewById(R.id.iv_ic_device_center_devices_list));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        DeviceTimeSyncListActivity sync = Robolectric.buildActivity(DeviceTimeSyncListActivity.class, next).setup().get();
        // The list scans two seconds after it opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ScanCallback scan = null;
        for (ScanCallback c : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) scan = c;
        assertNotNull(scan);
        scan.onScanResult(0, new ScanResult(adapter.getRemoteDevice(MAC), null, -50, 0));
        RecyclerView list = sync.findViewById(R.id.device_time_sync_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        AppSession.tap(sync.findViewById(R.id.btn_start_sync_all));
        TextView finished = sync.findViewById(R.id.tv_device_time_sync_finish_cnt);
        AppSession.waitFor(() -> "1".contentEquals(finished.getText()));
        assertEquals("1", finished.getText().toString());
        assertFalse(sync.findViewById(R.id.btn_start_sync_all).isEnabled());
    }
}
