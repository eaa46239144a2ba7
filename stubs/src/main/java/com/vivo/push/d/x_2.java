/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.d;

import android.content.Context;

/** The publish-answer handler: the context a and the app's callback b. */
final class x_2 extends z {
    interface Callback {
        void onPublish(Context context, int code, String requestId);
    }

    Context a;
    Callback b;

    x_2(com.vivo.push.o_2 command) {
        super(command);
    }

    @Override
    protected void a(com.vivo.push.o_2 command) {
    }
}
