/*
 * Wraps the XG push SDK behind one process-wide instance. init registers the device, gives the
 * WebView data directory a suffix in non-main processes on API 28 and later, enables the service,
 * installs a custom notification style and turns on vendor channels. The registration outcome is
 * stored in isRegisterSuccess and passed to the single PushListener. Other public methods delegate
 * directly to SDK calls for badges, notifications, the token and tags. A listener must be attached
 * before the registration callback fires to receive that result; one attached later only gets
 * later events.
 */
package im.whale.isd.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Set;

public class PushManager {

    private static final String TAG = "PushManager";
    /**
     * Created eagerly when the class loads, so getInstance returns this same object every time and
     * needs no locking.
     */
    private static final PushManager _instance = new PushManager();

    public static PushManager getInstance() {
        return _instance;
    }

    /**
     * Written only by the registration callbacks in init: it stays false until onSuccess runs and
     * is set back to false by onFail.
     */
    public boolean isRegisterSuccess = false;

    /**
     * Only one listener is held, so addPushListener replaces any earlier one; while it is null,
     * every event is dropped.
     */
    private PushListener listener;

    /**
     * The registration result comes back later through the callbacks below, not from this call.
     */
    public void init(Application context) {
        // 注册推送，通过回调得知注册结果
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "注册成功，设备token为：" + data);
                isRegisterSuccess = true;
                // The token is turned into text by concatenation, so a null data value reaches the
                // listener as the string "null".
                if (listener != null) listener.onRegisterSuccess(data + "");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                isRegisterSuccess = false;
                if (listener != null) listener.onRegisterFailed(errCode, msg);
            }
        });
        // 9.0及以上非主进程使用WebView时，为其数据目录设置后缀以避免冲突
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName exists only from API 28, which is why it sits inside the
            // version check.
            String processName = Application.getProcessName();
            if (processName != null) {
                // The main process is the one named after the package; it keeps the default
                // WebView directory, and every other process gets its own suffix so their
                // directories stay apart.
                boolean defaultProcess = processName.equals(context.getPackageName());
                if (!defaultProcess) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        XGPushConfig.enableShowInMsg(context, true);
        XGPushManager.enableService(context, true);
        initCustomPushNotificationBuilder(context);
        // 关闭调试日志
        XGPushConfig.enableDebug(context, false);
        setOtherPush(context);
        // 设置显示通知
        XGPushConfig.setNotificationShowEnable(context, true);
    }

    /**
     * Turns on vendor push channels and supplies the Xiaomi and OPPO app id and key to the SDK.
     */
    private void setOtherPush(Application context) {
        // 厂商通道推送配置
        XGPushConfig.enableOtherPush(context, true);
        // 小米推送配置
        XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");

        // OPPO推送配置
        XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID");
        XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY");
    }

    private void initCustomPushNotificationBuilder(Context context) {
        // 设置自定义样式
        XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();

        // This can be null when the user has no default notification sound.
        Uri soundPath = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);

        // Uses the system default vibration and auto-cancel, so tapping the notification also
        // removes it.
        build.setSound(soundPath)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setFlags(Notification.FLAG_AUTO_CANCEL);
        // The title, content, time and icon ids set below refer to views within this layout.
        build.setLayoutId(R.layout.notification_bak);
        // 设置自定义通知布局通知栏标题id
        build.setLayoutTitleId(R.id.title);
        // 设置自定义通知布局通知栏内容id
        build.setLayoutTextId(R.id.content);
        // 设置自定义通知布局通知栏时间控件id
        build.setLayoutTimeId(R.id.time);
        // 设置自定义通知布局通知栏图标id
        build.setLayoutIconId(R.id.icon);
        // The drawable for the icon view inside the custom layout; setIcon below sets the
        // notification's own icon separately.
        build.setLayoutIconDrawableId(R.drawable.bg_transparent_8);
        build.setIcon(R.drawable.notification_icon);
        // 设为默认通知样式
        XGPushManager.setDefaultNotificationBuilder(context, build);
    }

    public void setBadgeNum(Context context, int num){
        XGPushConfig.setBadgeNum(context, num);
    }

    public void cleanAllNotification(Context context) {
        XGPushManager.cancelAllNotifaction(context);
    }

    public boolean isNotificationOpened(Context context) {
        return XGPushManager.isNotificationOpened(context);
    }

    /**
     * On Android 8.0 and later it opens the app details page for this package; on older versions
     * it uses the notification settings action with the package name and uid as extras.
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
     */
    public void openNotificationSetting(Context context) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else {//8.0以下
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(localIntent);
    }

    public String getToken(Context context){
        return XGPushConfig.getToken(context);
    }

    public void addPushListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * 给设备打标签
     */
    public void addTags(Context context, Set<String> tags) {
        // The second argument is an operation name for the SDK; the outcome is only logged and
        // never reaches the listener.
        XGPushManager.appendTags(context, "addTags", tags, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "addTags onSuccess：" + data + "," + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "addTags onFail：" + data + "," + errCode + msg);
            }
        });
    }

    /**
     * 删除设备标签
     */
    public void delTags(Context context, Set<String> tags) {
        // As with addTags, the result is only logged.
        XGPushManager.delTags(context, "delTags", tags, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "delTags onSuccess：" + data + "," + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "delTags onFail：" + data + "," + errCode + msg);
            }
        });
    }

    /**
     * 清空设备所有标签
     */
    public void clearTags(Context context) {
        // Removes every tag at once; failures are only logged.
        XGPushManager.clearTags(context, "clearTags", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e(TAG, "clearTags onSuccess：" + data + "," + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e(TAG, "clearTags onFail：" + data + "," + errCode + msg);
            }
        });
    }

    /**
     * Protected, so only this package or subclasses can push messages in; each of these four
     * methods forwards to the current listener and does nothing when none is set.
     */
    protected void onNotifyMessage(final PushMessage message) {
        if (listener != null) {
            listener.onNotifyMessage(message);
        }
    }

    protected void onTextMessage(final PushMessage message) {
        if (listener != null) {
            listener.onTextMessage(message);
        }
    }

    protected void onClickNotify(final PushMessage message) {
        if (listener != null) {
            listener.onClickNotify(message);
        }
    }

    protected void onCleanNotify(final PushMessage message) {
        if (listener != null) {
            listener.onCleanNotify(message);
        }
    }
}
