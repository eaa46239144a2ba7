/*
 * Decides whether a route described by OpenInfo is handled natively, matching on its url head. The
 * scanner route and the device-detail route both first store appId and appName in
 * DeviceMenusUtils, defaulting each to "". The scanner route with the add-device action shows a
 * dialog that opens one of two scan screens. The detail route records an analytics event and opens
 * a screen chosen by pageType. The method returns true when it handles the route. It returns false
 * for any other head, and for a scanner route whose action query differs.
 */
package im.whale.isd.gimbalMachine;

import android.util.Log;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.gimbalMachine.activity.CameraDetailActivity;
import im.whale.isd.gimbalMachine.activity.DeviceDetailActivity;
import im.whale.isd.gimbalMachine.activity.ScanDevice2Activity;
import im.whale.isd.gimbalMachine.activity.ScanDeviceActivity;
import im.whale.isd.gimbalMachine.activity.ScreenDetailActivity;
import im.whale.isd.gimbalMachine.dialog.CustomDeviceSelectDialog;
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DevicePageRouter {
    public static boolean checkNeedPageRoute(OpenInfo openInfo) {
        Log.d("DevicePageRouter", "checkNeedPageRoute: zh " + openInfo);
        if ("whale://isd/qr_code_scanner".equals(openInfo.getUrlHeadPart())) {
            // The body is cast to a map without a check, and a missing body would fail on the next
            // extra.get.
            Map<String, Object> extra = (Map<String, Object>) openInfo.toMap().get("body");

            // 保存应用信息
            DeviceMenusUtils.INSTANCE.init((String) Objects.requireNonNullElse(extra.get("appId"), ""), (String) Objects.requireNonNullElse(extra.get("appName"), ""));

            //去设备管理的扫码添加设备
            if ("device_manager_module_add_device".equals(openInfo.getAllQuery().get("action"))) {
                // The shop id is captured once and passed to whichever scan screen the user picks.
                final String shopId = (String) extra.get("shopId");
                // Without a top activity no dialog is shown, but the route is still reported as
                // handled.
                if (ActivityUtils.getInstance().getTopActivity() != null) {
                    new CustomDeviceSelectDialog(ActivityUtils.getInstance().getTopActivity(), new CustomDeviceSelectDialog.OnConnectListener() {
                        @Override
                        public void onConnectPtz() {
                            // The top activity is looked up at click time, not when the dialog was
                            // built.
                            ScanDeviceActivity.Companion.openScanDeviceActivity(ActivityUtils.getInstance().getTopActivity(), shopId);
                        }

                        @Override
                        public void onConnectPanTilt() {
                            ScanDevice2Activity.Companion.openScanDeviceActivity(ActivityUtils.getInstance().getTopActivity(), shopId);
                            // The pan-tilt choice finishes the activity reported as top after
                            // launching the scan screen, while the PTZ choice leaves it open.
                            ActivityUtils.getInstance().getTopActivity().finish();
                        }

                        @Override
                        public void onExit() {
                            ActivityUtils.getInstance().getTopActivity().finish();
                        }
                    }).show();
                }
                // Returning true here covers both cases: the dialog was shown, or there was no top
                // activity.
                return true;
            }
        } else if ("whale://isd/workbench_device_detail".equals(openInfo.getUrlHeadPart())) {
            Map<String, Object> extra = (Map<String, Object>) openInfo.toMap().get("body");

            // 保存应用信息
            DeviceMenusUtils.INSTANCE.init((String) Objects.requireNonNullElse(extra.get("appId"), ""), (String) Objects.requireNonNullElse(extra.get("appName"), ""));

            //打开设备详情页面
            int pageType = 0;
            try {
                // Unboxes only an Integer. A missing value or another type, such as a Long, throws
                // here and pageType stays 0, which later selects the gimbal detail screen.
                pageType = (int) extra.get("pageType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tracked pageType is the resolved value, so a failed cast is recorded as 0.
            Map<String, Object> param = new HashMap<>();
            param.put("add_device_type", pageType);
            param.put("sn", extra.get("sn"));
            TrackUtil.trackAnalytics("device_setting_detail", param);

            // 1: 大屏, 3: 摄像头, 其他: 云台设备
            if (pageType == 1) {
                // pageType 1 opens the large-screen detail page.
                ScreenDetailActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(), (String) extra.get("outId"), (String) extra.get("sn"), (String) extra.get("shopName"), (String) extra.get("spName"), (String) extra.get("productName"), (String) extra.get("shopId"));
            } else if (pageType == 3) {
                // pageType 3 opens the camera detail page.
                CameraDetailActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(), (String) extra.get("outId"), (String) extra.get("sn"), (String) extra.get("shopName"), (String) extra.get("spName"), (String) extra.get("productName"), (String) extra.get("shopId"));
            } else {
                // Any other value, including the fallback 0, opens the gimbal device detail page.
                DeviceDetailActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(), (String) extra.get("outId"), (String) extra.get("sn"), (String) extra.get("shopName"), (String) extra.get("spName"), (String) extra.get("productName"), (String) extra.get("shopId"));
            }
            return true;
        }
        return false;
    }
}
