/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.d;

import java.util.List;

/** Tells the app the result of a tag or alias command. */
final class i_2 implements Runnable {
    i_2(z handler, int code, List<String> primary, List<String> secondary, String requestId) {
    }

    @Override
    public void run() {
    }
}
