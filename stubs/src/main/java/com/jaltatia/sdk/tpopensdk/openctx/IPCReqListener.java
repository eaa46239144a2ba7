/* Stand-in for the LAN SDK's request callback (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk.openctx;

public interface IPCReqListener {
    int callBack(IPCReqData data);
}
