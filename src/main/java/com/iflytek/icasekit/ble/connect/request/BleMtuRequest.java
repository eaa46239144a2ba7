/*
 * Asks the connected device for a new MTU, but only from connection state 2 or 19; any other state
 * fails with -1. After a successful call, a timer runs until onMtuChanged delivers the result. On
 * status 0 the granted MTU is stored under "extra.mtu".
 */
package com.iflytek.icasekit.ble.connect.request;

import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;

public class BleMtuRequest extends BleRequest {

    private int mMtu;

    public BleMtuRequest(int mtu, IBleGeneralResponse response) {
        super(response);
        mMtu = mtu;
    }

    @Override
    public void processRequest() {
        int status = getCurrentStatus();
        // only connection states 2 and 19 allow an MTU request
        switch (status) {
            case 0:
                onRequestCompleted(-1);
                break;
            case 2:
                requestMtu();
                break;
            case 19:
                requestMtu();
                break;
            default:
                onRequestCompleted(-1);
                break;
        }
    }

    private void requestMtu() {
        // A false return completes at once with -1 and no timer is started.
        boolean ret = requestMtu(mMtu);
        if (!ret) {
            onRequestCompleted(-1);
            return;
        }
        startRequestTiming();
    }

    @Override
    public void onMtuChanged(int mtu, int status) {
        // Stops the timer started in requestMtu before the outcome is reported.
        stopRequestTiming();

        if (status == 0) {
            putIntExtra("extra.mtu", mtu);
            onRequestCompleted(0);
        } else {
            onRequestCompleted(-1);
        }
    }
}
