// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here doesn't serve
// (com.tencent.tpns:tpns is refused). The push service can't be reached, so nothing is registered:
// registration and tag calls report failure, and no push arrives.
// The look of push notifications; with no push arriving, none is built.
package com.tencent.android.tpush;

import android.net.Uri;

public class XGCustomPushNotificationBuilder {
    public XGCustomPushNotificationBuilder setSound(Uri sound) {
        return this;
    }

    public XGCustomPushNotificationBuilder setDefaults(int defaults) {
        return this;
    }

    public XGCustomPushNotificationBuilder setFlags(int flags) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutId(int layoutId) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTitleId(int id) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTextId(int id) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutTimeId(int id) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconId(int id) {
        return this;
    }

    public XGCustomPushNotificationBuilder setLayoutIconDrawableId(int drawableId) {
        return this;
    }

    public XGCustomPushNotificationBuilder setIcon(int iconId) {
        return this;
    }
}
