/*
 * Wraps the default BluetoothAdapter behind one shared instance. It checks Bluetooth and turns it
 * on, and runs low-energy scans keyed by an int type, at most one per type, each ended by a
 * timeout posted to the main thread. Connect and disconnect are passed to ICaseKit, and the
 * instance remembers the address it connected.
 */
package im.whale.device.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.icasekit.ICaseKit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import im.whale.device.DeviceUtils;

/**
 * The app's Bluetooth layer for badges: the phone's Bluetooth switch, a low-energy scan that
 * reports each badge once, and the badge link, which the iFlytek SDK holds. type 1 is the badge.
 */
@SuppressLint("MissingPermission")
public class BLEDeviceManager {
    /**
     * Given to onError when the adapter is missing or off.
     */
    public static final int ERROR_NO_BLUETOOTH = 10001;
    private static final long SCAN_PERIOD = 10_000;
    private static final BLEDeviceManager INSTANCE = new BLEDeviceManager();

    /**
     * Main-thread handler that posts each scan's timeout, so the timeout's onScanStop runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the running scan's callback per type; the timeout and failure paths compare against it
     * to tell whether their scan is still the current one.
     */
    private final Map<Integer, ScanCallback> scans = new HashMap<>();
    /**
     * The address last given to ICaseKit.connect; null after a disconnect.
     */
    private String connectedAddress;

    public static BLEDeviceManager getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            // enable() only asks for Bluetooth to turn on and returns at once.
            adapter.enable();
        }
    }

    public void enableBluetooth(BlueToothEnableListener listener) {
        openBluetooth();
        // Checked right after the request, so onEnable comes only when the adapter already reports
        // itself on at this point.
        if (isBluetoothEnabled()) {
            listener.onEnable();
        } else {
            listener.onError(ERROR_NO_BLUETOOTH);
        }
    }

    /** Scans for SCAN_PERIOD, reporting each address once, then stops and says so. */
    public void startScan(int type, BLEScanDeviceCallback callback) {
        // Stopping first means a repeat call with the same type replaces the old scan; the old
        // scan's pending timeout then finds another callback and does nothing.
        stopScan(type);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            // With no adapter, Bluetooth off or no LE scanner, onScanStop comes without
            // onScanStart.
            callback.onScanStop();
            return;
        }
        // Kept per scan: a badge that advertises five times yields one onDeviceFound.
        Set<String> found = new HashSet<>();
        ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (result.getDevice() != null && found.add(result.getDevice().getAddress())) {
                    callback.onDeviceFound(new BLEDevice(result.getDevice()));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A failure of a scan that was already replaced or stopped is ignored.
                if (scans.get(type) == this) {
                    stopScan(type);
                    callback.onScanStop();
                }
            }
        };
        scans.put(type, scanCallback);
        callback.onScanStart();
        scanner.startScan(scanCallback);
        // A scan started at time t stops and reports onScanStop at t + 10 s, unless stopScan or a
        // newer scan of the same type came first.
        handler.postDelayed(() -> {
            if (scans.get(type) == scanCallback) {
                stopScan(type);
                callback.onScanStop();
            }
        }, SCAN_PERIOD);
    }

    public void stopScan(int type) {
        // The entry is removed even when the adapter is gone, so a later timeout sees no current
        // scan; calling this directly sends no onScanStop.
        ScanCallback scanCallback = scans.remove(type);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    /** Opens the badge link of the SDK to this device. */
    public void connect(BLEDevice device, BLEConnectCallback callback) {
        if (!isBluetoothEnabled()) {
            callback.onError(ERROR_NO_BLUETOOTH);
            return;
        }
        // Recorded before the SDK call; onSuccess follows the call returning, not a link event.
        connectedAddress = device.device.getAddress();
        ICaseKit.getInstance().connect(connectedAddress);
        callback.onSuccess();
    }

    public void disconnect(BLEDevice device) {
        if (device != null) {
            // Device objects always go through type 1.
            disconnect(1, device.device.getAddress());
        }
    }

    /** mac is the Bluetooth address, or the server's form of it (colon groups reversed). */
    public void disconnect(int type, String mac) {
        // Acts only when mac matches the recorded address in either form, ignoring case; type is
        // not compared.
        if (connectedAddress != null && mac != null
                && (mac.equalsIgnoreCase(connectedAddress) || mac.equalsIgnoreCase(DeviceUtils.stringToBigEndian(connectedAddress)))) {
            disConnectAllDevice();
        }
    }

    public void disConnectAllDevice() {
        // Cleared first, so a later disconnect(type, mac) matches nothing until the next connect;
        // running scans are left alone.
        connectedAddress = null;
        ICaseKit.getInstance().disconnect();
    }
}
