/*
 * Broadcast receiver that reroutes audio when headsets change. Wired plug events, Bluetooth
 * headset connection changes and the becoming-noisy broadcast each lead to an AudioUtils routing
 * call. onReceive refreshes the AudioManager field before dispatching, and
 * updateBluetoothIndication acts only when that field is set.
 */
package im.whale.stream.common;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.tellalor.XApp;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static final String TAG = "HeadsetPlugReceiver";
    private AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) { // 有线耳机
            // A missing state extra defaults to 0 and is handled as an unplug; values other than 0
            // and 1 change nothing.
            int status = intent.getIntExtra("state", 0);
            if (status == 0) {
                //拔出耳机
                AudioUtils.changeToSpeaker(XApp.app());
            } else if (status == 1) {
                //插入耳机
                AudioUtils.changeToReceiver(XApp.app());
            }
        } else if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) { // 蓝牙耳机连接状态
            // A missing extra reads as 0. It lands in the disconnected branch, as does every state
            // other than connected, including connecting and disconnecting.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            updateBluetoothIndication(state);
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            AudioUtils.changeToSpeaker(XApp.app());
        }
    }

    public void updateBluetoothIndication(int state) {
        // BluetoothProfile.STATE_DISCONNECTED=0     BluetoothProfile.STATE_CONNECTED=2
        if (state == BluetoothProfile.STATE_CONNECTED) { // 蓝牙耳机已连接
            Log.i(TAG, "BluetoothProfile.STATE_CONNECTED");
            if (null != audioManager) {
                AudioUtils.changeToHeadset(XApp.app());
            }

        } else { //蓝牙耳机已断开
            if (null != audioManager) {
                AudioUtils.changeToSpeaker(XApp.app());
            }

        }
    }
}
