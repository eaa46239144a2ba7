/*
 * Runs BLE operations on one device connection strictly one at a time. Each public operation wraps
 * its arguments in a request object, sets the current core on it and appends it to a bounded
 * queue. A worker HandlerThread then starts the queue head only when no request is running, and
 * each completion posts the next start after a configurable delay. connect must run first because
 * it creates the core, and the other operations throw until then; disconnect cancels all work and
 * drops the core. Characteristic notifications and connection or adapter on/off changes are passed
 * on to registered listeners.
 */
package com.iflytek.icasekit.ble.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.ble.connect.request.BleConnectRequest;
import com.iflytek.icasekit.ble.connect.request.BleIndicateRequest;
import com.iflytek.icasekit.ble.connect.request.BleMtuRequest;
import com.iflytek.icasekit.ble.connect.request.BleNotifyRequest;
import com.iflytek.icasekit.ble.connect.request.BleReadDescriptorRequest;
import com.iflytek.icasekit.ble.connect.request.BleReadRequest;
import com.iflytek.icasekit.ble.connect.request.BleReadRssiRequest;
import com.iflytek.icasekit.ble.connect.request.BleRefreshCacheRequest;
import com.iflytek.icasekit.ble.connect.request.BleRequest;
import com.iflytek.icasekit.ble.connect.request.BleUnnotifyRequest;
import com.iflytek.icasekit.ble.connect.request.BleWriteDescriptorRequest;
import com.iflytek.icasekit.ble.connect.request.BleWriteNoRspRequest;
import com.iflytek.icasekit.ble.connect.request.BleWriteRequest;
import com.iflytek.icasekit.ble.connect.request.IBleRequestListener;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.utils.BluetoothUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Handler.Callback so that handleMessage, and so every request start, runs on the
 * worker thread's looper.
 */
public class BleConnectManager implements Handler.Callback {

    private static final String TAG = BleConnectManager.class.getSimpleName();

    /**
     * The only message code posted to the worker; it asks for the next queued request to start.
     */
    private static final int MSG_SCHEDULE_NEXT = 17;

    /**
     * Created by connect and set back to null by disconnect; while it is null, every operation
     * except connect throws.
     */
    private BleConnectCore mBleConnectCore;

    /**
     * The request now running, or null when idle; it gates scheduleNextRequest() so at most one
     * request runs at a time.
     */
    private BleRequest mCurrentRequest;
    /**
     * Milliseconds between a completion (or an enqueue) and the next start attempt, 10 by default;
     * it is atomic so setScheduleDelay can be called from any thread.
     */
    private AtomicInteger mScheduleDelay = new AtomicInteger(10);
    private HandlerThread mWorkerThread;
    private Handler mWorkerHandle;
    /**
     * FIFO of pending requests; callers add from their own threads while the worker removes the
     * head, hence the synchronized wrapper set in the constructor.
     */
    private List<BleRequest> mBleWorkList;
    private static final int MAX_REQUEST_COUNT = 100;

    /**
     * Passed to every request in process(); a completion from any request other than
     * mCurrentRequest throws IllegalStateException, otherwise it frees the slot and posts the next
     * start.
     */
    private final IBleRequestListener mBleRequestListener = new IBleRequestListener() {
        @Override
        public void onRequestCompleted(BleRequest request) {
            // A request that reports after disconnect has cleared mCurrentRequest lands here and
            // throws.
            if (request != mCurrentRequest) {
                throw new IllegalStateException("request not match");
            }
            mCurrentRequest = null;
            scheduleNextRequest(mScheduleDelay.get());
        }
    };

    /**
     * Maps the "service_characteristic" key from generateCharacterKey to the listeners for that
     * characteristic.
     */
    private Map<String, Set<IBleNotifyListener>> notifyListeners;

    private final IBleNotifyListener mBleNotifyListener = new IBleNotifyListener() {
        @Override
        public void onNotify(UUID serviceUuid, UUID characterUuid, byte[] data) {
            String key = generateCharacterKey(serviceUuid, characterUuid);
            Set<IBleNotifyListener> set = notifyListeners.get(key);
            if (set != null) {
                ICaseKitLog.d("mBleNotifyListener key: " + key + ",set size: " + set.size() + ",--->" + set.toString());
                // Iterates over an array copy, so a listener can register or unregister during
                // dispatch without a ConcurrentModificationException.
                for (IBleNotifyListener listener : set.toArray(new IBleNotifyListener[0])) {
                    listener.onNotify(serviceUuid, characterUuid, data);
                }
            }
        }
    };

    private List<IBleConnectListener> bleConnectListeners;

    private final IBleConnectListener mBleConnectListener = new IBleConnectListener() {
        @Override
        public void onConnectStatusChanged(boolean connect) {
            for (IBleConnectListener listener : bleConnectListeners.toArray(new IBleConnectListener[0])) {
                if (listener != null) {
                    listener.onConnectStatusChanged(connect);
                }
            }
        }

        // Left empty: adapter on/off reaches listeners through mBleStateReceiver instead.
        @Override
        public void onBleStatusChanged(boolean open) {

        }
    };

    private BroadcastReceiver mBleStateReceiver = new BroadcastReceiver() {
        private String getStateString(int state) {
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    return "state_off";
                case BluetoothAdapter.STATE_ON:
                    return "state_on";
                case BluetoothAdapter.STATE_TURNING_ON:
                    return "state_turning_on";
                case BluetoothAdapter.STATE_TURNING_OFF:
                    return "state_turning_off";
                default:
                    return "unknown";
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which getStateString logs as "unknown".
            int curState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            int prevState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0);
            ICaseKitLog.v(String.format("state changed: %s -> %s", getStateString(prevState), getStateString(curState)));
            // Only the settled ON and OFF states reach listeners; the turning states are only
            // logged.
            switch (curState) {
                case BluetoothAdapter.STATE_ON:
                    for (IBleConnectListener listener : bleConnectListeners.toArray(new IBleConnectListener[0])) {
                        if (listener != null) {
                            listener.onBleStatusChanged(true);
                        }
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    for (IBleConnectListener listener : bleConnectListeners.toArray(new IBleConnectListener[0])) {
                        if (listener != null) {
                            listener.onBleStatusChanged(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that single construction thread-safe.
     */
    private static class BleConnectManagerHolder {
        private static BleConnectManager instance = new BleConnectManager();
    }

    private BleConnectManager() {
        // The field is always null at this point, so every construction starts a new worker
        // thread.
        if (mWorkerThread == null) {
            mWorkerThread = new HandlerThread(TAG, -1);
            mWorkerThread.start();
        }
        mWorkerHandle = new Handler(mWorkerThread.getLooper(), this);

        mBleWorkList = Collections.synchronizedList(new LinkedList<BleRequest>());

        notifyListeners = Collections.synchronizedMap(new HashMap<String, Set<IBleNotifyListener>>());

        bleConnectListeners = Collections.synchronizedList(new LinkedList<IBleConnectListener>());

        // The receiver stays registered for the lifetime of the singleton; nothing here
        // unregisters it.
        BluetoothUtil.registerReceiver(
                mBleStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static BleConnectManager getInstance() {
        return BleConnectManagerHolder.instance;
    }

    /**
     * Below 100 queued entries the request is queued with the core captured at this moment; at 100
     * it is failed at once with the queue-full code -8 and never queued. A start is posted either
     * way, and it does nothing if a request is still running.
     */
    private void addNewRequest(BleRequest request) {
        if (mBleWorkList.size() < MAX_REQUEST_COUNT) {
            request.setBleConnectCore(mBleConnectCore);
            mBleWorkList.add(request);
        } else {
            // queue is full
            request.onResponse(-8);
        }
        scheduleNextRequest(mScheduleDelay.get());
    }

    /**
     * Each call posts one more message; surplus messages are harmless because the no-argument
     * overload starts nothing while a request is running.
     */
    private void scheduleNextRequest(long delayTimeInMs) {
        mWorkerHandle.sendEmptyMessageDelayed(MSG_SCHEDULE_NEXT, delayTimeInMs);
    }

    /**
     * Runs on the worker thread; it takes the head only when idle, and the next start comes from
     * mBleRequestListener when this request completes.
     */
    private void scheduleNextRequest() {
        if (mCurrentRequest == null && mBleWorkList.size() > 0) {
            mCurrentRequest = mBleWorkList.remove(0);
            mCurrentRequest.process(mBleRequestListener);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SCHEDULE_NEXT) {
            scheduleNextRequest();
        }
        // Returns true for every message, so unknown codes are swallowed too.
        return true;
    }

    private void checkRuntimeParam() {
        if (mBleConnectCore == null) {
            throw new IllegalStateException("mBleConnectCore is null, need connect first");
        }
    }

    private String generateCharacterKey(UUID serviceUuid, UUID characterUuid) {
        return String.format("%s_%s", serviceUuid, characterUuid);
    }

    /**
     * Affects only later scheduling; messages already posted keep the delay they were sent with.
     */
    public void setScheduleDelay(int ms) {
        mScheduleDelay.set(ms);
    }

    /**
     * The core is created only when none exists, so a second connect with another address before
     * disconnect reuses the first address. The core shares the worker's looper.
     */
    public void connect(String destAdress, BleConnectOption connectOption, IBleGeneralResponse response) {
        if (mBleConnectCore == null) {
            mBleConnectCore = new BleConnectCore(destAdress, mWorkerHandle.getLooper());
            mBleConnectCore.setBleNotifyListener(
                    mBleNotifyListener);
            mBleConnectCore.setBleConnectListener(mBleConnectListener);
        }
        addNewRequest(new BleConnectRequest(connectOption, response));
    }

    public void disconnect() {
        /* process current request */
        if (mCurrentRequest != null) {
            // The running request is cancelled and the slot cleared first, so a late completion
            // from it fails the identity check in mBleRequestListener.
            mCurrentRequest.cancel();
            mCurrentRequest = null;
        }

        /* other request */
        synchronized (mBleWorkList) {
            for (BleRequest request : mBleWorkList) {
                request.cancel();
            }
            mBleWorkList.clear();
        }

        if (mBleConnectCore != null) {
            // After this, operations other than connect throw until a new connect; registered
            // listeners are kept.
            mBleConnectCore.closeGatt();
            mBleConnectCore = null;
        }
    }

    public void read(UUID serviceUuid, UUID characterUuid, IBleGeneralResponse response) {
        // Throws before anything is queued; the result comes back later through the response
        // handed to the request.
        checkRuntimeParam();
        addNewRequest(new BleReadRequest(serviceUuid, characterUuid, response));
    }

    public void write(UUID serviceUuid, UUID characterUuid, byte[] data, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleWriteRequest(serviceUuid, characterUuid, data, response));
    }

    public void writeNoRsp(UUID serviceUuid, UUID characterUuid, byte[] data, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleWriteNoRspRequest(serviceUuid, characterUuid, data, response));
    }

    public void readDescriptor(UUID serviceUuid, UUID characterUuid, UUID descriptorUuid, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleReadDescriptorRequest(serviceUuid, characterUuid, descriptorUuid, response));
    }

    public void writeDescriptor(
            UUID serviceUuid, UUID characterUuid, UUID descriptorUuid, byte[] data, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(
                new BleWriteDescriptorRequest(serviceUuid, characterUuid, descriptorUuid, data, response));
    }

    public void notify(UUID serviceUuid, UUID characterUuid, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleNotifyRequest(serviceUuid, characterUuid, response));
    }

    public void unnotify(UUID serviceUuid, UUID characterUuid, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleUnnotifyRequest(serviceUuid, characterUuid, response));
    }

    public void indicate(UUID serviceUuid, UUID characterUuid, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleIndicateRequest(serviceUuid, characterUuid, response));
    }

    public void unindicate(UUID serviceUuid, UUID characterUuid, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleUnnotifyRequest(serviceUuid, characterUuid, response));
    }

    public void readRemoteRssi(IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleReadRssiRequest(response));
    }

    public void requestMtu(int mtu, IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleMtuRequest(mtu, response));
    }

    public void refreshCache(IBleGeneralResponse response) {
        checkRuntimeParam();
        addNewRequest(new BleRefreshCacheRequest(response));
    }

    /**
     * Locks the map so the get, create and put sequence is atomic; a listener added twice for one
     * characteristic is stored once because it is a set.
     */
    public void registerNotifyListener(UUID srvUuid, UUID chaUuid, IBleNotifyListener listener) {
        String key = generateCharacterKey(srvUuid, chaUuid);
        synchronized (notifyListeners) {
            Set<IBleNotifyListener> set = notifyListeners.get(key);
            ICaseKitLog.d("registerNotifyListener key: " + key);
            if (set == null) {
                set = Collections.synchronizedSet(new HashSet<IBleNotifyListener>());
                notifyListeners.put(key, set);
            }
            set.add(listener);
        }
    }

    /**
     * Drops the whole listener set for the characteristic, so every listener registered for it
     * stops receiving data, not just one.
     */
    public void unregisterNotifyListener(UUID srvUuid, UUID chaUuid) {
        if (notifyListeners != null) {
            String key = generateCharacterKey(srvUuid, chaUuid);
            notifyListeners.remove(key);
        }
    }

    /**
     * A list, not a set, so a listener registered twice is called twice, and each remove drops one
     * occurrence.
     */
    public void registerBleConnectListener(IBleConnectListener listener) {
        bleConnectListeners.add(listener);
    }

    public void unregisterBleConnectListener(IBleConnectListener listener) {
        bleConnectListeners.remove(listener);
    }
}
