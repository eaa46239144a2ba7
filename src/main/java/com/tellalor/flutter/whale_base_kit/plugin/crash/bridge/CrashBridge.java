/*
 * Static hook through which CrashPlugin forwards crash reports; while it is null, CrashPlugin logs
 * them instead.
 */
package com.tellalor.flutter.whale_base_kit.plugin.crash.bridge;

public class CrashBridge {

    public static CrashDelegate delegate;

    public interface CrashDelegate {
        void crash(String exception, String stack);
    }

}
