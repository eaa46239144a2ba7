/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.b;

/** A command answer: its code h() and request id g(). */
public class r_2 extends com.vivo.push.o_2 {
    private final int code;
    private final String requestId;

    public r_2(int type, int code, String requestId) {
        super(type);
        this.code = code;
        this.requestId = requestId;
    }

    public final int h() {
        return code;
    }

    public final String g() {
        return requestId;
    }
}
