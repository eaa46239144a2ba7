/*
 * Stand-in for the iFlytek ICaseKit SDK (the Bluetooth badge's SDK; no public registry). The badge
 * is not rebuilt: this plays one badge in memory behind the SDK's calls. connect(mac) opens the
 * link to the badge at that address; it reports its address as the SDK does (colon groups reversed,
 * no colons), records to files named yyyy_MM_dd_HH_mm_ss.opus at 16 bytes a millisecond (a fixed
 * pattern), lists, sends in chunks and deletes them, takes the time and one bound user. Replies
 * are posted to the main looper as the SDK's come from its Bluetooth thread.
 */
package com.iflytek.icasekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.IAudioNotify;
import com.iflytek.icasekit.alibity.device.IDeviceNotify;
import com.iflytek.icasekit.alibity.model.DeleteFileResp;
import com.iflytek.icasekit.alibity.model.FileInfoResp;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.alibity.model.RecordCtrlResp;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.SysTimeResp;
import com.iflytek.icasekit.alibity.model.UploadFileResp;
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ICaseKit {
    /** Error code of a bind to a badge that another user holds. */
    public static final int ERR_ALREADY_BOUND = 10013;
    private static final int BYTES_PER_MS = 16;
    private static final int CHUNK = 4096;
    private static final long DISK_TOTAL = 8L * 1024 * 1024 * 1024;
    private static final ICaseKit INSTANCE = new ICaseKit();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Integer> files = new LinkedHashMap<>();
    private final List<IBleConnectListener> connectListeners = new ArrayList<>();
    private IDeviceNotify deviceNotify;
    private IAudioNotify audioNotify;
    private String mac;
    private String userId;
    private String recordFile;
    private long recordStart;
    private long clockOffset;
    private int optNum;

    public static ICaseKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public boolean isConnect() {
        return mac != null;
    }

    /** Opens the link to the badge at this Bluetooth address. */
    public void connect(String address) {
        mac = address;
        for (IBleConnectListener l : new ArrayList<>(connectListeners)) l.onConnectStatusChanged(true);
    }

    public void disconnect() {
        if (mac == null) return;
        mac = null;
        for (IBleConnectListener l : new ArrayList<>(connectListeners)) l.onConnectStatusChanged(false);
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        connectListeners.add(listener);
    }

    public void setDeviceNotifyListener(IDeviceNotify listener) {
        deviceNotify = listener;
    }

    public void setAudioNotifyListener(IAudioNotify listener) {
        audioNotify = listener;
    }

    public void bindDevice(String user, boolean bind, IAbilityListener<UserInfoResp> listener) {
        if (!linked(listener)) return;
        UserInfoResp resp = new UserInfoResp();
        if (bind && userId != null && !userId.equals(user)) {
            resp.errCode = ERR_ALREADY_BOUND;
        } else {
            userId = bind ? user : null;
        }
        reply(listener, resp);
    }

    public void getSystemInfo(IAbilityListener<SysInfoResp> listener) {
        if (!linked(listener)) return;
        SysInfoResp resp = new SysInfoResp();
        StringBuilder reversed = new StringBuilder();
        String[] groups = mac.split(":");
        for (int i = groups.length - 1; i >= 0; i--) reversed.append(groups[i]);
        resp.blueAddr = reversed.toString();
        resp.sn = "BADGE" + resp.blueAddr;
        resp.bleName = "Badge-" + resp.blueAddr.substring(Math.max(0, resp.blueAddr.length() - 4));
        resp.batLevel = 80;
        resp.diskTotal = DISK_TOTAL;
        long used = 0;
        for (int size : files.values()) used += size;
        resp.diskFree = DISK_TOTAL - used;
        resp.diskRecTime = resp.diskFree / BYTES_PER_MS / 1000;
        resp.recSta = recordFile != null ? 1 : 0;
        resp.recFileName = recordFile != null ? recordFile : "";
        reply(listener, resp);
    }

    public void setSystemTime(int year, int month, int day, int hour, int minute, int second,
                              IAbilityListener<SysTimeResp> listener) {
        if (!linked(listener)) return;
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, second);
        clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
        reply(listener, new SysTimeResp());
    }

    /** status 1 starts a recording, 2 stops it; both answer with the recording's file name. */
    public void ctrlRecord(int status, IAbilityListener<RecordCtrlResp> listener) {
        if (!linked(listener)) return;
        RecordCtrlResp resp = new RecordCtrlResp();
        long now = System.currentTimeMillis() + clockOffset;
        if (status == 1 && recordFile == null) {
            recordFile = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(now) + ".opus";
            recordStart = now;
        } else if (status == 2 && recordFile != null) {
            files.put(recordFile, (int) Math.max(BYTES_PER_MS, (now - recordStart) * BYTES_PER_MS));
        }
        resp.fileName = recordFile;
        if (status == 2) recordFile = null;
        reply(listener, resp);
        final String name = resp.fileName;
        handler.post(() -> {
            if (deviceNotify != null && name != null) deviceNotify.onRecordStatus(name, status == 1 ? 1 : 0);
        });
    }

    public void getFileList(IAbilityListener<FileListResp> listener) {
        if (!linked(listener)) return;
        FileListResp resp = new FileListResp();
        resp.isLast = 1;
        resp.list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : files.entrySet()) {
            FileListResp.FileInfo info = new FileListResp.FileInfo();
            info.fileName = e.getKey();
            info.size = e.getValue();
            resp.list.add(info);
        }
        reply(listener, resp);
    }

    public void getFileInfo(String name, IAbilityListener<FileInfoResp> listener) {
        if (!linked(listener)) return;
        FileInfoResp resp = new FileInfoResp();
        Integer size = files.get(name);
        if (size == null) {
            resp.errCode = 1;
        } else {
            resp.fileName = name;
            resp.size = size;
        }
        reply(listener, resp);
    }

    /**
     * Answers with a request id, then sends the file in chunks of type bytes (a default size for
     * 0), numbered from 1, from chunk option to chunk priority (0: the last), tagged with the id.
     */
    public void uploadFile(String name, int type, int option, int priority, IAbilityListener<UploadFileResp> listener) {
        if (!linked(listener)) return;
        UploadFileResp resp = new UploadFileResp();
        Integer size = files.get(name);
        if (size == null) {
            resp.errCode = 1;
            reply(listener, resp);
            return;
        }
        resp.optNum = ++optNum;
        reply(listener, resp);
        int chunk = type > 0 ? type : CHUNK;
        int total = Math.max(1, (size + chunk - 1) / chunk);
        int last = priority > 0 ? Math.min(priority, total) : total;
        for (int i = Math.max(1, option); i <= last; i++) {
            final int index = i;
            final int length = Math.max(0, Math.min(chunk, size - (i - 1) * chunk));
            handler.post(() -> {
                if (audioNotify != null) {
                    audioNotify.onFileNotify(resp.optNum, total, index, index == total, audio((index - 1) * chunk, length), length);
                }
            });
        }
    }

    /** The recorded bytes from offset on: encoded audio is never a run of zeros (the app checks). */
    private static byte[] audio(int offset, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = (byte) (1 + (offset + i) % 251);
        return bytes;
    }

    public void deleteFile(List<String> names, IAbilityListener<DeleteFileResp> listener) {
        if (!linked(listener)) return;
        for (String name : names) files.remove(name);
        reply(listener, new DeleteFileResp());
    }

    private boolean linked(IAbilityListener<?> listener) {
        if (mac != null) return true;
        handler.post(listener::onError);
        return false;
    }

    private <T> void reply(IAbilityListener<T> listener, T resp) {
        handler.post(() -> listener.onResponse(resp));
    }
}
