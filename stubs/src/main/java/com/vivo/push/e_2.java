/*
 * Stand-in for the vivo push SDK (not served by any registry): only the members that the SDK
 * pieces in src/main/java/com/vivo/push/d call, so that they compile. Nothing is sent or received.
 */
package com.vivo.push;

import java.util.ArrayList;
import java.util.List;

/** The SDK's client state: the tags and aliases set, and the answers to requests. */
public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final List<String> tags = new ArrayList<>();
    private final List<String> aliases = new ArrayList<>();

    public static e_2 a() {
        return INSTANCE;
    }

    public void b(List<String> tags) {
        this.tags.addAll(tags);
    }

    public void c(List<String> aliases) {
        this.aliases.addAll(aliases);
    }

    public void a(String requestId, int code) {
    }
}
