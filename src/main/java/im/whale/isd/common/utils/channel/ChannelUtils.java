/*
 * Resolves the app's distribution channel and handles the install-unknown-apps permission.
 * getChannel depends on the static flag set through setIsI18n, so that flag must be set before the
 * channel is read. openAutoInstallSetting and isAutoInstallOpen both branch on Android O, and
 * getUpdateInfo builds an UpdateApkRequest from an XEngine cache entry keyed by the class's full
 * name.
 */
package im.whale.isd.common.utils.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.tellalor.framework.engine.XEngine;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.model.bean.UpdateApkRequest;

public class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "Whale";

    /**
     * Process-wide and unsynchronized; while true, getChannel ignores the packaged channel and
     * returns the fixed "google-play" value.
     */
    private static boolean isI18NChannel = false;

    public static String getChannel(Context context) {
        if (isI18NChannel) {
            return "google-play";
        } else {
            String channel = ChannelReaderUtil.getChannel(context);
            // TextUtils.isEmpty covers both null and "", so when ChannelReaderUtil finds nothing
            // the result is "Whale".
            return TextUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
        }
    }

    public static void setIsI18n(boolean isI18n) {
        isI18NChannel = isI18n;
    }

    /**
     * 打开应用安装权限
     */
    public static void openAutoInstallSetting(Context cxt) {
        try {
            Intent intent = new Intent();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                intent.setAction(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                Uri packageURI = Uri.parse("package:" + cxt.getPackageName());
                intent.setData(packageURI);
            } else {
                intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
            }
            // NEW_TASK lets this start from a non-Activity context; if no settings screen can be
            // started, the exception is only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            cxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用权限是否打开状态
     */
    public static boolean isAutoInstallOpen(Context cxt) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return cxt.getPackageManager().canRequestPackageInstalls();
        } else {
            // Before O the permission is the global unknown-sources setting; an absent value
            // defaults to 0, which gives false.
            return 1 == Settings.Secure.getInt(cxt.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        }
    }

    public static UpdateApkRequest getUpdateInfo() {
        return ModelUtils.create(XEngine.getMMapCache(UpdateApkRequest.class.getName()), UpdateApkRequest.class);
    }

}
