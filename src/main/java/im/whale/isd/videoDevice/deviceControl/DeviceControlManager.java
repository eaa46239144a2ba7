/*
 * Drives directional, focus and zoom control of one camera at a time through CameraEngine,
 * following an enter, command, exit session. controlEnter starts a session, and results arrive
 * asynchronously in handleUIEvent, which moves state between none, entering and entered. A command
 * issued before entry succeeds is remembered, entry is requested, and the entry-success event
 * replays it once through controlCommand. Repeating commands and delayed exits are queued on a
 * main-looper Handler, and the control methods are synchronized on the shared singleton.
 */
package im.whale.isd.videoDevice.deviceControl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.event.UIEventListener;
import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.EventConst;
import im.whale.isd.videoDevice.engine.CameraEngine;

import java.util.ArrayList;
import java.util.List;

public class DeviceControlManager implements UIEventListener {

    /**
     * Session states: none, waiting for the enter result, and entered; only controlEnter,
     * controlExit, clearControl and handleUIEvent change it.
     */
    private static final int STATE_NODE = 0;
    private static final int STATE_ENTER_ING = 1;
    private static final int STATE_ENTER_SUCCESS = 2;

    /**
     * Handler message codes: MSG_COMMAND carries sn, direction, focus and zoom in its Bundle;
     * MSG_EXIT carries only sn.
     */
    private static final int MSG_COMMAND = 1001;
    private static final int MSG_EXIT = 1002;

    /**
     * handleUIEvent writes this outside the synchronized methods; volatile makes those writes
     * visible to them.
     */
    private volatile int state = STATE_NODE;
    /**
     * Set when a command arrives before entry succeeds; the enter-success event clears it and
     * replays lastCommand.
     */
    private volatile boolean is_enter_to_send_command = false;
    /**
     * Starts as, and is reset to, the empty string; controlEnter compares it with the requested sn
     * to skip re-entering the same device.
     */
    private String currentDeviceSn = "";
    private DeviceControlDirection lastCommand;
    private List<Integer> commandList = new ArrayList<>();
    private long lastCommandTime;//上一次时间

    /**
     * Bound to the main looper, so repeats and delayed exits run on the UI thread whichever thread
     * scheduled them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COMMAND: {
                    Bundle data = msg.getData();
                    String sn = data.getString("sn");
                    int up = data.getInt("direction");
                    int left = data.getInt("focus");
                    int zoom = data.getInt("zoom");
                    CameraEngine.getInstance().deviceControlCommand(sn, up, left, zoom);
                    //每600毫秒重复发送当前指令，直到被移除
                    Message message = new Message();
                    message.what = MSG_COMMAND;
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", sn);
                    bundle.putInt("direction", up);
                    bundle.putInt("focus", left);
                    bundle.putInt("zoom", zoom);
                    message.setData(bundle);
                    // Posting a fresh copy keeps the loop going; removing pending MSG_COMMAND
                    // messages, as several methods here do, is what stops it.
                    handler.sendMessageDelayed(message, 600);
                    break;
                }
                case MSG_EXIT: {
                    String sn = msg.getData().getString("sn");
                    // A delayed exit scheduled by controlExitDelayed lands here and runs the
                    // normal synchronized exit.
                    controlExit(sn);
                    break;
                }
            }
        }
    };

    /**
     * Private so getInstance is the only way to build it; registering here makes the single
     * instance receive the six control result events.
     */
    private DeviceControlManager() {
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_OK, this);

        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_FAIL, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_OK, this);
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_FAIL, this);
    }

    private static DeviceControlManager _instance;

    /**
     * Creates the instance on first call under a class lock, so concurrent first callers share one
     * instance.
     */
    public static DeviceControlManager getInstance() {
        synchronized (DeviceControlManager.class) {
            if (_instance == null)
                _instance = new DeviceControlManager();
            return _instance;
        }
    }

    /**
     * 云台设备进入
     */
    public synchronized void controlEnter(String sn) {
        // Clears every pending message, both command repeats and a scheduled exit, so an exit
        // scheduled earlier does not end the new session.
        handler.removeCallbacksAndMessages(null);
        // Already entered on this same device means nothing to send; a different device, or a
        // repeat call while an enter is still pending, sends a new enter request.
        if (state == STATE_ENTER_SUCCESS) {
            if (TextUtils.equals(sn, currentDeviceSn)) {
                return;
            }
        }
        state = STATE_ENTER_ING;
        currentDeviceSn = sn;
        //记录上一次控制设备的SN码
        SpUtils.saveString("device_control_sn", sn);
        CameraEngine.getInstance().deviceControlEnter(sn);
    }

    /**
     * 云台设备控制方向
     */
    public synchronized void controlCommand(String sn, DeviceControlDirection command) {
        // Not yet entered: remember the command and request entry, and ENTER_OK sends it later. A
        // second early command overwrites the first, so only the latest is replayed.
        if (state == STATE_NODE || state == STATE_ENTER_ING) {
            is_enter_to_send_command = true;
            lastCommand = command;
            controlEnter(sn);
            return;
        }
        // Stops any ongoing repeat, so a single command replaces it.
        handler.removeMessages(MSG_COMMAND);
        //解决发送连点操作
        long nowTime = System.currentTimeMillis();
        // Calls less than 600 ms after the previous one are dropped but still move
        // lastCommandTime; calls at 0, 400 and 900 ms send only the first, since 900 is 500 ms
        // after 400.
        if (nowTime - lastCommandTime < 600) {
            lastCommandTime = nowTime;
            return;
        } else {
            lastCommandTime = nowTime;
        }

        // At most one of the three values becomes non-zero: direction codes come from
        // getDirectionValue, while focus and zoom use 1 or 2.
        int up = 0, left = 0, zoom = 0;
        switch (command) {
            case UP:
                up = getDirectionValue(command);//1
                break;
            case DOWN:
                up = getDirectionValue(command);//6
                break;
            case LEFT:
                up = getDirectionValue(command);//4
                break;
            case RIGHT:
                up = getDirectionValue(command);//5
                break;
            case FOCUS_NEAR:
                left = 1;
                break;
            case FOCUS_FAR:
                left = 2;
                break;
            case ZOOM_IN:
                zoom = 1;
                break;
            case ZOOM_OUT:
                zoom = 2;
                break;
        }
        CameraEngine.getInstance().deviceControlCommand(sn, up, left, zoom);
    }

    /**
     * 云台设备持续控制方向
     */
    public synchronized void controlCommandForOngoing(String sn, DeviceControlDirection command) {
        // The replay after entry goes through controlCommand, so a command deferred here is sent
        // once and does not repeat.
        if (state == STATE_NODE || state == STATE_ENTER_ING) {
            is_enter_to_send_command = true;
            lastCommand = command;
            controlEnter(sn);
            return;
        }
        handler.removeMessages(MSG_COMMAND);
        Message message = new Message();
        message.what = MSG_COMMAND;
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);

        int up = 0, left = 0, zoom = 0;
        switch (command) {
            case UP:
                up = getDirectionValue(command);
                break;
            case DOWN:
                up = getDirectionValue(command);
                break;
            case LEFT:
                up = getDirectionValue(command);
                break;
            case RIGHT:
                up = getDirectionValue(command);
                break;
            case FOCUS_NEAR:
                left = 1;
                break;
            case FOCUS_FAR:
                left = 2;
                break;
            case ZOOM_IN:
                zoom = 1;
                break;
            case ZOOM_OUT:
                zoom = 2;
                break;
        }
        // Sent at once here; the MSG_COMMAND posted below with no delay sends the same values
        // again when the main looper handles it, and then every 600 ms.
        CameraEngine.getInstance().deviceControlCommand(sn, up, left, zoom);

        bundle.putInt("direction", up);
        bundle.putInt("focus", left);
        bundle.putInt("zoom", zoom);
        message.setData(bundle);
        handler.sendMessage(message);

    }

    /**
     * 暂停云台设备持续控制
     */
    public synchronized void controlCommandSuspend(String sn) {
        // Only ends the repeat loop; the session stays entered and no exit is sent.
        handler.removeMessages(MSG_COMMAND);
    }

    public synchronized void controlExit(String sn) {
        // The exit request goes out only when a session was entering or entered; the local state
        // is reset either way, without waiting for EXIT_OK.
        if (state != STATE_NODE) {
            CameraEngine.getInstance().deviceControlExit(sn);
        }
        state = STATE_NODE;
        is_enter_to_send_command = false;
        //清空当前设备SN
        currentDeviceSn = "";
    }

    /**
     * 云台设备退出（相当于设备过了一段时间退出）
     */
    public synchronized void controlExitDelayed(String sn, long delay) {
        // With no session there is nothing to schedule; a newer call replaces any earlier pending
        // exit and restarts the delay.
        if (state == STATE_NODE) {
            return;
        }
        handler.removeMessages(MSG_EXIT);
        Message message = new Message();
        message.what = MSG_EXIT;
        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        message.setData(bundle);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * 云台设备退出：强制退出上一次控制的设备
     */
    public synchronized void clearControl() {
        // Reads the sn that controlEnter saved through SpUtils rather than the in-memory field.
        String sn = SpUtils.getString("device_control_sn");
        // Forcing the entered state makes controlExit send the exit request even if this instance
        // never entered.
        state = STATE_ENTER_SUCCESS;
        controlExit(sn);
    }

    /*====================================云台设备事件===========================================================================*/

    @Override
    public void handleUIEvent(Message msg) {
        // Runs without the instance lock; each replay it makes goes through the synchronized
        // controlCommand.
        switch (msg.what) {
            case EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_OK: {
                //设备进入成功
                state = STATE_ENTER_SUCCESS;
                if (is_enter_to_send_command) {
                    is_enter_to_send_command = false;
                    // Replays through controlCommand, so a command deferred by
                    // controlCommandForOngoing is sent once and does not repeat.
                    controlCommand(currentDeviceSn, lastCommand);
                }
                break;
            }
            case EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_FAIL: {
                // Entry failed: the pending command is dropped and the text in msg.obj is shown as
                // a toast.
                state = STATE_NODE;
                is_enter_to_send_command = false;
                Log.e("===111111111===", "=1=" + msg.obj);
                ToastUtil.toastMsg(msg.obj + "");
                break;
            }
            case EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_FAIL: {
                Log.e("===111111111===", "=2=" + msg.obj);
                ToastUtil.toastMsg(msg.obj + "");
                break;
            }
            case EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_OK:
            case EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_FAIL: {
                // Both exit results end the session in the same way.
                state = STATE_NODE;
                break;
            }
        }
    }

    /**
     * Gives the codes passed as CameraEngine's first command value for the four movements; any
     * other direction yields 0.
     */
    private int getDirectionValue(DeviceControlDirection direction) {
        switch (direction) {
            case UP:
                return 1;
            case DOWN:
                return 6;
            case LEFT:
                return 4;
            case RIGHT:
                return 5;
        }
        return 0;
    }
}
