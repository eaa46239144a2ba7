/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.d;

/** A command handler that hands the command to a(). */
public abstract class z extends com.vivo.push.l_2 {
    public z(com.vivo.push.o_2 command) {
        super(command);
    }

    protected abstract void a(com.vivo.push.o_2 command);

    @Override
    public void run() {
        a(command);
    }
}
