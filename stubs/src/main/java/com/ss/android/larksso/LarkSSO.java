// Stand-in for the Feishu/Lark sign-in SDK (com.ss.android.larksso), served only from the vendor's
// repository. Sign-in goes through the Feishu or Lark app: where it isn't installed, every attempt
// fails; where it is, it is opened and its answer, handed back to the app, is read by parseIntent.
package com.ss.android.larksso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class LarkSSO {
    /** The error code of a sign-in that could not start: the vendor app is missing. */
    public static final String ERROR_APP_NOT_INSTALLED = "-1";

    private static final LarkSSO instance = new LarkSSO();

    /** The sign-in waiting for the vendor app's answer. */
    private IGetDataCallback pending;

    public static LarkSSO inst() {
        return instance;
    }

    public void startSSOVerify(Builder builder, IGetDataCallback callback) {
        String vendor = "Lark".equals(builder.server) ? "com.larksuite.suite" : "com.ss.android.lark";
        try {
            builder.context.getPackageManager().getPackageInfo(vendor, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            callback.onError(new CallBackData(ERROR_APP_NOT_INSTALLED, null));
            return;
        }
        pending = callback;
        builder.context.startActivity(new Intent().setPackage(vendor).putExtra("app_id", builder.appId));
    }

    /** Reads the vendor app's answer from an intent: its "code", or its "error_code" on failure. */
    public void parseIntent(Activity activity, Intent intent) {
        if (pending == null || intent == null || !intent.hasExtra("code") && !intent.hasExtra("error_code")) return;
        IGetDataCallback callback = pending;
        pending = null;
        if (intent.hasExtra("code")) {
            callback.onSuccess(new CallBackData(intent.getStringExtra("code"), null));
        } else {
            callback.onError(new CallBackData(intent.getStringExtra("error_code"), null));
        }
    }

    /** The app, server, language, mode and permissions asked for. */
    public static class Builder {
        private String appId;
        private String server;
        private Activity context;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setServer(String server) {
            this.server = server;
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
            this.context = context;
            return this;
        }
    }
}
