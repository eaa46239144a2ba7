/*
 * Stand-in for the gimbal camera vendor's LAN SDK (TPOpenSDK; no public registry). The camera is
 * not rebuilt: the cameras on this phone's LAN are the ones announced to IPCDiscoverContext, each
 * keeps its password, login state and SD cards in memory. Replies come on a worker thread, as the
 * SDK's do.
 */
package com.jaltatia.sdk.tpopensdk;

public class TPOpenSDK {
    private static final TPOpenSDK INSTANCE = new TPOpenSDK();
    private final TPSDKContext context = new TPSDKContext();

    public static TPOpenSDK getInstance() {
        return INSTANCE;
    }

    public TPSDKContext getSDKContext() {
        return context;
    }
}
