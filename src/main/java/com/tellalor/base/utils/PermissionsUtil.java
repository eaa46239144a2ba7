/*
 * Checks and requests Android runtime permissions and reads app-op modes. hasPermissions and
 * lacksPermission read the current grant state. requestPermissions either runs pm grant through
 * ShellUtils on a rooted device or opens the system dialog with PERMISSION_MUTLE_REQUSET_CODE,
 * whose answer arrives later in the activity's onRequestPermissionsResult. appOpsAllow calls the
 * manager's checkOp through reflection.
 */
package com.tellalor.base.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    /**
     * Request codes for the permission callback; requestPermissions uses only
     * PERMISSION_MUTLE_REQUSET_CODE.
     */
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 1;
    public static final int PERMISSION_CALL_REQUEST_CODE = 2;
    public static final int PERMISSION_READ_CONTACT_REQUEST_CODE = 3;
    public static final int PERMISSION_READ_EXTERNAL_STORAGE_REQUEST_CODE = 4;
    public static final int PERMISSION_ACCESS_COARSE_LOCATION_REQUEST_CODE = 5;
    public static final int PERMISSION_SMS_SEND_REQUEST_CODE = 6;
    public static final int PERMISSION_RECORD_AUDIO_REQUEST_CODE = 7;
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 8;
    public static final int PERMISSION_MUTLE_REQUSET_CODE = 9;

    /**
     * 判断权限集合.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Every permission must be granted; an empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true only if all permissions are already granted, or on a rooted device when the
     * grant commands exit with 0. In the dialog case it returns false at once, because the user's
     * answer comes later through the callback.
     */
    public static boolean requestPermissions(final Activity context, String... permissions){
        boolean hasPermissions = hasPermissions(context,permissions);
        if(!hasPermissions) {
            if (ShellUtils.isRoot()) {   //如果ROOT权限，则执行
                List<String> cmdList = new ArrayList<>();
                for (String permission : permissions) {
                    // One pm grant command per permission, with the package name and the
                    // permission, run together as root.
                    cmdList.add(String.format("pm grant %s %s", context.getPackageName(), permission));
                }
                ShellUtils.CommandResult cmdRes = ShellUtils.execCmd(cmdList, true);
                return cmdRes.result == 0;
            } else {    //普通APP逻辑
                ActivityCompat.requestPermissions(context, permissions, PERMISSION_MUTLE_REQUSET_CODE);
            }
        }
        return hasPermissions;
    }

    public static boolean appOpsAllow(Context context,int op){
        AppOpsManager appOpsManager = SystemServiceUtil.getAppOpsManager();
        if(appOpsManager==null){
            return false;
        }
        // Starts at a value other than MODE_ALLOWED, so a missing method or any reflection failure
        // makes the result false.
        int result= 3;
        try {
            // Looks up checkOp(int, int, String) on the manager's class and calls it with this
            // process's uid and package name.
            Method method = appOpsManager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
            method.setAccessible(true);
            result = (int) method.invoke(appOpsManager,op,android.os.Process.myUid(), context.getPackageName());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result==AppOpsManager.MODE_ALLOWED;
    }


    /**
     * 判断是否缺少权限
     * permission: 权限
     * return true-表示没有改权限  false-表示权限已开启
     */
    public static boolean lacksPermission(Context mContexts, String permission){
        // Checks a single permission and, unlike hasPermissions, has no null-context guard.
        return ContextCompat.checkSelfPermission(mContexts, permission) == PackageManager.PERMISSION_DENIED;
    }

}
