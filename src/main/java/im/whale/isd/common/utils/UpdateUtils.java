/*
 * Decides whether a server-supplied update should be offered, records skipped versions and detects
 * a completed upgrade through SpUtils, and opens the store page. checkUpdate compares the
 * installed version code from getVersionCode with the request and may raise the static
 * updateStatus, which getUpdateStatus returns. The status starts at 3 and is only ever set to 1 or
 * 2, never reset within the process. checkSkipVersion reads the per-version keys that
 * saveSkipVersion writes.
 */
package im.whale.isd.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.tellalor.base.utils.AppUtils;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.model.bean.UpdateApkRequest;

import java.io.File;

/**
 * 版本更新工具类
 */
public class UpdateUtils {
	/**
	 * 当前更新platform
	 */
	public static final String UPDATE_PLATFORM = "Android";

	/**
	 * 当前更新状态
	 */
	private static int updateStatus = 3;

	public static boolean isManualCheck = false;

	/**
	 * 是否来自更新弹窗
	 */
	public static String KEY_FROM_DIALOG = "is_from_update_dialog";

	/**
	 * 老版本
	 */
	private static String KEY_OLD_VERSION = "old_version_code";

	/**
	 * 检查更新
	 */
	public static boolean checkUpdate(Context mCtx, UpdateApkRequest result) {
		boolean bCheckUpdateSuccess = false;
		if (result == null) {
			return false;		
		} 

		long nowCode = getVersionCode(mCtx);
		if (result.versionCode > nowCode) {
		    // The skip check uses miniRecommendVersionCode, not versionCode, so skipping is
		    // recorded against the recommended minimum.
		    bCheckUpdateSuccess = !checkSkipVersion(result.miniRecommendVersionCode);

		} else {
		    //删除已经更新过的apk
			String targetPath = FileUtil.getSdCardPath("apks");
			// When the installed build is at least the server's, the downloaded apks directory is
			// deleted.
			FileIOUtils.deleteDir(new File(targetPath));
			XLog.d("no version update apk is required ");
		}
		if(bCheckUpdateSuccess){
		    // Enforced is tested after recommended, so status 2 wins when both apply. Example:
		    // nowCode 10, recommend 12 and enforce 11 give status 2.
		    if(result.miniRecommendVersionCode > nowCode){
		        updateStatus = 1;
            }
            if(result.miniEnforceVersionCode > nowCode){
                updateStatus = 2;
            }
        }

		return bCheckUpdateSuccess;
	}

    public static long getVersionCode(Context context) {
		try {
			// If the package lookup throws, the code falls back to AppUtils.
			return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return AppUtils.getAppVersionCode(context);
    }

	/**
	 * 保存跳过版本
	 * @param versionCode 版本号
	 */
	public static void saveSkipVersion(int versionCode){
		// One boolean key per version code, the code appended to a fixed prefix.
		SpUtils.saveBoolean("skip_version_code" +versionCode, true);
	}
	/**
	 * 是否跳过版本
	 * @param versionCode 版本号
	 */
	public static boolean checkSkipVersion(int versionCode){
		return SpUtils.getBoolean("skip_version_code"+versionCode, false);
	}
	/**
	 * 获取当前更新状态
	 */
	public static int getUpdateStatus(){
		return updateStatus;
	}

	/**
	 * 更新是否成功
	 */
	public static boolean checkUpdateAppSuccess(String nowVersionCode) {
		String oldVersionCode = SpUtils.getString(KEY_OLD_VERSION);
		boolean isUpdateFromDialog = SpUtils.getBoolean(KEY_FROM_DIALOG, false);
		// The first run only stores the current version and reports false. A changed version is
		// stored and tracked and returns true, so true appears once per version change.
		if(TextUtils.isEmpty(oldVersionCode)){
			SpUtils.saveString(KEY_OLD_VERSION, nowVersionCode);
			return false;
		}else if (!TextUtils.equals(oldVersionCode, nowVersionCode)){
			SpUtils.saveString(KEY_OLD_VERSION, nowVersionCode);
			TrackUtil.logUpdateAppSuccessEvent(isUpdateFromDialog);
			return true;
		}

		return false;
	}


	//跳转到市场
	public static void goToMarket(Context ctx, UpdateApkRequest update) {
		try {
			// The store URI carries this app's package name; any failure to start the activity is
			// caught here.
			Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(goToMarket);
		} catch (Exception e) {
			e.printStackTrace();
			// 没有应用市场
			if(e instanceof ActivityNotFoundException) {
				// The toast appears only when no activity can handle the URI and the request's
				// channel matches one particular value. The tracking event is logged for every
				// exception.
				if (update.channel.equals("YYB")) {
					ToastUtil.toastMsg("请先安装应用宝");
				}
			}
			TrackUtil.logGoMarketErrorEvent();
		}
	}
}
