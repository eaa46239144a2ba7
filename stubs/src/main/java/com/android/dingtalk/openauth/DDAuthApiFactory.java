// Stand-in for the DingTalk sign-in SDK (com.android.dingtalk.openauth), which no public registry
// serves. Sign-in goes through the DingTalk app, which isn't here, so it never starts.
package com.android.dingtalk.openauth;

import android.content.Context;

public class DDAuthApiFactory {
    public interface IDDAuthApi {
        /** Opens DingTalk to sign in; returns whether it opened. */
        boolean authLogin();
    }

    public static IDDAuthApi createDDAuthApi(Context context, AuthLoginParam param) {
        return () -> false;
    }
}
