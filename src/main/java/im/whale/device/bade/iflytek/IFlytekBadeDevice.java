/*
 * Adapts the ICaseKit SDK to the BadeDevice interface. The request methods first check the kit's
 * connection and their input, then issue the kit call, and turn its asynchronous reply into the
 * caller's BaseDeviceCallback, passing kit errCodes through DeviceErrorCode. Device and audio
 * notifications from the kit are fanned out to the listener lists held by the base class. Two
 * pieces of state link the calls. rsyncFileName labels live recording chunks, and the files map
 * ties an upload's optNum to the callback that later receives its chunks through onFileNotify.
 * Uploaded data therefore only arrives once setOnDataNotifyListener has installed the kit's audio
 * listener.
 */
package im.whale.device.bade.iflytek;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.IAudioNotify;
import com.iflytek.icasekit.alibity.device.IDeviceNotify;
import com.iflytek.icasekit.alibity.model.DeleteFileResp;
import com.iflytek.icasekit.alibity.model.FileInfoResp;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.SysTimeResp;
import com.iflytek.icasekit.alibity.model.UploadFileResp;
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;

import im.whale.device.DeviceErrorCode;
import im.whale.device.NODATA;
import im.whale.device.bade.BadeDevice;
import im.whale.device.bade.BadeDeviceConnectListener;
import im.whale.device.bade.BadeDeviceDataListener;
import im.whale.device.bade.BadeDeviceInfo;
import im.whale.device.bade.BadeDeviceStatusListener;
import im.whale.device.bade.BaseDeviceCallback;
import im.whale.device.bade.BindDeviceInfo;
import im.whale.device.bade.FileInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 科大讯飞
 */
public class IFlytekBadeDevice extends BadeDevice {

    /**
     * Maps the optNum returned by uploadFile to the requested file name and callback, so that
     * onFileNotify can route incoming chunks. Entries are added here and removed once the final
     * chunk arrives, and a later upload with the same optNum replaces the earlier one.
     */
    private Map<Integer, IFlytekFileBean> files  = new ConcurrentHashMap<>();
    /**
     * Name of the recording in progress, used to label live chunks in onRecordNotify. It is set by
     * onRecordStatus when status is 1, cleared to empty for any other status, and refreshed from
     * recFileName in getBadeDeviceInfo.
     */
    private String rsyncFileName = "";

    @Override
    public void init(Context context) {
        // Every other method here goes through this same ICaseKit singleton, which is initialised
        // with the given context.
        ICaseKit.getInstance().init(context);
    }

    @Override
    public void bindDevice(BindDeviceInfo deviceInfo, final BaseDeviceCallback<NODATA> callback) {
        // When the kit reports no connection, the call fails at once with 10014 and the kit is
        // never asked; the same guard opens each request method below.
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }
        // A missing info object or an empty userId is rejected with 10003 before any kit call is
        // made.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.userId)) {
            if (callback != null) {
                callback.onError(10003);
            }
            return;
        }
        // Logs the id as the caller gave it, before any truncation below.
        Log.e("==", "==bindDevice==" + deviceInfo.userId);
        // Ids longer than 16 characters are cut to their first 16, and the cut is written back
        // into the caller's BindDeviceInfo. For example, a 20-character id keeps characters 0 to
        // 15 and loses the last 4.
        if (deviceInfo.userId.length() > 16) {
            deviceInfo.userId = deviceInfo.userId.substring(0, 16);
        }

        // The reply is asynchronous: the kit calls onError, which is reported as 10002, or
        // onResponse with an errCode to check.
        ICaseKit.getInstance().bindDevice(deviceInfo.userId, true, new IAbilityListener<UserInfoResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            @Override
            public void onResponse(UserInfoResp userInfoResp) {
                // Only errCode 0 counts as success; any other code is translated by
                // DeviceErrorCode before it reaches the caller.
                if (userInfoResp != null && userInfoResp.errCode == 0) {
                    if (callback != null) {
                        callback.onSuccess(new NODATA());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(userInfoResp).errCode));
                    }
                }
            }
        });
    }

    @Override
    public void registerBadeDeviceConnectListener(final BadeDeviceConnectListener connectListener) {
        // Each call registers a fresh kit listener that forwards Bluetooth power and connection
        // changes to the given listener; with a null listener the events are dropped.
        ICaseKit.getInstance().registerBleConnectListener(new IBleConnectListener() {
            @Override
            public void onBleStatusChanged(boolean isOpen) {
                if (connectListener != null) {
                    connectListener.onBleStatusChanged(isOpen);
                }
            }

            @Override
            public void onConnectStatusChanged(boolean isConnect) {
                if (connectListener != null) {
                    connectListener.onConnectStatusChanged(isConnect);
                }
            }
        });
    }

    @Override
    public void setOnDeviceListener(final BadeDeviceStatusListener listener) {
        // The contains check keeps each listener in the base-class list once, so registering the
        // same listener again does not double its events.
        if (!badeDeviceStatusListeners.contains(listener)) {
            badeDeviceStatusListeners.add(listener);
        }
        // The kit listener is reinstalled on every call, and each instance forwards to the whole
        // list, so all registered status listeners get the events, not only the newest one.
        ICaseKit.getInstance().setDeviceNotifyListener(new IDeviceNotify() {
            @Override
            public void onRecordStatus(String recFileName, int status) {
                // Status 1 stores recFileName so that onRecordNotify can tag live chunks with it.
                // Any other status clears it, and chunks arriving after that carry an empty name.
                if (status == 1){
                    rsyncFileName = recFileName;
                }else {
                    rsyncFileName = "";
                }
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onRecordStatus(recFileName, status);
                }
            }

            @Override
            public void onSliceAudio(String fileName) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onSliceFile(fileName);
                }
            }

            @Override
            public void onDiskFullStatus(int status) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onDiskFullStatus(status);
                }
            }

            // This callback and the other empty ones below are accepted from the kit but not
            // passed on to the listeners.
            @Override
            public void onDiskMountStatus(int status) {

            }

            @Override
            public void onBatteryStatus(int status) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onBatteryStatus(status);
                }
            }

            @Override
            public void onBatteryTempStatus(int status) {

            }

            @Override
            public void onChargingStatus(int status) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onChargingStatus(status);
                }
            }

            @Override
            public void onOTAStatus(int status) {

            }

            @Override
            public void onMicStatus(int status) {

            }

            // The kit's upload error reaches each listener as onNotifyFileError, with its string
            // and int unchanged.
            @Override
            public void onUploadFileError(String s, int i) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onNotifyFileError(s, i);
                }
            }

            @Override
            public void onPowerOff(int status) {
                for (BadeDeviceStatusListener item : badeDeviceStatusListeners) {
                    item.onPowerOff(status);
                }
            }

            @Override
            public void onCheckUserId() {

            }

            @Override
            public void retroMSg(String s) {

            }

            @Override
            public void onWIFIStatus(int i) {

            }
        });
    }

    @Override
    public void setOnDataNotifyListener(final BadeDeviceDataListener listener) {
        // Same rule as for status listeners: each data listener is added once, and the kit
        // listener installed below forwards to all of them.
        if (!badeDeviceDataListeners.contains(listener)) {
            badeDeviceDataListeners.add(listener);
        }
        // This one kit listener carries both live recording audio and the chunks of files
        // requested through notifyFileForDevice. That method's callback is reached only after this
        // listener is installed.
        ICaseKit.getInstance().setAudioNotifyListener(new IAudioNotify() {
            @Override
            public void onRecordNotify(byte[] bytes, int length, int packNumer, int packCount) {
                // Each live chunk becomes a FileInfo named after rsyncFileName as it stands when
                // the chunk arrives; packNumer goes to chunkIndex and packCount goes to chunkSize.
                FileInfo data = new FileInfo();
                data.fileName = rsyncFileName;
                data.data = bytes;
                data.dataLength = length;
                data.chunkIndex = packNumer;
                data.chunkSize = packCount;

                for (BadeDeviceDataListener item : badeDeviceDataListeners) {
                    item.onRsyncDataNotify(data);
                }
            }

            @Override
            public void onFileNotify(int optNum, int packageTotal, int packageIndex, boolean isEnd, byte[] bytes, int length) {
                // Looks up the pending request by optNum. Chunks whose optNum has no entry, or
                // whose entry has no callback, are not delivered.
                IFlytekFileBean bean = files.get(optNum);
                if (bean != null && bean.callback != null) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = bean.fileName;
                    fileInfo.data = bytes;
                    fileInfo.dataLength = length;
                    fileInfo.totalChunk = packageTotal;
                    fileInfo.chunkIndex = packageIndex;

                    // onSuccess fires once per chunk, not once per file. A file sent in 3 packages
                    // produces 3 calls, each with totalChunk 3 and the kit's package index, and
                    // the receiver has to reassemble the data.
                    bean.callback.onSuccess(fileInfo);
                }
                // The entry is dropped on the final chunk whether or not that chunk was delivered,
                // so the map does not keep finished requests.
                if (isEnd) {
                    files.remove(optNum);
                }
            }

            @Override
            public void onRecordDecode(byte[] bytes, int i) {

            }

            @Override
            public void onFileDecode(byte[] bytes, int i) {

            }

            @Override
            public void onRecordDirectionalMic(byte[] bytes, int i) {

            }
        });
    }

    @Override
    public void getBadeDeviceInfo(final BaseDeviceCallback<BadeDeviceInfo> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }
        ICaseKit.getInstance().getSystemInfo(new IAbilityListener<SysInfoResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            @Override
            public void onResponse(SysInfoResp sysInfoResp) {
                if (sysInfoResp != null && sysInfoResp.errCode == 0) {
                    // Refreshes the live recording name from the device. Chunks arriving after
                    // this reply are then labelled with the current recording even if no
                    // onRecordStatus event was seen.
                    rsyncFileName = sysInfoResp.recFileName;
                    // Copies the kit's system info field by field into BadeDeviceInfo, so callers
                    // never see kit types.
                    BadeDeviceInfo info = new BadeDeviceInfo();
                    info.sn = sysInfoResp.sn;
                    info.bleAddress = sysInfoResp.blueAddr;
                    info.battery = sysInfoResp.batLevel;
                    info.bleName = sysInfoResp.bleName;
                    info.recordStatus = sysInfoResp.recSta;
                    info.rttStatus = sysInfoResp.rttSta;
                    info.diskFree = sysInfoResp.diskFree;
                    info.diskTotal = sysInfoResp.diskTotal;
                    info.diskRecordTime = sysInfoResp.diskRecTime;
                    info.recordFileName = sysInfoResp.recFileName;
                    info.chargingStatus = sysInfoResp.chargingSta;

                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(sysInfoResp).errCode));
                    }
                }
            }
        });
    }

    @Override
    public void getFiles(final BaseDeviceCallback<List<FileInfo>> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            // A null response or a non-zero errCode is reported as an error. A missing list
            // produces an empty list rather than an error.
            @Override
            public void onResponse(FileListResp fileListResp) {
                if (fileListResp == null || fileListResp.errCode != 0) {
                    if (callback != null) {
                        callback.onError(fileListResp == null ? 10002 : DeviceErrorCode.transformIFlytekErrorCode(fileListResp.errCode));
                    }
                    return;
                }
                // Only the name and size of each kit entry are carried into a FileInfo; its other
                // fields stay at their defaults.
                List<FileInfo> list = new ArrayList<>();
                if (fileListResp != null && fileListResp.errCode == 0 && fileListResp.list != null && fileListResp.list.size() > 0) {
                    for (FileListResp.FileInfo item : fileListResp.list) {
                        FileInfo info = new FileInfo();
                        info.fileName = item.fileName;
                        info.totalSize = item.size;
                        list.add(info);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void getFileInfoForDevice(String name, final BaseDeviceCallback<FileInfo> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }

        // An empty or null name yields 10005 before the kit is asked.
        if (TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onError(10005);
            }
            return;
        }
        ICaseKit.getInstance().getFileInfo(name, new IAbilityListener<FileInfoResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            @Override
            public void onResponse(FileInfoResp fileInfoResp) {
                if (fileInfoResp != null && fileInfoResp.errCode == 0) {
                    // As with the file list, only name and size are filled in; no data is fetched
                    // here.
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.fileName = fileInfoResp.fileName;
                    fileInfo.totalSize = fileInfoResp.size;
                    if (callback != null) {
                        callback.onSuccess(fileInfo);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(fileInfoResp).errCode));
                    }
                }
            }
        });
    }


    @Override
    public void notifyFileForDevice(final String name, int type, int option, int priority, final BaseDeviceCallback<FileInfo> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }

        if (TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onError(10005);
            }
            return;
        }
        // type, option and priority are passed to the kit unchanged.
        ICaseKit.getInstance().uploadFile(name, type, option, priority, new IAbilityListener<UploadFileResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            @Override
            public void onResponse(UploadFileResp uploadFileResp) {
                // A successful reply carries no file data. It only records the name and callback
                // under optNum, and the content then arrives chunk by chunk through onFileNotify.
                // The callback hears from this method directly only on failure.
                if (uploadFileResp != null && uploadFileResp.errCode == 0) {

                    IFlytekFileBean bean = new IFlytekFileBean();
                    bean.fileName = name;
                    bean.callback = callback;
                    files.put(uploadFileResp.optNum, bean);
                } else {
                    if (callback != null) {
                        callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(uploadFileResp).errCode));
                    }
                }
            }
        });
    }

    @Override
    public void deleteFileToDevice(List<String> names, final BaseDeviceCallback<NODATA> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }
        
        // The names list goes to the kit as given; unlike the other requests, it is not checked
        // for emptiness here.
        ICaseKit.getInstance().deleteFile(names, new IAbilityListener<DeleteFileResp>() {
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError(10002);
                }
            }

            @Override
            public void onResponse(DeleteFileResp deleteFileResp) {
                if (deleteFileResp != null && deleteFileResp.errCode == 0) {
                    if (callback != null) {
                        callback.onSuccess(new NODATA());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(deleteFileResp).errCode));
                    }
                }
            }
        });
    }

    @Override
    public void setSystemTime(final BaseDeviceCallback<NODATA> callback) {
        if (!ICaseKit.getInstance().isConnect()) {
            if (callback != null) {
                callback.onError(10014);
            }
            return;
        }
        // One Calendar snapshot of the phone's local time supplies all six fields, so they cannot
        // straddle a second or minute boundary.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to send months 1 to 12; March is read as 2
        // and sent as 3.
        ICaseKit.getInstance().setSystemTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                new IAbilityListener<SysTimeResp>() {
                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError(10002);
                        }
                    }

                    @Override
                    public void onResponse(SysTimeResp sysTimeResp) {
                        // Success or a translated errCode is reported the same way as in the other
                        // requests.
                        if (sysTimeResp != null && sysTimeResp.errCode == 0) {
                            if (callback != null) {
                                callback.onSuccess(new NODATA());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(DeviceErrorCode.transformIFlytekErrorCode(Objects.requireNonNull(sysTimeResp).errCode));
                            }
                        }
                    }
                });
    }

    @Override
    public int getDeviceType() {
        // Fixed type code for this implementation, returned without any kit call.
        return 1;
    }
}
