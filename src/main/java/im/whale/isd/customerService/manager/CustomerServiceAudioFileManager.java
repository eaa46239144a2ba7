/*
 * Keeps a recording badge's audio files in step with local storage and a server. Live recording
 * chunks and on-demand downloads are written into per-badge local files, the received 128-byte
 * block ranges are tracked in DeviceTransfer rows, and finished files are uploaded and then
 * deleted from phone, database and badge. Device callbacks (record status, live data, power off)
 * and app events (record-exist check, record upload result, disconnect) drive the flow, while
 * DevicesDownAudioFile and AppUpdateAudioFile each take the next pending row and call themselves
 * again when a step ends. The shared flags isConnect, isRecord, isDown, isUpdate and isMerge gate
 * these steps: a live recording and a download never run together, at most one upload runs, and
 * neither queue starts while a merge with the badge's file list is pending. DeviceConnectedNotify
 * has to run first, because it sets the badge identifiers, the per-badge folder and the isConnect
 * flag that most methods test.
 */
package im.whale.isd.customerService.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.RecordCtrlResp;
import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.MD5;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.SystemServiceUtil;
import com.tellalor.base.utils.ToastUtil;

import im.whale.device.NODATA;
import im.whale.device.bade.BadeDeviceInfo;
import im.whale.device.bade.BadeDeviceManager;
import im.whale.device.bade.BadeDeviceStatusListener;
import im.whale.device.bade.BaseDeviceCallback;
import im.whale.device.bade.FileInfo;
import im.whale.isd.R;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.db.DeviceTransfer;
import im.whale.isd.deviceCenter.engine.DeviceCenterEngine;
import im.whale.isd.deviceCenter.entitys.RecordExistBean;
import im.whale.isd.deviceCenter.entitys.req.CheckRecordExistRequest;
import im.whale.isd.deviceCenter.entitys.req.SendHealthRequest;
import im.whale.isd.deviceCenter.entitys.req.UpdateRecordRequest;
import im.whale.isd.deviceCenter.entitys.rsp.CheckRecordExistResponse;
import im.whale.isd.deviceCenter.entitys.rsp.UpdateRecordResponse;
import im.whale.isd.deviceCenter.manager.DeviceTransferManage;
import im.whale.isd.deviceCenter.manager.callback.RoomCallback;
import im.whale.isd.deviceCenter.manager.listener.AudioFileListener;
import im.whale.isd.deviceCenter.manager.listener.RecordListener;
import im.whale.isd.wos.WosManager;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as RecordListener through onRsyncDataNotify, as AudioFileListener through onFileNotify
 * and as UIEventListener through handleUIEvent. All transfer state lives in public and private
 * fields of the one shared instance, and it is read and written from the main thread, from many
 * short-lived threads and from saveExecutor.
 */
public class CustomerServiceAudioFileManager implements RecordListener, AudioFileListener, UIEventListener {

    private static final String TAG = "DevicesAudioFileManager";

    private static CustomerServiceAudioFileManager _instance = null;

    /**
     * Creates the instance lazily under the class lock. The first call also runs the constructor,
     * which registers the badge listeners, so the badge callbacks are only wired once something
     * has asked for the instance. The listeners call getInstance() rather than using this, so they
     * always reach the shared instance.
     */
    public static CustomerServiceAudioFileManager getInstance() {
        synchronized (CustomerServiceAudioFileManager.class) {
            if (_instance == null) {
                _instance = new CustomerServiceAudioFileManager();
            }
            return _instance;
        }
    }


    /**
     * 开始/结束录音任务状态，1.开始录音，2.结束录音
     */
    public void setCtrl(int status, IAbilityListener<RecordCtrlResp> listener) {
        // Forwards the command to the recording kit. When the reply arrives, status 1 starts the
        // local record task and status 2 stops it, both for the file name the reply carries, and
        // the reply is passed to the caller only after that. Any other status just forwards the
        // reply. An exception thrown in a task call is caught before listener.onResponse runs, so
        // the caller then gets no reply. A failure of the kit call itself goes to
        // listener.onError.
        try {
            ICaseKit.getInstance().ctrlRecord(status, new IAbilityListener<RecordCtrlResp>() {
                @Override
                public void onError() {
                    listener.onError();
                }

                @Override
                public void onResponse(RecordCtrlResp recordCtrlResp) {
                    try {
                        if (status == 1) {
                            startRecordTask(recordCtrlResp.fileName, false);
                        }
                        if (status == 2) {
                            // recordFile is read when the reply arrives, so the stop task checks
                            // the file that the matching start opened.
                            stopRecordTask(recordCtrlResp.fileName, recordFile);
                        }
                        listener.onResponse(recordCtrlResp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomerServiceAudioFileManager() {
        BadeDeviceManager.getInstance().getDevice().setOnDeviceListener(new BadeDeviceStatusListener() {
            @Override
            public void onBatteryStatus(int battery) {

            }

            @Override
            public void onChargingStatus(int isCharging) {

            }

            @Override
            public void onRecordStatus(String fileName, int status) {
                Log.e(TAG, "==onRecordStatus==fileName=" + fileName + ",status=" + status);
                // Resetting isUpLog lets the once-per-session remote log lines (frame drop,
                // download info, empty block) fire again for the new recording. The analytics
                // events themselves are sent every time either way.
                if (status == 1) { //record
                    isUpLog = false;
                    CustomerServiceAudioFileManager.getInstance().startRecordTask(fileName, false);
                }
                if (status == 2) { //stop
                    // Passes the live recordFile, so the finished recording is checked against the
                    // size the badge reports.
                    CustomerServiceAudioFileManager.getInstance().stopRecordTask(fileName, CustomerServiceAudioFileManager.getInstance().recordFile);
                }
            }

            @Override
            public void onDiskFullStatus(long diskFull) {

            }

            @Override
            public void onNotifyFileError(String fileName, int errorCode) {

            }

            @Override
            public void onPowerOff(int powerOff) {
                // Power off is treated as a full disconnect: the heartbeat stops, pending ranges
                // are saved and every transfer flag is cleared.
                DeviceDisconnectedNotify();
            }

            @Override
            public void onSliceFile(String Size) {

            }
        });

        // Each live audio chunk the badge pushes is written by onRsyncDataNotify, which ignores it
        // unless a recording is active.
        BadeDeviceManager.getInstance().getDevice().setOnDataNotifyListener((fileInfo) -> {
            CustomerServiceAudioFileManager.getInstance().onRsyncDataNotify(fileInfo);
        });

        // Field initialisers run before this body, so isOnlyWifi is still false here, and false is
        // the default used when nothing has been saved yet.
        isOnlyWifi = SpUtils.getBoolean("isOnlyWifi", isOnlyWifi);

    }


    /**
     * Persists the choice and re-runs dataMerge. That leads through the server record-exist check
     * back into both queues, so the new setting is applied at the next upload pick.
     */
    public void setOnlyWifiStatus(boolean status) {
        isOnlyWifi = status;
        SpUtils.saveBoolean("isOnlyWifi", status);
        dataMerge();
    }

    private boolean isWiFiConnected() {
        return SystemServiceUtil.isWiFiConnected();
    }

    public boolean getIsOnlyWifi() {
        return isOnlyWifi;
    }

    /**
     * Returns the start of the live recording as epoch milliseconds, parsed from its file name. It
     * returns 0 when disconnected, when no recording runs, or when the name is empty.
     */
    public long getCurrentRecordTime() {
        if (isConnect && isRecord) {
            if (!recordFileName.isEmpty()) {
                // The file name is expected to hold the start time as underscore-separated fields
                // before the first dot. getTime turns these into the yyyy-MM-dd HH:mm:ss form that
                // is parsed here.
                return getStringToDate(getTime(recordFileName), "yyyy-MM-dd HH:mm:ss");
            } else {
                return 0l;
            }
        }
        return 0l;
    }

    /**
     * Replaces the first five underscores in order with '-', '-', ' ', ':' and ':', then cuts at
     * the first dot. "A_B_C_D_E_F.ext" becomes "A-B-C D:E:F". A name with fewer underscores keeps
     * its later fields unchanged.
     */
    public static String getTime(String time) {
        try {
            time = time.replaceFirst("_", "-");
            time = time.replaceFirst("_", "-");
            time = time.replaceFirst("_", " ");
            time = time.replaceFirst("_", ":");
            time = time.replaceFirst("_", ":");
            String times[] = time.split("\\.");
            return times[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Falls back to the current time when parsing fails, because date starts as new Date().
     * SimpleDateFormat here uses the default locale and time zone.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentTime = date.getTime();
        return currentTime;
    }

    /**
     * Badge identifiers set by DeviceConnectedNotify and stored in every DeviceTransfer row this
     * class creates. whaleSn also keys every row lookup and names the local folder.
     */
    public String whaleSn = "";
    public String deviceSn = "";
    public String spaceId = "";
    /**
     * The single UI listener, set by setDateChangeNotifyListener. While it is null, every
     * notification is dropped.
     */
    private DateChangeNotifyListener listener;

    //消息处理初始化
    public void DeviceConnectedNotify(String whaleSn, String deviceSn, String spaceId, BadeDeviceInfo deviceInfo) {
        // isConnect is set before addEvent and startSendHealth. Without it healthRun would return
        // at once and handleUIEvent would ignore every event. It also means the checkDeviceStatus
        // test below always passes right after the assignment.
        this.whaleSn = whaleSn;
        this.deviceSn = deviceSn;
        this.spaceId = spaceId;
        // Each badge gets its own folder under the app files directory. The trailing slash lets
        // getFile and createFile append file names directly.
        filePatch = XApp.app().getFilesDir().getAbsoluteFile() + "/DEVICE_AUDIO_FILE/" + whaleSn + "/";
        isConnect = true;
        addEvent();
        startSendHealth();
        Log.d("xwlTs", "DeviceConnectedNotify whaleSn = " + whaleSn + " deviceSn = " + deviceSn);
        if (!checkDeviceStatus()) {
            return;
        }
        // A badge that is already recording when it connects is resumed with isCheck true. An
        // unfinished row and its partial file are then reused instead of being reset.
        if (deviceInfo != null && deviceInfo.recordStatus == 1) {
            startRecordTask(deviceInfo.recordFileName, true);
        }
        // Reconciles the badge's file list with the local rows and the server. The download and
        // upload queues start from the server's answer.
        dataMerge();
    }


    /**
     * Bound to the main looper, so the heartbeat and the delayed queue retries run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Removing pending runs before each post keeps one heartbeat chain, even when connect is
     * reported twice.
     */
    private void startSendHealth() {
        mHandler.removeCallbacks(healthRun);
        mHandler.post(healthRun);
    }

    private void nextHealth() {
        mHandler.removeCallbacks(healthRun);
        mHandler.postDelayed(healthRun, 30 * 1000);
    }

    private void endHealth() {
        mHandler.removeCallbacks(healthRun);
    }

    /**
     * Re-posts itself before sending, so a heartbeat goes out every 30 seconds while connected.
     * After isConnect turns false, the next run returns without sending or re-posting, which ends
     * the chain even if endHealth was missed.
     */
    private final Runnable healthRun = () -> {
        if (!this.isConnect) { //未连接
            return;
        }
        nextHealth();
        ArrayList<SendHealthRequest.DeviceHealth> items = new ArrayList<>();
        items.add(new SendHealthRequest.DeviceHealth(deviceSn, 2));
        SendHealthRequest request = new SendHealthRequest(items);
        DeviceCenterEngine.getInstance().sendHealth(request);
    };


    //消息处理初始化
    public void DeviceDisconnectedNotify() {
        Log.d("xwlTs", "DeviceDisconnectedNotify ");
        // isConnect goes false first. As a result stopRecordTask and stopDownAudioFile only queue
        // the pending block range, because getAudiFileInfo returns without a callback while
        // disconnected. This is why the record and download fields are reset here rather than in
        // those callbacks.
        isConnect = false;
        endHealth();
        if (isRecord) {
            stopRecordTask(recordFileName, recordFile);
        }

        if (isDown) {
            stopDownAudioFile(downFileName, downFile);
        }
        recordStartIndex = -2;
        recordEndIndex = -2;
        isRecord = false;
        recordFileName = "";

        downStartIndex = -2;
        downEndIndex = -2;
        isDown = false;
        downFileName = "";

        // Events are unregistered only after the state is cleared. Results arriving later are not
        // handled until the next connect. notifyAudioList then sends an empty list, since
        // isConnect is false.
        removeEvent();
        notifyAudioList();
    }

    /**
     * Disconnects before deleting, so the record and download tasks stop writing into the folder
     * before it is removed.
     */
    public void UnBindDeleteFile(String whaleSn) {
        notifyAudioList();
        DeviceDisconnectedNotify();
        DeleteDeviceFiles(whaleSn);
    }

    public void DeleteDeviceFiles(String whaleSn) {
        try {

            // Removes the folder currently held in filePatch, which is the one for the last
            // connected badge. The rows for the given whaleSn are deleted on a background thread,
            // and the list is refreshed after that.
            deleteFile(new File(filePatch));
            new Thread(() -> {
                DeviceTransferManage.getInstance().DeleteDeviceTransfers(whaleSn);
                notifyAudioList();
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the contents of a directory depth-first before the directory itself, because
     * File.delete fails on a non-empty directory.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // 17020：检查录音是否存在成功，17021：检查失败，17022：上传录音记录成功，17023：上传录音记录失败，17001、17003：断开处理
    //事件添加和移除
    public void addEvent() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CHECK_RECORD_EXIST_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CHECK_RECORD_EXIST_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPDATE_RECORD_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPDATE_RECORD_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_BLE_CLOSE, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_DEVICE_BADE_DISCONNECT, this);
    }

    public void removeEvent() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_CHECK_RECORD_EXIST_OK);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_CHECK_RECORD_EXIST_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_UPDATE_RECORD_OK);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_UPDATE_RECORD_FAIL);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_BLE_CLOSE);
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_DISCONNECT);

    }

    //消息处理
    @Override
    public void handleUIEvent(Message msg) {
        // Every event is ignored while disconnected, including the disconnect events. A second
        // disconnect event therefore does nothing.
        if (!checkDeviceStatus()) {
            return;
        }
        switch (msg.what) {
            // The server's answer to the record-exist check sent by updateServiceAudioFileList. It
            // lists each sent file name with whether the server already holds it.
            case EventConst.EVENT_CHECK_RECORD_EXIST_OK: {
                Log.d("xwlTs", "EVENT_CHECK_RECORD_EXIST_OK");
                CheckRecordExistResponse checkRecordExistResponse = null;
                if (msg.obj instanceof CheckRecordExistResponse) {
                    checkRecordExistResponse = (CheckRecordExistResponse) msg.obj;
                }
                CheckRecordExistResponse finalCheckRecordExistResponse = checkRecordExistResponse;
                // The deletions and the queue restart run on a new thread because they touch files
                // and the database. A response of another type skips all of this, and isMerge is
                // then left set.
                new Thread(() -> {
                    if (finalCheckRecordExistResponse != null) {
                        ArrayList<String> deleteRecords = new ArrayList<>();
                        StringBuffer stringBuffer = new StringBuffer();
                        for (RecordExistBean bean : finalCheckRecordExistResponse.items) {
                            stringBuffer.append(bean.voice_name + " " + bean.exist + "\r\n");
                            // A file the server already holds is removed locally at once and
                            // collected for one batch delete on the badge. It is then neither
                            // downloaded nor uploaded again.
                            if (bean.exist) {
                                deleteRecords.add(bean.voice_name);
                                DeleteLocalFileAndSQL(bean.voice_name);
                            }
                        }
                        DeleteDeviceAudioFile(deleteRecords);
                        notifyAudioList();

                        // isMerge must be false before the two queue calls, because both return
                        // early while a merge is pending.
                        isMerge = false;

                        DevicesDownAudioFile();
                        AppUpdateAudioFile();
                    }
                }).start();
                break;
            }
            // After a failed check only the download queue restarts. Uploads resume the next time
            // AppUpdateAudioFile is called, for example when a download completes.
            case EventConst.EVENT_CHECK_RECORD_EXIST_FAIL: {
                new Thread(() -> {
                    Log.d("xwlTs", "EVENT_CHECK_RECORD_EXIST_FAIL");
                    isMerge = false;
                    DevicesDownAudioFile();
                }).start();
                break;
            }
            case EventConst.EVENT_UPDATE_RECORD_OK: {
                Log.d("xwlTs", "EVENT_UPDATE_RECORD_OK");
                AnalyticsHelper.trackEvent("device_up_wos_num");
                UpdateRecordRequest updateRecordRequest = null;
                if (msg.obj instanceof UpdateRecordResponse) {
                    UpdateRecordResponse updateRecordResponse = (UpdateRecordResponse) msg.obj;
                    updateRecordRequest = updateRecordResponse.request;
                }
                UpdateRecordRequest finalUpdateRecordRequest = updateRecordRequest;
                // Once the server has stored the record, the local file, its row and the badge
                // copy are deleted. isUpdate is cleared before AppUpdateAudioFile, so the next
                // pending upload can start.
                new Thread(() -> {
                    if (finalUpdateRecordRequest != null) {
                        Log.d("xwlTs", "EVENT_UPDATE_RECORD_OK finalRequest = " + finalUpdateRecordRequest);
                        DeleteLocalFileAndSQL(finalUpdateRecordRequest.voice_name);
                        ArrayList<String> deleteRecords = new ArrayList<>();
                        deleteRecords.add(finalUpdateRecordRequest.voice_name);
                        DeleteDeviceAudioFile(deleteRecords);

                        isUpdate = false;
                        AppUpdateAudioFile();

                    }
                }).start();
                break;
            }

            case EventConst.EVENT_BLE_CLOSE:
            case EventConst.EVENT_DEVICE_BADE_DISCONNECT: {
                DeviceDisconnectedNotify();
            }
            break;

            case EventConst.EVENT_UPDATE_RECORD_FAIL: {
                Log.d("xwlTs", "EVENT_UPDATE_RECORD_FAIL");
                UpdateRecordRequest updateRecordRequest = null;
                if (msg.obj instanceof UpdateRecordRequest) {
                    UpdateRecordRequest request = (UpdateRecordRequest) msg.obj;
                    updateRecordRequest = request;
                }
                try {
                    HashMap<String, String> keyMap = new HashMap<>();
                    keyMap.put("error_type", "后台接口上传失败: /whale-stardust/badge/record/create");
                    // A missing request makes this line throw inside the try, which skips only the
                    // analytics.
                    keyMap.put("file_name", updateRecordRequest.voice_name);
                    AnalyticsHelper.trackEvent("bleCard_upload_file_failed", keyMap);
                    WhaleLogUtils.i("BleCard", "bleCard_upload_file_failed", keyMap, "工牌上传录音文件失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UpdateRecordRequest finalUpdateRecordRequest = updateRecordRequest;
                // The row is set to status 6 and the upload queue moves on. dataRefresh and
                // dataMerge later turn status 6 back into 4, so the file is offered for upload
                // again after a refresh or reconnect.
                new Thread(() -> {
                    isUpdate = false;
                    if (finalUpdateRecordRequest != null) {
                        DeviceTransfer originalDeviceTransfer = DeviceTransferManage.getInstance().getDeviceTransfer(finalUpdateRecordRequest.whale_sn, finalUpdateRecordRequest.voice_name);
                        if (originalDeviceTransfer != null) {
                            originalDeviceTransfer.transferStatus = 6;
                            DeviceTransferManage.getInstance().updateDeviceTransfer(originalDeviceTransfer);
                        }
                    }
                    AppUpdateAudioFile();
                }).start();
                break;
            }
        }
    }

    /**
     * 录音文件基础信息
     */
    public File recordFile;
    /**
     * Local file being filled by the current download. onFileNotify writes into it, and the
     * integrity check reads it.
     */
    public File downFile;
    /**
     * isRecord and isDown are set in the start methods on the calling thread, before their
     * background row lookup. A repeated start therefore sees them at once. isUpdate is held from
     * the upload start until its result is handled.
     */
    public boolean isConnect = false;
    public boolean isRecord = false;
    public boolean isDown = false;
    public boolean isUpdate = false;
    /**
     * Names of the files being recorded or downloaded. dataRefresh and dataMerge leave rows with
     * these names at status 2 when they reset interrupted rows.
     */
    public String recordFileName = "";
    public String downFileName = "";

    /**
     * Pending range of live chunks not yet saved, as 128-byte block numbers. -2 means no range.
     * saveRecordAndUpdateNoteInRoom rejects negative values, so the sentinel is never stored.
     */
    public int recordStartIndex = -2;
    public int recordEndIndex = -2;

    /**
     * Pending download range, also in 128-byte block numbers even though the badge sends 10 blocks
     * per chunk. onFileNotify converts chunk numbers into block numbers.
     */
    public int downStartIndex = -2;
    public int downEndIndex = -2;

    /**
     * defaultSize is the block size in bytes used for live chunks, stored ranges and the integrity
     * scan. A download chunk is defaultSize * multiple = 1280 bytes.
     */
    private int defaultSize = 128;
    private int multiple = 10;

    /**
     * 检测设备连接状态
     */
    public boolean checkDeviceStatus() {
        return isConnect;
    }

    /**
     * 是否正在合并数据
     */
    public boolean checkDataMerge() {
        return isMerge;
    }


    //设备信息获取
    public void getDeviceInfo(BaseDeviceCallback<BadeDeviceInfo> deviceCallback) {
        // While disconnected the request is dropped, not queued, and the callback is never called.
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getBadeDeviceInfo(deviceCallback);
    }

    //音频文件信息
    public void getAudiFileInfo(String fileName, BaseDeviceCallback<FileInfo> deviceCallback) {
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getFileInfoForDevice(fileName, deviceCallback);
    }

    /**
     * 线程发送列表数据
     */
    public void notifyAudioList() {
        // Runs on a new thread, so listener.datesChangeNotify is called off the main thread. When
        // disconnected, the UI gets an empty list instead of the stored rows.
        new Thread(() -> {
            if (checkDeviceStatus()) {
                ArrayList<DeviceTransfer> transfers = DeviceTransferManage.getInstance().getDeviceTansListBySn(whaleSn);
                if (listener != null) {
                    listener.datesChangeNotify(transfers);
                }
            } else {
                if (listener != null) {
                    listener.datesChangeNotify(new ArrayList<>());
                }
            }
        }).start();
    }

    /**
     * view更新，传输状态更新UI
     */
    public void notifyAudioListItem(String fileName) {
        // Reads the row on the calling thread, unlike notifyAudioList. It is skipped entirely
        // while disconnected.
        if (checkDeviceStatus()) {
            DeviceTransfer transfer = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, fileName);
            Log.d("xwlTs", "notifyAudioListItem = " + transfer);
            if (listener != null) {
                listener.dateChangeNotify(transfer);
            }
        }
    }

    /**
     * view更新，文件信息更新UI
     */
    public void notifyAudioListItem(DeviceTransfer transfer) {
        if (checkDeviceStatus()) {
            Log.d("xwlTs", "notifyAudioListItem = " + transfer);
            if (listener != null) {
                listener.dateChangeNotify(transfer);
            }
        }
    }


    /**
     * view更新，文件信息更新UI
     */
    public void notifyAudioItemProgress(DeviceTransfer transfer, long currentSize, long totalSize) {
        // Upload progress as reported by WosUploadCallback.onProgress. Download progress goes
        // through notifyDownAudioItemProgress, which mergeDataList feeds.
        if (checkDeviceStatus()) {
            if (listener != null) {
                listener.dateProgressNotify(transfer, currentSize, totalSize);
            }
        }
    }

    public void notifyDownAudioItemProgress(DeviceTransfer transfer, long currentSize, long totalSize) {
        if (checkDeviceStatus()) {
            if (listener != null) {
                listener.dateDownProgressNotify(transfer, currentSize, totalSize);
            }
        }
    }

    /**
     * 从设备获取音频列表
     */
    private void getDeviceAudioFileList(BaseDeviceCallback<List<FileInfo>> deviceCallback) {
        // When disconnected, the callback never runs, so callers get no answer.
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getFiles(deviceCallback);
    }

    /**
     * Reads every stored row for the connected badge. Like the badge list above, nothing is called
     * back while disconnected.
     */
    private void getAPPAudioFileList(RoomCallback<ArrayList<DeviceTransfer>> roomCallback) {
        if (!checkDeviceStatus()) {
            return;
        }
        getDeviceAudioListBySnInRoom(whaleSn, roomCallback);
    }

    /**
     * The names come from dataMerge. An empty list clears isMerge here, because no server answer
     * will come to clear it. Otherwise isMerge stays set until handleUIEvent receives the
     * record-exist OK or FAIL event.
     */
    private void updateServiceAudioFileList(ArrayList<String> deviceFileNames) {

        StringBuffer stringBuffer = new StringBuffer();
        for (String data : deviceFileNames) {
            stringBuffer.append(data + "\r\n");
        }
        Log.d("xwlTs", "dataMerge updateServiceAudioFileList deviceAudioFileNameList = " + stringBuffer);

        if (deviceFileNames == null || deviceFileNames.size() == 0) {
            Log.d("xwlTs", "dataMerge updateServiceAudioFileList return");
            isMerge = false;
            return;
        }

        Log.d("xwlTs", "dataMerge checkRecordExist ");
        DeviceCenterEngine.getInstance().checkRecordExist(new CheckRecordExistRequest(whaleSn, deviceFileNames));
    }


    /**
     * 清除设备音频信息
     */
    private void DeleteDeviceAudioFile(List<String> fileNameLists) {
        // Both badge callbacks are empty, so a failed delete leaves the file on the badge, and the
        // next dataMerge lists it again.
        Log.d("xwlTs", "DeleteLocalFileAndSQL fileName = " + fileNameLists.toString());
        if (fileNameLists == null || fileNameLists.size() == 0) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().deleteFileToDevice(fileNameLists, new BaseDeviceCallback<NODATA>() {

            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onSuccess(NODATA nodata) {

            }
        });

    }


    /**
     * Removes one file from the phone, the database and the badge. Any exception is only printed.
     */
    public void DeleteItem(String fileName) {

        try {
            DeleteLocalFileAndSQL(fileName);
            ArrayList<String> fileNameLists = new ArrayList<>();
            fileNameLists.add(fileName);
            DeleteDeviceAudioFile(fileNameLists);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getFile returns null for a name that resolves outside filePatch, so such a name deletes only
     * the row.
     */
    private void DeleteLocalFileAndSQL(String fileName) {
        Log.d("xwlTs", "DeleteLocalFileAndSQL fileName = " + fileName);
        try {
            File file = getFile(fileName, filePatch);
            if (file != null && file.exists()) {
                file.delete();
            }
            DeviceTransferManage.getInstance().DeleteDeviceTransfer(whaleSn, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The base folder, used until DeviceConnectedNotify appends the badge's whaleSn.
     */
    public String filePatch = XApp.app().getFilesDir().getAbsoluteFile() + "/DEVICE_AUDIO_FILE/";

    /**
     * Set by dataMerge and cleared by updateServiceAudioFileList, the record-exist events or a
     * failed list read. Both queues wait while it is true.
     */
    private boolean isMerge = false;
    private boolean isOnlyWifi = false;

    public void startRecordTask(String fileName, boolean isCheck) {
        // The analytics count is taken before the connection check, so it also counts calls that
        // are dropped.
        AnalyticsHelper.trackEvent("device_start_record_num");
        Log.d("xwlTs", "startRecordTask fileName = " + fileName + " needCheck = " + isCheck);
        if (!checkDeviceStatus()) {
            return;
        }
        // A live recording takes priority. Any running download is stopped first, and
        // startDownAudioFile refuses to start while isRecord is true.
        if (isDown) {
            stopDownAudioFile(downFileName, downFile);
        }
        if (isRecord) {
            return;
        }
        // The state is claimed on the calling thread. A second start for any file then returns at
        // the isRecord check while this one's row lookup is still running.
        recordStartIndex = -2;
        recordEndIndex = -2;
        isRecord = true;
        recordFileName = fileName;
        getDeviceAudioDataInRoom(whaleSn, fileName, deviceTransfer -> {
            // isFinish is true for an existing row whose status is below 4, the value both stop
            // paths set on their completed branch. So it means the file was started but not
            // finished.
            boolean isFinish = deviceTransfer != null && (deviceTransfer.transferStatus < 4);
            // With isCheck (resume after reconnect), an unfinished row keeps its partial file.
            // Only if that file is gone is a new empty one made and the row's ranges cleared,
            // since they would describe data that no longer exists.
            if (isCheck) {
                if (isFinish) {
                    recordFile = getFile(recordFileName, filePatch);
                    if (recordFile == null) {
                        recordFile = createFile(recordFileName, filePatch);
                        deviceTransfer.dataList.clear();
                        deviceTransfer.transferStatus = -1;
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);
                        });
                    }
                } else {
                    // A completed or unknown file gets a new empty file, because createFile
                    // deletes any existing file of that name. A row with transferStatus -1 and
                    // transferMode 1 is added only when none exists.
                    recordFile = createFile(recordFileName, filePatch);
                    if (deviceTransfer == null) {
                        DeviceTransfer newTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                        newTransfer.transferStatus = -1;
                        newTransfer.transferMode = 1L;
                        DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, newTransfer);
                        notifyAudioList();
                    }
                }
            } else {
                // Without isCheck, a fresh file and a new row are always made for the recording.
                recordFile = createFile(recordFileName, filePatch);
                DeviceTransfer newTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                newTransfer.transferStatus = -1;
                newTransfer.transferMode = 1L;
                DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, newTransfer);
                notifyAudioList();
            }
            Log.d("xwlTs", "startRecordTask fileName = " + fileName + " needCheck = " + isCheck + " recordFile = " + recordFile);
        });
    }

    public void stopRecordTask(String fileName, File localFile) {
        if (!isRecord) {
            return;
        }
        Log.d("xwlTs", "stopRecordTask fileName = " + fileName + " start = " + recordStartIndex + " end = " + recordEndIndex);
        // The pending range is queued on saveExecutor before the state is cleared. The row read
        // below waits for that queue, so it already contains this range.
        saveRecordAndUpdateNoteInRoom(whaleSn, fileName, recordStartIndex, recordEndIndex);
        recordStartIndex = -2;
        recordEndIndex = -2;
        isRecord = false;
        recordFileName = "";
        // isRecord is already false here, so the download started by the incomplete branch below
        // is not refused.
        getAudiFileInfo(fileName, new BaseDeviceCallback<FileInfo>() {
            @Override
            public void onError(int errorCode) {
                // If the badge cannot report the file, the recording's row is left as it is and
                // the download queue restarts.
                ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                DevicesDownAudioFile();
            }

            @Override
            public void onSuccess(FileInfo fileInfo) {
                getDeviceAudioDataInRoom(whaleSn, fileInfo.fileName, deviceTransfer -> {
                    if (deviceTransfer == null) return;

                    // The file is complete: the row gets status 4, transferMode 2, isDown 1, the
                    // badge's size and the local MD5. Both queues restart only after the row is
                    // stored.
                    if (FileIntegrityCheck(deviceTransfer, fileInfo, localFile)) { //已完成
                        Log.d("xwlTs", "stopRecordTask local total = " + localFile.length() + " device total = " + fileInfo.totalSize + " FileIntegrityCheck = true");
                        deviceTransfer.transferMode = 2L;
                        deviceTransfer.transferStatus = 4;
                        deviceTransfer.isDown = 1;
                        deviceTransfer.totalSize = fileInfo.totalSize;
                        deviceTransfer.md5 = MD5.getFileMD5(localFile);
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);
                            DevicesDownAudioFile();
                            AppUpdateAudioFile();
                        });
                    } else { //丢包
                        // The file is incomplete. The row goes to status 2 and is stored, which
                        // also saves any ranges FileIntegrityCheck split. The first gap is then
                        // downloaded from inside the store callback.
                        deviceTransfer.transferMode = 0L;
                        deviceTransfer.transferStatus = 2;
                        deviceTransfer.isDown = 0;
                        deviceTransfer.totalSize = fileInfo.totalSize;
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);

                            // The gap is taken from the first one or two ranges. Ranges
                            // {1,50},{80,200} ask for 50 to 79. A single {1,50} asks for 50 to
                            // totalChunk, and a single {20,300} for 1 to 19. With no ranges the
                            // request is 1 to totalChunk.
                            int startIndex = 1;
                            int endIndex = fileInfo.totalChunk;
                            StringBuilder stringBuffer = new StringBuilder();
                            for (DeviceTransfer.DataItem item : deviceTransfer.dataList) {
                                stringBuffer.append("{" + item.start + "_" + item.end + "}" + " ");
                            }
                            Log.d("xwlTs", "stopRecordTask local total = " + localFile.length() + " device total = " + fileInfo.totalSize + " dataList = " + stringBuffer);

                            if (deviceTransfer.dataList.size() == 1) {
                                if (deviceTransfer.dataList.get(0).start == 1) {
                                    startIndex = deviceTransfer.dataList.get(0).end;
                                } else {
                                    endIndex = deviceTransfer.dataList.get(0).start - 1;
                                }
                            } else if (deviceTransfer.dataList.size() > 1) {
                                if (deviceTransfer.dataList.get(0).start == 1) {
                                    startIndex = deviceTransfer.dataList.get(0).end;
                                    endIndex = deviceTransfer.dataList.get(1).start - 1;
                                } else {
                                    endIndex = deviceTransfer.dataList.get(0).start - 1;
                                }
                            }
                            startDownAudioFile(fileInfo.fileName, startIndex, endIndex, true);
                        });
                    }
                });
            }
        });
    }

    /**
     * Rejects reversed or negative ranges, so the -2 sentinel and half-set ranges are never
     * stored. The merge runs on saveExecutor, so flushes run one at a time in call order. Each
     * flush re-reads the row and merges into the latest stored ranges.
     */
    private void saveRecordAndUpdateNoteInRoom(String whaleSn, String fileName, int start, int end) {
        if (end < start || start < 0 || end < 0) {
            return;
        }
        saveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceTransfer deviceTransfer = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, fileName);
                // A missing row is built in memory here and then passed to updateDeviceTransfer.
                if (deviceTransfer == null) {
                    deviceTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                }
                if (deviceTransfer != null) {
                    mergeDataList(deviceTransfer, start, end);
                    DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                }
            }
        });
    }

    /**
     * A single thread, so queued range merges keep their order. getDeviceAudioDataInRoom also
     * waits on it before reading a row.
     */
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    /**
     * A pending range is flushed once end - start reaches 199, that is every 200 blocks. For
     * downloads that is 20 full 1280-byte chunks.
     */
    private int saveLength = 199;

    /**
     * Keeps dataList as block ranges ordered by start. It adds start..end, joined with a range
     * that ends next to or inside it and with one that starts inside it or right after it.
     */
    private void mergeDataList(DeviceTransfer deviceTransfer, int start, int end) {
        DeviceTransfer.DataItem addItem = new DeviceTransfer.DataItem(start, end);
        DeviceTransfer.DataItem upItem = null;
        DeviceTransfer.DataItem downItem = null;
        int upIndex = 0;
        int downIndex = 0;
        for (int i = 0; i < deviceTransfer.dataList.size(); i++) {
            DeviceTransfer.DataItem item = deviceTransfer.dataList.get(i);
            // A range that is already fully covered is only logged to the remote log, and the list
            // stays unchanged.
            if (start >= item.start && end <= item.end) {
                WhaleLogUtils.i("BleCard", "frame_add_error", null, "工牌断点续传异常：[" + item.start + "、" + item.end + "] add [" + start + "、" + end + "]");
                return;
            }
        }
        // Finds the first range whose end reaches start-1 without passing end. The new range takes
        // the smaller of the two starts and that range's slot in the list.
        for (int i = 0; i < deviceTransfer.dataList.size(); i++) {
            DeviceTransfer.DataItem item = deviceTransfer.dataList.get(i);
            if (start <= (item.end + 1) && item.end <= end) {
                upItem = item;
                upIndex = i;
                addItem.start = Math.min(item.start, start);
                break;
            }
        }
        if (upItem != null) {
            deviceTransfer.dataList.remove(upItem);
            deviceTransfer.dataList.add(upIndex, addItem);
        }
        // Finds a range, other than the new one, that starts within start..end+1. The new range
        // takes its end, that range is removed, and the new range goes into its slot unless the
        // first join already placed it. [{1,50},{101,150}] plus 51..100 gives {1,100} from the
        // first join and then {1,150}, leaving one range.
        for (int i = 0; i < deviceTransfer.dataList.size(); i++) {
            DeviceTransfer.DataItem item = deviceTransfer.dataList.get(i);
            if (item != addItem && start <= item.start && item.start <= (end + 1)) {
                downItem = item;
                downIndex = i;
                addItem.end = item.end;
                break;
            }
        }
        if (downItem != null) {
            deviceTransfer.dataList.remove(downItem);
            if (!deviceTransfer.dataList.contains(addItem)) {
                deviceTransfer.dataList.add(downIndex, addItem);
            }
        }
        // With no neighbour, the range is inserted before the first range that starts later, or
        // appended. 60..70 goes between {1,50} and {101,150}.
        if (upItem == null && downItem == null) {
            int index = 0;
            for (int i = 0; i < deviceTransfer.dataList.size(); i++) {
                DeviceTransfer.DataItem item = deviceTransfer.dataList.get(i);
                if (addItem.start < item.start) {
                    index = i;
                    break;
                }
                index = i + 1;
            }
            if (index < deviceTransfer.dataList.size()) {
                deviceTransfer.dataList.add(index, addItem);
            } else {
                deviceTransfer.dataList.add(addItem);
            }
        }
        try {
            // During a download (status 2), progress is the sum of end - start over all ranges,
            // capped at totalSize / 128 blocks and reported in bytes. With totalSize 25,600 the
            // cap is 200 blocks, which is 25,600 bytes.
            if (deviceTransfer.transferStatus == 2) {
                long totalLength = 0;
                List<DeviceTransfer.DataItem> dataList = deviceTransfer.dataList;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).end - dataList.get(i).start > 0) {
                        totalLength += (dataList.get(i).end - dataList.get(i).start);
                    }
                }
                long currentLength = totalLength > (deviceTransfer.totalSize / defaultSize) ? (deviceTransfer.totalSize / defaultSize) : totalLength;
                notifyDownAudioItemProgress(deviceTransfer, currentLength * defaultSize, deviceTransfer.totalSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopDownAudioFile(String fileName, File localFile) {
        if (!isDown) {
            return;
        }
        Log.d("xwlTs", "stopDownAudioFile fileName = " + fileName + " start = " + downStartIndex + " end = " + downEndIndex);
        // The pending range is queued for saving. Unlike stopRecordTask, isDown and the indices
        // are cleared only in the callbacks, so until one of them runs, startDownAudioFile still
        // finds isDown set and returns.
        saveRecordAndUpdateNoteInRoom(whaleSn, fileName, downStartIndex, downEndIndex);
        getAudiFileInfo(fileName, new BaseDeviceCallback<FileInfo>() {
            @Override
            public void onError(int errorCode) {
                // On error the download state is freed and the queue picks the next pending row.
                // The row of this file keeps its current status.
                ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                downStartIndex = -2;
                downEndIndex = -2;
                isDown = false;
                downFileName = "";
                DevicesDownAudioFile();
            }

            @Override
            public void onSuccess(FileInfo fileInfo) {
                getDeviceAudioDataInRoom(whaleSn, fileInfo.fileName, deviceTransfer -> {
                    if (deviceTransfer == null) return;

                    if (FileIntegrityCheck(deviceTransfer, fileInfo, localFile)) { //已完成
                        deviceTransfer.transferMode = 2L;
                        deviceTransfer.transferStatus = 4;
                        deviceTransfer.isDown = 1;
                        deviceTransfer.totalSize = fileInfo.totalSize;
                        deviceTransfer.md5 = MD5.getFileMD5(localFile);
                        // The download state is cleared before the row is stored. The
                        // DevicesDownAudioFile call in the store callback is therefore not blocked
                        // by isDown.
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);
                            DevicesDownAudioFile();
                            AppUpdateAudioFile();
                        });
                    } else { //丢包
                        deviceTransfer.transferMode = 0L;
                        deviceTransfer.transferStatus = 2;
                        deviceTransfer.isDown = 0;
                        deviceTransfer.totalSize = fileInfo.totalSize;
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);

                            // Here the gap starts after the first range. Ranges {1,50},{80,200}
                            // ask for 51 to 79, and a single {1,50} asks for 51 to totalChunk. A
                            // single {20,300} asks for 1 to 19.
                            int startIndex = 1;
                            int endIndex = fileInfo.totalChunk;
                            StringBuilder stringBuffer = new StringBuilder();
                            for (DeviceTransfer.DataItem item : deviceTransfer.dataList) {
                                stringBuffer.append("{" + item.start + "_" + item.end + "}" + " ");
                            }
                            Log.d("xwlTs", "local total = " + localFile.length() + " device total = " + fileInfo.totalSize + " dataList = " + stringBuffer);

                            if (deviceTransfer.dataList.size() == 1) {
                                if (deviceTransfer.dataList.get(0).start == 1) {
                                    startIndex = deviceTransfer.dataList.get(0).end + 1;
                                } else {
                                    endIndex = deviceTransfer.dataList.get(0).start - 1;
                                }
                            } else if (deviceTransfer.dataList.size() > 1) {
                                if (deviceTransfer.dataList.get(0).start == 1) {
                                    startIndex = deviceTransfer.dataList.get(0).end + 1;
                                    endIndex = deviceTransfer.dataList.get(1).start - 1;
                                } else {
                                    endIndex = deviceTransfer.dataList.get(0).start - 1;
                                }
                            }
                            startDownAudioFile(fileInfo.fileName, startIndex, endIndex, true);
                        });
                    }
                });
            }
        });
    }

    /**
     * synchronized together with the isDown test lets only one caller through. isDown is set
     * before the asynchronous row lookup, so the next caller is refused at once.
     */
    public synchronized void startDownAudioFile(String fileName, int start, int end, boolean needCheck) {
        AnalyticsHelper.trackEvent("device_start_down_num");
        if (!checkDeviceStatus()) {
            return;
        }
        if (isRecord) {
            return;
        }
        if (isDown) {
            return;
        }
        isDown = true;
        Log.d("xwlTs", "startDownAudioFile fileName = " + fileName + " start = " + start + " end = " + end + " needCheck = " + needCheck);
        getDeviceAudioDataInRoom(whaleSn, fileName, deviceTransfer -> {
            boolean isFinish = deviceTransfer != null && (deviceTransfer.transferStatus < 4);
            downStartIndex = -2;
            downEndIndex = -2;
            downFileName = fileName;
            DeviceTransfer currentTransfer = deviceTransfer;
            // Same isFinish test as startRecordTask. With needCheck, an unfinished row keeps its
            // partial file. If that file is missing, a new one is made and the row's ranges are
            // cleared at status 2.
            if (needCheck) {
                if (isFinish) {
                    downFile = getFile(fileName, filePatch);
                    if (downFile == null) {
                        downFile = createFile(downFileName, filePatch);
                        deviceTransfer.dataList.clear();
                        deviceTransfer.transferStatus = 2;
                        updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                            notifyAudioListItem(deviceTransfer);
                        });
                    }
                } else {
                    downFile = createFile(fileName, filePatch);
                    if (deviceTransfer == null) {
                        currentTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                        currentTransfer.transferStatus = 2;
                        currentTransfer.transferMode = 0L;
                        DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, currentTransfer);
                        notifyAudioList();
                    }
                }
            } else {
                // Without needCheck, the file and the row are always new, and any earlier local
                // file of that name is replaced.
                downFile = createFile(fileName, filePatch);
                currentTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                currentTransfer.transferStatus = 2;
                currentTransfer.transferMode = 0L;
                DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, currentTransfer);
                notifyAudioList();
            }
            notifyAudioListItem(currentTransfer);

            // start and end are 128-byte block numbers, but the badge sends 1280-byte chunks, so
            // they are turned into chunk numbers with the end rounded up. Blocks 51..79 become
            // chunks 5..8, i.e. blocks 41 to 80, and onFileNotify rewrites those at their fixed
            // offsets. A start below 10 becomes chunk 1. An end of 0 gives endIndex 0, which the
            // callback reads as "until totalChunk".
            int startIndex = start / multiple;
            if (startIndex == 0) {
                startIndex = 1;
            }
            int endIndex = (end + multiple - 1) / multiple;

            // onSuccess arrives once per chunk, since each arrival is compared with endIndex.
            // Every chunk is written by onFileNotify before the end test.
            BadeDeviceManager.getInstance().getDevice().notifyFileForDevice(downFileName, defaultSize * multiple, startIndex, endIndex, new BaseDeviceCallback<FileInfo>() {
                @Override
                public void onError(int errorCode) {
                    // On failure, the partial file and its row are deleted and the download state
                    // is freed on a new thread. The download queue is not restarted from here.
                    try {
                        HashMap<String, String> keyMap = new HashMap<>();
                        keyMap.put("error_type", "" + errorCode);
                        keyMap.put("file_name", downFileName);
                        AnalyticsHelper.trackEvent("bleCard_sync_file_failed", keyMap);
                        WhaleLogUtils.i("BleCard", "bleCard_sync_file_failed", keyMap, "工牌同步录音文件失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                    new Thread(() -> {
                        DeleteLocalFileAndSQL(downFileName);
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                    }).start();
                }

                @Override
                public void onSuccess(FileInfo fileInfo) {
                    if (checkDeviceStatus()) {
                        long beginTime = System.currentTimeMillis();
                        onFileNotify(fileInfo.totalChunk, fileInfo.chunkIndex, fileInfo.data, fileInfo.dataLength);
                        // The last wanted chunk ends the download. stopDownAudioFile saves the
                        // range, checks the file, and either marks it done or fetches the next
                        // gap.
                        if ((endIndex != 0 && endIndex == fileInfo.chunkIndex) || (endIndex == 0 && fileInfo.totalChunk == fileInfo.chunkIndex)) {

                            stopDownAudioFile(fileInfo.fileName, downFile);
                            long spendTime = System.currentTimeMillis();

                            try {
                                HashMap<String, Object> keyMap = new HashMap<>();
                                keyMap.put("file_name", fileInfo.fileName);
                                // total_size is estimated as totalChunk * 1280 bytes, and duration
                                // is measured from the start of this callback.
                                keyMap.put("total_size", fileInfo.totalChunk * defaultSize * multiple);
                                keyMap.put("duration", spendTime - beginTime);
                                AnalyticsHelper.trackEvent("bleCard_down_file_info", keyMap);
                                if (!isUpLog) {
                                    isUpLog = true;
                                    WhaleLogUtils.i("BleCard", "bleCard_down_file_info", keyMap, "同步历史文件记录");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        });
    }

    public synchronized void startUpdateAudioFile(DeviceTransfer deviceTransfer) {
        Log.d("xwlTs", "startUpdateAudioFile deviceTransfer = " + deviceTransfer);
        // In Wi-Fi-only mode nothing uploads without Wi-Fi. isUpdate stays false, so a later
        // AppUpdateAudioFile can try again.
        if (isOnlyWifi && !isWiFiConnected()) {
            return;
        }
        if (!checkDeviceStatus()) {
            return;
        }
        if (isUpdate) {
            return;
        }
        // isUpdate stays set until an upload failure below, a missing local file, or an
        // update-record event in handleUIEvent clears it.
        isUpdate = true;
        File file = getFile(deviceTransfer.fileName, deviceTransfer.filePath);
        if (file != null && file.exists()) {
            deviceTransfer.transferStatus = 5;
            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
            // A row that already has a url skips the upload and only posts the record to the
            // server again.
            if (deviceTransfer.url == null || deviceTransfer.url.isEmpty()) {
                WosManager.INSTANCE.asyncUploadFile("", "", file, new WosUploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        new Thread(() -> {
                            Log.d("xwlTs", "asyncUploadFile onSuccess url = " + url);
                            deviceTransfer.url = url;
                            deviceTransfer.transferStatus = 5;
                            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);

                            UpdateRecordRequest request = new UpdateRecordRequest(deviceTransfer.deviceSn, deviceTransfer.whaleSn, deviceTransfer.fileName, deviceTransfer.spaceId,
                                    url, deviceTransfer.startTime / 1000, deviceTransfer.totalSize / 16, deviceTransfer.md5);
                            DeviceCenterEngine.getInstance().postUpdateRecord(request);
                        }).start();

                    }

                    @Override
                    public void onProgress(long current, long total) {
                        notifyAudioItemProgress(deviceTransfer, current, total);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        try {
                            HashMap<String, String> keyMap = new HashMap<>();
                            keyMap.put("error_type", msg);
                            keyMap.put("file_name", deviceTransfer.fileName);
                            AnalyticsHelper.trackEvent("bleCard_upload_file_failed", keyMap);
                            WhaleLogUtils.i("BleCard", "bleCard_upload_file_failed", keyMap, "工牌上传录音文件失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On failure, the row goes to status 6 and the next pending row is tried.
                        // dataRefresh or dataMerge later move status 6 back to 4 for another
                        // attempt.
                        new Thread(() -> {
                            isUpdate = false;
                            deviceTransfer.transferStatus = 6;
                            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                            AppUpdateAudioFile();
                        }).start();
                    }
                });
            } else {
                UpdateRecordRequest request = new UpdateRecordRequest(deviceTransfer.deviceSn, deviceTransfer.whaleSn, deviceTransfer.fileName, deviceTransfer.spaceId,
                        deviceTransfer.url, deviceTransfer.startTime / 1000, deviceTransfer.totalSize / 16, deviceTransfer.md5);
                DeviceCenterEngine.getInstance().postUpdateRecord(request);
            }
        } else {
            // With the local file gone, the row is reset to status 1 with no ranges and isDown 0,
            // so the download queue fetches it again from the badge.
            isUpdate = false;
            deviceTransfer.isDown = 0;
            deviceTransfer.transferStatus = 1;
            deviceTransfer.dataList.clear();
            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
            DevicesDownAudioFile();
        }
    }

    /**
     * Runs only when connected and no recording, download or merge is active. It takes the first
     * row that is not downloaded, marks it status 2 and asks the badge for its size. Once a row is
     * taken, every branch ends in another queue run or a download, so the queue continues until
     * getFirstNotDownDeviceTransfer returns null.
     */
    public void DevicesDownAudioFile() {
        notifyAudioList();
        new Thread(() -> {
            Log.d("xwlTs", "DevicesDownAudioFile checkDeviceStatus = " + checkDeviceStatus() + " isRecord = " + isRecord + " isDown = " + isDown);
            if (checkDeviceStatus() && !isRecord && !isDown && !checkDataMerge()) {
                DeviceTransfer deviceTransfer = DeviceTransferManage.getInstance().getFirstNotDownDeviceTransfer(whaleSn);
                if (deviceTransfer != null) {
                    deviceTransfer.transferStatus = 2;
                    DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                    notifyAudioListItem(deviceTransfer);
                    BadeDeviceManager.getInstance().getDevice().getFileInfoForDevice(deviceTransfer.fileName, new BaseDeviceCallback<FileInfo>() {
                        @Override
                        public void onSuccess(FileInfo fileInfo) {
                            File file = getFile(deviceTransfer.fileName, deviceTransfer.filePath);
                            if (file == null) {
                                file = createFile(deviceTransfer.fileName, deviceTransfer.filePath);
                            }
                            // createFile returns null when the name resolves outside the folder.
                            // Such a row is deleted and the queue retried after 200 ms on the main
                            // thread.
                            if (file == null) {
                                new Thread(() -> DeviceTransferManage.getInstance().DeleteDeviceTransfer(whaleSn, deviceTransfer.fileName)).start();
                                mHandler.postDelayed(() -> DevicesDownAudioFile(), 200);
                                return;
                            }
                            // A file that is already complete on disk is marked done without any
                            // transfer, and both queues restart after the row is stored.
                            if (FileIntegrityCheck(deviceTransfer, fileInfo, file)) { //已完成
                                deviceTransfer.transferMode = 2L;
                                deviceTransfer.transferStatus = 4;
                                deviceTransfer.isDown = 1;
                                deviceTransfer.totalSize = fileInfo.totalSize;
                                deviceTransfer.md5 = MD5.getFileMD5(file);
                                updateDeviceAudioDataInRoom(deviceTransfer, data -> {
                                    notifyAudioListItem(deviceTransfer);
                                    downStartIndex = -2;
                                    downEndIndex = -2;
                                    isDown = false;
                                    downFileName = "";
                                    DevicesDownAudioFile();
                                    AppUpdateAudioFile();
                                });
                            } else { //丢包
                                // The download state is cleared before startDownAudioFile is
                                // called, because its isDown test would otherwise refuse the
                                // request.
                                downStartIndex = -2;
                                downEndIndex = -2;
                                isDown = false;
                                downFileName = "";
                                int startIndex = 1;
                                int endIndex = fileInfo.totalChunk;
                                StringBuilder stringBuffer = new StringBuilder();
                                for (DeviceTransfer.DataItem item : deviceTransfer.dataList) {
                                    stringBuffer.append("{" + item.start + "_" + item.end + "}" + " ");
                                }
                                Log.d("xwlTs", "local total = " + file.length() + " device total = " + fileInfo.totalSize + " dataList = " + stringBuffer);


                                if (deviceTransfer.dataList.size() == 1) {
                                    if (deviceTransfer.dataList.get(0).start == 1) {
                                        startIndex = deviceTransfer.dataList.get(0).end + 1;
                                    } else {
                                        endIndex = deviceTransfer.dataList.get(0).start - 1;
                                    }
                                } else if (deviceTransfer.dataList.size() > 1) {
                                    if (deviceTransfer.dataList.get(0).start == 1) {
                                        startIndex = deviceTransfer.dataList.get(0).end + 1;
                                        endIndex = deviceTransfer.dataList.get(1).start - 1;
                                    } else {
                                        endIndex = deviceTransfer.dataList.get(0).start - 1;
                                    }
                                }

                                startDownAudioFile(fileInfo.fileName, startIndex, endIndex, true);
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // For error code 10005, the row is deleted and the queue retried after
                            // 200 ms. Any other error retries at once on a new thread.
                            if (errorCode == 10005) {
                                new Thread(() -> DeviceTransferManage.getInstance().DeleteDeviceTransfer(whaleSn, deviceTransfer.fileName)).start();
                                mHandler.postDelayed(() -> DevicesDownAudioFile(), 200);
                                return;
                            }
                            DevicesDownAudioFile();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Starts at most one upload. The isUpdate and merge tests here, repeated in the synchronized
     * startUpdateAudioFile, keep a second upload out.
     */
    public void AppUpdateAudioFile() {
        notifyAudioList();
        new Thread(() -> {
            Log.d("xwlTs", "AppUpdateAudioFile checkDeviceStatus = " + checkDeviceStatus() + " isUpdate = " + isUpdate + " checkDataMerge = " + checkDataMerge());
            if (checkDeviceStatus() && !isUpdate && !checkDataMerge()) {
                DeviceTransfer deviceTransfer = DeviceTransferManage.getInstance().getFirstNotUpdateDeviceTransfer(whaleSn);

                Log.d("xwlTs", "AppUpdateAudioFile deviceTransfer = " + deviceTransfer);
                if (deviceTransfer != null) {
                    startUpdateAudioFile(deviceTransfer);
                }
            }
        }).start();
    }

    /**
     * 展示所有列表
     */
    public void getAllData() {
        // Unlike notifyAudioList, it lists the stored rows for whaleSn even when disconnected.
        new Thread(() -> {
            ArrayList<DeviceTransfer> transfers = DeviceTransferManage.getInstance().getDeviceTansListBySn(whaleSn);
            if (listener != null) {
                listener.datesChangeNotify(transfers);
            }
        }).start();
    }

    /**
     * 刷新恢复传输状态
     */
    public synchronized void dataRefresh() {
        // Resets rows left in interrupted states. Status 3 goes back to 1 with ranges cleared and
        // isDown 0. Status 6 goes to 4 with isUpdate 0. Status 2 goes to 1 unless it is the file
        // now being recorded or downloaded. Both queues restart afterwards. getAPPAudioFileList
        // calls back only when connected.
        getAPPAudioFileList(originalList -> {
            for (DeviceTransfer model : originalList) {
                if (model.transferStatus == 3) {
                    model.transferStatus = 1;
                    model.dataList.clear();
                    model.isDown = 0;
                    DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                } else if (model.transferStatus == 6) {
                    model.transferStatus = 4;
                    model.isUpdate = 0;
                    DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                } else if (model.transferStatus == 2) {
                    if (!model.fileName.equals(recordFileName) && !model.fileName.equals(downFileName)) {
                        model.transferStatus = 1;
                        DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                    }
                }
            }
            Log.d("xwlTs", "dataMerge notifyAudioList ");
            notifyAudioList();
            DevicesDownAudioFile();
            AppUpdateAudioFile();
        });
    }

    public synchronized void dataMerge() {
        new Thread(() -> {
            // isMerge is tested and set inside the new thread. While it is true, both queues wait,
            // and a second dataMerge does nothing.
            if (!isMerge) {
                if (!checkDeviceStatus()) {
                    return;
                }
                isMerge = true;
                // The badge's file list is read first, then the stored rows for this badge.
                getDeviceAudioFileList(new BaseDeviceCallback<List<FileInfo>>() {
                    @Override
                    public void onSuccess(List<FileInfo> fileInfoList) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (FileInfo data : fileInfoList) {
                            stringBuffer.append(data.fileName + "\r\n");
                        }
                        Log.d("xwlTs", "dataMerge getDeviceAudioFileList onSuccess list = " + stringBuffer);
                        getAPPAudioFileList(deviceTransferList -> {
                            StringBuffer stringBuffer2 = new StringBuffer();
                            for (DeviceTransfer data : deviceTransferList) {
                                stringBuffer2.append(data.fileName + "\r\n");
                            }
                            Log.d("xwlTs", "dataMerge getDeviceAudioFileList onSuccess result = " + stringBuffer2);
                            ArrayList<DeviceTransfer> addDeviceTandsList = new ArrayList<>();
                            // A badge file counts as known when deviceTransferList.contains finds
                            // its freshly built row, so the match follows DeviceTransfer.equals.
                            // New files get a row with the badge's totalSize, and known ones get
                            // their stored totalSize refreshed.
                            for (FileInfo fileInfo : fileInfoList) {
                                DeviceTransfer deviceTransfer = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileInfo.fileName);
                                deviceTransfer.totalSize = fileInfo.totalSize;
                                if (!deviceTransferList.contains(deviceTransfer)) {
                                    addDeviceTandsList.add(deviceTransfer);
                                    DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileInfo.fileName, deviceTransfer);
                                } else {
                                    deviceTransfer = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, fileInfo.fileName);
                                    if (deviceTransfer != null) {
                                        deviceTransfer.totalSize = fileInfo.totalSize;
                                        DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                                    }
                                }
                            }

                            // The same reset of interrupted statuses as in dataRefresh, applied to
                            // the rows read before the new files were added.
                            for (DeviceTransfer model : deviceTransferList) {
                                if (model.transferStatus == 3) {
                                    model.transferStatus = 1;
                                    model.dataList.clear();
                                    model.isDown = 0;
                                    DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                                } else if (model.transferStatus == 6) {
                                    model.transferStatus = 4;
                                    model.isUpdate = 0;
                                    DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                                } else if (model.transferStatus == 2) {
                                    if (!model.fileName.equals(recordFileName) && !model.fileName.equals(downFileName)) {
                                        model.transferStatus = 1;
                                        DeviceTransferManage.getInstance().updateDeviceTransfer(model);
                                    }
                                }
                            }
                            Log.d("xwlTs", "dataMerge notifyAudioList ");
                            notifyAudioList();
                            // The server check gets the new names plus the name of every stored
                            // row, including rows whose files the badge no longer lists.
                            ArrayList<String> deviceAudioFileNameList = new ArrayList<>();
                            for (DeviceTransfer model : addDeviceTandsList) {
                                deviceAudioFileNameList.add(model.fileName);
                            }
                            for (DeviceTransfer model : deviceTransferList) {
                                deviceAudioFileNameList.add(model.fileName);
                            }
                            Log.d("xwlTs", "dataMerge updateServiceAudioFileList ");
                            updateServiceAudioFileList(deviceAudioFileNameList);
                        });


                    }

                    @Override
                    public void onError(int errorCode) {
                        // A failed list read clears isMerge, so the queues are not blocked, and
                        // shows an error toast.
                        ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                        isMerge = false;
                    }
                });
            }
        }).start();
    }


    /**
     * 文件完整性校验
     */
    public boolean FileIntegrityCheck(DeviceTransfer deviceTransfer, FileInfo fileInfo, File localFile) {
        // Returns true only when three tests pass. The local file must be within 1280 bytes of the
        // badge's size. The row must have exactly one range, starting at block 1 and ending within
        // 128 blocks of totalSize / 128. A scan must find no empty 128-byte block. For totalSize
        // 25,600, a range {1,199} passes the range test.
        if (fileInfo == null || localFile == null || deviceTransfer == null) {
            return false;
        }
        Log.d("xwlTs", "FileIntegrityCheck file.length = " + localFile.length() + " info = " + fileInfo + " deviceTransfer = " + deviceTransfer + " file = " + localFile);
        if (Math.abs(localFile.length() - fileInfo.totalSize) > (defaultSize * multiple)) {
            return false;
        }
        boolean isEnd = false;
        ArrayList<DeviceTransfer.DataItem> dataList = (ArrayList<DeviceTransfer.DataItem>) deviceTransfer.dataList;
        if (dataList != null && dataList.size() == 1) {
            if ((dataList.get(0).start == 1 && Math.abs(dataList.get(0).end - (fileInfo.totalSize / defaultSize)) < defaultSize)) {
                isEnd = true;
            }
        }

        if (isEnd) {

            long beginTime = System.currentTimeMillis();
            Log.d("xwlTs", "FileIntegrityCheck start read time:" + beginTime);
            // The scan reads the file named by the row's filePath and fileName in 128-byte blocks,
            // with num counting blocks from 1. Any read or write error is logged and leaves the
            // result false.
            try {
                //按块读取本地存储文件
                FileInputStream inputStream = new FileInputStream(deviceTransfer.filePath + deviceTransfer.fileName);
                byte[] buffer = new byte[defaultSize];
                int c = 1;
                int num = 0;
                int startNum = -1;
                int endNum = -1;

                // A block is empty when it equals checkEmpty. The first empty block n sets
                // startNum to n - 1 (at least 1). Each later empty block within 100 blocks of
                // endNum moves endNum to its own number + 1, capped at totalSize / 128. An empty
                // block farther away stops the scan. With blocks 10 to 12 empty, startNum is 9 and
                // endNum 13.
                while (c > 0) {
                    c = inputStream.read(buffer);
                    num++;
                    if (c > 0 && Arrays.equals(buffer, checkEmpty)) {
                        Log.d("xwlTs", "buffer is empty num :" + num);
                        //缺失数据第一次检测到，记录起始位置
                        if (startNum == -1) {
                            startNum = (num - 1) < 1 ? 1 : (num - 1);
                            endNum = num;
                        }
                        if (num < (endNum + 100)) {
                            //避免向后读一个数据块时，已经到文件末尾，导致endNum>totalNum
                            endNum = (num + 1 <= (fileInfo.totalSize / defaultSize)) ? (num + 1) : (int) (fileInfo.totalSize / defaultSize);
                        } else {
                            c = -1;
                        }
                        isEnd = false;
                    } else if (c > 0 && Arrays.equals(defaultData, checkEmpty)) {
                        //备份一个非空块，用于本地补齐
                        defaultData = buffer.clone();
                    }
                }
                try {
                    inputStream.close();
                    if (!isEnd) {
                        // If the same file shows the same first empty block as the previous check,
                        // the gap is not fetched again. Instead, blocks startNum to endNum-1 of
                        // the checked file are overwritten with defaultData, and this call still returns
                        // false.
                        boolean isRetry = false;
                        //起始位置和上次校验一样时，切片完整性
                        if (lastCheck.equals(deviceTransfer.fileName) && lastStart == startNum) {
                            isRetry = true;
                            //更新缺失数据到本地补齐
                            for (int i = startNum; i < endNum; i++) {
                                RandomAccessFile raf = new RandomAccessFile(localFile, "rw");
                                raf.seek((long) defaultData.length * (i - 1));
                                raf.write(defaultData);
                                raf.close();
                            }
                        } else {
                            //拆分区间，重新下载缺失部分
                            DeviceTransfer.DataItem upItem = new DeviceTransfer.DataItem(1, startNum);
                            // Otherwise, the single range is split around the gap. {1,199} with
                            // startNum 9 and endNum 13 becomes {1,9} and {13,199}. The callers'
                            // incomplete branch stores this list, and the gap between the two
                            // ranges is downloaded.
                            DeviceTransfer.DataItem downItem = new DeviceTransfer.DataItem(endNum, dataList.get(0).end);
                            deviceTransfer.dataList.remove(0);
                            if (startNum > 1) {
                                deviceTransfer.dataList.add(upItem);
                            }
                            if (endNum > 1 && endNum < fileInfo.totalSize / defaultSize) {
                                deviceTransfer.dataList.add(downItem);
                            }
                        }
                        // The file and the gap start are remembered, so the next check that meets
                        // the same gap fills it locally instead of downloading it again.
                        lastCheck = deviceTransfer.fileName;
                        lastStart = startNum;
                        try {
                            HashMap<String, String> keyMap = new HashMap<>();
                            keyMap.put("file_name", deviceTransfer.fileName);
                            keyMap.put("start", "" + startNum);
                            keyMap.put("is_second", "" + isRetry);
                            AnalyticsHelper.trackEvent("bleCard_integrity_check_empty", keyMap);
                            if (!isUpLog) {
                                isUpLog = true;
                                WhaleLogUtils.i("BleCard", "bleCard_integrity_check_empty", keyMap, "完整文件校验发现空数据");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("xwlTs", "last num: " + num);
                } catch (Exception e) {
                    Log.d("xwlTs", "Exception e :" + e.getMessage());
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.d("xwlTs", "Exception e :" + e.getMessage());
                e.printStackTrace();
            }

            long endTime = System.currentTimeMillis();
            Log.d("xwlTs", "FileIntegrityCheck end read time:" + (endTime - beginTime));

        }
        if (isEnd) {
            Log.d("xwlTs", " file = " + localFile + " md5 = " + MD5.getFileMD5(localFile));
        }
        return isEnd;
    }

    /**
     * Only the most recent check is remembered, for whatever file it was.
     */
    private String lastCheck = "";
    private int lastStart = -1;

    /**
     * checkEmpty is never written, so it stays all zero bytes. defaultData starts equal to it and
     * is replaced by the first non-empty block any scan meets. It then keeps that block for every
     * later local fill.
     */
    private byte[] checkEmpty = new byte[defaultSize];
    private byte[] defaultData = new byte[defaultSize];

    /**
     * 创建文件
     */
    private File createFile(String name, String filePatch) {
        // Makes the folder if needed and refuses names whose canonical path leaves it. It then
        // replaces any existing file with a new empty one. The File is returned even if
        // createNewFile failed; the reason only goes to the remote log.
        String error = "";
        File file = new File(filePatch);
        if (!file.exists()) {
            file.mkdirs();
        }
        File mFile = new File(filePatch + name);
        if (!isInsideFolder(file, mFile)) {
            Log.d("xwlTs", "createFile invalid name = " + name);
            return null;
        }
        if (mFile.exists()) {
            try {
                mFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                error = e.getMessage();
            }
        }
        try {
            mFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            error = e.getMessage();
        }
        try {
            HashMap<String, String> keyMap = new HashMap<>();
            keyMap.put("fileName", name);
            keyMap.put("filePatch", filePatch);
            keyMap.put("reason", error);
            keyMap.put("file", mFile.getPath() + mFile.getName());
            WhaleLogUtils.i("BleCard", "createFile", keyMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFile;
    }

    /**
     * 获取文件
     */
    private File getFile(String name, String filePatch) {
        // Returns null when the folder or file does not exist, or when the name resolves outside
        // the folder, for example through "../".
        File folder = new File(filePatch);
        if (!folder.exists()) {
            return null;
        }
        File file = new File(filePatch + name);
        if (!isInsideFolder(folder, file)) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    private boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath();
            String path = target.getCanonicalPath();
            // Appending the separator stops a sibling with a longer name from matching: base /a/b
            // does not contain /a/bc/x.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //覆盖设备实时录音接口
    public int lastRsyncIndex = -2;
    /**
     * isFrameDrop marks whether the latest live chunk came after a gap. lastRsyncIndex above
     * starts at -2, so the first chunk this instance sees cannot count as a drop.
     */
    public boolean isFrameDrop = false;
    /**
     * Limits each remote log line to once per session. The badge's record-start report resets it.
     */
    public boolean isUpLog = false;

    @Override
    public void onRsyncDataNotify(FileInfo fileInfo) {
        // Chunks are dropped unless a recording with an open file is active. A chunk at or below
        // recordEndIndex is a repeat or out of order, and it is dropped too.
        if (!isRecord || recordFile == null || !checkDeviceStatus() || fileInfo.chunkIndex <= recordEndIndex) {
            Log.d("xwlTs", "onRsyncDataNotify error  chunkIndex = " + fileInfo.chunkIndex + " recordEndIndex = " + recordEndIndex);
            return;
        }
        try {
            // A jump of more than one chunk number is a frame drop. The range collected so far is
            // flushed and a new range starts at this chunk, so the missing chunks stay outside
            // every stored range until a gap download fetches them. After chunk 40, chunk 43
            // flushes the range ending at 40 and starts a new one at 43.
            if (lastRsyncIndex != -2 && (fileInfo.chunkIndex - lastRsyncIndex) > 1) {
                Log.d("xwlTs", "FrameDrop num:" + fileInfo.chunkIndex + " lastRsyncIndex:" + lastRsyncIndex);
                isFrameDrop = true;
                try {
                    HashMap<String, String> keyMap = new HashMap<>();
                    keyMap.put("file_name", fileInfo.fileName);
                    AnalyticsHelper.trackEvent("bleCard_rsync_frame_drop_num", keyMap);
                    if (!isUpLog) {
                        isUpLog = true;
                        WhaleLogUtils.i("BleCard", "frame_drop", keyMap, "工牌实时录音丢帧");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isFrameDrop = false;
            }
            lastRsyncIndex = fileInfo.chunkIndex;
            if (recordStartIndex == -2 || isFrameDrop) {
                if (isFrameDrop) {
                    saveRecordAndUpdateNoteInRoom(whaleSn, recordFileName, recordStartIndex, recordEndIndex);
                }
                recordStartIndex = fileInfo.chunkIndex;
            }
            RandomAccessFile raf = new RandomAccessFile(recordFile, "rw");
            // Every chunk is placed at a fixed 128-byte stride. For example, chunk 5 goes to
            // 4 * 128 = 512.
            raf.seek((long) defaultSize * (fileInfo.chunkIndex - 1));
            raf.write(fileInfo.data);
            raf.close();
            recordEndIndex = fileInfo.chunkIndex;
            // Flushes every 200 chunks, so a long recording's ranges are stored in steps rather
            // than only when it stops.
            if (recordEndIndex - recordStartIndex >= saveLength) {
                saveRecordAndUpdateNoteInRoom(whaleSn, recordFileName, recordStartIndex, recordEndIndex);
                recordStartIndex = -2;
            }
        } catch (Exception e) {
            Log.d("xwlTs", "onRsyncDataNotify error " + e.getMessage());
        }

    }

    //设备录音列表
    @Override
    public void onFileNotify(int totalChunk, int chunkIndex, byte[] data, int dataLength) {
        // Chunk c covers blocks (c-1)*10+1 to c*10. A chunk below the one reached so far
        // (downEndIndex / 10) is dropped, while the chunk equal to it is accepted again.
        if (!isDown || downFile == null || !checkDeviceStatus() || chunkIndex < (downEndIndex / multiple)) {
            Log.d("xwlTs", "onFileNotify error  curChunk = " + chunkIndex + " downEndIndex = " + downEndIndex);
            return;
        }
        try {
            // The first chunk after a flush sets the range start to its first block: chunk 3
            // starts at block 21.
            if (downStartIndex == -2) {
                downStartIndex = (chunkIndex - 1) * multiple + 1;
            }
            RandomAccessFile raf = new RandomAccessFile(downFile, "rw");
            raf.seek(((long) defaultSize * multiple) * (chunkIndex - 1));

            raf.write(data);
            raf.close();
            // A short chunk ends early. A 640-byte chunk 8 holds 5 blocks, so downEndIndex becomes
            // 80 - 5 = 75.
            downEndIndex = chunkIndex * multiple;
            if (dataLength / defaultSize != multiple) {
                downEndIndex -= (multiple - (dataLength / defaultSize));
            }

            // Flushes every 200 blocks. Starting at block 1, chunk 20 brings downEndIndex to 200
            // and triggers the save.
            if (downEndIndex - downStartIndex >= saveLength) {
                saveRecordAndUpdateNoteInRoom(whaleSn, downFileName, downStartIndex, downEndIndex);
                downStartIndex = -2;
            }
        } catch (Exception e) {
            Log.d("xwlTs", "onFileNotify error " + e.getMessage());
        }
    }

    /**
     * Runs the query on a new thread and calls back on that thread. A null callback skips the
     * query.
     */
    private void getDeviceAudioListBySnInRoom(String whaleSn, RoomCallback<ArrayList<DeviceTransfer>> callback) {
        if (callback == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                ArrayList<DeviceTransfer> results = DeviceTransferManage.getInstance().getDeviceTansListBySn(whaleSn);
                callback.onResult(results);
            }
        }.start();
    }

    private void getDeviceAudioDataInRoom(String whaleSn, String fileName, RoomCallback<DeviceTransfer> callback) {
        if (callback == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Waits until the ranges queued so far are stored before the row is read.
                try {
                    saveExecutor.submit(() -> { }).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DeviceTransfer deviceTransfers = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, fileName);
                callback.onResult(deviceTransfers);
            }
        }.start();
    }


    /**
     * Stores the row on a new thread, then calls back with null. Callers continue in the callback,
     * so their next step sees the stored row.
     */
    private void updateDeviceAudioDataInRoom(DeviceTransfer deviceTransfers, RoomCallback callback) {
        if (deviceTransfers == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfers);
                callback.onResult(null);
            }
        }.start();
    }

    /**
     * Replaces any earlier listener, so only one UI receives updates.
     */
    public void setDateChangeNotifyListener(DateChangeNotifyListener dataChangeNotifyListener) {
        listener = dataChangeNotifyListener;
    }

    //事件变更
    public interface DateChangeNotifyListener {
        /**
         * Calls come from threads this class creates or from whichever thread triggered them, so a
         * UI implementation must switch to the main thread itself.
         */
        public void dateChangeNotify(DeviceTransfer deviceTransfer);

        public void dateProgressNotify(DeviceTransfer deviceTransfer, long current, long total);

        /**
         * dateDownProgressNotify carries the bytes a download has received so far, computed in
         * mergeDataList. dateProgressNotify carries upload progress.
         */
        public void dateDownProgressNotify(DeviceTransfer deviceTransfer, long current, long total);

        public void datesChangeNotify(ArrayList<DeviceTransfer> deviceTransferList);
    }

}
