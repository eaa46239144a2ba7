/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.d;

final class ai extends z {
    ai(com.vivo.push.o_2 command) {
        super(command);
    }

    @Override
    protected void a(com.vivo.push.o_2 command) {
    }
}
