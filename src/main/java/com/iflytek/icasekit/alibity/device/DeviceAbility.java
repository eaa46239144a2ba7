/*
 * Turns typed requests into BLE writes and routes the device's replies and unsolicited messages
 * back to callers. Each request method logs and calls commonRequest, which stores the caller's
 * listener under a key built from the service UUID and the request's optNum, then writes the
 * request bytes to the write characteristic. Replies arrive through mNotifyListener once
 * enableNotify has subscribed to the notify characteristic; fragments are joined until a packet
 * ends in a NUL character, then parsed. A reply with optNum 0 goes to the IDeviceNotify given to
 * enableNotify, any other to the listener stored for that optNum. A disconnect resets the notify
 * flag, so enableNotify must be called again after reconnecting.
 */
package com.iflytek.icasekit.alibity.device;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitContext;
import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.BaseRequest;
import com.iflytek.icasekit.alibity.model.BaseResponse;
import com.iflytek.icasekit.alibity.model.BleSpeedReq;
import com.iflytek.icasekit.alibity.model.BleSpeedResp;
import com.iflytek.icasekit.alibity.model.BleStatusReq;
import com.iflytek.icasekit.alibity.model.BleStatusResp;
import com.iflytek.icasekit.alibity.model.DebugModeReq;
import com.iflytek.icasekit.alibity.model.DebugModeResp;
import com.iflytek.icasekit.alibity.model.DeleteFileReq;
import com.iflytek.icasekit.alibity.model.DeleteFileResp;
import com.iflytek.icasekit.alibity.model.DomainReq;
import com.iflytek.icasekit.alibity.model.DomainResp;
import com.iflytek.icasekit.alibity.model.FileInfoReq;
import com.iflytek.icasekit.alibity.model.FileInfoResp;
import com.iflytek.icasekit.alibity.model.FileListReq;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.alibity.model.MicSwitchReq;
import com.iflytek.icasekit.alibity.model.MicSwitchResp;
import com.iflytek.icasekit.alibity.model.NotifyResponse;
import com.iflytek.icasekit.alibity.model.OriginAudioReq;
import com.iflytek.icasekit.alibity.model.OriginAudioResp;
import com.iflytek.icasekit.alibity.model.OtaModeReq;
import com.iflytek.icasekit.alibity.model.OtaModeResp;
import com.iflytek.icasekit.alibity.model.PeriodReq;
import com.iflytek.icasekit.alibity.model.PeriodResp;
import com.iflytek.icasekit.alibity.model.PowerOffReq;
import com.iflytek.icasekit.alibity.model.PowerOffResp;
import com.iflytek.icasekit.alibity.model.ReFactoryReq;
import com.iflytek.icasekit.alibity.model.ReFactoryResp;
import com.iflytek.icasekit.alibity.model.RebootReq;
import com.iflytek.icasekit.alibity.model.RebootResp;
import com.iflytek.icasekit.alibity.model.RecordCtrlReq;
import com.iflytek.icasekit.alibity.model.RecordCtrlResp;
import com.iflytek.icasekit.alibity.model.RecordSplitReq;
import com.iflytek.icasekit.alibity.model.RecordSplitResp;
import com.iflytek.icasekit.alibity.model.RenameFileReq;
import com.iflytek.icasekit.alibity.model.RenameFileResp;
import com.iflytek.icasekit.alibity.model.ResponseFactory;
import com.iflytek.icasekit.alibity.model.ScanWifiListReq;
import com.iflytek.icasekit.alibity.model.ScanWifiListResp;
import com.iflytek.icasekit.alibity.model.SelfCheckReq;
import com.iflytek.icasekit.alibity.model.SelfCheckResp;
import com.iflytek.icasekit.alibity.model.SysInfoReq;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.SysTimeReq;
import com.iflytek.icasekit.alibity.model.SysTimeResp;
import com.iflytek.icasekit.alibity.model.UploadFileReq;
import com.iflytek.icasekit.alibity.model.UploadFileResp;
import com.iflytek.icasekit.alibity.model.UserInfoReq;
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.alibity.model.WifiDeleteReq;
import com.iflytek.icasekit.alibity.model.WifiDeleteResp;
import com.iflytek.icasekit.alibity.model.WifiReq;
import com.iflytek.icasekit.alibity.model.WifiResp;
import com.iflytek.icasekit.alibity.model.WifiStatusReq;
import com.iflytek.icasekit.alibity.model.WifiStatusResp;
import com.iflytek.icasekit.alibity.model.WifiUploadFileReq;
import com.iflytek.icasekit.alibity.model.WifiUploadFileResp;
import com.iflytek.icasekit.ble.connect.BleConnectManager;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;
import com.iflytek.icasekit.utils.GsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 数据交互类
 * 与业务层直接交互，上层数据提供者
 */
public class DeviceAbility implements IDeviceAbility {

    /**
     * Requests are written to characterWrite and replies read from characterNotify, both under
     * this service; the service UUID is also the first half of every listener key.
     */
    private static final UUID service = UUID.fromString(ICaseKitConstants.UUID_SERVICE);
    private static final UUID characterNotify = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_READ_FIFO);
    private static final UUID characterWrite = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_WRITE_FIFO);

    /**
     * Receiver of messages whose optNum is 0; stored only by an enableNotify call that actually
     * subscribes, and cleared by disableNotify.
     */
    private IDeviceNotify mDeviceNotifyListener;
    private boolean mBindDevice = false;
    /**
     * Set before the subscribe result arrives, so a second enableNotify made meanwhile returns at
     * once; reset on a failed subscribe and on disconnect.
     */
    private boolean mNotifyEnable = false;

    private IBleConnectListener mBleConnectListener = new IBleConnectListener() {
        @Override
        public void onConnectStatusChanged(boolean connect) {
            // Clearing the flags on disconnect lets the next enableNotify subscribe again instead
            // of returning early.
            if (!connect) {
                mBindDevice = false;
                mNotifyEnable = false;
            }
        }

        @Override
        public void onBleStatusChanged(boolean enabled) {

        }
    };

    private IBleNotifyListener mNotifyListener = new IBleNotifyListener() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            try {
                // Decodes with the platform default charset; an empty packet is ignored and leaves
                // the buffer as it is.
                String result = new String(value);
                if (!TextUtils.isEmpty(result)) {
                    // 数据没有接收完全，等待下一个数据包，拼接两个数据包为一条完整的数据
                    if (!result.endsWith("\0")) {
                        ICaseKitLog.w("result not complete, wait next package");
                        cacheBuffer.append(result);
                        return;
                    }
                    // A packet ending in NUL closes a message and any buffered fragments go in
                    // front. For example, packets {"opt and ":2}\0 give {"opt":2}\0, and trim()
                    // then drops the trailing NUL because it removes characters up to and
                    // including space.
                    String temp = cacheBuffer.toString();
                    if (!TextUtils.isEmpty(temp)) {
                        result = temp + result;
                    }
                    result = result.trim();
                    // The buffer is cleared before parsing, so a message that fails to parse is
                    // lost rather than joined to the next one.
                    cacheBuffer.setLength(0);
                    final String finalResult = result;
                    ICaseKitLog.d("onNotify, after handle: " + finalResult);
                    final BaseResponse baseResponse = GsonUtil.jsonStrToObj(finalResult, BaseResponse.class);
                    // optNum 0 marks a message the device sent on its own; any other value is the
                    // optNum of the request being answered.
                    if (baseResponse.optNum == 0) {
                        ICaseKitLog.d("receive device notify");
                        // Without a notify listener the message is discarded; otherwise the
                        // callback is handed to ICaseKitContext.post instead of being run inside
                        // onNotify.
                        if (mDeviceNotifyListener != null) {
                            ICaseKitContext.post(new Runnable() {
                                @Override
                                public void run() {
                                    handleNotifyCallback(finalResult, mDeviceNotifyListener);
                                }
                            });
                        }
                    } else {
                        // This service is the onNotify parameter, which shadows the field, so the
                        // key matches a registered one only when the notify comes from the same
                        // service UUID used in commonRequest.
                        final String key = generateApiListenerKey(baseResponse.optNum, service);
                        final IAbilityListener listener = apiListenerMap.get(key);
                        ICaseKitLog.d("key + listener" + key + listener);
                        // A reply with no pending request for its optNum is dropped.
                        if (listener != null) {
                            ICaseKitContext.post(new Runnable() {
                                @Override
                                public void run() {
                                    // ResponseFactory picks the concrete response type from the
                                    // opt field of the base response and reparses the full text
                                    // into it.
                                    BaseResponse data = ResponseFactory.parseResponse(baseResponse.opt, finalResult);
                                    listener.onResponse(data);
                                    // A FileListResp listener stays registered until a page with
                                    // isLast equal to 1 arrives, so one file-list request can get
                                    // several onResponse calls; any other response type removes
                                    // its listener after the first reply.
                                    if (data instanceof FileListResp) {
                                        // 只有获取文件列表才有分包回调
                                        if (((FileListResp) data).isLast == 1) {
                                            unregisterApiListener(key);
                                        }
                                    } else {
                                        unregisterApiListener(key);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // Decoding and parsing failures on this thread end here, and no listener is told.
                e.printStackTrace();
            }
        }
    };
    /**
     * Pending request listeners keyed by service UUID and optNum, wrapped as a synchronized map
     * because entries are added by request callers and removed from write and notify callbacks.
     */
    private Map<String, IAbilityListener> apiListenerMap;
    /**
     * Text of the fragments received so far for a message not yet ended by NUL.
     */
    private StringBuilder cacheBuffer;

    public DeviceAbility() {
        apiListenerMap = Collections.synchronizedMap(new HashMap<String, IAbilityListener>());
        cacheBuffer = new StringBuilder();
        // Registration ties the flag resets in mBleConnectListener to connection changes for the
        // life of this object.
        BleConnectManager.getInstance().registerBleConnectListener(mBleConnectListener);
    }

    /**
     * For example optNum 7 gives the service UUID string followed by _7; two pending requests with
     * the same optNum share one key, so the later registration replaces the earlier listener.
     */
    private String generateApiListenerKey(int optNum, UUID uuid) {
        return String.format("%s_%d", uuid, optNum);
    }

    private void registerApiListener(int optNum, UUID uuid, IAbilityListener listener) {
        String key = generateApiListenerKey(optNum, uuid);
        apiListenerMap.put(key, listener);
    }

    /**
     * Used by the write-failure path, which has only the request's optNum at hand.
     */
    private void unregisterApiListener(int optNum, UUID uuid) {
        String key = generateApiListenerKey(optNum, uuid);
        unregisterApiListener(key);
    }

    private void unregisterApiListener(String key) {
        apiListenerMap.remove(key);
    }

    /**
     * Every device message is first passed whole to retroMSg, then its opt field picks one typed
     * callback; an opt value with no case gets only retroMSg.
     */
    private void handleNotifyCallback(String result, IDeviceNotify listener) {
        final NotifyResponse response = GsonUtil.jsonStrToObj(result, NotifyResponse.class);
        listener.retroMSg(result);
        switch (response.opt) {
            // Each case passes on just the NotifyResponse fields its callback takes, here fileName
            // and status.
            case 81001:
                listener.onRecordStatus(response.fileName, response.status);
                break;
            case 81002:
                listener.onDiskFullStatus(response.diskFull);
                break;
            case 81003:
                listener.onChargingStatus(response.status);
                break;
            case 81004:
                listener.onBatteryStatus(response.batLevel);
                break;
            case 81005:
                listener.onSliceAudio(response.fileName);
                break;
            case 81006:
                listener.onOTAStatus(response.status);
                break;
            case 81007:
                listener.onCheckUserId();
                break;
            case 81008:
                listener.onPowerOff(response.reason);
                break;
            case 81009:
                listener.onUploadFileError(response.fileName, response.errCode);
                break;
            case 81010:
                listener.onBatteryTempStatus(response.batTemp);
                break;
            case 81011:
                listener.onDiskMountStatus(response.status);
                break;
            case 82019:
                listener.onMicStatus(response.status);
                break;
            case 81020:
                listener.onWIFIStatus(response.status);
                break;
        }
    }

    /**
     * The listener is registered before the write so a reply that comes back before the write
     * callback can still be matched.
     */
    private void commonRequest(final BaseRequest request, final IAbilityListener listener) {
        try {
            ICaseKitLog.d("commonRequest: " + request.getRequestText());
            registerApiListener(request.optNum, service, listener);
            BleConnectManager.getInstance().write(service, characterWrite, request.getBytes(), new IBleGeneralResponse() {
                @Override
                public void onResponse(int code, Bundle extra) {
                    // A non-zero code counts as a failed write: the caller gets onError and its
                    // listener is removed so no late reply reaches it. Code 0 does nothing here
                    // because the result comes later through onNotify.
                    if (code != 0) {
                        listener.onError();
                        unregisterApiListener(request.optNum, service);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Raised by getBytes before any write happens; the caller only gets onError.
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Wraps the caller's listener, forwarding both callbacks unchanged, and sends the request
     * through commonRequest like any other.
     */
    private void bindDevice(UserInfoReq request, final IAbilityListener<UserInfoResp> listener) {
        ICaseKitLog.d("bindDevice: " + request.getRequestText());
        final IAbilityListener<UserInfoResp> l = new IAbilityListener<UserInfoResp>() {
            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onResponse(UserInfoResp response) {
                listener.onResponse(response);
            }
        };
        commonRequest(request, l);
    }

    /**
     * Same forwarding wrapper as bindDevice, taken when the request asks to unbind.
     */
    private void unBindDevice(UserInfoReq request, final IAbilityListener<UserInfoResp> listener) {
        ICaseKitLog.d("bindDevice: " + request.getRequestText());
        final IAbilityListener<UserInfoResp> l = new IAbilityListener<UserInfoResp>() {
            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onResponse(UserInfoResp response) {
                listener.onResponse(response);
            }
        };
        commonRequest(request, l);
    }

    /**
     * This and the public request methods below share one shape: log the request JSON and hand it
     * to commonRequest, so each reply is matched by the request's optNum.
     */
    @Override
    public void getSystemInfo(SysInfoReq request, IAbilityListener<SysInfoResp> listener) {
        ICaseKitLog.d("getSystemInfo: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * Unlike the others, this listener may be called once per page of the list, until a page
     * arrives with isLast equal to 1.
     */
    @Override
    public void getFileList(FileListReq request, IAbilityListener<FileListResp> listener) {
        ICaseKitLog.d("getFileList: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void deleteFile(DeleteFileReq request, IAbilityListener<DeleteFileResp> listener) {
        ICaseKitLog.d("deleteFile: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void renameFile(RenameFileReq request, IAbilityListener<RenameFileResp> listener) {
        ICaseKitLog.d("renameFile: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void getFileInfo(FileInfoReq request, IAbilityListener<FileInfoResp> listener) {
        ICaseKitLog.d("getFileInfo: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void restoreFactory(ReFactoryReq request, IAbilityListener<ReFactoryResp> listener) {
        ICaseKitLog.d("restoreFactory: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * unbind equal to 0 binds; any other value, for example 1, takes the unbind path.
     */
    @Override
    public void setUserInfo(UserInfoReq request, IAbilityListener<UserInfoResp> listener) {
        if (request.unbind == 0) {
            bindDevice(request, listener);
        } else {
            unBindDevice(request, listener);
        }
    }

    @Override
    public void saveOriginAudio(OriginAudioReq request, IAbilityListener<OriginAudioResp> listener) {
        ICaseKitLog.d("saveOriginAudio: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void debugMode(DebugModeReq request, IAbilityListener<DebugModeResp> listener) {
        ICaseKitLog.d("debugMode: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void reboot(RebootReq request, IAbilityListener<RebootResp> listener) {
        ICaseKitLog.d("reboot: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setBleSpeed(BleSpeedReq request, IAbilityListener<BleSpeedResp> listener) {
        ICaseKitLog.d("setBleSpeed: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void powerOff(PowerOffReq request, IAbilityListener<PowerOffResp> listener) {
        ICaseKitLog.d("powerOff: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setOtaMode(OtaModeReq request, IAbilityListener<OtaModeResp> listener) {
        ICaseKitLog.d("setOtaMode: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void ctrlRecord(RecordCtrlReq request, IAbilityListener<RecordCtrlResp> listener) {
        ICaseKitLog.d("ctrlRecord: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void uploadFile(UploadFileReq request, IAbilityListener<UploadFileResp> listener) {
        ICaseKitLog.d("uploadFile: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setRecordSplitInterval(RecordSplitReq request, IAbilityListener<RecordSplitResp> listener) {
        ICaseKitLog.d("setRecordSplitInterval: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void switchMic(MicSwitchReq request, IAbilityListener<MicSwitchResp> listener) {
        ICaseKitLog.d("switchMic: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * Returns without effect while notify is on or a subscribe is pending: the new listener is not
     * stored and callback is never called.
     */
    @Override
    public void enableNotify(final IBleResponse callback, IDeviceNotify listener) {
        if (!mNotifyEnable) {
            mNotifyEnable = true;
            this.mDeviceNotifyListener = listener;
            BleConnectManager.getInstance().notify(service, characterNotify, new IBleGeneralResponse() {
                @Override
                public void onResponse(int code, Bundle extra) {
                    // mNotifyListener is registered only after a successful subscribe; on failure
                    // the flag is reset so a later call can retry. The callback gets the raw code
                    // in both cases.
                    if (code == 0) {
                        BleConnectManager.getInstance().registerNotifyListener(service, characterNotify, mNotifyListener);
                    } else {
                        mNotifyEnable = false;
                    }
                    if (callback != null) {
                        callback.onResponse(code);
                    }
                }
            });
        }
    }

    @Override
    public void disableNotify(final IBleResponse callback) {
        // Returns without effect unless notify is on. The device listener is cleared at once, so
        // optNum 0 messages arriving before the unsubscribe completes are dropped.
        if (mNotifyEnable) {
            mNotifyEnable = false;
            mDeviceNotifyListener = null;
            BleConnectManager.getInstance().unnotify(service, characterNotify, new IBleGeneralResponse() {
                @Override
                public void onResponse(int code, Bundle extra) {
                    // A failed unsubscribe sets the flag back, while the notify listener is still
                    // unregistered and mDeviceNotifyListener stays null whatever the code.
                    if (code != 0) {
                        mNotifyEnable = true;
                    }
                    BleConnectManager.getInstance().unregisterNotifyListener(service, characterNotify);
                    if (callback != null) {
                        callback.onResponse(code);
                    }
                }
            });
        }
    }

    /**
     * Setting the time uses the same log-then-commonRequest path; its listener is removed after
     * the first reply for its optNum.
     */
    @Override
    public void setSystemTime(SysTimeReq request, IAbilityListener<SysTimeResp> listener) {
        ICaseKitLog.d("setSystemTime: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setServiceDomain(DomainReq request, IAbilityListener<DomainResp> listener) {
        ICaseKitLog.d("setServiceDomain: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setUploadPeriod(PeriodReq request, IAbilityListener<PeriodResp> listener) {
        ICaseKitLog.d("setUploadPeriod: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * Wi-Fi configuration requests go through the same single-reply path as the rest.
     */
    @Override
    public void setWifi(WifiReq request, IAbilityListener<WifiResp> listener) {
        ICaseKitLog.d("setWifi: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void deleteWifi(WifiDeleteReq request, IAbilityListener<WifiDeleteResp> listener) {
        ICaseKitLog.d("deleteWifi: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void scanWifiList(ScanWifiListReq request, IAbilityListener<ScanWifiListResp> listener) {
        ICaseKitLog.d("scanWifiList: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * Like uploadFile, this expects one reply, after which its listener is removed.
     */
    @Override
    public void wifiUploadFile(WifiUploadFileReq request, IAbilityListener<WifiUploadFileResp> listener) {
        ICaseKitLog.d("wifiUploadFile: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setWifiStatus(WifiStatusReq request, IAbilityListener<WifiStatusResp> listener) {
        ICaseKitLog.d("setWifiStatus: " + request.getRequestText());
        commonRequest(request, listener);
    }

    @Override
    public void setBleStatus(BleStatusReq request, IAbilityListener<BleStatusResp> listener) {
        ICaseKitLog.d("setBleStatus: " + request.getRequestText());
        commonRequest(request, listener);
    }

    /**
     * Last of the pass-through requests; like every reply other than a file-list page, its reply
     * ends the listener's registration.
     */
    @Override
    public void setSelfCheck(SelfCheckReq request, IAbilityListener<SelfCheckResp> listener) {
        ICaseKitLog.d("setSelfCheck: " + request.getRequestText());
        commonRequest(request, listener);
    }
}
