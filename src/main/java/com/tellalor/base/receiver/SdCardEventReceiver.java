/*
 * Passes media broadcasts to SystemEventManager as a mounted flag.
 */
package com.tellalor.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellalor.base.manager.SystemEventManager;

/**
 * Hands media mount and unmount broadcasts to SystemEventManager.
 */
public class SdCardEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_MEDIA_MOUNTED gives true. Every other action this receiver gets reports
        // false, not only unmount.
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            SystemEventManager.getInstance().onSdCardStateChanged(true);
        } else {
            SystemEventManager.getInstance().onSdCardStateChanged(false);
        }
    }
}
