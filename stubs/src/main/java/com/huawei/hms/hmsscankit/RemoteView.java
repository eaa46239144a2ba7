// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which is served only from Huawei's own repository.
// The live camera scanner view. The camera is a device that isn't here, so this view shows
// nothing and reads no code: its callback is only called if a caller hands it a result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback callback;
    private boolean scanning = true;

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** Hands a read result to the callback while scanning goes on. */
    public void onResult(HmsScan[] result) {
        if (scanning && callback != null) {
            callback.onResult(result);
        }
    }

    /** Would turn the camera's torch on or off; there is none here. */
    public void switchLight() {
    }

    public void pauseContinuouslyScan() {
        scanning = false;
    }

    public void resumeContinuouslyScan() {
        scanning = true;
    }

    // The lifecycle of the host, which would open and close the camera.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The part of the view where codes are looked for. */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
