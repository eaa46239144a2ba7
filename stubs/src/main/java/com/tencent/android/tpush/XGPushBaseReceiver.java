// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here does not serve.
// The push service can't be reached, so no push arrives from it. The receiver takes the service's
// broadcast (ACTION_PUSH_MESSAGE / ACTION_FEEDBACK with the extras below) and hands it to the
// app's subclass as the SDK's result objects.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    /** ACTION_FEEDBACK only: FEEDBACK_SHOWED or FEEDBACK_CLICKED. */
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    /** FEEDBACK_CLICKED only: XGPushClickedResult's action type. */
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final int FEEDBACK_SHOWED = 1;
    public static final int FEEDBACK_CLICKED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            if (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0) == FEEDBACK_CLICKED) {
                onNotificationClickedResult(context, new XGPushClickedResult(title, content, custom,
                        intent.getLongExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
            } else {
                onNotificationShowedResult(context, new XGPushShowedResult(title, content, custom));
            }
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);
}
