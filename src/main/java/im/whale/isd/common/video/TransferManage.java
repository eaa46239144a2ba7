/*
 * Queues and runs video transfers as a single shared instance, in three kinds: uploads of local
 * recordings through WOSManager, file downloads through WOSManager, and device stream downloads
 * through StreamDownload. Each kind keeps a running collection limited to one entry and a wait
 * map. Public entry points move work onto a named thread pool and reject a task id already in the
 * processing map. A synchronized ready method then saves a Transfer row and either parks the task
 * or starts it. Success, failure or a stream cancel frees the slot and resubmits one waiting task
 * through the public entry point, while throttled progress, database rows and app events keep
 * callers and listeners up to date.
 */
package im.whale.isd.common.video;

import android.util.Log;

import com.tellalor.XApp;
import com.tellalor.base.utils.NetworkTool;
import com.tellalor.base.utils.TemporaryThreadManagerX;

import im.whale.isd.R;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.utils.PhotoUtils;
import im.whale.isd.db.Database;
import im.whale.isd.db.Transfer;
import im.whale.isd.task.data.VideoInspectionRepository;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.engine.VideoDeviceEngine;
import im.whale.isd.videoDevice.engine.request.VideoRecordCreateRequest;
import im.whale.stream.common.StreamDownload;
import im.whale.stream.common.StreamDownloadManager;
import im.whale.stream.common.StreamInfo;
import im.whale.stream.common.StreamInfoCallBack;
import im.whale.wos.WOSManager;
import im.whale.wos.WosDownloadCallback;
import im.whale.wos.WosUploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class TransferManage {

    private static final String TAG = "TransferManage";
    /**
     * Created lazily inside getInstance under the class lock, so every caller shares the same
     * queues and maps.
     */
    private static TransferManage _instance;

    /**
     * Read only by the two-argument uploadVideo path, which passes these values to
     * asyncUploadVideoCloudTranscoding; the four-argument overload uses its own parameters and
     * ignores these fields.
     */
    public String appId = "";
    public String extern = "";

    /**
     * Maps task id to local file path for the upload that holds the running slot. An entry here
     * makes uploadVideo refuse the same task with code 103. It is filled when the task starts, and
     * removed on success, on failure, by cancel, or by cancelAll.
     */
    private ConcurrentHashMap<String, String> processingUploadMap = new ConcurrentHashMap<>();
    /**
     * Shared by file downloads and stream downloads and keyed by task id, so a task id running in
     * either kind blocks a second submission of that id in both.
     */
    private ConcurrentHashMap<String, String> processingDownloadMap = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while a success, progress or failure
     * loop is iterating, without a ConcurrentModificationException.
     */
    private List<TransferListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the task ids of running file downloads. Its size is compared to MAX_DOWNLOADING_NUM to
     * decide whether a new task starts or waits.
     */
    private LinkedBlockingDeque<String> downloadingQueue = new LinkedBlockingDeque<>();
    /**
     * Parked file downloads keyed by task id. The next one to run is whichever entry the map's
     * iterator yields first, which does not follow submission order.
     */
    private ConcurrentHashMap<String, TransferTask> downloadWaitQueue = new ConcurrentHashMap<>();
    /**
     * Running stream downloads keyed by task id. The StreamDownload is kept so the failure, cancel
     * and network handlers can call stopDownload on it.
     */
    private ConcurrentHashMap<String, StreamDownload> p2pDownloadingQueue = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, TransferTask> p2pDownloadWaitQueue = new ConcurrentHashMap<>();
    private LinkedBlockingDeque<String> uploadingQueue = new LinkedBlockingDeque<>();
    private ConcurrentHashMap<String, TransferTask> uploadingWaitQueue = new ConcurrentHashMap<>();


    /**
     * Slot limits. The ready methods test the running count with ==, so with a limit of 1 any task
     * submitted while one is running gets status 4 and goes to the wait map.
     */
    private static int MAX_DOWNLOADING_NUM = 1;
    private static int MAX_UPLOADING_NUM = 1;
    private static int MAX_P2P_DOWNLOADING_NUM = 1;



    /**
     * Synchronizes on the class for every call, not only the first, so creation and the read of
     * _instance cannot race.
     */
    public static TransferManage getInstance() {
        synchronized (TransferManage.class) {
            if (_instance == null) {
                _instance = new TransferManage();
            }
            return _instance;
        }
    }

    /**
     * Field initializers run before this body, so listener is already set here even though it is
     * declared further down. Registration failures are printed and swallowed, so the instance is
     * still built.
     */
    private TransferManage() {
        try {
            if (!NetworkTool.isRegisteredNetworkStatusChangedListener(listener)) {
                NetworkTool.registerNetworkStatusChangedListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both disconnect and connect route to onNetworkStatusChanged. Any change in network status
     * therefore runs the stream-download failure sweep.
     */
    private final NetworkTool.OnNetworkStatusChangedListener listener = new NetworkTool.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            onNetworkStatusChanged(false);
        }

        @Override
        public void onConnected(NetworkTool.NetworkType networkType) {
            onNetworkStatusChanged(true);
        }
    };

    public void addListener(TransferListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TransferListener listener) {
        listeners.remove(listener);
    }

    /**
     * Passes a null callback, so results reach only the registered listeners.
     */
    public void uploadVideo(TransferTask task) {
        uploadVideo(task, null);
    }

    /**
     * The synchronized modifier covers only handing the job to the pool. The duplicate check and
     * onUploadReady run later on a pool thread. A rejected duplicate gets kind 2 and code 103
     * through the callback.
     */
    public synchronized void uploadVideo(TransferTask task, TransferCallback callback) {
        TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath);
                if (processingUploadMap.get(task.taskId) != null) {
                    Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath + "This url in process");
                    if (callback != null) {
                        callback.onFail(2, 103, "This url in process");
                    }
                    return;
                }
                onUploadReady(task, callback);
            }
        });
    }

    /**
     * Sets the video record to status 11 and saves it before any queueing. It then reuses the
     * saved Transfer row for this task id or builds an upload row of type 2, fills in the slot
     * decision, saves the row, and fires EVENT_TRANSFER_UPLOADING. Only a task that took the slot
     * reaches the WOSManager call.
     */
    private synchronized void onUploadReady(TransferTask task, TransferCallback callback) {
        task.videoRecord.status = 11;
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer == null) {
            transfer = new Transfer();
            transfer.task = task;
            transfer.id = task.taskId;
            transfer.uid = DataCenter.getInstance().uid;
            transfer.companyId = DataCenter.getInstance().getCompanyID();
            transfer.transferType = 2;
            transfer.transferStatus = 1;
            transfer.url = task.videoRecord.mixtureFilePath;
            transfer.createTime = System.currentTimeMillis();
        }

        // Reset for both new and reused rows, so a retried task starts again from zero progress
        // and a row flagged deleted comes back.
        transfer.isDelete = 0;
        transfer.transferStatus = 1;
        transfer.currentSize = 0;
        transfer.netSpeed = 0;
        transfer.updateTime = System.currentTimeMillis();
        // Slot full: status 4, and the callback is stored on the task so the later resubmission
        // from the wait map can hand it back to the caller.
        if (uploadingQueue.size() == MAX_UPLOADING_NUM) {
            transfer.transferStatus = 4;
            task.callback = callback;
            uploadingWaitQueue.put(task.taskId, task);
        } else if (!uploadingQueue.contains(task.taskId)) {
            uploadingQueue.add(task.taskId);
            processingUploadMap.put(task.taskId, task.videoRecord.mixtureFilePath);
        }
        Log.e(TAG, "uploadVideo=onUploadReady=" + Database.getInstance().getTransferDao().update(transfer));

        XApp.sendEvent(EventConst.EVENT_TRANSFER_UPLOADING);

        // Progress and success handlers write into this same object, so speed and size updates
        // build on the values set above, including updateTime.
        Transfer finalTransfer = transfer;
        if (finalTransfer.transferStatus == 4) {
            return;
        }

        Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath + ",status=" + task.videoRecord.status + "，uploadingQueue=" + uploadingQueue.size() + ", uploadingWaitQueue=" + uploadingWaitQueue.size());
        // Success and failure are sent back onto the pool instead of running on whatever thread
        // delivers them, so the synchronized handlers and database writes happen there. Progress
        // runs inline, and only while some upload is running, because the check is on queue size
        // and not on this task's id.
        WOSManager.getInstance().asyncUploadVideoCloudTranscoding(appId, extern, new File(task.videoRecord.mixtureFilePath), new WosUploadCallback() {
            @Override
            public void onSuccess(String url) {
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                    onUploadSuccessChange(task, callback, finalTransfer, url);
                });
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                if (uploadingQueue.size() > 0) {
                    onUploadProcessChange(task, callback, finalTransfer, currentSize, totalSize);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                    onUploadFailChange(task, callback, errorCode, msg);
                });
            }
        });
    }

    /**
     * Same as the two-argument form, but appId and extern come from the caller. The handlers it
     * reaches resubmit waiting tasks with these same values, so a parked task started by this
     * chain uses the credentials of the task that finished before it.
     */
    public synchronized void uploadVideo(String appId, String extern, TransferTask task, TransferCallback callback) {
        TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath);
                if (processingUploadMap.get(task.taskId) != null) {
                    Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath + "This url in process");
                    if (callback != null) {
                        callback.onFail(2, 103, "This url in process");
                    }
                    return;
                }
                onUploadReady(appId, extern, task, callback);
            }
        });
    }

    /**
     * Same steps as the field-based onUploadReady. Only the credentials passed to WOSManager
     * differ, and the success and failure handlers it picks keep carrying them forward.
     */
    private synchronized void onUploadReady(String appId, String extern, TransferTask task, TransferCallback callback) {
        task.videoRecord.status = 11;
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer == null) {
            transfer = new Transfer();
            transfer.task = task;
            transfer.id = task.taskId;
            transfer.uid = DataCenter.getInstance().uid;
            transfer.companyId = DataCenter.getInstance().getCompanyID();
            transfer.transferType = 2;
            transfer.transferStatus = 1;
            transfer.url = task.videoRecord.mixtureFilePath;
            transfer.createTime = System.currentTimeMillis();
        }

        transfer.isDelete = 0;
        transfer.transferStatus = 1;
        transfer.currentSize = 0;
        transfer.netSpeed = 0;
        transfer.updateTime = System.currentTimeMillis();
        if (uploadingQueue.size() == MAX_UPLOADING_NUM) {
            transfer.transferStatus = 4;
            task.callback = callback;
            uploadingWaitQueue.put(task.taskId, task);
        } else if (!uploadingQueue.contains(task.taskId)) {
            uploadingQueue.add(task.taskId);
            processingUploadMap.put(task.taskId, task.videoRecord.mixtureFilePath);
        }
        Log.e(TAG, "uploadVideo=onUploadReady=" + Database.getInstance().getTransferDao().update(transfer));

        XApp.sendEvent(EventConst.EVENT_TRANSFER_UPLOADING);

        Transfer finalTransfer = transfer;
        if (finalTransfer.transferStatus == 4) {
            return;
        }

        Log.e(TAG, "uploadVideo=" + task.videoRecord.mixtureFilePath + ",status=" + task.videoRecord.status + "，uploadingQueue=" + uploadingQueue.size() + ", uploadingWaitQueue=" + uploadingWaitQueue.size());
        WOSManager.getInstance().asyncUploadVideoCloudTranscoding(appId, extern, new File(task.videoRecord.mixtureFilePath), new WosUploadCallback() {
            @Override
            public void onSuccess(String url) {
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                    onUploadSuccessChange(appId, extern, task, callback, finalTransfer, url);
                });
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                if (uploadingQueue.size() > 0) {
                    onUploadProcessChange(task, callback, finalTransfer, currentSize, totalSize);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                    onUploadFailChange(appId, extern, task, callback, errorCode, msg);
                });
            }
        });
    }

    /**
     * Asks VideoDeviceEngine to create a playback entry first. It then marks the row status 3 with
     * the result url as filePath, marks the record status 13 with uploadCompleteUrl, saves both,
     * notifies, and only then frees the slot for the next waiting task.
     */
    private synchronized void onUploadSuccessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, String url) {

        Log.e(TAG, "==uploadVideo=onSuccess==originUrl=" + task.videoRecord.mixtureFilePath + ",targetUrl=" + url);

        // 创建回放
        VideoRecordCreateRequest request = new VideoRecordCreateRequest();
        // Both times are multiplied by the long literal 1000L, so a recordStartTime of 90 is sent
        // as 90000 and the product is a long.
        request.start_time = task.videoRecord.recordStartTime * 1000L;
        request.end_time = task.videoRecord.recordEndTime * 1000L;
        request.sn = task.videoRecord.cameraSn;
        request.video_address = url;
        VideoDeviceEngine.getInstance().createVideoRecord(request);

        processingUploadMap.remove(task.taskId);
        finalTransfer.transferStatus = 3;
        finalTransfer.netSpeed = 0;
        finalTransfer.filePath = url;
        finalTransfer.updateTime = System.currentTimeMillis();
        task.videoRecord.status = 13;
        task.videoRecord.updateTime = System.currentTimeMillis();
        task.videoRecord.uploadCompleteUrl = url;
        Database.getInstance().getTransferDao().update(finalTransfer);
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (callback != null) {
            callback.onSuccess(2, url);
        }
        for (TransferListener listener : listeners) {
            listener.onSuccess(2, task.taskId, task.videoRecord.mixtureFilePath, url);
        }
        // The next task goes through the public uploadVideo. It runs on the pool and passes the
        // duplicate check and onUploadReady again, and because the slot was just freed it starts
        // instead of waiting.
        uploadingQueue.remove(task.taskId);
        if (uploadingWaitQueue.size() > 0) {
            Map.Entry<String, TransferTask> entry = uploadingWaitQueue.entrySet().iterator().next();
            uploadingWaitQueue.remove(entry.getKey());
            uploadVideo(entry.getValue(), entry.getValue().callback);
        }
    }
    /**
     * Mirrors the field-based success handler. The only difference is that the next waiting task
     * is started with the appId and extern this chain carries.
     */
    private synchronized void onUploadSuccessChange(String appId, String extern, TransferTask task, TransferCallback callback, Transfer finalTransfer, String url) {

        Log.e(TAG, "==uploadVideo=onSuccess==originUrl=" + task.videoRecord.mixtureFilePath + ",targetUrl=" + url);


        // 创建回放
        VideoRecordCreateRequest request = new VideoRecordCreateRequest();
        request.start_time = task.videoRecord.recordStartTime * 1000L;
        request.end_time = task.videoRecord.recordEndTime * 1000L;
        request.sn = task.videoRecord.cameraSn;
        request.video_address = url;
        VideoDeviceEngine.getInstance().createVideoRecord(request);

        processingUploadMap.remove(task.taskId);
        finalTransfer.transferStatus = 3;
        finalTransfer.netSpeed = 0;
        finalTransfer.filePath = url;
        finalTransfer.updateTime = System.currentTimeMillis();
        task.videoRecord.status = 13;
        task.videoRecord.updateTime = System.currentTimeMillis();
        task.videoRecord.uploadCompleteUrl = url;
        Database.getInstance().getTransferDao().update(finalTransfer);
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (callback != null) {
            callback.onSuccess(2, url);
        }
        for (TransferListener listener : listeners) {
            listener.onSuccess(2, task.taskId, task.videoRecord.mixtureFilePath, url);
        }
        uploadingQueue.remove(task.taskId);
        if (uploadingWaitQueue.size() > 0) {
            Map.Entry<String, TransferTask> entry = uploadingWaitQueue.entrySet().iterator().next();
            uploadingWaitQueue.remove(entry.getKey());
            uploadVideo(appId, extern, entry.getValue(), entry.getValue().callback);
        }
    }

    /**
     * Not synchronized, and runs on the thread delivering progress. Speed is recomputed at most
     * once per 1000 ms after updateTime. For example, updateTime 10000, now 11500, stored size
     * 2,000,000 and new size 5,000,000 give time 1.5 and speed 2,000,000 units per second. If size
     * did not grow, speed is reported as 0. These values stay in memory and are not saved here.
     */
    private void onUploadProcessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, long currentSize, long totalSize) {
        // Written on every call, including calls that fall inside the one-second window and report
        // nothing.
        finalTransfer.transferStatus = 1;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - finalTransfer.updateTime >= 1000) {
            float time = (currentTimeMillis - finalTransfer.updateTime) * 1.0f / 1000;
            long intervalSize = currentSize - finalTransfer.currentSize;
            float netSpeed = 0;
            if (intervalSize > 0) {
                netSpeed = Math.abs(intervalSize * 1.0f / (time > 0 ? time : 1));
            }
            finalTransfer.currentSize = currentSize;
            finalTransfer.netSpeed = netSpeed;
            finalTransfer.totalSize = totalSize;
            finalTransfer.updateTime = currentTimeMillis;
            if (callback != null) {
                callback.onProgress(2, currentSize, totalSize, netSpeed);
            }
            for (TransferListener listener : listeners) {
                listener.onProgress(2, task.taskId, task.videoRecord.mixtureFilePath, currentSize, totalSize, netSpeed);
            }
        }
    }

    /**
     * The 300 ms pause happens while this instance's monitor is held, so other synchronized
     * methods wait as well. The row is read fresh from the database, so a delete flag set
     * elsewhere is seen. That flag is copied onto the video record, which gets status 12.
     */
    private synchronized void onUploadFailChange(TransferTask task, TransferCallback callback, int errorCode, String msg) {

        Log.e(TAG, "==uploadVideo=onFail==originUrl=" + task.videoRecord.mixtureFilePath + ",errorCode=" + errorCode + ",msg=" + msg + "，uploadingQueue=" + uploadingQueue.size() + ", uploadingWaitQueue=" + uploadingWaitQueue.size());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        processingUploadMap.remove(task.taskId);

        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        Log.e(TAG, "==uploadVideo=onFail==originUrl=" + task.videoRecord.mixtureFilePath + ",transfer=" + transfer);
        if (transfer != null) {
            transfer.transferStatus = 2;
            transfer.netSpeed = 0;
            transfer.updateTime = System.currentTimeMillis();
            Database.getInstance().getTransferDao().update(transfer);
            task.videoRecord.isDelete = transfer.isDelete;
        }

        task.videoRecord.status = 12;
        task.videoRecord.updateTime = System.currentTimeMillis();
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        // A task still in the running deque is notified only if its row exists with isDelete 0,
        // and then hands the slot to a waiting task. A task not in the deque was parked, so it is
        // only dropped from the wait map.
        if (uploadingQueue.contains(task.taskId)) {
            if (transfer != null && transfer.isDelete == 0) {
                if (callback != null) {
                    callback.onFail(2, errorCode, msg);
                }
                for (TransferListener listener : listeners) {
                    listener.onFail(2, task.taskId, task.videoRecord.mixtureFilePath, errorCode, msg);
                }
            }
            uploadingQueue.remove(task.taskId);
            if (uploadingWaitQueue.size() > 0) {
                Map.Entry<String, TransferTask> entry = uploadingWaitQueue.entrySet().iterator().next();
                uploadingWaitQueue.remove(entry.getKey());
                uploadVideo(entry.getValue(), entry.getValue().callback);
            }
        } else {
            uploadingWaitQueue.remove(task.taskId);
        }
    }
    /**
     * Mirrors the field-based failure handler, except that the next waiting task is resubmitted
     * with the appId and extern carried by this chain.
     */
    private synchronized void onUploadFailChange(String appId, String extern, TransferTask task, TransferCallback callback, int errorCode, String msg) {

        Log.e(TAG, "==uploadVideo=onFail==originUrl=" + task.videoRecord.mixtureFilePath + ",errorCode=" + errorCode + ",msg=" + msg + "，uploadingQueue=" + uploadingQueue.size() + ", uploadingWaitQueue=" + uploadingWaitQueue.size());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        processingUploadMap.remove(task.taskId);

        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        Log.e(TAG, "==uploadVideo=onFail==originUrl=" + task.videoRecord.mixtureFilePath + ",transfer=" + transfer);
        if (transfer != null) {
            transfer.transferStatus = 2;
            transfer.netSpeed = 0;
            transfer.updateTime = System.currentTimeMillis();
            Database.getInstance().getTransferDao().update(transfer);
            task.videoRecord.isDelete = transfer.isDelete;
        }

        task.videoRecord.status = 12;
        task.videoRecord.updateTime = System.currentTimeMillis();
        Database.getInstance().getVideoRecordDao().update(task.videoRecord);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (uploadingQueue.contains(task.taskId)) {
            if (transfer != null && transfer.isDelete == 0) {
                if (callback != null) {
                    callback.onFail(2, errorCode, msg);
                }
                for (TransferListener listener : listeners) {
                    listener.onFail(2, task.taskId, task.videoRecord.mixtureFilePath, errorCode, msg);
                }
            }
            uploadingQueue.remove(task.taskId);
            if (uploadingWaitQueue.size() > 0) {
                Map.Entry<String, TransferTask> entry = uploadingWaitQueue.entrySet().iterator().next();
                uploadingWaitQueue.remove(entry.getKey());
                uploadVideo(appId, extern, entry.getValue(), entry.getValue().callback);
            }
        } else {
            uploadingWaitQueue.remove(task.taskId);
        }
    }

    /**
     * Passes a null callback, so only listeners hear the outcome.
     */
    public void downloadFile(TransferTask task) {
        downloadFile(task, null);
    }

    /**
     * Download counterpart of uploadVideo, using kind code 1. It uses the same named pool as
     * uploads, and a duplicate task id is rejected with code 103.
     */
    public synchronized void downloadFile(TransferTask task, TransferCallback callback) {
        TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "downloadFile=" + task.taskId);
                if (processingDownloadMap.get(task.taskId) != null) {
                    Log.e(TAG, "downloadFile=" + task.taskId + "This task in process");
                    if (callback != null) {
                        callback.onFail(1, 103, "This task in process");
                    }
                    return;
                }
                onDownloadReady(task, callback);
            }
        });
    }

    /**
     * Builds or reuses a Transfer row of type 1 whose url is task.url, resets its progress fields,
     * and parks or starts the task under the MAX_DOWNLOADING_NUM rule. Unlike uploads, no video
     * record is touched.
     */
    private synchronized void onDownloadReady(TransferTask task, TransferCallback callback) {
        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer == null) {
            transfer = new Transfer();
            transfer.id = task.taskId;
            transfer.uid = DataCenter.getInstance().uid;
            transfer.companyId = DataCenter.getInstance().getCompanyID();
            transfer.transferType = 1;
            transfer.transferStatus = 1;
            transfer.url = task.url;
            transfer.task = task;
            transfer.createTime = System.currentTimeMillis();
        }

        transfer.isDelete = 0;
        transfer.transferStatus = 1;
        transfer.updateTime = System.currentTimeMillis();
        transfer.currentSize = 0;
        transfer.netSpeed = 0;
        if (downloadingQueue.size() == MAX_DOWNLOADING_NUM) {
            transfer.transferStatus = 4;
            task.callback = callback;
            downloadWaitQueue.put(task.taskId, task);
        } else if (!downloadingQueue.contains(task.taskId)) {
            downloadingQueue.add(task.taskId);
            processingDownloadMap.put(task.taskId, task.url);
        }
        Database.getInstance().getTransferDao().update(transfer);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_DOWNLOADING);

        Transfer finalTransfer = transfer;
        if (finalTransfer.transferStatus == 4) {
            return;
        }

        Log.e(TAG, "downloadFile=" + task.taskId + "，downloadingQueue=" + downloadingQueue.size() + ", downloadWaitQueue=" + downloadWaitQueue.size());
        // The 500 ms pause happens before the download starts and while the monitor is held. An
        // interrupt during the pause skips the asyncDownloadFile call entirely, because the call
        // is inside the same try.
        try {
            Thread.sleep(500);

            WOSManager.getInstance().asyncDownloadFile(task.url, new WosDownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                        onDownloadSuccessChange(task, callback, finalTransfer, path);
                    });
                }

                @Override
                public void onProgress(long currentSize, long totalSize) {
                    if (downloadingQueue.size() > 0) {
                        onDownloadProcessChange(task, callback, finalTransfer, currentSize, totalSize);
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                        onDownloadFailChange(task, callback, errorCode, msg);
                    });
                }
            });

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the row status 3 with the local path, notifies, and hands the slot on. Only after that
     * does it save the file to the gallery through the activity XApp reports as current.
     */
    private synchronized void onDownloadSuccessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, String path) {

        Log.e(TAG, "==downloadFile=onSuccess==TaskId=" + task.taskId + ",targetUrl=" + path);

        processingDownloadMap.remove(task.taskId);
        finalTransfer.transferStatus = 3;
        finalTransfer.netSpeed = 0;
        finalTransfer.filePath = path;
        finalTransfer.updateTime = System.currentTimeMillis();
        Database.getInstance().getTransferDao().update(finalTransfer);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (callback != null) {
            callback.onSuccess(1, path);
        }
        for (TransferListener listener : listeners) {
            listener.onSuccess(1, task.taskId, task.url, path);
        }
        downloadingQueue.remove(task.taskId);
        if (downloadWaitQueue.size() > 0) {
            Map.Entry<String, TransferTask> entry = downloadWaitQueue.entrySet().iterator().next();
            downloadWaitQueue.remove(entry.getKey());
            downloadFile(entry.getValue(), entry.getValue().callback);
        }

        PhotoUtils.INSTANCE.saveVideoFileToGallery(XApp.getCurActivity(), new File(path));
    }

    /**
     * Same one-second throttle and speed formula as onUploadProcessChange. Values stay on the
     * in-memory Transfer, and the listeners get task.url as the source.
     */
    private void onDownloadProcessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, long currentSize, long totalSize) {
        finalTransfer.transferStatus = 1;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - finalTransfer.updateTime >= 1000) {
            float time = (currentTimeMillis - finalTransfer.updateTime) * 1.0f / 1000;
            long intervalSize = currentSize - finalTransfer.currentSize;
            float netSpeed = 0;
            if (intervalSize > 0) {
                netSpeed = Math.abs(intervalSize * 1.0f / (time > 0 ? time : 1));
            }
            finalTransfer.currentSize = currentSize;
            finalTransfer.totalSize = totalSize;
            finalTransfer.netSpeed = netSpeed;
            finalTransfer.updateTime = currentTimeMillis;
            if (callback != null) {
                callback.onProgress(1, currentSize, totalSize, netSpeed);
            }
            for (TransferListener listener : listeners) {
                listener.onProgress(1, task.taskId, task.url, currentSize, totalSize, netSpeed);
            }
        }
    }

    /**
     * Same structure as the upload failure handler without the video record step. The row gets
     * status 2, a running task is notified only when its row has isDelete 0, and a parked task is
     * only removed from the wait map.
     */
    private synchronized void onDownloadFailChange(TransferTask task, TransferCallback callback, int errorCode, String msg) {

        Log.e(TAG, "==downloadFile=onFail==originUrl=" + task.url + ",errorCode=" + errorCode + ",msg=" + msg + "，downloadingQueue=" + downloadingQueue.size() + ", downloadWaitQueue=" + downloadWaitQueue.size());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        processingDownloadMap.remove(task.taskId);

        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer != null) {
            transfer.transferStatus = 2;
            transfer.netSpeed = 0;
            transfer.updateTime = System.currentTimeMillis();
            Database.getInstance().getTransferDao().update(transfer);
        }

        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (downloadingQueue.contains(task.taskId)) {
            if (transfer != null && transfer.isDelete == 0) {
                if (callback != null) {
                    callback.onFail(1, errorCode, msg);
                }
                for (TransferListener listener : listeners) {
                    listener.onFail(1, task.taskId, task.url, errorCode, msg);
                }
            }
            downloadingQueue.remove(task.taskId);
            if (downloadWaitQueue.size() > 0) {
                Map.Entry<String, TransferTask> entry = downloadWaitQueue.entrySet().iterator().next();
                downloadWaitQueue.remove(entry.getKey());
                downloadFile(entry.getValue(), entry.getValue().callback);
            }
        } else {
            downloadWaitQueue.remove(task.taskId);
        }
    }

    /**
     * Builds the transfer key by joining the camera serial, start time and end time with
     * underscores; for example, serial A1 with times 100 and 160 gives A1_100_160. This reads
     * task.config right away. The duplicate check uses processingDownloadMap, which is shared with
     * file downloads.
     */
    public synchronized void downloadP2PVideo(TransferTask task, TransferCallback callback) {
        TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(new Runnable() {
            @Override
            public void run() {
                String url = task.config.getSn() + "_" + task.config.getStartTime() + "_" + task.config.getEndTime();
                Log.e(TAG, "downloadP2PVideo=" + url);
                if (processingDownloadMap.get(task.taskId) != null) {
                    Log.e(TAG, "downloadP2PVideo=" + url + "This url in process");
                    if (callback != null) {
                        callback.onFail(1, 103, "This url in process");
                    }
                    return;
                }
                onP2PDownloadReady(url, task, callback);
            }
        });
    }

    /**
     * Prepares a type 3 row, adjusts the speed and level on the task's StreamConfig, creates a
     * StreamDownload for a free slot, then wires its callbacks and connects. A parked task returns
     * after the row is saved, and its StreamDownload is created only when it is resubmitted.
     */
    private synchronized void onP2PDownloadReady(String url, TransferTask task, TransferCallback callback) {

        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer == null) {
            transfer = new Transfer();
            transfer.task = task;
            transfer.id = task.taskId;
            transfer.uid = DataCenter.getInstance().uid;
            transfer.companyId = DataCenter.getInstance().getCompanyID();
            transfer.transferType = 3;
            transfer.transferStatus = 1;
            transfer.url = url;
            transfer.createTime = System.currentTimeMillis();
        }

        Transfer finalTransfer = transfer;

        if (task.config.getDevice_type() == 3) {
            // pick the fastest download speed the device supports
            if (task.config.getSpeedList().contains("8")) {
                task.config.setSpeed(6);
            } else if (task.config.getSpeedList().contains("4")) {
                task.config.setSpeed(5);
            } else if (task.config.getSpeedList().contains("2")) {
                task.config.setSpeed(4);
            } else {
                task.config.setSpeed(3);
                task.config.setLevel(1);
            }
        } else {
            // Other devices always get speed 5 and level 1. When an RTSP config exists,
            // "&downspeed=4000" is added once to the end of its URL.
            task.config.setSpeed(5);
            task.config.setLevel(1);
            if (task.config.getGb_rtsp_config() != null) {
                String rtsp_url = task.config.getGb_rtsp_config().getRtsp_url();
                // String.valueOf turns a null url into text, so the endsWith check does not throw.
                if (!String.valueOf(rtsp_url).endsWith("&downspeed=4000")) {
                    task.config.getGb_rtsp_config().setRtsp_url(rtsp_url + "&downspeed=4000");
                }
            }
        }
        // The config is kept on the row because the success handler later builds the inspection
        // record from it.
        finalTransfer.config = task.config;

        finalTransfer.isDelete = 0;
        finalTransfer.transferStatus = 1;
        finalTransfer.updateTime = System.currentTimeMillis();
        finalTransfer.currentSize = 0;
        finalTransfer.netSpeed = 0;
        // task.url is replaced by the synthetic key, so listeners get that key as the source path
        // of this transfer.
        task.url = url;
        if (p2pDownloadingQueue.size() == MAX_P2P_DOWNLOADING_NUM) {
            task.callback = callback;
            finalTransfer.transferStatus = 4;
            p2pDownloadWaitQueue.put(task.taskId, task);
        } else if (!p2pDownloadWaitQueue.contains(task.taskId)) {

            // Device type 3 gets a P2P download, type 4 gets an RTSP download that is also given
            // the device type, and every other type gets a plain RTSP download. Registering it in
            // p2pDownloadingQueue is what marks the slot as taken.
            StreamDownload p2PDownload = null;
            if (task.config.getDevice_type() == 3) {
                p2PDownload = StreamDownloadManager.getInstance().createDownload(StreamDownloadManager.DownloadType.TYPE_P2P);
            } else {
                if (task.config.getDevice_type() == 4) {
                    p2PDownload = StreamDownloadManager.getInstance().createDownload(StreamDownloadManager.DownloadType.TYPE_RTSP, task.config.getDevice_type());
                } else {
                    p2PDownload = StreamDownloadManager.getInstance().createDownload(StreamDownloadManager.DownloadType.TYPE_RTSP);
                }
            }
            p2pDownloadingQueue.put(task.taskId, p2PDownload);
            processingDownloadMap.put(task.taskId, url);
        }

        Database.getInstance().getTransferDao().update(finalTransfer);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_DOWNLOADING);

        if (finalTransfer.transferStatus == 4) {
            return;
        }

        Log.e(TAG, "downloadP2PVideo=" + url + "，p2pDownloadingQueue=" + p2pDownloadingQueue.size() + ", p2pDownloadWaitQueue=" + p2pDownloadWaitQueue.size());
        try {

            Thread.sleep(500);

            // An end time of 0 frees the slot and returns here without connecting.
            if (task.config == null || task.config.getEndTime() == 0) {
                p2pDownloadingQueue.remove(task.taskId);
                processingDownloadMap.remove(task.taskId);
                if (p2pDownloadWaitQueue.size() > 0) {
                    Map.Entry<String, TransferTask> entry = p2pDownloadWaitQueue.entrySet().iterator().next();
                    p2pDownloadWaitQueue.remove(entry.getKey());
                    downloadP2PVideo(entry.getValue(), entry.getValue().callback);
                }
                return;
            }

            // Start of the attempt. startDownload passes the elapsed milliseconds to onError for
            // codes 501 and 503.
            long beginTime = System.currentTimeMillis();
            StreamDownload p2PDownload = p2pDownloadingQueue.get(task.taskId);
            // With no network the failure handler runs directly on this thread. That works because
            // the monitor is reentrant, and the handler frees the slot and starts the next waiting
            // task.
            if (!NetworkTool.isAvailable()) {
                onP2PDownloadFailChange(task, callback, 504, getHintStr(504));
                return;
            }
            // Each override first lets the base class handle the error. Code 440 stops there, and
            // every other code is sent to the failure handler on the pool with the text from
            // getHintStr.
            p2PDownload.setCallback(new GBStreamDownloadCallback(task.config.getSn()) {

                @Override
                public void onError(int resultCode, Object... objects) {
                    super.onError(resultCode, objects);
                    if (resultCode == 440) {
                        // do nothing
                        return;
                    }
                    TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                        onP2PDownloadFailChange(task, callback, resultCode, getHintStr(resultCode));
                    });
                }

                // Runs on the delivering thread and passes the stream's own speed; no speed is
                // computed here.
                @Override
                public void onProcess(long progress, long filesize, float download_speed) {
                    onP2PDownloadProcessChange(task, callback, finalTransfer, progress, filesize, download_speed);
                }

                @Override
                public void onSuccess(int resultCode, Object... objects) {
                    // On 441 the RTSP token is refreshed from DataCenter and the connection is
                    // rebuilt with the original beginTime, so a later error still reports the full
                    // elapsed time.
                    if (resultCode == 441) {
                        task.config.getGb_rtsp_config().setToken(DataCenter.getInstance().getGBRtspToken());
                        TransferManage.this.startDownload(p2PDownload, task, beginTime);
                    }
                }

                @Override
                public void onDownloadFinished(String path) {
                    TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                        onP2PDownloadSuccessChange(task, callback, finalTransfer, path);
                    });
                }

            });

            // The history download starts only after stream info arrives, so connectDevice and
            // startHistory in startDownload must come first. A retry notice becomes onError(2),
            // which goes through the failure path above with the p2p_disconnected text.
            p2PDownload.setStreamInfoCallBack(new StreamInfoCallBack() {

                @Override
                public void onStreamInfo(StreamInfo streamInfo) {
                    p2PDownload.startDownload();
                }

                @Override
                public void onP2PTryAgain(int count) {
                    p2PDownload.getCallback().onError(2);
                }

                @Override
                public void onRecordFinish(long preIDRTime, long recordStartTime, long recordEndTime, String targetVideoFileName, int videoType, String targetAudioFileName, int audioType, int avgFrameRate) {

                }
            });

            // Starts the connection. The callbacks above must already be set because connection
            // errors are reported through getCallback().
            startDownload(p2PDownload, task, beginTime);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the file download success handler, and then also saves a video inspection entry
     * built from the stored config and the local file.
     */
    private synchronized void onP2PDownloadSuccessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, String path) {

        Log.e(TAG, "==downloadP2PVideo=onSuccess==originUrl=" + task.taskId + ",targetUrl=" + path);

        processingDownloadMap.remove(task.taskId);
        finalTransfer.transferStatus = 3;
        finalTransfer.netSpeed = 0;
        finalTransfer.filePath = path;
        finalTransfer.updateTime = System.currentTimeMillis();
        Database.getInstance().getTransferDao().update(finalTransfer);
        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (callback != null) {
            callback.onSuccess(1, path);
        }
        for (TransferListener listener : listeners) {
            String videoFilePath = task.url;
            listener.onSuccess(1, task.taskId, videoFilePath, path);
        }
        p2pDownloadingQueue.remove(task.taskId);
        if (p2pDownloadWaitQueue.size() > 0) {
            Map.Entry<String, TransferTask> entry = p2pDownloadWaitQueue.entrySet().iterator().next();
            p2pDownloadWaitQueue.remove(entry.getKey());
            downloadP2PVideo(entry.getValue(), entry.getValue().callback);
        }

        if (finalTransfer != null && finalTransfer.config != null) {
            StreamConfig streamConfig = finalTransfer.config;
            Map<String, String> extInfoMap = new HashMap<>();
            extInfoMap.put("configCameraSn", streamConfig.getSn());
            // Times are saved as millisecond strings. The duration is end minus start, each times
            // 1000; for example, start 100 and end 160 give 60000.
            extInfoMap.put("recordStartTime", (streamConfig.getStartTime() * 1000L) + "");
            extInfoMap.put("recordEndTime", (streamConfig.getEndTime() * 1000L) + "");
            extInfoMap.put("mixtureFilePath", path);
            int videoDuration = (int)(streamConfig.getEndTime() * 1000L - streamConfig.getStartTime() * 1000L);
            VideoInspectionRepository.INSTANCE.save(streamConfig.getShopId(), streamConfig.getSn(), 2, videoDuration, new File(path), extInfoMap, videoInspectionEntity -> null);
        }

    }

    /**
     * Reports only for a task that still owns a running entry, and only once 1000 ms have passed
     * since updateTime, which this method does not advance.
     */
    private void onP2PDownloadProcessChange(TransferTask task, TransferCallback callback, Transfer finalTransfer, long progress, long filesize, float download_speed) {
        if (p2pDownloadingQueue.containsKey(task.taskId)) {
            finalTransfer.transferStatus = 1;
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - finalTransfer.updateTime >= 1000) {
                if (callback != null) {
                    callback.onProgress(1, progress, filesize, download_speed);
                }
                for (TransferListener listener : listeners) {
                    String videoFilePath = task.url;
                    listener.onProgress(1, task.taskId, videoFilePath, progress, filesize, download_speed);
                }
            }
        }
    }

    /**
     * Stops the stream before notifying and frees the slot as the other failure handlers do. A
     * task without a running entry was parked, so it is only dropped from the wait map.
     */
    private synchronized void onP2PDownloadFailChange(TransferTask task, TransferCallback callback, int errorCode, String msg) {

        Log.e(TAG, "==downloadP2PVideo=onFail==originUrl=" + task.url + ",errorCode=" + errorCode + ",msg=" + msg + "，p2pDownloadingQueue=" + p2pDownloadingQueue.size() + ", p2pDownloadWaitQueue=" + p2pDownloadWaitQueue.size());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        processingDownloadMap.remove(task.taskId);

        Transfer transfer = Database.getInstance().getTransferDao().findTransferById(task.taskId);
        if (transfer != null) {
            transfer.transferStatus = 2;
            transfer.netSpeed = 0;
            transfer.updateTime = System.currentTimeMillis();
            Database.getInstance().getTransferDao().update(transfer);
        }

        XApp.sendEvent(EventConst.EVENT_TRANSFER_NUM_UPDATE);
        if (p2pDownloadingQueue.containsKey(task.taskId)) {
            StreamDownload streamDownload = p2pDownloadingQueue.get(task.taskId);
            if (streamDownload != null) {
                streamDownload.stopDownload();
            }

            if (transfer != null && transfer.isDelete == 0) {
                if (callback != null) {
                    callback.onFail(1, errorCode, msg);
                }
                for (TransferListener listener : listeners) {
                    String videoFilePath = task.url;
                    listener.onFail(1, task.taskId, videoFilePath, errorCode, msg);
                }
            }
            p2pDownloadingQueue.remove(task.taskId);
            if (p2pDownloadWaitQueue.size() > 0) {
                Map.Entry<String, TransferTask> entry = p2pDownloadWaitQueue.entrySet().iterator().next();
                p2pDownloadWaitQueue.remove(entry.getKey());
                downloadP2PVideo(entry.getValue(), entry.getValue().callback);
            }
        } else {
            p2pDownloadWaitQueue.remove(task.taskId);
        }
    }

    /**
     * All three maps are keyed by task id, so a match needs the argument to equal a task id.
     */
    public boolean checkUrlExist(String url) {
        return processingDownloadMap.containsKey(url) || downloadWaitQueue.containsKey(url) || p2pDownloadWaitQueue.containsKey(url);
    }

    /**
     * A null task is ignored. A waiting task is only removed from its wait map, and its saved row
     * keeps the status it had. A running task is cancelled in WOSManager by task.url, and its
     * processing entry is removed so the same id can be submitted again.
     */
    public void cancel(boolean isUpload, TransferTask task) {

        if (task == null) {
            return;
        }

        if (isUpload) {

            if (uploadingWaitQueue.containsKey(task.taskId)) {
                uploadingWaitQueue.remove(task.taskId);
            } else {
                WOSManager.getInstance().cancel(isUpload, task.url);
                processingUploadMap.remove(task.taskId);
            }
        } else {
            if (downloadWaitQueue.containsKey(task.taskId)) {
                downloadWaitQueue.remove(task.taskId);
            } else {
                WOSManager.getInstance().cancel(isUpload, task.url);
                processingDownloadMap.remove(task.taskId);
            }
        }

    }

    /**
     * The argument is used as a task id key. A parked task is only dropped. A running stream is
     * stopped and removed, and then one waiting task is resubmitted.
     */
    public void cancelP2PDownload(String url) {

        if (p2pDownloadWaitQueue.containsKey(url)) {
            p2pDownloadWaitQueue.remove(url);
        } else {
            StreamDownload streamDownload = p2pDownloadingQueue.get(url);
            if (streamDownload != null) {
                streamDownload.stopDownload();
            }
            p2pDownloadingQueue.remove(url);
            processingDownloadMap.remove(url);

            if (p2pDownloadWaitQueue.size() > 0) {
                Map.Entry<String, TransferTask> entry = p2pDownloadWaitQueue.entrySet().iterator().next();
                p2pDownloadWaitQueue.remove(entry.getKey());
                downloadP2PVideo(entry.getValue(), entry.getValue().callback);
            }
        }
    }

    /**
     * For uploads, poll removes the head of the running deque and passes its id to WOSManager, and
     * with a limit of one that head is the only running upload. For downloads, the wait maps are
     * cleared first and then every running stream is stopped.
     */
    public void cancelAll(boolean isUpload) {
        if (isUpload) {
            uploadingWaitQueue.clear();
            processingUploadMap.clear();
            WOSManager.getInstance().cancel(isUpload, uploadingQueue.poll());
            uploadingQueue.clear();
        } else {
            downloadWaitQueue.clear();
            processingDownloadMap.clear();
            if (downloadingQueue.size() > 0) {
                WOSManager.getInstance().cancel(isUpload, downloadingQueue.poll());
                downloadingQueue.clear();
            }

            p2pDownloadWaitQueue.clear();
            if (p2pDownloadingQueue.size() > 0) {
                for (Map.Entry<String, StreamDownload> entry : p2pDownloadingQueue.entrySet()) {
                    StreamDownload streamDownload = entry.getValue();
                    if (streamDownload != null) {
                        streamDownload.stopDownload();
                    }
                }
                p2pDownloadingQueue.clear();
            }
        }
    }

    /**
     * Connects with the config's RTSP url, credentials, serial and shop. A negative streamID
     * reports 503. A negative result from startHistory over the config's time range, channel,
     * level and speed reports 501. Both errors go through the callback's onError, which sends them
     * to the failure handler on the pool.
     */
    private void startDownload(StreamDownload p2PDownload, TransferTask task, long beginTime) {
        p2PDownload.connectDevice(task.config.getRTSPDownUrl(false), task.config.getPid(), task.config.getP2pMode(), task.config.getUser(),
                task.config.getPassword(), task.config.getSn(), task.config.getShopId());
        if (p2PDownload.streamID >= 0) {
            int api = p2PDownload.startHistory(task.config.getStartTime(), task.config.getEndTime(), task.config.getChannel(), task.config.getLevelWithDefault(), task.config.getSpeed());
            if (api < 0) {
                p2PDownload.getCallback().onError(501, System.currentTimeMillis() - beginTime);
            }

        } else {
            p2PDownload.getCallback().onError(503, System.currentTimeMillis() - beginTime);
        }
    }

    /**
     * The sweep runs on the pool and fails each running stream with 504. Only rows that still
     * carry their task are handled. Each failure removes its entry during the loop, which
     * ConcurrentHashMap's iterator tolerates.
     */
    private void onNetworkStatusChanged(boolean connected) {

        if (p2pDownloadingQueue.size() > 0) {
            TemporaryThreadManagerX.get("key_upload_thread_pool_name", 15).start(() -> {
                for (Map.Entry<String, StreamDownload> entry : p2pDownloadingQueue.entrySet()) {
                    Transfer transfer = Database.getInstance().getTransferDao().findTransferById(entry.getKey());
                    if (transfer != null && transfer.task != null) {
                        onP2PDownloadFailChange(transfer.task, transfer.task.callback, 504, getHintStr(504));
                    }
                }
            });

        }
    }

    /**
     * The listed codes all map to R.string.p2p_disconnected, and any other code gives an empty
     * string. For example, 504 gives that resource's text, and 440 gives "".
     */
    private String getHintStr(int error) {
        int hintRes = 0;
        switch (error) {
            case 1:
            case 2:
            case 3:
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 506:
                hintRes = R.string.p2p_disconnected;
                break;
        }
        return hintRes == 0 ? "" : XApp.app().getString(hintRes);
    }


}
