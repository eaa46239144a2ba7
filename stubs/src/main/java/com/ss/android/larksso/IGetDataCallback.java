// Stand-in for the Feishu/Lark sign-in SDK (com.ss.android.larksso), served only from the vendor's
// repository. Sign-in goes through the Feishu or Lark app (see LarkSSO).
package com.ss.android.larksso;

public interface IGetDataCallback {
    void onSuccess(CallBackData callBackData);

    void onError(CallBackData callBackData);
}
