// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), which no public registry serves.
// Sign-in goes through the WeCom app, which isn't here, so every attempt fails.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
