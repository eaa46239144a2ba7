package com.tellalor.framework.netmonitor;

/**
 * Whether the device has a network, as the last connectivity broadcast told.
 */
public class NetChangeEvent {
    private static volatile boolean sAvailable = true;

    public static boolean isAvailable() {
        return sAvailable;
    }

    static void setAvailable(boolean available) {
        sAvailable = available;
    }
}
