/*
 * Drives one badge through the app's whole flow against Robolectric's Bluetooth shadows. A scan
 * result handed straight to the shadow LE scanner's callback yields the device, and connecting it
 * fires the badge's link listener. Then come bind, info, time, two record-control calls, a
 * listing, a chunked fetch and a delete. Every outcome lands in the shared results list, so the
 * last assertion checks both that each step succeeded and their order. Answers posted to the main
 * looper run only when the test idles it, which is why each read follows an idleMainLooper.
 */
package im.whale.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.RecordCtrlResp;
import com.iflytek.icasekit.alibity.model.UserInfoResp;

import im.whale.device.bade.BadeDevice;
import im.whale.device.bade.BadeDeviceConnectListener;
import im.whale.device.bade.BadeDeviceInfo;
import im.whale.device.bade.BadeDeviceManager;
import im.whale.device.bade.BaseDeviceCallback;
import im.whale.device.bade.BindDeviceInfo;
import im.whale.device.bade.FileInfo;
import im.whale.device.bluetooth.BLEConnectCallback;
import im.whale.device.bluetooth.BLEDevice;
import im.whale.device.bluetooth.BLEDeviceManager;
import im.whale.device.bluetooth.BLEScanDeviceCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The badge as the app starts it (BadeDeviceManager.init with the iFlytek type, as MApp does):
 * found by the Bluetooth scan, linked, bound, its info, time, a recording made, listed, fetched in
 * chunks and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    /**
     * The address the shadow adapter gives the scanned device; the badge info's bleAddress is
     * compared with its big-endian form from DeviceUtils.
     */
    private static final String MAC = "A4:C1:38:12:34:56";

    /**
     * Runs after every test, a failing one too, so the BLEDeviceManager singleton does not carry
     * this link into the next test of the JVM.
     */
    @After
    public void tearDown() {
        BLEDeviceManager.getInstance().disConnectAllDevice();
    }

    @Test
    public void scanConnectBindRecordFetchAndDelete() {
        Context context = ApplicationProvider.getApplicationContext();
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // The shadow adapter reports itself enabled, so the scan and connect below see a powered
        // adapter.
        shadowOf(adapter).setEnabled(true);
        BadeDeviceManager.getInstance().init(DeviceType.DEVICE_TYPE_IFLYTEK, context);
        BadeDevice badge = BadeDeviceManager.getInstance().getDevice();
        // Collects each onConnectStatusChanged value in order; right after connect it must be
        // exactly one true.
        List<Boolean> links = new ArrayList<>();
        badge.registerBadeDeviceConnectListener(new BadeDeviceConnectListener() {
            @Override
            public void onBleStatusChanged(boolean onlineStatus) {
            }

            @Override
            public void onConnectStatusChanged(boolean onlineStatus) {
                links.add(onlineStatus);
            }
        });

        AtomicReference<BLEDevice> found = new AtomicReference<>();
        // The id 1 passed here is the one stopScan and disconnect are given below.
        BLEDeviceManager.getInstance().startScan(1, new BLEScanDeviceCallback() {
            @Override
            public void onScanStart() {
            }

            @Override
            public void onScanStop() {
            }

            @Override
            public void onDeviceFound(BLEDevice device) {
                found.set(device);
            }
        });
        // No radio exists, so the test takes the first callback the manager registered with the
        // shadow LE scanner and feeds it a result itself: no scan record, RSSI -50, timestamp 0.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(0, new ScanResult(adapter.getRemoteDevice(MAC), null, -50, 0));
        BLEDeviceManager.getInstance().stopScan(1);
        // Read with no looper idle, so onDeviceFound must have run inside onScanResult itself.
        assertEquals(MAC, found.get().device.getAddress());

        List<String> results = new ArrayList<>();
        BLEDeviceManager.getInstance().connect(found.get(), new BLEConnectCallback() {
            @Override
            public void onSuccess() {
                results.add("connected");
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        });
        // Checked without idling: the link listener is reached synchronously during connect, while
        // "connected" is checked only in the final list.
        assertEquals(Collections.singletonList(true), links);

        // The one badge stands for every test of this JVM: a screen's test may have bound it to its user.
        ICaseKit.getInstance().bindDevice(null, false, new IAbilityListener<UserInfoResp>() {
            @Override
            public void onError() {
            }

            @Override
            public void onResponse(UserInfoResp response) {
            }
        });
        BindDeviceInfo bind = new BindDeviceInfo();
        bind.userId = "user-0123456789abcdef";
        badge.bindDevice(bind, callback(results, "bound"));
        AtomicReference<BadeDeviceInfo> info = new AtomicReference<>();
        badge.getBadeDeviceInfo(new BaseDeviceCallback<BadeDeviceInfo>() {
            @Override
            public void onSuccess(BadeDeviceInfo data) {
                info.set(data);
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        });
        badge.setSystemTime(callback(results, "time"));
        // One idle runs the queued answers of bind, info and time; the final list expects "bound"
        // before "time".
        ShadowLooper.idleMainLooper();
        assertEquals(DeviceUtils.stringToBigEndian(MAC), info.get().bleAddress);

        List<String> names = new ArrayList<>();
        // Each response's fileName is appended; an error adds "record error", which breaks the
        // final list comparison.
        IAbilityListener<RecordCtrlResp> record = new IAbilityListener<RecordCtrlResp>() {
            @Override
            public void onError() {
                results.add("record error");
            }

            @Override
            public void onResponse(RecordCtrlResp response) {
                names.add(response.fileName);
            }
        };
        // Codes 1 and 2 are each idled on their own, and both answers must name the same file.
        ICaseKit.getInstance().ctrlRecord(1, record);
        ShadowLooper.idleMainLooper();
        ICaseKit.getInstance().ctrlRecord(2, record);
        ShadowLooper.idleMainLooper();
        assertEquals(names.get(0), names.get(1));
        // The name must be four digits, then five two-digit groups, joined by underscores, then a
        // dot and an extension.
        assertTrue(names.get(0).matches("\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\..+"));

        AtomicReference<List<FileInfo>> files = new AtomicReference<>();
        badge.getFiles(new BaseDeviceCallback<List<FileInfo>>() {
            @Override
            public void onSuccess(List<FileInfo> data) {
                files.set(data);
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        });
        ShadowLooper.idleMainLooper();
        // The listing's first entry must be the file the record calls named.
        assertEquals(names.get(0), files.get().get(0).fileName);

        // The audio managers install the data listener that routes the badge's chunks.
        badge.setOnDataNotifyListener(fileInfo -> {
        });
        List<FileInfo> chunks = new ArrayList<>();
        // Chunks are gathered in arrival order; e.g. three chunks of 100, 100 and 56 bytes pass
        // only if the listing's totalSize is 256 and the first chunk's totalChunk is 3.
        badge.notifyFileForDevice(names.get(0), 0, 0, 0, new BaseDeviceCallback<FileInfo>() {
            @Override
            public void onSuccess(FileInfo data) {
                chunks.add(data);
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        });
        ShadowLooper.idleMainLooper();
        long received = 0;
        for (FileInfo chunk : chunks) received += chunk.dataLength;
        assertEquals(files.get().get(0).totalSize, received);
        assertEquals(chunks.size(), chunks.get(0).totalChunk);

        // Delete and the second listing are queued before one idle, so the listing must already
        // reflect the delete.
        badge.deleteFileToDevice(Collections.singletonList(names.get(0)), callback(results, "deleted"));
        badge.getFiles(new BaseDeviceCallback<List<FileInfo>>() {
            @Override
            public void onSuccess(List<FileInfo> data) {
                files.set(data);
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        });
        ShadowLooper.idleMainLooper();
        // files still holds the earlier listing unless the second onSuccess runs, so this passes
        // only if it ran with null or an empty list.
        assertTrue(files.get() == null || files.get().isEmpty());
        // Exact equality: any "error <code>" entry, a "record error" or a step out of order fails
        // here.
        assertEquals(List.of("connected", "bound", "time", "deleted"), results);

        BLEDeviceManager.getInstance().disconnect(1, DeviceUtils.stringToBigEndian(MAC));
        // Checked with no idle, so the SDK must drop its link within disconnect.
        assertFalse(ICaseKit.getInstance().isConnect());
    }

    /**
     * Shared by bind, time and delete: success appends the given word, failure appends the code,
     * so a failing step shows its code in the final mismatch message.
     */
    private static BaseDeviceCallback<NODATA> callback(List<String> results, String done) {
        return new BaseDeviceCallback<NODATA>() {
            @Override
            public void onSuccess(NODATA data) {
                results.add(done);
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        };
    }
}
