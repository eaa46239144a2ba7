/*
 * Moves audio from a connected recording device to local files and then to the server. Live and
 * downloaded chunks are written at chunk offsets, their ranges are stored in DeviceTransfer
 * records through one save thread, and a finished file is checked for size, coverage and all-zero
 * chunks before it is marked complete. Complete files are uploaded through WosManager, reported to
 * the server, and deleted locally and on the device once the server confirms. The flags isConnect,
 * isRecord, isDown, isUpdate and isMerge are shared across callbacks and short-lived threads and
 * decide what may start. DeviceConnectedNotify must run first, because it sets whaleSn and the
 * folder.
 */
package im.whale.isd.deviceCenter.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.MD5;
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
import im.whale.isd.deviceCenter.manager.callback.RoomCallback;
import im.whale.isd.deviceCenter.manager.listener.AudioFileListener;
import im.whale.isd.deviceCenter.manager.listener.RecordListener;
import im.whale.isd.wos.WosManager;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared instance holds all transfer state. The device listeners set up in the constructor
 * always forward to getInstance(), so events reach the shared object even when another instance is
 * built with the public constructor. Live chunks arrive through onRsyncDataNotify, downloaded
 * chunks through onFileNotify, and server results through handleUIEvent.
 */
public class DevicesAudioFileManager implements RecordListener, AudioFileListener, UIEventListener {
    private static final String TAG = "DevicesAudioFileManager";
    private static DevicesAudioFileManager _instance;

    /**
     * Creates the instance under the class lock, so concurrent first calls still get one object.
     */
    public static DevicesAudioFileManager getInstance() {
        synchronized (DevicesAudioFileManager.class) {
            if (_instance == null) {
                _instance = new DevicesAudioFileManager();
            }
            return _instance;
        }
    }

    public DevicesAudioFileManager() {
        // Only the record-status and power-off events act; the slice, battery, charging, disk and
        // file-error events are ignored.
        BadeDeviceManager.getInstance().getDevice().setOnDeviceListener(new BadeDeviceStatusListener() {
            @Override
            public void onSliceFile(String fileName) {

            }

            @Override
            public void onRecordStatus(String fileName, int status) {
                Log.e(TAG, "==onRecordStatus==fileName=" + fileName + ",status=" + status);
                //开始录音
                if (status == 1) {
                    // Clearing isUpLog lets the next frame-drop, download or integrity event write
                    // its detailed log once more. A start reported by the device always uses
                    // needCheck false, so the local file is recreated empty and a new record is
                    // added.
                    isUpLog = false;
                    DevicesAudioFileManager.getInstance().startRecordTask(fileName, false);
                }

                //停止录音
                if (status == 2) {
                    // Passes the file currently being written; stopRecordTask ignores the call
                    // when no recording is running.
                    DevicesAudioFileManager.getInstance().stopRecordTask(fileName, DevicesAudioFileManager.getInstance().recordFile);
                }
            }

            @Override
            public void onBatteryStatus(int batteryPer) {

            }

            @Override
            public void onChargingStatus(int chargingStatus) {

            }

            @Override
            public void onDiskFullStatus(long remainBytes) {

            }

            @Override
            public void onPowerOff(int powerOff) {
                //关机等同于断开连接
                DeviceDisconnectedNotify();
            }

            @Override
            public void onNotifyFileError(String fileName, int status) {

            }
        });

        // Every live chunk pushed by the device goes to onRsyncDataNotify, which drops it unless a
        // recording is active.
        BadeDeviceManager.getInstance().getDevice().setOnDataNotifyListener(fileInfo -> {
            Log.e(TAG, "==setOnDataNotifyListener==fileInfo=" + fileInfo);
            DevicesAudioFileManager.getInstance().onRsyncDataNotify(fileInfo);
        });
    }

    /**
     * whaleSn keys both the local records and the storage folder; deviceSn and spaceId are copied
     * into every record this class creates.
     */
    public String whaleSn = "";
    public String deviceSn = "";
    public String spaceId = "";
    /**
     * A recording start asks any running download to stop, and a download start is refused while
     * isRecord is true.
     */
    public boolean isConnect = false;
    public boolean isRecord = false;
    public boolean isDown = false;
    public boolean isUpdate = false;
    /**
     * File that receives live chunks. It is null when createFile rejects the path, and live chunks
     * are then dropped.
     */
    public File recordFile;
    public File downFile;

    public String recordFileName = "";
    public String downFileName = "";

    /**
     * -2 means no range is open; saveRecordAndUpdateNoteInRoom rejects negative bounds, so an
     * unopened range is never stored.
     */
    public int recordStartIndex = -2;      //记录每次接收到的包的索引下限
    public int recordEndIndex = -2;        //记录每次接收到的包的索引上限

    /**
     * Download bounds are kept in local 128-byte chunk numbers, not in the larger device chunks:
     * device chunk 51 maps to local chunks 501 to 510.
     */
    public int downStartIndex = -2;
    public int downEndIndex = -2;

    /**
     * Every file offset, range bound and integrity count in this class is measured in chunks of
     * this many bytes.
     */
    private int defaultSize = 128;  //本地文件读取大小

    /**
     * Downloads ask the device for chunks of defaultSize * multiple = 1280 bytes, so one device
     * chunk covers 10 local chunks.
     */
    private int multiple = 10;  //压缩后倍数

    /**
     * A new byte array holds only zero bytes; FileIntegrityCheck treats any chunk read back equal
     * to it as a hole.
     */
    private byte[] checkEmpty = new byte[defaultSize];

    /**
     * Starts as all zero bytes and is replaced by a copy of the first non-zero chunk that
     * FileIntegrityCheck reads; that copy is later written over a hole found twice at the same
     * place.
     */
    private byte[] defaultData = new byte[defaultSize];

    /**
     * File name and first hole position from the last failed integrity check; a second failure
     * with the same pair triggers hole filling instead of another split.
     */
    private String lastCheck = "";
    private int lastStart = -1;

    /**
     * DeviceConnectedNotify replaces this with a folder named after the device's whaleSn, and an
     * unbind deletes whatever folder it then holds.
     */
    public String filePatch = XApp.app().getFilesDir().getAbsoluteFile()+ "/DEVICE_AUDIO_FILE/";

    /**
     * While true, the download and upload queues stay idle. It is cleared on a device list error,
     * on an empty name list, or by either record-exist server event.
     */
    private boolean isMerge = false;

    /**
     * Main-thread handler used for the health timer and for the delayed download retry.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself before sending, so a health report for deviceSn goes out every 30 seconds
     * until isConnect turns false or endHealth removes it.
     */
    private final Runnable healthRun = () -> {
        if (!isConnect) {
            return;
        }

        nextHealth();

        ArrayList<SendHealthRequest.DeviceHealth> deviceHealths = new ArrayList<>();
        SendHealthRequest.DeviceHealth deviceHealth = new SendHealthRequest.DeviceHealth(deviceSn,2);
        deviceHealths.add(deviceHealth);
        SendHealthRequest sendHealthRequest = new SendHealthRequest(deviceHealths);
        DeviceCenterEngine.getInstance().sendHealth(sendHealthRequest);
    };

    /**
     * Removing pending runs first keeps at most one health chain alive when a connect is reported
     * again.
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
     * 首次接入设置
     */
    public void DeviceConnectedNotify(String whaleSn, String deviceSn, String spaceId) {
        this.whaleSn = whaleSn;
        this.deviceSn = deviceSn;
        this.spaceId = spaceId;
        this.filePatch = XApp.app().getFilesDir().getAbsoluteFile()+ "/DEVICE_AUDIO_FILE/" + whaleSn+"/";
        isConnect = true;

        addEvent();

        startSendHealth();

        Log.d("xwlTs", "DeviceConnectedNotify whaleSn = " + whaleSn + " deviceSn = " + deviceSn);

        getDeviceInfo(new BaseDeviceCallback<BadeDeviceInfo>() {
            @Override
            public void onError(int code) {
                //获取设备信息失败
                ToastUtil.toastMsg(R.string.device_bade_get_info_error);
                isConnect = false;
            }

            @Override
            public void onSuccess(BadeDeviceInfo deviceInfo) {
                // The connection is tested again because the answer may arrive after a disconnect.
                if (checkDeviceStatus() && deviceInfo != null) {
                    if (deviceInfo.recordStatus == 1) {
                        //设备正在录音
                        startRecordTask(deviceInfo.recordFileName, true);
                    }
                }
            }
        });
        // dataMerge starts without waiting for the device query above.
        dataMerge();
    }

    /**
     * 设备断开连接
     */
    public void DeviceDisconnectedNotify() {
        Log.d("xwlTs", "DeviceDisconnectedNotify ");
        isConnect = false;
        endHealth();
        //直接 stop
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

        removeEvent();

        // With isConnect false, the listener receives an empty list.
        notifyAudioList();
    }

    /**
     * 解绑录音删除文件
     */
    public void UnBindDeleteFile(String whaleSn) {
        notifyAudioList();
        DeviceDisconnectedNotify();
        DeleteDeviceFiles(whaleSn);
    }

    /**
     * The folder is removed on the calling thread; the record deletion and the list refresh run on
     * a new thread.
     */
    public void DeleteDeviceFiles(String whaleSn) {
        try {
            deleteFile(new File(filePatch));

            new Thread(()->{
                DeviceTransferManage.getInstance().DeleteDeviceTransfers(whaleSn);
                notifyAudioList();
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹
     * @param myFile
     */
    private void deleteFile(File myFile) {
        if (myFile.isDirectory()) {
            File[] files = myFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            myFile.delete();
        } else {
            if (myFile.exists()) {
                myFile.delete();
            }
        }
    }

    /**
     * Registers for the six events that handleUIEvent handles; removeEvent drops the same six on
     * disconnect.
     */
    public void addEvent() {
        //检查录音是否存在接口回调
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

    /**
     * 检查设备状态
     *
     * @return true 状态OK false 断开
     */
    public boolean checkDeviceStatus() {
        if (isConnect != true) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The download and upload queues return while this reports true.
     */
    public boolean checkDataMerge() {
        if (isMerge == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo(BaseDeviceCallback<BadeDeviceInfo> callback) {
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getBadeDeviceInfo(callback);
    }

    /**
     * 获取音频详情
     *
     * @param fileName 文件/录音名称
     */
    public void getAudiFileInfo(String fileName, BaseDeviceCallback<FileInfo> callback) {
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getFileInfoForDevice(fileName, callback);
    }

    /**
     * One listener at a time. List refreshes reach it from newly started threads.
     */
    private DateChangeNotifyListener listener;

    public interface DateChangeNotifyListener {
        void datesChangeNotify(ArrayList<DeviceTransfer> list);

        void dateChangeNotify(DeviceTransfer item);

        void dateProgressNotify(DeviceTransfer item, long cur, long total);
    }

    /**
     * Reads the records on a new thread; while disconnected it sends an empty list instead of
     * reading.
     */
    public void notifyAudioList() {
        Thread thread = new Thread(() -> {
            if (checkDeviceStatus() == true) {
                ArrayList<DeviceTransfer> list = DeviceTransferManage.getInstance().getDeviceTansListBySn(whaleSn);
                if (listener != null) {
                    listener.datesChangeNotify(list);
                }
            } else {
                if (listener != null) {
                    listener.datesChangeNotify(new ArrayList<>());
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the record on the calling thread; nothing is sent while disconnected.
     */
    public void notifyAudioListItem(String fileName) {
        if (checkDeviceStatus() == true) {
            DeviceTransfer item = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, fileName);
            Log.d("xwlTs", "notifyAudioListItem = " + item);
            if (listener != null) {
                listener.dateChangeNotify(item);
            }
        }
    }


    public void notifyAudioListItem(DeviceTransfer item) {
        if (checkDeviceStatus() == true) {
            Log.d("xwlTs", "notifyAudioListItem = " + item);
            if (listener != null) {
                listener.dateChangeNotify(item);
            }
        }
    }

    /**
     * Forwards upload progress from the WOS callback; it is dropped while disconnected.
     */
    public void notifyAudioItemProgress(DeviceTransfer item, long cur, long total) {
        if (checkDeviceStatus() == true) {
            if (listener != null) {
                listener.dateProgressNotify(item, cur, total);
            }
        }
    }

    /**
     * 获取设备音频列表
     */
    private void getDeviceAudioFileList(BaseDeviceCallback<List<FileInfo>> callback) {
        if (!checkDeviceStatus()) {
            return;
        }
        BadeDeviceManager.getInstance().getDevice().getFiles(callback);
    }

    /**
     * 获取APP音频列表（本地数据库）
     */
    private void getAPPAudioFileList(RoomCallback<ArrayList<DeviceTransfer>> callback) {
        if (!checkDeviceStatus()) {
            return;
        }
        getDeviceAudioListBySnInRoom(whaleSn, callback);
    }


    /**
     * 检查服务器录音是否存在
     */
    private void updateServiceAudioFileList(ArrayList<String> deviceAudioFileNameList) {
        StringBuffer buffer = new StringBuffer();
        for (String audioFileName : deviceAudioFileNameList) {
            buffer.append(audioFileName + "\r\n");
        }
        Log.d("xwlTs", "dataMerge updateServiceAudioFileList deviceAudioFileNameList = " + buffer);
        if (deviceAudioFileNameList == null || deviceAudioFileNameList.size() == 0) {
            Log.d("xwlTs", "dataMerge updateServiceAudioFileList return");
            isMerge = false;
            return;
        }

        Log.d("xwlTs", "dataMerge checkRecordExist ");
        DeviceCenterEngine.getInstance().checkRecordExist(new CheckRecordExistRequest(whaleSn, deviceAudioFileNameList));
    }

    /**
     * 删除设备音频列表
     */
    private void DeleteDeviceAudioFile(List<String> fileNameList) {
        Log.d("xwlTs", "DeleteLocalFileAndSQL fileName = " + fileNameList.toString());
        if (fileNameList == null || fileNameList.size() == 0) {
            return;
        }

        BadeDeviceManager.getInstance().getDevice().deleteFileToDevice(fileNameList, new BaseDeviceCallback<NODATA>() {
            @Override
            public void onError(int code) {

            }

            @Override
            public void onSuccess(NODATA nodata) {

            }
        });
    }

    /**
     * 单行删除
     */
    public void DeleteItem(String fileName) {
        try {
            DeleteLocalFileAndSQL(fileName);
            ArrayList<String> list = new ArrayList<>();
            list.add(fileName);
            DeleteDeviceAudioFile(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地录音文件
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
     * 启动录音任务
     */
    public void startRecordTask(String fileName, boolean needCheck) {
        AnalyticsHelper.trackEvent("device_start_record_num");
        Log.d("xwlTs", "startRecordTask fileName = " + fileName + " needCheck = " + needCheck);
        if (!checkDeviceStatus()) {
            return;
        }

        if (isDown) {
            stopDownAudioFile(downFileName, downFile);
        }

        if (isRecord) {
            return;
        }

        getDeviceAudioDataInRoom(whaleSn, fileName, item -> {
            boolean isHave = false;
            if (item != null && item.transferStatus < 4) {
                isHave = true;
            }
            // The indexes and isRecord are set on the read thread, after any saves queued before
            // this call have run.
            recordStartIndex = -2;
            recordEndIndex = -2;   //每次开始录音将 index 重置

            isRecord = true;
            recordFileName = fileName;
            if (needCheck) {
                if (isHave) {
                    recordFile = getFile(fileName, filePatch);
                    if (recordFile == null) {
                        //有些时候并未创建这个文件
                        recordFile = createFile(recordFileName, filePatch);
                        item.dataList.clear();
                        item.transferStatus = 2;
                        updateDeviceAudioDataInRoom(item, object -> notifyAudioListItem(item));
                    }
                } else {
                    recordFile = createFile(fileName, filePatch);
                    if (item == null) {
                        //本身并没有这个数据，创建数据
                        DeviceTransfer newItem = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                        newItem.transferStatus = 2;
                        newItem.transferMode = 1L;
                        DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, newItem);
                        notifyAudioList();
                    }
                }
            } else {
                recordFile = createFile(fileName, filePatch);
                DeviceTransfer newItem = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                newItem.transferStatus = 2;
                newItem.transferMode = 1L;
                DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, newItem);
                notifyAudioList();
            }
            Log.d("xwlTs", "startRecordTask fileName = " + fileName + " needCheck = " + needCheck + " recordFile = " + recordFile);
        });
    }

    /**
     * 停止录音任务
     */
    public void stopRecordTask(String fileName, File file) {
        if (!isRecord) {
            return;
        }
        Log.d("xwlTs", "stopRecordTask fileName = " + fileName + " start = " + recordStartIndex + " end = " + recordEndIndex);
        saveRecordAndUpdateNoteInRoom(whaleSn, fileName, recordStartIndex, recordEndIndex);
        recordStartIndex = -2;
        recordEndIndex = -2;
        isRecord = false;
        recordFileName = "";

        getAudiFileInfo(fileName, new BaseDeviceCallback<FileInfo>() {
            @Override
            public void onError(int code) {
                //获取音频文件详情错误
                ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);

                // 下一个可下载音频
                DevicesDownAudioFile();
            }

            @Override
            public void onSuccess(FileInfo fileInfo) {
                getDeviceAudioDataInRoom(whaleSn, fileInfo.fileName, item ->{
                    if (item == null) {
                        return;
                    }
                    if (FileIntegrityCheck(item, fileInfo, file)) {
                        Log.d("xwlTs", "stopRecordTask local total = " + file.length() + " device total = " + fileInfo.totalSize + " FileIntegrityCheck = " + true);
                        item.transferMode = 2L;
                        item.transferStatus = 4;
                        item.isDown = 1;
                        item.totalSize = fileInfo.totalSize;
                        item.md5 = MD5.getFileMD5(file);
                        updateDeviceAudioDataInRoom(item, o -> {
                            notifyAudioListItem(item);
                            // 下一个可下载音频
                            DevicesDownAudioFile();
                            // 下一个可上传音频
                            AppUpdateAudioFile();
                        });
                    } else {
                        item.transferMode = 0L;
                        item.transferStatus = 2;
                        item.isDown = 0;
                        item.totalSize = fileInfo.totalSize;
                        updateDeviceAudioDataInRoom(item, o -> {
                            notifyAudioListItem(item);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (DeviceTransfer.DataItem dataItem : item.dataList) {
                                stringBuilder.append("{" + dataItem.start + "_" + dataItem.end + "} ");
                            }

                            Log.d("xwlTs", "stopRecordTask local total = " + file.length() + " device total = " + fileInfo.totalSize + " dataList = " + stringBuilder);

                            // Picks the first gap. Ranges {1,500},{600,900} give 500 to 599; a
                            // single {1,500} in a 1000-chunk file gives 500 to 1000; a single
                            // {300,800} gives 1 to 299; no ranges give the whole file.
                            int start = 1;
                            int end = fileInfo.totalChunk;
                            if (item.dataList.size() == 1) {
                                if (item.dataList.get(0).start == 1) {
                                    start = item.dataList.get(0).end;
                                    end = fileInfo.totalChunk;
                                } else {
                                    start = 1;
                                    end = item.dataList.get(0).start - 1;
                                }
                            } else if (item.dataList.size() <= 1) {
                                start = 1;
                                end = fileInfo.totalChunk;
                            } else {
                                if (item.dataList.get(0).start == 1) {
                                    start = item.dataList.get(0).end;
                                    end = item.dataList.get(1).start - 1;
                                } else {
                                    start = 1;
                                    end = item.dataList.get(0).start - 1;
                                }
                            }
                            startDownAudioFile(fileInfo.fileName, start, end, true);
                        });
                    }

                });
            }
        });
    }

    /**
     * 启动下载音频
     */
    public synchronized void startDownAudioFile(String fileName, int startIndex, int endIndex, boolean needCheck) {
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

        Log.d("xwlTs", "startDownAudioFile fileName = " + fileName + " start = " + startIndex + " end = " + endIndex + " needCheck = " + needCheck);

        // 将收到的音频添加
        getDeviceAudioDataInRoom(whaleSn, fileName, item ->{
            DeviceTransfer notifyItem = item;
            boolean isHave = false;
            if (item != null && item.transferStatus < 4) {
                isHave = true;
            }
            downStartIndex = -2;
            downEndIndex = -2;   //每次开始下载将 index 重置

            downFileName = fileName;
            if (needCheck) {
                if (isHave) {
                    downFile = getFile(fileName, filePatch);
                    if (downFile == null) {
                        //有些时候并未创建这个文件
                        downFile = createFile(downFileName, filePatch);
                        item.dataList.clear();
                        item.transferStatus = 2;
                        updateDeviceAudioDataInRoom(item, object -> notifyAudioListItem(item));
                    }
                } else {
                    downFile = createFile(fileName, filePatch);
                    if (item == null) {
                        //本身并没有这个数据，创建数据
                        notifyItem = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                        notifyItem.transferStatus = 2;
                        notifyItem.transferMode = 0L;
                        DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, notifyItem);
                        notifyAudioList();
                    }
                }
            } else {
                downFile = createFile(fileName, filePatch);
                notifyItem = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, fileName);
                notifyItem.transferStatus = 2;
                notifyItem.transferMode = 0L;
                DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, fileName, notifyItem);
                notifyAudioList();
            }

            notifyAudioListItem(notifyItem);

            int start = startIndex / multiple;
            int end = (endIndex + multiple - 1) / multiple;
            start = start == 0 ? 1 : start;
            // 数据压缩
            BadeDeviceManager.getInstance().getDevice().notifyFileForDevice(downFileName, defaultSize * multiple, start, end, new BaseDeviceCallback<FileInfo>() {
                @Override
                public void onError(int code) {
                    //获取音频文件详情错误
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
                    // Chunks that arrive after a disconnect are dropped.
                    if (checkDeviceStatus()) {
                        // 同步开始
                        long start = System.currentTimeMillis();
                        onFileNotify(fileInfo.totalChunk, fileInfo.chunkIndex, fileInfo.data, fileInfo.dataLength);
                        // && binds tighter than ||: the download ends at the requested last device
                        // chunk or, when that bound came out as 0, at the file's last chunk.
                        if (end != 0 && end == fileInfo.chunkIndex || end == 0 && fileInfo.totalChunk == fileInfo.chunkIndex) {
                            stopDownAudioFile(fileInfo.fileName, downFile);

                            // 同步结束
                            long end = System.currentTimeMillis();
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("file_name", fileInfo.fileName);
                                // The size is estimated as totalChunk times 1280 bytes.
                                map.put("total_size", (fileInfo.totalChunk * defaultSize * multiple));
                                map.put("duration", end - start);
                                AnalyticsHelper.trackEvent("bleCard_down_file_info", map);

                                // Only the first such event after isUpLog is cleared writes the
                                // detailed log; a recording start clears it.
                                if (!isUpLog) {
                                    isUpLog = true;
                                    WhaleLogUtils.i("BleCard", "bleCard_down_file_info", map, "同步历史文件记录");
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

    /**
     * 停止下载音频
     */
    public void stopDownAudioFile(String fileName, File file) {
        if (!isDown) {
            return;
        }

        Log.d("xwlTs", "stopDownAudioFile fileName = " + fileName + " start = " + downStartIndex + " end = " + downEndIndex);

        saveRecordAndUpdateNoteInRoom(whaleSn, fileName, downStartIndex, downEndIndex);
        getAudiFileInfo(fileName, new BaseDeviceCallback<FileInfo>() {
            @Override
            public void onError(int code) {
                //获取音频文件详情错误
                ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                downStartIndex = -2;
                downEndIndex = -2;
                isDown = false;
                downFileName = "";

                // 下一个可下载音频
                DevicesDownAudioFile();
            }

            @Override
            public void onSuccess(FileInfo fileInfo) {
                getDeviceAudioDataInRoom(whaleSn, fileInfo.fileName, roomDeviceTransfer -> {
                    if (roomDeviceTransfer == null) {
                        return;
                    }
                    if (FileIntegrityCheck(roomDeviceTransfer, fileInfo, file)) {
                        roomDeviceTransfer.transferMode = 2L;
                        roomDeviceTransfer.transferStatus = 4;
                        roomDeviceTransfer.isDown = 1;
                        roomDeviceTransfer.totalSize = fileInfo.totalSize;
                        roomDeviceTransfer.md5 = MD5.getFileMD5(file);
                        // 文件下载完毕或失败
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                        updateDeviceAudioDataInRoom(roomDeviceTransfer, o -> {
                            notifyAudioListItem(roomDeviceTransfer);
                            // 下一个可下载音频
                            DevicesDownAudioFile();
                            // 下一个可上传音频
                            AppUpdateAudioFile();
                        });
                    } else {
                        roomDeviceTransfer.transferMode = 0L;
                        roomDeviceTransfer.transferStatus = 2;
                        roomDeviceTransfer.isDown = 0;
                        roomDeviceTransfer.totalSize = fileInfo.totalSize;
                        // 文件下载完毕或失败
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                        updateDeviceAudioDataInRoom(roomDeviceTransfer, o -> {
                            notifyAudioListItem(roomDeviceTransfer);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (DeviceTransfer.DataItem dataItem : roomDeviceTransfer.dataList) {
                                stringBuilder.append("{" + dataItem.start + "_" + dataItem.end + "} ");
                            }

                            // This gap search starts one past the first range: {1,500},{600,900}
                            // gives 501 to 599, a single {1,500} in a 1000-chunk file gives 501 to
                            // 1000, and {300,800} gives 1 to 299.
                            int start = 1;
                            int end = fileInfo.totalChunk;
                            if (roomDeviceTransfer.dataList.size() == 1) {
                                if (roomDeviceTransfer.dataList.get(0).start == 1) {
                                    start = roomDeviceTransfer.dataList.get(0).end + 1;
                                    end = fileInfo.totalChunk;
                                } else {
                                    start = 1;
                                    end = roomDeviceTransfer.dataList.get(0).start - 1;
                                }
                            } else if (roomDeviceTransfer.dataList.size() <= 1) {
                                start = 1;
                                end = fileInfo.totalChunk;
                            } else {
                                if (roomDeviceTransfer.dataList.get(0).start == 1) {
                                    start = roomDeviceTransfer.dataList.get(0).end + 1;
                                    end = roomDeviceTransfer.dataList.get(1).start - 1;
                                } else {
                                    start = 1;
                                    end = roomDeviceTransfer.dataList.get(0).start - 1;
                                }
                            }
                            startDownAudioFile(fileInfo.fileName, start, end, true);
                        });
                    }

                });
            }
        });
    }

    /**
     * 启动上传音频
     */
    public synchronized void startUpdateAudioFile(DeviceTransfer item) {
        Log.d("xwlTs", "startUpdateAudioFile deviceTransfer = " + item);
        if (!checkDeviceStatus()) {
            return;
        }

        if (isUpdate) {
            return;
        }

        isUpdate = true;
        File file = getFile(item.fileName, item.filePath);
        if (file == null || !file.exists()) {
            isUpdate = false;
            item.isDown = 0;
            item.transferStatus = 1;
            item.dataList.clear();
            DeviceTransferManage.getInstance().updateDeviceTransfer(item);
            // 下一个可下载音频
            DevicesDownAudioFile();
            return;
        }
        item.transferStatus = 5;
        DeviceTransferManage.getInstance().updateDeviceTransfer(item);

        if (item.url != null && !item.url.isEmpty()) {
            UpdateRecordRequest request = new UpdateRecordRequest(item.deviceSn, item.whaleSn, item.fileName, item.spaceId,
                    item.url, item.startTime / 1000, item.totalSize / 16, item.md5);
            DeviceCenterEngine.getInstance().postUpdateRecord(request);
        } else {
            //上传wos
            WosManager.INSTANCE.asyncUploadFile("", "", file, new WosUploadCallback() {
                @Override
                public void onSuccess(String downloadUrl) {
                    // The url is stored before reporting, so a later attempt on this record takes
                    // the url branch and skips the WOS upload.
                    new Thread(() -> {
                        Log.d("xwlTs", "asyncUploadFile onSuccess url = " + downloadUrl);
                        item.url = downloadUrl;
                        item.transferStatus = 5;
                        DeviceTransferManage.getInstance().updateDeviceTransfer(item);
                        UpdateRecordRequest request = new UpdateRecordRequest(item.deviceSn, item.whaleSn, item.fileName, item.spaceId,
                                downloadUrl, item.startTime / 1000, item.totalSize / 16, item.md5);
                        DeviceCenterEngine.getInstance().postUpdateRecord(request);

                    }).start();
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    notifyAudioItemProgress(item, currentSize, totalSize);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // Status 6 marks the failure; dataRefresh and dataMerge turn 6 back into 4
                    // with isUpdate 0.
                    new Thread(() -> {
                        isUpdate = false;
                        item.transferStatus = 6;
                        DeviceTransferManage.getInstance().updateDeviceTransfer(item);
                        // 下一个可上传音频
                        AppUpdateAudioFile();
                    }).start();
                }
            });
        }
    }

    /**
     * 刷新列表并下载下一个未下载的设备音频
     */
    public void DevicesDownAudioFile() {
        notifyAudioList();

        Thread thread = new Thread(() -> {
            Log.d("xwlTs", "DevicesDownAudioFile checkDeviceStatus = " + checkDeviceStatus() + " isRecord = " + isRecord + " isDown = " + isDown);
            if (!checkDeviceStatus()) {
                return;
            }

            if (isRecord) {
                return;
            }

            if (isDown) {
                return;
            }

            if (checkDataMerge()) {
                return;
            }

            DeviceTransfer item = DeviceTransferManage.getInstance().getFirstNotDownDeviceTransfer(whaleSn);
            if (item == null) {
                return;
            }
            item.transferStatus = 2;
            DeviceTransferManage.getInstance().updateDeviceTransfer(item);
            notifyAudioListItem(item);
            BadeDeviceManager.getInstance().getDevice().getFileInfoForDevice(item.fileName, new BaseDeviceCallback<FileInfo>() {
                // On code 10005 the record is deleted on a new thread and the queue is tried again
                // 200 ms later from the main handler; any other error tries again at once, picking
                // again from the stored records.
                @Override
                public void onError(int code) {
                    //获取音频文件详情错误
                    if (code == 10005) {
                        //删除设备录音列表中的录音消息
                        new Thread(() -> {
                            DeviceTransferManage.getInstance().DeleteDeviceTransfer(whaleSn, item.fileName);
                        }).start();
                        mHandler.postDelayed(() -> {
                            DevicesDownAudioFile();
                        }, 200);
                    } else {
                        DevicesDownAudioFile();
                    }
                }

                @Override
                public void onSuccess(FileInfo fileInfo) {
                    // A missing local file is created empty so that the integrity check has a file
                    // to measure.
                    File file = getFile(item.fileName, item.filePath);
                    if (file == null) {
                        file = createFile(item.fileName, item.filePath);
                    }
                    if (FileIntegrityCheck(item, fileInfo, file)) {
                        item.transferMode = 2L;
                        item.transferStatus = 4;
                        item.isDown = 1;
                        item.totalSize = fileInfo.totalSize;
                        item.md5 = MD5.getFileMD5(file);
                        updateDeviceAudioDataInRoom(item, o -> {
                            notifyAudioListItem(item);
                            // 文件下载完毕或失败
                            downStartIndex = -2;
                            downEndIndex = -2;
                            isDown = false;
                            downFileName = "";
                            // 下一个可下载音频
                            DevicesDownAudioFile();
                            // 下一个可上传音频
                            AppUpdateAudioFile();
                        });
                    } else {
                        // 文件下载完毕或失败
                        downStartIndex = -2;
                        downEndIndex = -2;
                        isDown = false;
                        downFileName = "";
                        StringBuilder stringBuilder = new StringBuilder();
                        for (DeviceTransfer.DataItem dataItem : item.dataList) {
                            stringBuilder.append("{" + dataItem.start + "_" + dataItem.end + "} ");
                        }
                        Log.d("xwlTs", "local total = " + (file != null ? file.length() : 0) + " device total = " + fileInfo.totalSize + " dataList = " + stringBuilder);
                        int start = 1;
                        int end = fileInfo.totalChunk;
                        if (item.dataList.size() == 1) {
                            if (item.dataList.get(0).start == 1) {
                                start = item.dataList.get(0).end + 1;
                                end = fileInfo.totalChunk;
                            } else {
                                start = 1;
                                end = item.dataList.get(0).start - 1;
                            }
                        } else if (item.dataList.size() <= 1) {
                            start = 1;
                            end = fileInfo.totalChunk;
                        } else {
                            if (item.dataList.get(0).start == 1) {
                                start = item.dataList.get(0).end + 1;
                                end = item.dataList.get(1).start - 1;
                            } else {
                                start = 1;
                                end = item.dataList.get(0).start - 1;
                            }
                        }
                        startDownAudioFile(fileInfo.fileName, start, end, true);

                    }
                }
            });
        });
        thread.start();
    }

    /**
     * 下一个可上传音频
     */
    public void AppUpdateAudioFile() {

        notifyAudioList();


        Thread thread = new Thread(() -> {
            Log.d("xwlTs", "AppUpdateAudioFile checkDeviceStatus = " + checkDeviceStatus() + " isUpdate = " + isUpdate + " checkDataMerge = " + checkDataMerge());
            if (!checkDeviceStatus()) {
                return;
            }

            if (isUpdate) {
                return;
            }

            if (checkDataMerge()) {
                return;
            }

            DeviceTransfer item = DeviceTransferManage.getInstance().getFirstNotUpdateDeviceTransfer(whaleSn);

            Log.d("xwlTs", "AppUpdateAudioFile deviceTransfer = " + item);
            if (item == null) {
                return;
            }
            startUpdateAudioFile(item);
        });
        thread.start();
    }

    /**
     * Works like notifyAudioList but reads the records even while disconnected.
     */
    public void getAllData() {
        new Thread(() -> {
            ArrayList<DeviceTransfer> list = DeviceTransferManage.getInstance().getDeviceTansListBySn(whaleSn);
            if (listener != null) {
                listener.datesChangeNotify(list);
            }
        }).start();
    }

    /**
     * 刷新所有录音
     */
    public synchronized void dataRefresh() {
        getAPPAudioFileList(new RoomCallback<ArrayList<DeviceTransfer>>() {

            @Override
            public void onResult(ArrayList<DeviceTransfer> result) {
                for (DeviceTransfer deviceTransfer : result) {
                    if (deviceTransfer.transferStatus == 3) {
                        deviceTransfer.transferStatus = 1;
                        deviceTransfer.dataList.clear();
                        deviceTransfer.isDown = 0;
                        DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                        continue;
                    }
                    if (deviceTransfer.transferStatus == 6) {
                        deviceTransfer.transferStatus = 4;
                        deviceTransfer.isUpdate = 0;
                        DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                        continue;
                    }
                    if (deviceTransfer.transferStatus == 2) {
                        // recordFileName and downFileName are empty when idle, so only the active
                        // transfer keeps status 2.
                        if (deviceTransfer.fileName.equals(recordFileName) || deviceTransfer.fileName.equals(downFileName)) {
                            // 正在录音 或者 正在下载
                        } else {
                            // 下载失败
                            deviceTransfer.transferStatus = 1;
                            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                            continue;
                        }
                    }
                }
                Log.d("xwlTs", "dataMerge notifyAudioList ");
                notifyAudioList();
                DevicesDownAudioFile();
                AppUpdateAudioFile();
            }
        });

    }

    /**
     * 合并设备音频列表与本地记录，再检查服务器是否已存在这些录音
     */
    public synchronized void dataMerge() {
        Thread thread = new Thread(() ->{
            if (isMerge == false && checkDeviceStatus() == true) {
                isMerge = true;
                getDeviceAudioFileList(new BaseDeviceCallback<List<FileInfo>>() {
                    @Override
                    public void onError(int code) {
                        //获取设备音频文件错误
                        ToastUtil.toastMsg(R.string.device_bade_read_filelist_error);
                        isMerge = false;
                    }

                    @Override
                    public void onSuccess(List<FileInfo> fileNameList) {
                        StringBuffer buffer = new StringBuffer();
                        for (FileInfo info : fileNameList) {
                            buffer.append(info.fileName + "\r\n");
                        }
                        Log.d("xwlTs", "dataMerge getDeviceAudioFileList onSuccess list = " + buffer);
                        getAPPAudioFileList(new RoomCallback<ArrayList<DeviceTransfer>>() {
                            @Override
                            public void onResult(ArrayList<DeviceTransfer> result) {
                                StringBuffer buffer = new StringBuffer();
                                for (DeviceTransfer item : result) {
                                    buffer.append(item.fileName + "\r\n");
                                }
                                Log.d("xwlTs", "dataMerge getDeviceAudioFileList onSuccess result = " + buffer);
                                ArrayList<DeviceTransfer> mergeList = new ArrayList<>();
                                for (FileInfo info : fileNameList) {
                                    DeviceTransfer value = DeviceTransferManage.getInstance().createDeviceTransfer(whaleSn, deviceSn, spaceId, info.fileName);
                                    value.totalSize = info.totalSize;
                                    // contains uses DeviceTransfer's equals, so whether a device
                                    // file counts as known depends on how that type compares
                                    // records.
                                    if (!result.contains(value)) {
                                        //本地记录中没有的文件
                                        mergeList.add(value);
                                        DeviceTransferManage.getInstance().addDeviceTransfer(whaleSn, deviceSn, spaceId, info.fileName, value);
                                    } else {
                                        value = DeviceTransferManage.getInstance().getDeviceTransfer(whaleSn, info.fileName);
                                        if (value != null) {
                                            value.totalSize = info.totalSize;
                                            DeviceTransferManage.getInstance().updateDeviceTransfer(value);
                                        }
                                    }
                                }
                                // Only the records read before the merge are normalized; records
                                // added above keep the status they were created with.
                                for (DeviceTransfer deviceTransfer : result) {
                                    if (deviceTransfer.transferStatus == 3) {
                                        deviceTransfer.transferStatus = 1;
                                        deviceTransfer.dataList.clear();
                                        deviceTransfer.isDown = 0;
                                        DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                                        continue;
                                    }
                                    if (deviceTransfer.transferStatus == 6) {
                                        deviceTransfer.transferStatus = 4;
                                        deviceTransfer.isUpdate = 0;
                                        DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                                        continue;
                                    }
                                    if (deviceTransfer.transferStatus == 2) {
                                        if (deviceTransfer.fileName.equals(recordFileName) || deviceTransfer.fileName.equals(downFileName)) {
                                            // 正在录音 或者 正在下载
                                        } else {
                                            // 下载失败
                                            deviceTransfer.transferStatus = 1;
                                            DeviceTransferManage.getInstance().updateDeviceTransfer(deviceTransfer);
                                            continue;
                                        }
                                    }

                                }
                                Log.d("xwlTs", "dataMerge notifyAudioList ");
                                notifyAudioList();
                                ArrayList<String> deviceAudioFileNameList = new ArrayList<>();
                                for (DeviceTransfer item : mergeList) {
                                    deviceAudioFileNameList.add(item.fileName);
                                }
                                for (DeviceTransfer item : result) {
                                    deviceAudioFileNameList.add(item.fileName);
                                }
                                Log.d("xwlTs", "dataMerge updateServiceAudioFileList ");
                                updateServiceAudioFileList(deviceAudioFileNameList);
                            }
                        });

                    }
                });
            }
        });
        thread.start();
    }

    /**
     * 文件完整性校验
     */
    public boolean FileIntegrityCheck(DeviceTransfer item, FileInfo fileInfo, File file) {
        if (fileInfo == null || file == null || item == null) {
            return false;
        }
        if (fileInfo.totalSize != file.length()) {
            return false;
        }
        List<DeviceTransfer.DataItem> list = item.dataList;
        if (list == null || list.size() != 1) {
            if (list != null) {
                int size = list.size();
            }
            return false;
        }
        boolean isAll = false;
        if (list.get(0).start == 1 && list.get(0).end == (fileInfo.totalSize / defaultSize)) {
            isAll = true;
        }
        if (isAll) {
            long start = System.currentTimeMillis();
            Log.d("xwlTs", "FileIntegrityCheck start read time:" + start);
            try {

                FileInputStream inputStream = new FileInputStream(item.filePath + item.fileName);
                byte[] buffer = new byte[defaultSize];
                int length = 1;
                int num = 0;
                int minStart = -1;
                int minEnd = -1;
                // num counts reads, so chunk num starts at byte 128 * (num - 1). The hole starts
                // one chunk before the first zero chunk, but not below 1. Each zero chunk seen
                // before minEnd + 100 moves minEnd to num + 1, capped at the chunk count, and the
                // first zero chunk beyond that ends the scan. Trace: zeros at chunks 50 and 52
                // give minStart 49 and minEnd 53; a zero at 300 would then stop the reading.
                while (length > 0) {
                    length = inputStream.read(buffer);
                    num++;

                    if (length > 0 && Arrays.equals(buffer, checkEmpty)) {
                        Log.d("xwlTs", "buffer is empty num :" + num);
                        if (minStart == -1) {
                            minStart = num - 1 < 1 ? 1 : num - 1;
                            minEnd = num;
                        }

                        isAll = false;
                        //暂定100包避免误差
                        if (num < minEnd + 100) {
                            minEnd = num + 1 > (fileInfo.totalSize / defaultSize) ? (int) (fileInfo.totalSize / defaultSize) : (num + 1);
                            continue;
                        }
                        length = -1;
                        continue;
                    }

                    // Keeps the first non-zero chunk as the pattern for later hole filling;
                    // defaultData is replaced only while it is still all zero.
                    if (length > 0 && Arrays.equals(defaultData, checkEmpty)) {
                        defaultData = buffer.clone();
                    }

                }
                inputStream.close();
                if (!isAll) {
                    boolean isSecond = false;

                    // On a second failure at the same place, local chunks minStart to minEnd - 1
                    // are overwritten with defaultData at offset 128 * (i - 1). With minStart 49
                    // and minEnd 53 that is chunks 49 to 52. The check still returns false this
                    // time.
                    if (lastCheck.equals(item.fileName) && lastStart == minStart) {
                        //第二次出现
                        for (int i = minStart; i < minEnd; i++) {
                            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                            randomAccessFile.seek(((long) defaultData.length * (i - 1)));
                            randomAccessFile.write(defaultData);
                            randomAccessFile.close();
                        }
                        isSecond = true;
                    } else {
                        //第一次出现
                        DeviceTransfer.DataItem item01 = new DeviceTransfer.DataItem(1, minStart);
                        DeviceTransfer.DataItem item02 = new DeviceTransfer.DataItem(minEnd, list.get(0).end);
                        item.dataList.remove(0);
                        if (minStart > 1) {
                            item.dataList.add(item01);
                        }
                        if (minEnd > 1 && minEnd < (fileInfo.totalSize / defaultSize)) {
                            item.dataList.add(item02);
                        }
                    }

                    // Remembered after each failure so that the next check on the same file can
                    // recognize a repeat.
                    lastCheck = item.fileName;
                    lastStart = minStart;

                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("file_name", item.fileName);
                        map.put("start", "" + minStart);
                        map.put("is_second", "" + isSecond);
                        AnalyticsHelper.trackEvent("bleCard_integrity_check_empty", map);
                        if (!isUpLog) {
                            isUpLog = true;
                            WhaleLogUtils.i("BleCard", "bleCard_integrity_check_empty", map, "完整文件校验发现空数据");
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

            long end = System.currentTimeMillis();
            Log.d("xwlTs", "FileIntegrityCheck end read time:" + (end - start));
        }
        if (isAll) {
            Log.d("xwlTs", " file = " + file + " md5 = " + MD5.getFileMD5(file));
        }
        return isAll;
    }


    /*文件读取写入操作*/


    private boolean isUpLog = false;

    /**
     * 创建文件
     *
     * @param fileName  文件名
     * @param filePatch 文件路径
     * @return File
     */
    private File createFile(String fileName, String filePatch) {
        String e = "";
        File file02 = new File(filePatch);
        if (!file02.exists()) {
            file02.mkdirs();
        }
        File file = new File(filePatch + fileName);
        if (!isInsideFolder(file02, file)) {
            return null;
        }
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e02) {
                e02.printStackTrace();
                e = e02.getMessage();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e03) {
            e03.printStackTrace();
            e = e03.getMessage();
        }
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fileName", fileName);
            map.put("filePatch", filePatch);
            map.put("reason", e);
            map.put("file", file.getPath() + file.getName());
            WhaleLogUtils.i("BleCard", "createFile", map);
        } catch (Exception e02) {
            e02.printStackTrace();
        }
        return file;
    }

    /**
     * 获取文件
     *
     * @param fileName  文件名
     * @param filePatch 文件路径
     * @return File
     */
    private File getFile(String fileName, String filePatch) {
        File file = new File(filePatch);
        if (!file.exists()) {
            return null;
        }
        File base = file;
        file = new File(filePatch + fileName);
        if (!isInsideFolder(base, file)) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * 判断文件是否位于指定文件夹内
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String basePath = folder.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A range is stored once end - start reaches 199, that is, every 200 chunks: a range opened at
     * chunk 1 is saved on chunk 200.
     */
    private int saveLength = 199;    // 累计多少包保存一次

    /**
     * Index of the last live chunk written; -2 until the first one, and assigned only in
     * onRsyncDataNotify.
     */
    public int lastRsyncIndex = -2;

    /**
     * True when the latest live chunk skipped at least one index after the previous one.
     */
    public boolean isFrameDrop = false;


    @Override
    public void onRsyncDataNotify(FileInfo fileInfo) {
        if (!(isRecord && recordFile != null && checkDeviceStatus() && fileInfo.chunkIndex > recordEndIndex)) {
            Log.d("xwlTs", "onRsyncDataNotify error  chunkIndex = " + fileInfo.chunkIndex + " recordEndIndex = " + recordEndIndex);
            return;
        }

        try {
            Log.d("xwlTs", " num:" + fileInfo.chunkIndex + " lastRsyncIndex:" + lastRsyncIndex + " file:" + fileInfo.data);
            //丢帧
            if (lastRsyncIndex != -2 && fileInfo.chunkIndex - lastRsyncIndex > 1) {
                Log.d("xwlTs", "FrameDrop num:" + fileInfo.chunkIndex + " lastRsyncIndex:" + lastRsyncIndex);
                isFrameDrop = true;
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("file_name", fileInfo.fileName);
                    AnalyticsHelper.trackEvent("bleCard_rsync_frame_drop_num", map);
                    if (!isUpLog) {
                        isUpLog = true;
                        WhaleLogUtils.i("BleCard", "frame_drop", map, "工牌实时录音丢帧");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isFrameDrop = false;
            }

            lastRsyncIndex = fileInfo.chunkIndex;
            //首次 赋 start
            //丢帧 赋 start
            if (recordStartIndex == -2 || isFrameDrop) {
                if (isFrameDrop) {
                    saveRecordAndUpdateNoteInRoom(whaleSn, recordFileName, recordStartIndex, recordEndIndex);
                }
                recordStartIndex = fileInfo.chunkIndex; //记录录音开始的包   但并不准确，有可能会丢包
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(recordFile, "rw");
            // The offset uses the local chunk size, so a short last chunk still lands in place.
            // With 128-byte chunks, chunk 3 lands at byte 256.
            randomAccessFile.seek(((long) defaultSize * (fileInfo.chunkIndex - 1)));
            randomAccessFile.write(fileInfo.data);
            randomAccessFile.close();
            recordEndIndex = fileInfo.chunkIndex;   //记录每次接收到的包的索引上限
            if (recordEndIndex - recordStartIndex >= saveLength) { //累计 saveLength 包保存一次
                saveRecordAndUpdateNoteInRoom(whaleSn, recordFileName, recordStartIndex, recordEndIndex);
                // The next chunk opens a new range at its own index, and mergeDataList joins it to
                // the stored range because the two are adjacent.
                recordStartIndex = -2;
            }
        } catch (Exception e) {
            Log.d("xwlTs", "onRsyncDataNotify error " + e.getMessage());
        }
    }


    @Override
    public void onFileNotify(int totalChunk, int curChunk, byte[] data, int length) {
        if (!(isDown && downFile != null && checkDeviceStatus() && curChunk > (downEndIndex / multiple))) {
            Log.d("xwlTs", "onFileNotify error  curChunk = " + curChunk + " downEndIndex = " + downEndIndex);
            return;
        }

        try {
            if (downStartIndex == -2) {
                downStartIndex = (curChunk - 1) * multiple + 1;
            }
            RandomAccessFile randomAccessFile = new RandomAccessFile(downFile, "rw");
            randomAccessFile.seek(((long) defaultSize * multiple * (curChunk - 1)));
            randomAccessFile.write(data);
            randomAccessFile.close();
            downEndIndex = curChunk * multiple;
            if (length / defaultSize != multiple) {
                //压缩数据中最后一位 是 不准确的
                //需要减去修正数值
                int correction = multiple - length / defaultSize;
                downEndIndex -= correction;
            }
            if (downEndIndex - downStartIndex >= saveLength) { //累计 saveLength 包保存一次
                saveRecordAndUpdateNoteInRoom(whaleSn, downFileName, downStartIndex, downEndIndex);
                downStartIndex = -2;
            }
        } catch (Exception e) {
            Log.d("xwlTs", "onFileNotify error " + e.getMessage());
        }

    }

    /**
     * Each call starts a new thread, and the callback runs on that thread; a null callback means
     * nothing is read.
     */
    private void getDeviceAudioListBySnInRoom(String sn, RoomCallback<ArrayList<DeviceTransfer>> callback) {
        if (callback == null) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                callback.onResult(DeviceTransferManage.getInstance().getDeviceTansListBySn(sn));
            }
        };
        thread.start();
    }


    /**
     * The empty task queued on saveExecutor finishes only after every save queued before it. A
     * stop method that queues its final range and then reads the record therefore sees that range.
     * The callback runs on the new thread.
     */
    private void getDeviceAudioDataInRoom(String sn, String fileName, RoomCallback<DeviceTransfer> callback) {
        if (callback == null) {
            return;
        }

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Waits until the ranges queued so far are saved before the record is read.
                try {
                    saveExecutor.submit(() -> { }).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.onResult(DeviceTransferManage.getInstance().getDeviceTransfer(sn, fileName));
            }
        };
        thread.start();
    }

    /**
     * Stores the record on a new thread and then calls back with null. A null item skips both, so
     * steps chained in the callback never run. The callback must not be null.
     */
    private void updateDeviceAudioDataInRoom(DeviceTransfer item, RoomCallback callback) {
        if (item == null) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                DeviceTransferManage.getInstance().updateDeviceTransfer(item);

                callback.onResult(null);
            }
        };
        thread.start();
    }

    /**
     * Rejects reversed ranges and the -2 marker. The read, merge and store all run on
     * saveExecutor, so range saves happen one at a time in call order and two range saves cannot
     * interleave.
     */
    private void saveRecordAndUpdateNoteInRoom(String sn, String fileName, int start, int end) {
        if (end < start || start < 0 || end < 0) {
            return;
        }
        saveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the save thread. A missing record is created here before the range is
                // merged in.
                DeviceTransfer item = DeviceTransferManage.getInstance().getDeviceTransfer(sn, fileName);
                if (item == null) {
                    //创建数据 加入新表
                    item = DeviceTransferManage.getInstance().createDeviceTransfer(sn, deviceSn, spaceId, fileName);
                }
                if (item != null) {
                    mergeDataList(item, start, end);
                    // 更新
                    DeviceTransferManage.getInstance().updateDeviceTransfer(item);
                }
            }
        });
    }

    /**
     * Has one thread, so queued saves run in order; getDeviceAudioDataInRoom relies on this order
     * to wait for them.
     */
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    /**
     * 将区间 [start, end] 合并进已接收的数据区间列表
     */
    private void mergeDataList(DeviceTransfer item, int start, int end) {
        DeviceTransfer.DataItem beforeItem = null;
        int beforeIndex = 0;
        DeviceTransfer.DataItem newItem = new DeviceTransfer.DataItem(start, end);
        for (int index = 0; index < item.dataList.size(); index++) {
            DeviceTransfer.DataItem current = item.dataList.get(index);
            // First pass: a range ending inside the new one, or right before it (end + 1 ==
            // start), is absorbed and lends its start when that is smaller.
            if (start <= current.end + 1 && current.end <= end) {
                newItem.start = Math.min(current.start, start);
                beforeItem = current;
                beforeIndex = index;
                break;
            }
        }
        if (beforeItem != null) {
            item.dataList.remove(beforeItem);
            item.dataList.add(beforeIndex, newItem);
        }
        DeviceTransfer.DataItem afterItem = null;
        int afterIndex = 0;
        for (int index = 0; index < item.dataList.size(); index++) {
            DeviceTransfer.DataItem current = item.dataList.get(index);
            // The original start, not newItem.start, bounds this pass, and newItem itself is
            // skipped.
            if (current != newItem && start <= current.start && current.start <= end + 1) {
                newItem.end = current.end;
                afterItem = current;
                afterIndex = index;
                break;
            }
        }
        if (afterItem != null) {
            item.dataList.remove(afterItem);
            // When the first pass has already placed newItem, the absorbed range is only removed;
            // otherwise newItem takes the slot that range held.
            if (!item.dataList.contains(newItem)) {
                item.dataList.add(afterIndex, newItem);
            }
        }
        if (beforeItem == null && afterItem == null) {
            int addIndex = 0;
            for (int index = 0; index < item.dataList.size(); index++) {
                DeviceTransfer.DataItem current = item.dataList.get(index);
                if (newItem.start < current.start) {
                    addIndex = index;
                    break;
                }
                addIndex = index + 1;
            }
            if (addIndex < item.dataList.size()) {
                item.dataList.add(addIndex, newItem);
            } else {
                item.dataList.add(newItem);
            }
        }
        Log.d("xwlTs", " start = " + start + " end = " + end + " list = " + item.dataList + "deviceTransfer = " + item);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setDateChangeNotifyListener(DateChangeNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Every event, including the disconnect events, is ignored while disconnected.
        if (!checkDeviceStatus()) {
            return;
        }
        switch (msg.what) {
            case EventConst.EVENT_CHECK_RECORD_EXIST_OK:
                //EVENT_CHECK_RECORD_EXIST_OK
                Log.d("xwlTs", "EVENT_CHECK_RECORD_EXIST_OK");

                CheckRecordExistResponse checkRecordExistResponse = null;
                if (msg.obj instanceof CheckRecordExistResponse) {
                    checkRecordExistResponse = (CheckRecordExistResponse) msg.obj;
                }
                CheckRecordExistResponse finalCheckRecordExistResponse = checkRecordExistResponse;
                // Every name the server already has is deleted locally and on the device; isMerge
                // is then cleared and both queues restart.
                new Thread(()->{
                    if (finalCheckRecordExistResponse != null) {
                        ArrayList<String> deleteList = new ArrayList<>();
                        StringBuffer buffer = new StringBuffer();
                        for (RecordExistBean item : finalCheckRecordExistResponse.items) {
                            buffer.append(item.voice_name+" "+item.exist+"\r\n");
                            if (item.exist) {
                                //服务器存在
                                deleteList.add(item.voice_name);
                                DeleteLocalFileAndSQL(item.voice_name);
                            }
                        }
                        DeleteDeviceAudioFile(deleteList);
                        notifyAudioList();
                        isMerge = false;

                        DevicesDownAudioFile();
                        AppUpdateAudioFile();
                    }
                }).start();
                break;
            case EventConst.EVENT_CHECK_RECORD_EXIST_FAIL:
                new Thread(()->{
                    //EVENT_CHECK_RECORD_EXIST_FAIL
                    Log.d("xwlTs", "EVENT_CHECK_RECORD_EXIST_FAIL");
                    //如果返回失败的话 isMerge 直接赋值为 false，使其可再次刷新
                    isMerge = false;
                    // Both queues restart without anything being deleted.
                    DevicesDownAudioFile();
                    AppUpdateAudioFile();
                }).start();
                break;
            case EventConst.EVENT_UPDATE_RECORD_OK:
                //录音上传服务端成功
                Log.d("xwlTs", "EVENT_UPDATE_RECORD_OK");
                AnalyticsHelper.trackEvent("device_up_wos_num");
                UpdateRecordRequest updateRecordRequest = null;
                // On success the request comes inside the response. Its voice_name names the
                // uploaded file, whose local and device copies are deleted before the next upload
                // starts.
                if (msg.obj instanceof UpdateRecordResponse) {
                    updateRecordRequest = ((UpdateRecordResponse) msg.obj).request;
                }
                UpdateRecordRequest finalUpdateRecordRequest = updateRecordRequest;
                new Thread(()->{
                    if (finalUpdateRecordRequest != null) {
                        Log.d("xwlTs", "EVENT_UPDATE_RECORD_OK finalRequest = " + finalUpdateRecordRequest);
                        //录音上传服务端成功
                        DeleteLocalFileAndSQL(finalUpdateRecordRequest.voice_name);
                        ArrayList<String> deleteList = new ArrayList<>();
                        deleteList.add(finalUpdateRecordRequest.voice_name);
                        DeleteDeviceAudioFile(deleteList);
                        isUpdate = false;

                        AppUpdateAudioFile();
                    }
                }).start();
                break;
            case EventConst.EVENT_UPDATE_RECORD_FAIL:
                //录音上传服务端失败
                Log.d("xwlTs", "EVENT_UPDATE_RECORD_FAIL");
                UpdateRecordRequest failedUpdateRecordRequest = null;
                // On failure msg.obj is the request itself. isUpdate is cleared even when no
                // request is attached, and the record goes to status 6 so that dataRefresh or
                // dataMerge can return it to 4.
                if (msg.obj instanceof UpdateRecordRequest) {
                    failedUpdateRecordRequest = (UpdateRecordRequest) msg.obj;
                }
                UpdateRecordRequest finalFailedUpdateRecordRequest = failedUpdateRecordRequest;
                new Thread(() -> {
                    isUpdate = false;
                    if (finalFailedUpdateRecordRequest != null) {
                        DeviceTransfer item = DeviceTransferManage.getInstance().getDeviceTransfer(finalFailedUpdateRecordRequest.whale_sn, finalFailedUpdateRecordRequest.voice_name);
                        if (item != null) {
                            item.transferStatus = 6;
                            DeviceTransferManage.getInstance().updateDeviceTransfer(item);
                        }
                    }
                    AppUpdateAudioFile();
                }).start();
                break;

            // EVENT_BLE_CLOSE and EVENT_DEVICE_BADE_DISCONNECT both run the full disconnect path.
            case EventConst.EVENT_BLE_CLOSE:
            case EventConst.EVENT_DEVICE_BADE_DISCONNECT:
                //设备断开
                DeviceDisconnectedNotify();
                break;
        }
    }
}
