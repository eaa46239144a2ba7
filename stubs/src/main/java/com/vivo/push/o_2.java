/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push;

/** A push command; b() is its type. */
public class o_2 {
    private final int type;

    public o_2(int type) {
        this.type = type;
    }

    public final int b() {
        return type;
    }
}
