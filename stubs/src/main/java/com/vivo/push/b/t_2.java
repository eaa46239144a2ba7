/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push.b;

import java.util.List;

/** The answer to a tag or alias command: the keys set (d()) and the keys failed (e()). */
public class t_2 extends r_2 {
    private final List<String> primary;
    private final List<String> secondary;

    public t_2(int type, int code, String requestId, List<String> primary, List<String> secondary) {
        super(type, code, requestId);
        this.primary = primary;
        this.secondary = secondary;
    }

    public final List<String> d() {
        return primary;
    }

    public final List<String> e() {
        return secondary;
    }
}
