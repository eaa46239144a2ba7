// Stand-in for the Feishu/Lark sign-in SDK (com.ss.android.larksso), served only from the vendor's
// repository. Sign-in goes through the Feishu or Lark app, which isn't here, so every attempt fails.
package com.ss.android.larksso;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class LarkSSO {
    /** The error code of a sign-in that could not start: the vendor app is missing. */
    public static final String ERROR_APP_NOT_INSTALLED = "-1";

    private static final LarkSSO instance = new LarkSSO();

    public static LarkSSO inst() {
        return instance;
    }

    public void startSSOVerify(Builder builder, IGetDataCallback callback) {
        callback.onError(new CallBackData(ERROR_APP_NOT_INSTALLED, null));
    }

    /** Reads the vendor app's answer from an intent; no answer comes here. */
    public void parseIntent(Activity activity, Intent intent) {
    }

    /** The app, server, language, mode and permissions asked for. */
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setServer(String server) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public Builder setChallengeMode(boolean challengeMode) {
            return this;
        }

        public Builder setScopeList(List<String> scopeList) {
            return this;
        }

        public Builder setContext(Activity context) {
            return this;
        }
    }
}
