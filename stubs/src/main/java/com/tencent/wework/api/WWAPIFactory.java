// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), which no public registry serves.
// Sign-in goes through the WeCom app, which isn't here, so every attempt fails.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return true;
            }

            /** A sign-in request is answered at once with a failure; the message isn't sent. */
            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                if (message instanceof WWAuthMessage.Req && handler != null) {
                    WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                    resp.errCode = WWAuthMessage.ERR_FAIL;
                    resp.state = ((WWAuthMessage.Req) message).state;
                    handler.handleResp(resp);
                }
                return false;
            }
        };
    }
}
