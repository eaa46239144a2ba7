/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push;

/** A handler for one push command. */
public abstract class l_2 implements Runnable {
    protected final o_2 command;

    public l_2(o_2 command) {
        this.command = command;
    }
}
