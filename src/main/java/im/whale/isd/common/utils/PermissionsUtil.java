/*
 * Sends the user to a permission-management screen and runs runtime permission requests.
 * goToSetting picks a vendor-specific settings screen from Build.MANUFACTURER, and each vendor
 * method falls back to the app-details page when its launch throws; isAppSettingOpen records
 * whether that app-details page was the last one opened. The request helpers check the grant
 * state, read a per-permission flag in Settings together with the system's rationale answer, and
 * then either post an XApp event or call ActivityCompat.requestPermissions. The result then
 * arrives in the activity's permission callback. The multi-permission path also stores the
 * requested list on the current BaseActivity through setRequestMutil.
 */
package im.whale.isd.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tellalor.Settings;
import com.tellalor.XApp;
import com.tellalor.base.BaseActivity;

import im.whale.isd.common.R;
import im.whale.isd.common.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 关于运行时权限的操作，包括获取跳转至系统设置中对于特殊权限的设置，申请权限等。
 */
public class PermissionsUtil extends com.tellalor.base.utils.PermissionsUtil {

    //各大厂商手机型号
    private static final String MANUFACTURER_HUAWEI = "Huawei";//华为
    private static final String MANUFACTURER_MEIZU = "Meizu";//魅族
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";//小米
    private static final String MANUFACTURER_SONY = "Sony";//索尼
    private static final String MANUFACTURER_OPPO = "OPPO";
    private static final String MANUFACTURER_LG = "LG";
    private static final String MANUFACTURER_VIVO = "vivo";
    private static final String MANUFACTURER_SAMSUNG = "samsung";//三星
    private static final String MANUFACTURER_LETV = "Letv";//乐视
    private static final String MANUFACTURER_ZTE = "ZTE";//中兴
    private static final String MANUFACTURER_YULONG = "YuLong";//酷派
    private static final String MANUFACTURER_LENOVO = "LENOVO";//联想

    /**
     * Set to true only by openAppDetailSetting, and set to false after a vendor screen starts
     * without throwing. _360 and SystemConfig leave it unchanged, so after either of them it keeps
     * its previous value.
     */
    public static boolean isAppSettingOpen;

    public interface Callback {
        void onPermissionGet();
    }

    /**
     * 跳转到手机权限设置界面
     */
    public static void goToSetting(Activity activity) {
        // The match against the constants is exact and case-sensitive. Any manufacturer string
        // without its own case, including a differently cased spelling, takes the default branch.
        String phoneVersion = Build.MANUFACTURER;
        switch (phoneVersion) {
            case MANUFACTURER_HUAWEI:
                Huawei(activity);
                break;
            case MANUFACTURER_XIAOMI:
                Xiaomi(activity);
                break;
            case MANUFACTURER_OPPO:
                OPPO(activity);
                break;
            case MANUFACTURER_LG:
                LG(activity);
                break;
            case MANUFACTURER_MEIZU:
                Meizu(activity);
                break;
            case MANUFACTURER_LETV:
                Letv(activity);
                break;
            case MANUFACTURER_SONY:
                Sony(activity);
                break;
            default:
                // Only this branch catches a failure of its own call: if the app-details page
                // cannot be started, the general system settings screen opens instead. The vendor
                // branches rely on the catch blocks inside their own methods.
                try {
                    openAppDetailSetting(activity);
                } catch (Exception e) {
                    SystemConfig(activity);
                }
                break;
        }
    }

    //跳转华为手机的权限管理界面
    public static void Huawei(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package name comes from the XApp.app() application object rather than from the
            // activity argument. The two-attempt method below uses activity.getPackageName() and a
            // different extra key.
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            // Launched for result with request code 9, the same code used by openAppDetailSetting
            // and by the multi-permission request. A result handler therefore cannot tell these
            // sources apart by code alone.
            activity.startActivityForResult(intent, 9);
            // Reached only if the launch did not throw. A missing component makes the start call
            // throw ActivityNotFoundException, and the catch turns that into the app-details
            // fallback.
            isAppSettingOpen = false;
        } catch (Exception e) {
            // The fallback has no try of its own, so an exception from it leaves this method and
            // reaches goToSetting's caller.
            openAppDetailSetting(activity);
        }
    }

    //跳转魅族手机的权限管理界面
    public static void Meizu(Activity activity) {
        try {
            // Resolves through an implicit action plus the default category instead of an explicit
            // component. If no activity matches, startActivity throws and the catch falls back.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            activity.startActivity(intent);
            isAppSettingOpen = false;
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }

    }

    /**
     * 跳转小米手机的权限管理界面
     */
    public static void Xiaomi(Activity activity) {
        // Tries two editor activities in turn, the second only when the first cannot be started,
        // and then the app-details page.
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivityForResult(intent, 9);
            isAppSettingOpen = false;

        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                ComponentName componentName = new ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.setComponent(componentName);
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivityForResult(intent, 9);
                isAppSettingOpen = false;
            } catch (Exception e1) {
                openAppDetailSetting(activity);
            }
        }
    }


    /**
     * Launches with startActivity rather than for result, so no result with code 9 comes back from
     * this screen. The app-details fallback does return one.
     */
    public static void Sony(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            isAppSettingOpen = false;
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }


    }

    /**
     * Same pattern as above: explicit component, package extra, flag cleared on success,
     * app-details page on any exception, and no result returned on success.
     */
    public static void OPPO(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            isAppSettingOpen = false;
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }
    }

    public static void LG(Activity activity) {
        try {
            // Uses ACTION_MAIN on an activity inside the platform settings package. Only the
            // component name makes this path vendor-specific.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            isAppSettingOpen = false;
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }
    }

    public static void Letv(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            activity.startActivity(intent);
            isAppSettingOpen = false;
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }

    }

    /**
     * Not reached from goToSetting's switch. Unlike the other launchers, it leaves
     * isAppSettingOpen untouched even when the launch succeeds.
     */
    public static void _360(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", com.tellalor.base.utils.AppUtils.getAppPackageName(XApp.app()));
            ComponentName comp = new ComponentName("com.qihoo360.mobilesafe",
                    "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            openAppDetailSetting(activity);
        }


    }

    /**
     * Opens the top-level system settings screen. There is no try here, so a launch failure
     * propagates to the caller, and isAppSettingOpen is not changed.
     */
    public static void SystemConfig(Activity activity) {
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
    }

    /**
     * 获取应用详情页面intent
     */
    private static Intent getAppDetailSettingIntent(Activity activity) {
        // The package:<name> URI built from the activity's own package selects which app the
        // details screen shows.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return localIntent;
    }

    /**
     * 打开应用设置页面
     */
    public static void openAppDetailSetting(Activity activity) {
        // The flag is set after the launch call, so it stays unchanged when startActivityForResult
        // throws.
        activity.startActivityForResult(getAppDetailSettingIntent(activity), 9);
        isAppSettingOpen = true;
    }

    /**
     * Requests straight away in the lenient mode (once = true), with no explanation dialog.
     */
    public static void checkAndRequestMutilPermission(final Activity activity, String... permissions) {
        checkAndRequestMutilPermission(true, activity, permissions);
    }

    /**
     * Shows a two-button explanation before requesting. Cancel notifies cancelCallBack (null is
     * allowed) and then dismisses; confirm dismisses and runs the lenient request. When the
     * activity is not a FragmentActivity, or any step of the dialog setup throws, the lenient
     * request runs at once without a dialog.
     */
    public static void checkAndRequestMutilPermission(final PermissionCallBack cancelCallBack, String permissionTips, final Activity activity, final String... permissions) {
        try {
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.setTitle(permissionTips, true, false);
            commonDialog.setLeftText(activity.getString(R.string.cancel), Color.parseColor("#A6000000"), v -> {
                if (cancelCallBack != null) {
                    cancelCallBack.onCancel();
                }
                commonDialog.dismiss();
            });
            commonDialog.setRightText(activity.getString(R.string.privacy_dialog_confirm), Color.parseColor("#2D76FF"), v -> {
                commonDialog.dismiss();
                checkAndRequestMutilPermission(true, activity, permissions);
            });
            if (activity instanceof FragmentActivity) {
                commonDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "peimissions_dialog");
            } else {
                checkAndRequestMutilPermission(true, activity, permissions);
            }
        } catch (Exception e) {
            checkAndRequestMutilPermission(true, activity, permissions);
        }
    }

    /**
     * Sorts each permission into one of three outcomes and then issues at most one system request.
     * Example: [CAMERA, RECORD_AUDIO], both granted, with once true. CAMERA is accepted as usable,
     * and RECORD_AUDIO lands in requestList. So only RECORD_AUDIO is requested, while
     * setRequestMutil receives both.
     */
    public static void checkAndRequestMutilPermission(boolean once, final Activity activity, String... permissions) {

        // Null or empty input returns without posting event 10530 and without touching the current
        // activity.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        List<String> requestList = new ArrayList<>();
        List<String> deniedList = new ArrayList<>();
        List<String> receivedList = new ArrayList<>();
        String deniedName = "";
        for (int i = 0; i < permissions.length; i++) {
            // receivedList keeps every input permission in input order, whichever list it ends up
            // in. It is what the success event and the normal request path pass on.
            receivedList.add(permissions[i]);
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                // A grant alone is not enough: only the permissions accepted by permissionCanUse
                // count as usable once granted.
                boolean permission = permissionCanUse(permissions[i]);
                XLog.d("PermissionUtils " + permissions[i] + ">" + permission);
                // With once true, a granted permission that permissionCanUse rejects is queued for
                // another request. With once false the method returns here, skipping the
                // permissions later in the array and issuing no request or event, even for entries
                // already collected.
                if (permission || once) {
                    if (!permission) {
                        requestList.add(permissions[i]);
                    }
                } else {
                    return;
                }
            } else {
                // Reads the flag stored in Settings under the permission string itself. It reads
                // true when nothing has been stored, so an ungranted permission with no stored
                // flag always goes to requestList.
                boolean notForwardPermission = Settings.get().getBoolean(permissions[i], true);
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                // Counts as denied only when the stored flag is false and the system reports that
                // no rationale is due. This is the exact negation of the condition
                // checkAndRequestPermission uses to decide that it may still ask.
                boolean hasPermission = !shouldShowRequestPermissionRationale && !notForwardPermission;
                // 如果已经询问过权限，且权限设置为不在询问
                if (hasPermission) {
                    deniedList.add(permissions[i]);
                    if (i != 0) {
                        deniedName = " " + deniedName;
                    }
                    deniedName = getPermissionName(permissions[i]) + deniedName;
                } else {
                    requestList.add(permissions[i]);
                }
            }
        }

        // Both lists being empty means every permission was granted and accepted by
        // permissionCanUse. The activity's pending list is then cleared, and event 10530 carries
        // all received permissions.
        if (deniedList.isEmpty() && requestList.isEmpty()) {
            BaseActivity baseActivity = XApp.getCurActivity();
            if (baseActivity != null) {
                baseActivity.setRequestMutil(new ArrayList<>());
            }
            XApp.sendEvent(10530, receivedList);
        } else {
            // requestList takes priority over deniedList. When anything is still requestable,
            // denied permissions are left out of this request and the activity gets the full
            // received list. Only when nothing is requestable are the denied ones requested, and
            // the activity then gets just those. Both requests use code 9.
            if (!requestList.isEmpty()) {
                XLog.d("request>>>" + requestList.size());
                ActivityCompat.requestPermissions(activity,
                        requestList.toArray(new String[requestList.size()]),
                        9);
                // setRequestMutil receives a fresh ArrayList copy, so the activity's list is
                // independent of the local lists built here.
                BaseActivity baseActivity = XApp.getCurActivity();
                if (baseActivity != null) {
                    baseActivity.setRequestMutil(new ArrayList<>(receivedList));
                }
            } else {
                ActivityCompat.requestPermissions(activity,
                        deniedList.toArray(new String[deniedList.size()]), 9);
                BaseActivity baseActivity = XApp.getCurActivity();
                if (baseActivity != null) {
                    baseActivity.setRequestMutil(new ArrayList<>(deniedList));
                }
            }
        }

    }

    /**
     * Accepts only the read and write external-storage permissions and the camera permission. Any
     * other permission is logged and reported as not usable, which makes the multi-permission path
     * either re-request it or stop, depending on once.
     */
    private static boolean permissionCanUse(String permission) {
        boolean canUse = false;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            canUse = true;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            canUse = true;
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            canUse = true;
        } else {
            XLog.d("UNSupport Permission " + permission);
        }
        return canUse;
    }

    /**
     * Passing false for both flags turns each optional event id into 0, which
     * checkAndRequestPermission treats as "no event".
     */
    public static void checkAndRequestAudioPermission(Activity activity) {
        checkAndRequestAudioPermission(activity, false, false);
    }

    public static void checkAndRequestAudioPermission(Activity activity, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        // Uses a fixed value as its request code, where most other wrappers take permissionId from
        // the caller.
        checkAndRequestPermission(activity, Manifest.permission.RECORD_AUDIO, 10526,
                10527,
                needNoPermissionEvent ? 10528 : 0,
                needRequestPermissionRationaleEvent ? 10529 : 0);
    }

    /**
     * Uses the fixed request code 8 with both optional events off. It shares its event ids with
     * the permissionId overload further down.
     */
    public static void checkAndRequestWriteExternalStoragePermission(Activity activity) {
        checkAndRequestWriteExternalStoragePermission(activity, false, false);
    }

    public static void checkAndRequestWriteExternalStoragePermission(Activity activity, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 8,
                10522,
                needNoPermissionEvent ? 10523 : 0,
                needRequestPermissionRationaleEvent ? 10525 : 0);
    }

    public static void checkAndRequestCallPermission(Activity activity, int permissionId) {
        checkAndRequestCallPermission(activity, permissionId, false, false);
    }

    /**
     * Like the wrappers after it, passes the caller's permissionId as both the request code and
     * the event payload, along with a fixed granted-event id. Each optional id is passed only when
     * its flag is true, and 0 otherwise.
     */
    public static void checkAndRequestCallPermission(Activity activity, int permissionId, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.CALL_PHONE, permissionId,
                10504,
                needNoPermissionEvent ? 10506 : 0,
                needRequestPermissionRationaleEvent ? 10507 : 0);
    }

    public static void checkAndRequestCameraPermission(Activity activity, int permissionId) {
        checkAndRequestCameraPermission(activity, permissionId, false, false);
    }

    public static void checkAndRequestCameraPermission(Activity activity, int permissionId, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.CAMERA, permissionId,
                10500,
                needNoPermissionEvent ? 10502 : 0,
                needRequestPermissionRationaleEvent ? 10503 : 0);
    }

    public static void checkAndRequestReadContactPermission(Activity activity, int permissionId) {
        checkAndRequestReadContactPermission(activity, permissionId, false, false);
    }

    public static void checkAndRequestReadContactPermission(Activity activity, int permissionId, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.READ_CONTACTS, permissionId,
                10508,
                needNoPermissionEvent ? 10510 : 0,
                needRequestPermissionRationaleEvent ? 10511 : 0);
    }

    public static void checkAndRequestReadExternalStoragePermission(Activity activity, int permissionId) {
        checkAndRequestReadExternalStoragePermission(activity, permissionId, false, false);
    }

    public static void checkAndRequestReadExternalStoragePermission(Activity activity, int permissionId, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, permissionId,
                10512,
                needNoPermissionEvent ? 10514 : 0,
                needRequestPermissionRationaleEvent ? 10515 : 0);
    }

    public static void checkAndRequestWriteExternalStoragePermission(Activity activity, int permissionId) {
        checkAndRequestWriteExternalStoragePermission(activity, permissionId, false, false);
    }

    public static void checkAndRequestWriteExternalStoragePermission(Activity activity, int permissionId, boolean needNoPermissionEvent, boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, permissionId,
                10522,
                needNoPermissionEvent ? 10523 : 0,
                needRequestPermissionRationaleEvent ? 10525 : 0);
    }

    public static void checkAndRequestCoarseLocationPermission(Activity activity, int permissionId) {
        checkAndRequestCoarseLocationPermission(activity, permissionId, false, false);
    }

    public static void checkAndRequestCoarseLocationPermission(Activity activity, int permissionId,
                                                               boolean needNoPermissionEvent,
                                                               boolean needRequestPermissionRationaleEvent) {
        checkAndRequestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, permissionId,
                10516,
                needNoPermissionEvent ? 10518 : 0,
                needRequestPermissionRationaleEvent ? 10519 : 0);
    }

    /**
     * Cancel hook for the dialog overload; onCancel runs before the dialog is dismissed.
     */
    public interface PermissionCallBack {
        void onCancel();
    }



    /**
     * Single-permission counterpart of the multi-permission path. permissionId serves as the
     * requestPermissions request code and as the payload of every event sent here.
     */
    private static void checkAndRequestPermission(Activity activity, String permission, int permissionId,
                                                  int permissionsGrantedEventId, int permissionsNoEventId,
                                                  int permissionsRequestPermissionRationaleEventId) {
        // Holds the grant state of the permission argument, whichever permission it is.
        boolean hasCameraPermission = false;
        if (ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        }

        if (hasCameraPermission) {
            XApp.sendEvent(permissionsGrantedEventId, permissionId);
        } else {
            boolean notForwardPermission = Settings.get().getBoolean(permission, true);
            boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            // Asking is still possible when a rationale is due or the stored flag is true, which
            // is the default when nothing is stored. Only a false flag with no rationale is
            // handled as a refusal.
            boolean hasPermission = shouldShowRequestPermissionRationale || notForwardPermission;
            if (hasPermission) {
                // The optional ids passed in are either 0 or above 10000, so this test asks
                // whether the caller enabled the event. Example: with
                // needRequestPermissionRationaleEvent false the id is 0, so the system dialog
                // opens with permissionId as its code. With it true, camera passes 10503, so an
                // event is posted and nothing is requested.
                if (permissionsRequestPermissionRationaleEventId > 10000) {
                    XApp.sendEvent(permissionsRequestPermissionRationaleEventId, permissionId);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionId);
                }
            } else {
                // Without an event id, the refusal case does nothing: no request and no event.
                if (permissionsNoEventId > 10000) {
                    XApp.sendEvent(permissionsNoEventId, permissionId);
                }
            }
        }
    }

    /**
     * Maps a permission to a fixed user-facing label. Unknown permissions, including null, give an
     * empty string.
     */
    public static String getPermissionName(String permission) {
        if (TextUtils.equals(permission, Manifest.permission.CAMERA))
            return "打开相机权限";
        else if (TextUtils.equals(permission, Manifest.permission.CALL_PHONE))
            return "拨打电话";
        else if (TextUtils.equals(permission, Manifest.permission.READ_CONTACTS))
            return "读取联系人权限";
        else if (TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE))
            return "读取外部存储空间权限";
        else if (TextUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION))
            return "获取位置信息权限";
        else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return "读写外部存储空间权限";
        else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO))
            return "录制音频";
        else
            return "";

    }
}
