/* Stand-in for the LAN SDK's context (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk;

import com.jaltatia.sdk.tpopensdk.openctx.IPCDeviceContext;
import com.jaltatia.sdk.tpopensdk.openctx.IPCDiscoverContext;
import com.jaltatia.sdk.tpopensdk.openctx.IPCOnboardContext;

public class TPSDKContext {
    private final IPCDiscoverContext discoverCtx = new IPCDiscoverContext();
    private final IPCDeviceContext devCtx = new IPCDeviceContext();
    private final IPCOnboardContext onboardCtx = new IPCOnboardContext();
    private boolean started;

    /** Starts the SDK once; later calls answer 0 as well. */
    public int appReqStart(boolean wait, Object callback) {
        started = true;
        return 0;
    }

    public IPCDiscoverContext getDiscoverCtx() {
        return started ? discoverCtx : null;
    }

    public IPCDeviceContext getDevCtx() {
        return started ? devCtx : null;
    }

    public IPCOnboardContext getOnboardCtx() {
        return started ? onboardCtx : null;
    }
}
