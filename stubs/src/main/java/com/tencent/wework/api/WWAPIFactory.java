// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), which no public registry serves.
// Sign-in goes through the WeCom app: where it isn't installed, every attempt fails; where it is,
// it is opened and answers by a broadcast to the scheme the app registered.
package com.tencent.wework.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public class WWAPIFactory {
    private static final String WECOM = "com.tencent.wework";

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            /**
             * A sign-in request opens WeCom, whose answer (extras err_code, code, state) comes
             * back once to the handler; without WeCom it is answered at once with a failure.
             */
            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                if (!(message instanceof WWAuthMessage.Req) || handler == null) return false;
                WWAuthMessage.Req req = (WWAuthMessage.Req) message;
                try {
                    context.getPackageManager().getPackageInfo(WECOM, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                    resp.errCode = WWAuthMessage.ERR_FAIL;
                    resp.state = req.state;
                    handler.handleResp(resp);
                    return false;
                }
                BroadcastReceiver answer = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        context.unregisterReceiver(this);
                        WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                        resp.errCode = intent.getIntExtra("err_code", WWAuthMessage.ERR_FAIL);
                        resp.code = intent.getStringExtra("code");
                        resp.state = intent.getStringExtra("state");
                        handler.handleResp(resp);
                    }
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(answer, new IntentFilter(schema), Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(answer, new IntentFilter(schema));
                }
                context.startActivity(new Intent().setPackage(WECOM).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("sch", req.sch).putExtra("app_id", req.appId)
                        .putExtra("agent_id", req.agentId).putExtra("state", req.state));
                return true;
            }
        };
    }
}
