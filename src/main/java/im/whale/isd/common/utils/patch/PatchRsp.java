/*
 * Holds a hotfix patch response and decides whether the patch applies, by checking its version
 * range against the static currentPatchVersion.
 */
package im.whale.isd.common.utils.patch;

import android.text.TextUtils;

import com.tellalor.base.utils.MD5;

public class PatchRsp {

    //是否推送热修复
    public boolean enableHotfix;
    //补丁的最小版本
    public int fromPatchVersion;
    //将要更新到的补丁版本
    public int toPatchVersion;
    //补丁下载的网络地址
    public String urlPatch;

    /**
     * Shared by all instances; hasPatch treats a patch whose toPatchVersion equals this value as
     * already applied.
     */
    public static int currentPatchVersion;

    /**
     * 版本是否一致判断
     */
    public boolean hasPatch() {
        if (!enableHotfix) {
            return false;
        }
        // A patch applies only when fromPatchVersion is exactly 3005006, toPatchVersion is higher,
        // differs from the current version, and a URL is present.
        if (3005006 == fromPatchVersion && fromPatchVersion < toPatchVersion && toPatchVersion != currentPatchVersion && !TextUtils.isEmpty(urlPatch)) {
            return true;
        }
        return false;
    }

    public String getApkMd5() {
        // Hashes the URL string itself, not the downloaded file.
        return MD5.toMD5(urlPatch);
    }

}
