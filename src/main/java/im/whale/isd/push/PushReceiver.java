/*
 * Turns each push-service callback into a PushMessage built from the title, the content and the
 * custom-content JSON, then passes it to the matching PushManager hook. A clicked-notification
 * callback is first checked for deletion, which goes only to onCleanNotify. Otherwise
 * onClickNotify runs, and LinkCenter then opens the parsed link with the receiving context.
 */
package im.whale.isd.push;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import im.whale.isd.common.utils.pushLink.LinkCenter;

/**
 * The push service's receiver: hands each push to PushManager's hooks, and opens the page a
 * clicked notification links to.
 */
public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        PushManager.getInstance().onTextMessage(new PushMessage(message.getTitle(), message.getContent(), message.getCustomContent()));
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        PushManager.getInstance().onNotifyMessage(new PushMessage(result.getTitle(), result.getContent(), result.getCustomContent()));
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        PushMessage message = new PushMessage(result.getTitle(), result.getContent(), result.getCustomContent());
        // A deleted notification reaches this same callback, and returning here keeps it from
        // opening its link.
        if (result.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            PushManager.getInstance().onCleanNotify(message);
            return;
        }
        PushManager.getInstance().onClickNotify(message);
        // customContent is null when the JSON was absent or did not parse, so it is checked before
        // url is read.
        if (message.customContent != null && !LinkCenter.isEmptyUrl(message.customContent.url)) {
            LinkCenter.link(context, message.customContent.url);
        }
    }
}
