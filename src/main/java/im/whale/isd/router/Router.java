/*
 * Central navigation entry point: a lazily created singleton takes an address wrapped in OpenInfo
 * and turns it into a screen launch. Each open call first offers the address to RouterManager,
 * which can claim it outright. Otherwise it records a page-visit analytics event, logs the address
 * and stamps the caller's page id from the top activity. It then runs at most one branch, chosen
 * by comparing getUrlHeadPart() against fixed strings. Branches pull arguments from the body or
 * query map into extras, beans or MemoryCache entries, and start an activity from ActivityUtils'
 * top activity or through ARouter; the remaining methods read or trim the page stack through
 * ActivityStackManager.
 */
package im.whale.isd.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import im.whale.isd.ActivityStackManager;
import im.whale.isd.common.URLConst;
import im.whale.isd.common.base.BActivity;
import im.whale.isd.common.utils.ActivityUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.customerService.ui.activity.CustomerReceptionServiceActivity;
import im.whale.isd.customerService.ui.activity.ServerHistoryActivity;
import im.whale.isd.deviceCenter.ui.activity.DeviceCenterActivity;
import im.whale.isd.flutter.MyFlutterActivity;
import im.whale.isd.flutter.MyFlutterFragment;
import im.whale.isd.flutter.MyFlutterFragmentActivity;
import im.whale.isd.flutter.MyTransparentFlutterActivity;
import im.whale.isd.flutter.MyTransparentFlutterFragmentActivity;
import im.whale.isd.gimbalMachine.DevicePageRouter;
import im.whale.isd.main.ui.activity.MainActivity;
import im.whale.isd.main.ui.activity.WacWebActivity;
import im.whale.isd.mine.bean.ShopDetail;
import im.whale.isd.mine.ui.activity.SwitchShopActivity;
import im.whale.isd.router.strategy.RouterManager;
import im.whale.isd.task.bean.TaskEvaluationTableBean;
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.engine.response.TaskDetailResponse;
import im.whale.isd.task.ui.activity.CreateTaskActivity;
import im.whale.isd.task.ui.activity.TaskAssemblyActivity;
import im.whale.isd.task.ui.activity.TaskCenterCycleRecordActivity;
import im.whale.isd.task.ui.activity.TaskCenterEffectScopeActivity;
import im.whale.isd.task.ui.activity.TaskCenterOfflineItemDetailsActivity;
import im.whale.isd.task.ui.activity.TaskCenterOnlineItemDetailsActivity;
import im.whale.isd.task.ui.activity.TaskDeviceImgBrowserActivity;
import im.whale.isd.task.ui.activity.TaskEvaluationSignInOfflineActivity;
import im.whale.isd.task.ui.activity.TaskEventMessageActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInitiateRectifyMultipleTaskActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailShareActivity;
import im.whale.isd.task.ui.activity.TaskOfflineInspectionPersonCertificateActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInitiateRectifyMultipleTaskActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionMoreTableActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity;
import im.whale.isd.task.ui.activity.TaskOnlineInspectionTableActivity;
import im.whale.isd.task.ui.activity.TaskProcessFlowActivity;
import im.whale.isd.task.ui.activity.TaskRectifyActivity;
import im.whale.isd.task.ui.activity.TaskReportProblemDetailActivity;
import im.whale.isd.task.ui.activity.TaskSignInOfflineActivity;
import im.whale.isd.task.ui.activity.TaskTurnDownActivity;
import im.whale.isd.task.ui.correctiond.ui.CorrectionActivity;
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity;
import im.whale.isd.videoShop.api.entitys.CapturesItem;
import im.whale.isd.videoShop.bean.CameraP2PConfig;
import im.whale.isd.videoShop.bean.VideoDeviceBean;
import im.whale.isd.web.WhaleWeb;
import im.whale.isd.web.api.web.IWebViewHolder;
import im.whale.isd.workbench.WebAppReportActivity;
import im.whale.isd.workbench.WorkbenchRecentActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps no per-call fields of its own. Each open call works on the OpenInfo it receives plus
 * process-wide state such as ActivityUtils' top activity, MemoryCache entries, SpUtils storage and
 * MainActivity's static switch-shop flag. That call may also change the OpenInfo: it fills
 * fromPageId, and one branch removes a body entry.
 */
public class Router {

    /**
     * volatile so that the unlocked read in getSharedInstance never sees a reference to a router
     * whose construction another thread has not finished publishing.
     */
    private static volatile Router mSharedInstance = null;


    /**
     * Double-checked locking. The first null check keeps every call after creation lock-free. The
     * second check, inside the class lock, stops two threads that both saw null from each building
     * a router, so all callers share one instance.
     */
    public static Router getSharedInstance() {
        if (mSharedInstance == null) {
            synchronized (Router.class) {
                if (mSharedInstance == null) {
                    mSharedInstance = new Router();
                }
            }
        }
        return mSharedInstance;
    }

    /**
     * Private so getSharedInstance is the only way to obtain a router.
     */
    private Router() {
    }

    /**
     * Shortcut for an address with no body. It goes through the same RouterManager interception,
     * tracking, logging and dispatch as open(OpenInfo).
     */
    public void open(String url) {
        open(new OpenInfo(url));
    }

    /**
     * Same as the one-argument form but also carries a body map. Most branches below read it back
     * through toMap().get("body") or getBody().
     */
    public void open(String url, Map body) {
        open(new OpenInfo(url, body));
    }

    /**
     * Dispatches one address, and the order is fixed. RouterManager gets first refusal; when it
     * returns true, nothing else runs, not even the page-visit event. Only after that is the visit
     * tracked and logged, so every address that reaches the if-chain is counted even when its
     * branch later fails to parse and opens nothing. Almost every branch catches its own
     * exceptions, so a malformed body usually ends open silently rather than throwing to the
     * caller.
     */
    public void open(OpenInfo openInfo) {
        if (RouterManager.router(openInfo)) {
            return;
        }
        // The PageVisit event carries a single property, page_name, set to the host-and-path part
        // of the address as OpenInfo computes it.
        Map<String, Object> clickTrackDic = new HashMap<>();
        clickTrackDic.put("page_name", openInfo.getUrlHostPath());
        TrackUtil.trackAnalytics("PageVisit", clickTrackDic);

        WhaleLogUtils.i("Router", "open: " + openInfo.getUrl(), openInfo.getBody());
        // Filled only when the caller left it null, so an explicitly set source page is kept. The
        // id comes from whatever activity is on top at this moment, before the new screen is
        // pushed, which makes it the page the navigation starts from. getTopPageId may return
        // null, leaving the field null.
        if (openInfo.fromPageId == null) {
            openInfo.fromPageId = getTopPageId();
        }

        if (openInfo.isWeb()) {
            try {
                // The URL is resolved in two steps. The address itself wins when URLConst says it
                // is an http URL. Otherwise, and only when a body exists, the query parameter url
                // is used if it is an http URL. Example: a non-http address whose query url is
                // http gives that query value when a body is present. The same address without a
                // body leaves url empty.
                Map body = (Map) openInfo.toMap().get("body");
                String url = "";
                if (URLConst.isHttpUrl(openInfo.getUrl())) {
                    url = openInfo.getUrl();
                }
                String name = "";
                String icon = "";
                String appId = "";
                String tag = "";
                if (body != null) {
                    // requireNonNullElse only covers missing keys. A present value that is not a
                    // String makes the cast throw, and the catch below then skips the navigation
                    // entirely.
                    name = (String) Objects.requireNonNullElse(body.get("name"), "");
                    icon = (String) Objects.requireNonNullElse(body.get("icon"), "");
                    appId = (String) Objects.requireNonNullElse(body.get("appId"), "");
                    tag = (String) Objects.requireNonNullElse(body.get("tag"), "");
                    String tempUrl = (String) Objects.requireNonNullElse(openInfo.getUrlQuery().get("url"), "");
                    if (TextUtils.isEmpty(url) && URLConst.isHttpUrl(tempUrl)) {
                        url = tempUrl;
                    }
                }

                // A non-empty tag can name a web page already cached by WhaleWeb. When that
                // holder's base context is an Activity, the Activity is finished before the new
                // page is launched, so reopening a tag replaces the earlier page instead of
                // stacking a second copy. An empty tag skips the lookup.
                if (!TextUtils.isEmpty(tag)) {
                    IWebViewHolder holder = WhaleWeb.getWebCacheByTag(tag);
                    if (holder != null) {
                        if (holder.getBaseContext() != null && holder.getBaseContext() instanceof Activity) {
                            ((Activity) holder.getBaseContext()).finish();
                        }
                    }
                }

                // The /isd/web route gets both the resolved fields and the whole OpenInfo as a
                // parcelable. The receiver therefore still has the full body and query even when
                // url stayed empty.
                ARouter.getInstance().build("/isd/web")
                        .withString("url", url).withString("name", name)
                        .withString("icon", icon).withString("appId", appId)
                        .withString("tag", tag)
                        .withParcelable("openInfo", openInfo)
                        .navigation();

            } catch (Exception e) {
                // Any failure while extracting fields or navigating is only printed; the web page
                // is then not opened.
                e.printStackTrace();
            }
        } else if (openInfo.isFlutter()) {
            // Flutter addresses are split by the host activity they need. The options are a native
            // workbench page, a fragment-based Flutter host, a transparent Flutter activity, a
            // transparent fragment host, or the plain MyFlutterActivity as the default. Head parts
            // are compared exactly, so any Flutter head part not listed in these groups falls
            // through to MyFlutterActivity. Every path passes the OpenInfo under the openInfo
            // extra.
            if ("whale://flutter/recent_open_apps".equals(openInfo.getUrlHeadPart())) {
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        WorkbenchRecentActivity.class);
                intent.putExtra("openInfo", openInfo);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
            } else if ("whale://card_detail".equals(openInfo.getUrlHeadPart()) ||
                    "whale://rank_detail".equals(openInfo.getUrlHeadPart()) ||
                    "whale://flutter/time_hourglass_snapshot_gallery".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/time_hourglass_snapshot_device".equals(openInfo.getUrlHeadPart())
                    || "whale://cycle_compare".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/player_cloud_time_setting".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/passenger_log".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/passenger_edit_log".equals(openInfo.getUrlHeadPart())
                    || "whale://report_detail".equals(openInfo.getUrlHeadPart())
                    || "whale://media_preview".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_create_inspection".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_immerse_match_manual".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_immerse_match_supple".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_immerse_match_success".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_immerse_match_fail".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/shop_heat_map_detail".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/ai_event_result_detail".equals(openInfo.getUrlHeadPart())
                    || "whale://flutter/task_detail".equals(openInfo.getUrlHeadPart())) {
                // Head parts in the long list above are hosted by MyFlutterFragmentActivity.
                // getTopPageId later reads such a page's id from its MyFlutterFragment rather than
                // from the activity itself.
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        MyFlutterFragmentActivity.class);
                intent.putExtra("openInfo", openInfo);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
            } else if ("whale://guide".equals(openInfo.getUrlHeadPart())
            || "whale://flutter/workbench_customer_arrival_record_bind_pop".equals(openInfo.getUrlHeadPart())) {
                // The guide page and the arrival-record bind popup get a transparent Flutter
                // activity. The following extra sets the background_mode value the Flutter
                // embedding reads.
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        MyTransparentFlutterActivity.class);
                intent.putExtra("openInfo", openInfo);
                // The extra holds the enum constant's name, which is the form the Flutter
                // embedding reads back. A transparent background leaves the previous screen
                // visible under the Flutter content.
                intent.putExtra("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.transparent.name());
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
            } else if ("whale://flutter/workbench_customer_arrival_record_filter".equals(openInfo.getUrlHeadPart())
            || "whale://flutter/workbench_customer_service_data_filter".equals(openInfo.getUrlHeadPart())
            || "whale://flutter/echo_add_customer".equals(openInfo.getUrlHeadPart())
            || "whale://flutter/echo_edit_customer".equals(openInfo.getUrlHeadPart())) {
                // The filter pages and the customer add and edit pages use the transparent variant
                // that hosts a Flutter fragment. It gets the same background_mode extra as the
                // activity variant above.
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        MyTransparentFlutterFragmentActivity.class);
                intent.putExtra("openInfo", openInfo);
                intent.putExtra("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.transparent.name());
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
            } else {
                // Default for any other Flutter head part.
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        MyFlutterActivity.class);
                intent.putExtra("openInfo", openInfo);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
            }
        } else if ("whale://select_space".equals(openInfo.getUrlHeadPart())) {
            // Defaults are set before parsing, so a missing or malformed body still opens the
            // space picker, only with empty values. A failure partway through keeps every field
            // read before it and leaves the rest at their defaults. A null body throws on the
            // first get and leaves all defaults in place.
            ArrayList<String> shopIds = new ArrayList<>();
            String source = "";
            String groupId = "";
			boolean isFirstGroup = false;
            String spaceOverviewCardName = "";
            String title = "";
            try {
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                // A present shopIds must be an ArrayList; any other list type fails the cast and
                // stops reading the remaining fields.
                if (body.get("shopIds") != null) {
                    shopIds = (ArrayList<String>) body.get("shopIds");
                }
                if (body.get("source") != null) {
                    source = (String) body.get("source");
                }

                if (body.get("groupId") != null) {
                    groupId = (String) body.get("groupId");
                }
                if (body.get("isFirstGroup") != null) {
                    // Cast to Boolean and unboxed. A present non-Boolean value throws and leaves
                    // isFirstGroup and every later field at their defaults.
                    isFirstGroup = (Boolean) body.get("isFirstGroup");
                }

                if (body.get("space_overview_card_name") != null) {
                    spaceOverviewCardName = (String) body.get("space_overview_card_name");
                }

                if (body.get("title") != null) {
                    title = (String) body.get("title");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The picker is always launched on this path, whatever happened while parsing.
            Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                    SwitchShopActivity.class);
            intent.putExtra("source", source);
            intent.putExtra("groupId", groupId);
            intent.putExtra("isFirstGroup", isFirstGroup);
            intent.putExtra("space_overview_card_name", spaceOverviewCardName);
            intent.putExtra("title", title);
            // isFirstIn is added only for a switch_space open while MainActivity's static flag is
            // still false. Setting the flag here means later switch_space opens in the same
            // process get no isFirstIn. Example: the first switch_space open adds isFirstIn true
            // and sets the flag, and a second one skips it. Opens with any other source neither
            // add the extra nor touch the flag.
            if (!MainActivity.isStartSwitchShop() && "switch_space".equals(source)) {
                intent.putExtra("isFirstIn", true);
                MainActivity.setIsStartSwitchShop(true);
            }
            intent.putStringArrayListExtra("shopIds", shopIds);
            // The whole OpenInfo is attached as well, so the picker also receives body and query
            // fields not copied into separate extras.
            intent.putExtra("openInfo", openInfo);
            ActivityUtils.getInstance().getTopActivity().startActivity(intent);
        } else if ("whale://common_select_space".equals(openInfo.getUrlHeadPart())) {
            // Unlike select_space, any parsing failure here is swallowed without a trace and the
            // list stays empty. When the body exists but has no shopIds key, casting null succeeds
            // and a null list is passed on.
            ArrayList<String> shopIds = new ArrayList<>();
            try {
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                shopIds = (ArrayList<String>) body.get("shopIds");
            } catch (Exception e) {
            }
            Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                    SwitchShopActivity.class);
            // source and title are fixed on this path, so the caller's body cannot change them.
            intent.putExtra("source", "common_select_space");
            intent.putExtra("title", "选择空间");
            intent.putStringArrayListExtra("shopIds", shopIds);
            intent.putExtra("openInfo", openInfo);
            ActivityUtils.getInstance().getTopActivity().startActivity(intent);
        } else if ("whale://device_detail".equals(openInfo.getUrlHeadPart())) {
            // The device map arrives as untyped JSON-like values, so a VideoDeviceBean is rebuilt
            // from it field by field. Each key has a default, which makes absent keys harmless. A
            // present value of another type throws, for example a Long where an Integer is cast,
            // and the catch below then opens nothing.
            try {
                Map<String, Object> map = openInfo.toMap();
                Map<String, Object> body = (Map) map.get("body");
                HashMap<String, Object> device = (HashMap<String, Object>) body.get("device");
                String shop_id = (String) device.get("shop_id");
                // shop_id gates the launch: an empty or missing shop_id shows an error toast
                // instead of the camera page. A missing body or device map throws before this
                // check is reached.
                if (!TextUtils.isEmpty(shop_id)) {
                    VideoDeviceBean videoDeviceBean = new VideoDeviceBean();

                    videoDeviceBean.setId((String) Objects.requireNonNullElse(device.get("id"), ""));
                    videoDeviceBean.setVersion((String) Objects.requireNonNullElse(device.get("version"), ""));
                    videoDeviceBean.setType((Integer) Objects.requireNonNullElse(device.get("type"), 0));
                    videoDeviceBean.setAlive_status((Integer) Objects.requireNonNullElse(device.get("alive_status"), 0));
                    videoDeviceBean.setShop_id((String) Objects.requireNonNullElse(device.get("shop_id"), ""));
                    videoDeviceBean.setShop_name((String) Objects.requireNonNullElse(device.get("shop_name"), ""));
                    videoDeviceBean.setSn((String) Objects.requireNonNullElse(device.get("sn"), ""));
                    videoDeviceBean.setSku_id((String) Objects.requireNonNullElse(device.get("sku_id"), ""));
                    videoDeviceBean.setLatest_capture((String) Objects.requireNonNullElse(device.get("latest_capture"), ""));
                    videoDeviceBean.setDisplay_name((String) Objects.requireNonNullElse(device.get("display_name"), ""));
                    videoDeviceBean.setCreate_time((Integer) Objects.requireNonNullElse(device.get("create_time"), 0));
                    videoDeviceBean.setCompany_id((String) Objects.requireNonNullElse(device.get("company_id"), ""));
                    videoDeviceBean.setSp_name((String) Objects.requireNonNullElse(device.get("sp_name"), ""));
                    videoDeviceBean.setLoc_x((String) Objects.requireNonNullElse(device.get("loc_x"), ""));
                    videoDeviceBean.setLoc_y((String) Objects.requireNonNullElse(device.get("loc_y"), ""));
                    videoDeviceBean.setStatus_update_time((Integer) Objects.requireNonNullElse(device.get("status_update_time"), 0));
                    videoDeviceBean.setHub_id((String) Objects.requireNonNullElse(device.get("hub_id"), ""));
                    videoDeviceBean.setHub_sn((String) Objects.requireNonNullElse(device.get("hub_sn"), ""));
                    // p2p_config is required. When it is absent, the first get on the null map
                    // throws and nothing opens. Each key inside it gets the same default treatment
                    // as the device fields above.
                    Map p2p_config_map = (Map<String, String>) device.get("p2p_config");
                    CameraP2PConfig config = new CameraP2PConfig();
                    config.camera_sn = (String) Objects.requireNonNullElse(p2p_config_map.get("camera_sn"), "");
                    config.cam_username = (String) Objects.requireNonNullElse(p2p_config_map.get("cam_username"), "");
                    config.cam_password = (String) Objects.requireNonNullElse(p2p_config_map.get("cam_password"), "");
                    config.username = (String) Objects.requireNonNullElse(p2p_config_map.get("username"), "");
                    config.password = (String) Objects.requireNonNullElse(p2p_config_map.get("password"), "");
                    config.p2p_id = (String) Objects.requireNonNullElse(p2p_config_map.get("p2p_id"), "");
                    config.nvr_ip = (String) Objects.requireNonNullElse(p2p_config_map.get("nvr_ip"), "");
                    config.nvr_code = (Integer) Objects.requireNonNullElse(p2p_config_map.get("nvr_code"), 0);
                    config.conf_type = (Integer) Objects.requireNonNullElse(p2p_config_map.get("conf_type"), 0);
                    config.channel_id = (Integer) Objects.requireNonNullElse(p2p_config_map.get("channel_id"), 0);
                    config.audio_encode = (String) Objects.requireNonNullElse(p2p_config_map.get("audio_encode"), "");
                    config.video_encode = (String) Objects.requireNonNullElse(p2p_config_map.get("video_encode"), "");
                    config.can_change_quality = (Boolean) Objects.requireNonNullElse(p2p_config_map.get("can_change_quality"), false);
                    config.can_change_speed = (Boolean) Objects.requireNonNullElse(p2p_config_map.get("can_change_speed"), false);
                    // The default empty list keeps the speed list non-null when the key is absent;
                    // a present value must already be an ArrayList.
                    config.can_change_speed_list = (ArrayList<String>) Objects.requireNonNullElse(p2p_config_map.get("can_change_speed_list"), new ArrayList<String>());
                    config.video_encode_speed = (String) Objects.requireNonNullElse(p2p_config_map.get("video_encode_speed"), "");
                    config.can_support_sound = (Boolean) Objects.requireNonNullElse(p2p_config_map.get("can_support_sound"), false);
                    config.err_message = (String) Objects.requireNonNullElse(p2p_config_map.get("err_message"), "");
                    videoDeviceBean.setP2p_config(config);
                    // event_time is read from the body, not from the device map, and must arrive
                    // as a Long. Missing means 0, while an Integer value throws on the cast.
                    Long event_time = (Long) body.get("event_time");
                    if (event_time == null) {
                        event_time = 0L;
                    }
                    String event_rule = (String) body.get("event_rule");
                    // event_rule may stay null; event_id falls back to -1 when absent.
                    Integer event_id = Objects.requireNonNullElse((Integer) body.get("event_id"), -1);
                    // Opens the single-screen camera page with the rebuilt bean, the shop id
                    // checked above and the event fields. Both boolean arguments are false on this
                    // path.
                    VideoInspectionSingleScreenActivity.openCameraActivity(ActivityUtils.getInstance().getTopActivity(), videoDeviceBean, shop_id, false, event_time, false, event_rule, event_id);
                } else {
                    ToastUtil.toastMsg("数据异常");
                }

            } catch (Exception e) {
                VideoDeviceBean videoDeviceBean = new VideoDeviceBean();
            }

        } else if ("whale://device_detail_v2".equals(openInfo.getUrlHeadPart())) {
            try {
                // This variant takes every value as a String and parses time and id itself. A
                // missing or non-numeric time or id throws NumberFormatException, which is
                // printed, and nothing opens. Example: time 1700000000 and id 42 as text are
                // passed on as 1700000000L and 42.
                Map body2 = openInfo.getBody();
                String sn = (String) body2.get("sn");
                String shopId = (String) body2.get("shop_id");
                String time = (String) body2.get("time");
                String rule = (String) body2.get("rule");
                String id = (String) body2.get("id");
                VideoInspectionSingleScreenActivity.openCameraActivity(ActivityUtils.getInstance().getTopActivity(),
                        sn, shopId, Long.parseLong(time), false, rule, Integer.parseInt(id));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("whale://check_task".equals(openInfo.getUrlHeadPart())) {
            try {
                // proc_type selects the destination. Values 1 to 4 are dispatched again as a
                // Flutter task detail, 5 opens the native problem report detail, and any other
                // value, including the default 0, does nothing.
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                Map task = (Map) body.get("task");

                Integer proc_type = (Integer) Objects.requireNonNullElse(task.get("proc_type"), 0);
                String proc_no = (String) Objects.requireNonNullElse(task.get("proc_no"), "");

                if (proc_type == 1 || proc_type == 2 || proc_type == 3 || proc_type == 4) {

                    // Builds a new body holding task_id and task_type and calls open again. The
                    // new address therefore passes once more through RouterManager, tracking,
                    // logging and the head-part dispatch. Example: proc_type 3 with proc_no P1
                    // becomes task_id P1 and task_type 3.
                    Map p = new HashMap();
                    p.put("task_id", proc_no);
                    p.put("task_type", proc_type);
                    getSharedInstance().open(new OpenInfo("whale://flutter/task_detail",
                            p));
                } else if (proc_type == 5) {
                    // Type 5 opens the report detail with the same proc_no and a false flag,
                    // without going through open again.
                    TaskReportProblemDetailActivity.Companion.startActivity(
                            ActivityUtils.getInstance().getTopActivity(), proc_no, false);
                }

            } catch (Exception e) {
            }
        } else if ("whale://process_onsite_task".equals(openInfo.getUrlHeadPart())) {
            try {
                // Maps the task's proc_no, proc_name and shop_id onto the offline sign-in page,
                // and absent keys become empty strings. A missing body or task map throws, and the
                // branch ends silently.
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                Map task = (Map) body.get("task");

                String proc_id = (String) Objects.requireNonNullElse(task.get("proc_no"), "");
                String task_name = (String) Objects.requireNonNullElse(task.get("proc_name"), "");
                String shop_id = (String) Objects.requireNonNullElse(task.get("shop_id"), "");
                TaskSignInOfflineActivity.Companion.startActivity(
                        ActivityUtils.getInstance().getTopActivity(), proc_id, task_name, shop_id, false);

            } catch (Exception e) {
            }
        } else if ("whale://select_checklist".equals(openInfo.getUrlHeadPart())) {
            // inspect_type is 1 unless the body type equals onsite, in which case it is 2. A
            // missing type makes equals throw, so nothing is saved and nothing opens.
            Integer inspect_type = 1;
            try {
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                Map shop = (Map) body.get("shop");

                String inspectType = (String) body.get("type");
                if (inspectType.equals("onsite")) {
                    inspect_type = 2;
                }

                String id = (String) shop.get("id");
                String shop_name = (String) shop.get("shop_name");
                ArrayList<Map> business = (ArrayList<Map>) shop.get("business");
                // When the shop map has no business list, one entry from 0 to 1439 is added along
                // with empty province, city, district and address values. The Gson conversion
                // below then yields a ShopBean with those fields filled rather than missing.
                if (business == null) {
                    business = new ArrayList<>();
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("start_time", 0);
                    map1.put("end_time", 1439);
                    business.add(map1);
                    shop.put("business", business);
                    shop.put("province", "");
                    shop.put("city", "");
                    shop.put("district", "");
                    shop.put("address", "");
                }

                // A Gson round trip serialises the raw shop map and parses it as
                // ShopDetail.ShopBean, turning the untyped body into a typed bean. The bean is
                // saved under appraisalSpace before the table page starts.
                Gson gson = new Gson();
                ShopDetail.ShopBean shopBean = gson.fromJson(gson.toJson(shop), ShopDetail.ShopBean.class);
                SpUtils.saveObject("appraisalSpace", shopBean);

                // Both the stored space and this cache flag are set before the page is launched,
                // so they are in place when it starts.
                MemoryCache.getInstance().set("task_center_global_search_state", 1);
                TaskOnlineInspectionMoreTableActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(),
                        inspect_type, id, shop_name);


            } catch (Exception e) {
                inspect_type = 1;
            }
        } else if ("whale://isd/select_check_table".equals(openInfo.getUrlHeadPart())) {
            try {
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        TaskOnlineInspectionTableActivity.class);
                // taskType comes from openInfo.getInt with a default of 0, and the OpenInfo itself
                // is attached for everything else.
                intent.putExtra("taskType", openInfo.getInt("taskType", 0));
                intent.putExtra("openInfo", openInfo);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);


            } catch (Exception e) {
            }

        } else if ("whale://isd/select_person".equals(openInfo.getUrlHeadPart())) {
            try {
                // Preselected users are read from the query map, not the body. Each entry that is
                // a map becomes a selected organization bean carrying its id, name and avatar;
                // other entries are skipped. A missing list leaves dataList empty.
                List<TaskOnlineInspectionOrganizationBean> dataList = new ArrayList<>();
                Map map = openInfo.getAllQuery();
                List list = (List) map.get("selectedUserList");
                if (list != null && list.size() > 0) {
                    for (Object obj : list) {
                        if (obj instanceof Map) {
                            Map userMap = (Map) obj;
                            TaskOnlineInspectionOrganizationBean userBean = new TaskOnlineInspectionOrganizationBean();
                            userBean.node_id = (String) userMap.get("id");
                            userBean.name = (String) userMap.get("name");
                            userBean.avatar = (String) userMap.get("avatar");
                            userBean.isSelected = true;
                            dataList.add(userBean);

                        }

                    }
                }

                // The list, possibly empty, is put in MemoryCache before the activity starts,
                // replacing any list left by an earlier open.
                MemoryCache.getInstance().set("task_inspection_select_person_list", dataList);

                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        TaskOnlineInspectionDealPersonSelectActivity.class);
                intent.putExtra("openInfo", openInfo);
                intent.putExtra("title", openInfo.getString("title", ""));
                String selectUserType = openInfo.getString("selectUserType", "");
                // selectUserType selects the mode. The first two role labels set selectType 1 and
                // 2 and default to single selection. The third sets no selectType and defaults to
                // multi-selection, and any other value adds neither extra. When present,
                // isMultiSelect in the address replaces the default in all three cases.
                if ("处理人".equals(selectUserType)) {
                    intent.putExtra("isMultipleSelect", openInfo.getBool("isMultiSelect", false));
                    intent.putExtra("selectType", 1);
                } else if ("复核人".equals(selectUserType)) {
                    intent.putExtra("isMultipleSelect", openInfo.getBool("isMultiSelect", false));
                    intent.putExtra("selectType", 2);
                } else if ("抄送人".equals(selectUserType)) {
                    intent.putExtra("isMultipleSelect", openInfo.getBool("isMultiSelect", true));
                }
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);


            } catch (Exception e) {
            }
        } else if ("whale://isd/select_role_space".equals(openInfo.getUrlHeadPart())) {
            // The list moves out of the body into MemoryCache: it is cached first and then
            // removed, so the OpenInfo put in the intent no longer carries it. The activity has to
            // read it from the cache entry. This branch has no try block of its own.
            List list = (List) openInfo.getBody().get("list");
            MemoryCache.getInstance().set("task_inspection_role_space_list", list);
            openInfo.getBody().remove("list");
            Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                    TaskAssemblyActivity.class);
            intent.putExtra("openInfo", openInfo);
            ActivityUtils.getInstance().getTopActivity().startActivity(intent);

        } else if ("whale://msg_event_tab".equals(openInfo.getUrlHeadPart())) {
            try {
                // A missing body ends open without starting anything.
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // start and end must be Longs when present and may stay null. rule, shop_id,
                    // icon and label may also stay null.
                    Long start = (Long) body.get("start");
                    Long end = (Long) body.get("end");
                    String rule = (String) body.get("rule");
                    String shopId = (String) body.get("shop_id");
                    String icon = (String) body.get("icon");
                    String label = (String) body.get("label");
                    // Counts and the default index must arrive as Integers. Absent values give 0
                    // for the read count and -1 for the selected index.
                    int readTrueMsgsCount = body.get("read_true_msgs_cache") != null ? (int) body.get("read_true_msgs_cache") : 0;
                    int selTrueFalseIndex = body.get("default_select_index") != null ? (int) body.get("default_select_index") : -1;
                    // The ternary mixes Long and int, so the -1 fallback is widened to long and
                    // boxed. An absent message id therefore arrives as -1L.
                    Long selTrueMsgId = body.get("sel_true_msg_id") != null ? (Long) body.get("sel_true_msg_id") : -1;

                    TaskEventMessageActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(),
                            icon, label, shopId, rule, start, end, readTrueMsgsCount, selTrueFalseIndex, selTrueMsgId);
                } else {
                    return;
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/wac".equals(openInfo.getUrlHeadPart())) {
            try {
                // A missing body opens nothing. With a body, the web activity opens either with or
                // without a boardId extra.
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    if (body.containsKey("boardId")) {
                        // String.valueOf accepts any type, so a numeric id such as 12 becomes the
                        // text 12. A key present with a null value becomes the text null.
                        String boardId = String.valueOf(body.get("boardId"));
                        Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                                WacWebActivity.class);
                        intent.putExtra("boardId", boardId);
                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                                WacWebActivity.class);
                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/main".equals(openInfo.getUrlHeadPart())) {
            try {
                // The tab query value is mapped first to an index and then to a main tab.
                // customer_flow gives 0 and DataTab, live_video 1 and VideoShopTab, task_center 2
                // and TaskTab, workbench 3 and WorkbenchTab. Any other value leaves -1 and opens
                // StoreOverviewTab. A missing tab makes the switch on a null String throw
                // NullPointerException, which is ignored, so nothing opens.
                Map query = openInfo.getAllQuery();
                String tabName = (String) query.get("tab");
                int index = -1;
                switch (tabName) {
                    case "customer_flow":
                        index = 0;
                        break;
                    case "live_video":
                        index = 1;
                        break;
                    case "task_center":
                        index = 2;
                        break;
                    case "workbench":
                        index = 3;
                        break;
                }
                if (index == 0) {
                    MainActivity.openMainActivityWithTab(ActivityUtils.getInstance().getTopActivity(), MainActivity.MainTabEnum.DataTab);
                } else if (index == 1) {
                    MainActivity.openMainActivityWithTab(ActivityUtils.getInstance().getTopActivity(), MainActivity.MainTabEnum.VideoShopTab);
                } else if (index == 2) {
                    MainActivity.openMainActivityWithTab(ActivityUtils.getInstance().getTopActivity(), MainActivity.MainTabEnum.TaskTab);
                } else if (index == 3) {
                    MainActivity.openMainActivityWithTab(ActivityUtils.getInstance().getTopActivity(), MainActivity.MainTabEnum.WorkbenchTab);
                } else {
                    MainActivity.openMainActivityWithTab(ActivityUtils.getInstance().getTopActivity(), MainActivity.MainTabEnum.StoreOverviewTab);
                }
            } catch (Exception ignored) {

            }
        } else if ("/isd/task_create_inspection".equals(openInfo.getUrlHeadPart())) {
            try {
                // The path-style head part goes straight to the ARouter route of the same name,
                // with key_is_edit false on both paths. taskType 1 stays 1 and any other integer
                // becomes 2. A missing or non-Integer taskType throws on unboxing and is
                // swallowed.
                Map body1 = (Map) openInfo.toMap().get("body");
                int staffType = (int) body1.get("taskType");
                if (staffType == 1) {
                    ARouter.getInstance().build("/isd/task_create_inspection").withBoolean("key_is_edit", false).withInt("taskType", 1).navigation();
                } else {
                    ARouter.getInstance().build("/isd/task_create_inspection").withBoolean("key_is_edit", false).withInt("taskType", 2).navigation();
                }
            } catch (Exception e) {

            }
        } else if ("/isd/task_create_problem".equals(openInfo.getUrlHeadPart())) {
            // No arguments are read; the route opens as is.
            ARouter.getInstance().build("/isd/task_create_problem").navigation();
        } else if ("/isd/assessment_inspection".equals(openInfo.getUrlHeadPart())) {
            try {
                // type must be a present Integer; a missing body opens nothing.
                Map body1 = (Map) openInfo.toMap().get("body");
                if (body1 != null) {
                    int type = (int) body1.get("type");
                    ARouter.getInstance().build("/isd/assessment_inspection").withInt("type", type).navigation();
                }
            } catch (Exception e) {

            }
        } else if ("/isd/task_switch_space".equals(openInfo.getUrlHeadPart())) {
            try {
                // type 3 fixes taskType at 2 and never reads taskType from the body. Every other
                // type needs an Integer taskType. switchHaveResult is 1 on both paths.
                Map body1 = (Map) openInfo.toMap().get("body");
                if (body1 != null) {
                    int type = (int) body1.get("type");
                    if (type == 3) {
                        ARouter.getInstance().build("/isd/task_switch_space")
                                .withInt("type", type)
                                .withInt("taskType", 2)
                                .withInt("switchHaveResult", 1).navigation();
                    } else {
                        int taskType = (int) body1.get("taskType");
                        ARouter.getInstance().build("/isd/task_switch_space")
                                .withInt("type", type)
                                .withInt("taskType", taskType)
                                .withInt("switchHaveResult", 1).navigation();
                    }


                }
            } catch (Exception e) {

            }
        } else if ("whale://isd/task_process_flow".equals(openInfo.getUrlHeadPart())) {
            try {
                // procId, taskType and processType are forwarded unchanged. Both integers must be
                // present Integers, otherwise the unboxing cast throws and nothing opens.
                Map body2 = (Map) openInfo.toMap().get("body");
                if (body2 != null) {
                    String taskId = (String) body2.get("procId");
                    int taskType = (int) body2.get("taskType");
                    int processType = (int) body2.get("processType");
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(), TaskProcessFlowActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("taskType", taskType);
                    intent.putExtra("processType", processType);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception e) {

            }
        } else if ("whale://process_online_task".equals(openInfo.getUrlHeadPart())) {
            try {
                // Same shape as process_onsite_task, but it also reads shop_name and opens the
                // online refactor page. Both trailing boolean arguments are false.
                Map map = openInfo.toMap();
                Map body = (Map) map.get("body");
                Map task = (Map) body.get("task");

                String proc_no = (String) Objects.requireNonNullElse(task.get("proc_no"), "");
                String proc_name = (String) Objects.requireNonNullElse(task.get("proc_name"), "");
                String shop_id = (String) Objects.requireNonNullElse(task.get("shop_id"), "");
                String shop_name = (String) Objects.requireNonNullElse(task.get("shop_name"), "");

                TaskOnlineInspectionRefactorActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(),
                        proc_no, proc_name, shop_id, shop_name, false,false);

            } catch (Exception e) {
            }
        } else if ("whale://isd/task_center_live_task".equals(openInfo.getUrlHeadPart())) {
            try {
                // procId is made to start with T before it reaches the sign-in page. Example: 123
                // becomes T123, T123 stays T123, and a null procId passes through as null.
                Map body = (Map) openInfo.toMap().get("body");
                String shopName = (String) body.get("shopName");
                String shopId = (String) body.get("shopId");
                String taskId = (String) body.get("procId");
                if (taskId != null) {
                    if (!taskId.startsWith("T")) {
                        taskId = "T" + taskId;
                    }
                }
                XLog.d("shopId=====" + shopId + "==taskId====" + taskId);
                //签到
                TaskSignInOfflineActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(),
                        taskId, shopName, shopId, false);
            } catch (Exception e) {

            }
        } else if ("whale://isd/task_inspection_detail".equals(openInfo.getUrlHeadPart())) {
            try {
                // Only a non-null body is required here. All values reach the details page inside
                // the OpenInfo extra.
                Map body1 = (Map) openInfo.toMap().get("body");
                if (body1 != null) {
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskCenterOnlineItemDetailsActivity.class);
                    intent.putExtra("openInfo", openInfo);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }

            } catch (Exception ignored) {

            }
        } else if ("whale://isd/task_detail_live_recreate".equals(openInfo.getUrlHeadPart())) {
            try {
                // Runs only when initiatedBySelf is true; false opens nothing. A missing flag
                // throws on unboxing and is swallowed.
                Map body2 = (Map) openInfo.toMap().get("body");
                if (body2 != null) {
                    if ((boolean) body2.get("initiatedBySelf")) {

                        String taskId = (String) body2.get("procId");
                        String taskName = (String) body2.get("taskName");
                        String shopId = (String) body2.get("shopId");
                        String shopName = (String) body2.get("shopName");
                        String checklistName = (String) body2.get("checklistName");
                        // checklistId must be an Integer. Together with checklistName it forms the
                        // single table in the tables extra, sent with isOffline true and
                        // isFromInspection false.
                        int checklistId = (int) body2.get("checklistId");
                        TaskEvaluationTableBean bean = new TaskEvaluationTableBean();
                        bean.tableId = checklistId;
                        bean.tableName = checklistName;
                        ArrayList<TaskEvaluationTableBean> list = new ArrayList<>();
                        list.add(bean);

                        Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                                TaskEvaluationSignInOfflineActivity.class);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("taskName", taskName);
                        intent.putExtra("tables", list);
                        intent.putExtra("isOffline", true);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("isFromInspection", false);

                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                    }
                } else {
                    return;
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_create_inspection".equals(openInfo.getUrlHeadPart())) {
            try {
                // Distinct from the path-style /isd/task_create_inspection above. This branch
                // opens TaskOnlineInspectionActivity directly with a bundle. key_is_edit,
                // key_is_cycle_mode, cycleId and taskType must all be present with the cast types,
                // or the cast throws and nothing opens. The bundle carries the edit flag, task id,
                // task type and cycle flag.
                Map body3 = (Map) openInfo.toMap().get("body");
                boolean keyIsEdit = (boolean) body3.get("key_is_edit");
                String taskId = (String) body3.get("taskId");
                int cycleId = (int) body3.get("cycleId");
                boolean isCycleMode = (boolean) body3.get("key_is_cycle_mode");
                int task_type_main = (int) body3.get("taskType");
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_is_edit", keyIsEdit);
                bundle.putString("taskId", taskId);
                bundle.putInt("taskType", task_type_main);
                bundle.putBoolean("key_is_cycle_mode", isCycleMode);
                Intent intent1 = new Intent(ActivityUtils.getInstance().getTopActivity()
                        , TaskOnlineInspectionActivity.class);
                intent1.putExtras(bundle);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent1);
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_detail_live_reinspect".equals(openInfo.getUrlHeadPart())) {
            try {
                // Opens the offline sign-in page in re-inspection mode with needRead false. The
                // task value is read as a String and sent as taskName. A missing body throws and
                // nothing opens.
                Map body1 = (Map) openInfo.toMap().get("body");
                String procId = (String) body1.get("procId");
                String task = (String) body1.get("task");
                String shopId = (String) body1.get("shop_id");

                Intent intent1 = new Intent(ActivityUtils.getInstance().getTopActivity(), TaskSignInOfflineActivity.class);
                intent1.putExtra("taskId", procId);
                intent1.putExtra("taskName", task);
                intent1.putExtra("shopId", shopId);
                intent1.putExtra("needRead", false);
                intent1.putExtra("isReInspection", true);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent1);
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_inspection_credentials".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body4 = (Map) openInfo.toMap().get("body");
                if (body4 != null) {
                    String shopName = (String) body4.get("shopName");
                    String address = (String) body4.get("address");
                    // scope must arrive as a Double and is sent as the shop_scope extra. An
                    // Integer value fails the cast and nothing opens.
                    double lat = (double) body4.get("scope");
                    String task = (String) body4.get("taskName");
                    // The three photo paths are forwarded under the same extra names they arrive
                    // with.
                    String imagePersonBase = (String) body4.get("selfiePath");
                    String imageAssessmentPersonBase = (String) body4.get("operatorPath");
                    String imageReviewPersonBase = (String) body4.get("reviewerPath");

                    Intent intent1 = new Intent(ActivityUtils.getInstance().getTopActivity()
                            , TaskOfflineInspectionPersonCertificateActivity.class);
                    intent1.putExtra("selfiePath", imagePersonBase);
                    intent1.putExtra("operatorPath", imageAssessmentPersonBase);
                    intent1.putExtra("reviewerPath", imageReviewPersonBase);
                    intent1.putExtra("taskName", task);
                    intent1.putExtra("shopName", shopName);
                    intent1.putExtra("address", address);
                    intent1.putExtra("shop_scope", lat);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent1);
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_detail_valid_range".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // cycleTaskId arrives as an Integer and is sent as a String extra named
                    // taskId, so 15 becomes the text 15.
                    int cycleTaskId = (int) body.get("cycleTaskId");

                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity()
                            , TaskCenterEffectScopeActivity.class);
                    intent.putExtra("taskId", cycleTaskId + "");

                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_detail_cycle_record".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // Same conversion as the valid-range branch: the integer id becomes a String
                    // taskId extra, only the target page differs.
                    int cycleTaskId = (int) body.get("cycleTaskId");

                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity()
                            , TaskCenterCycleRecordActivity.class);
                    intent.putExtra("taskId", cycleTaskId + "");

                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_detail_checklist".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // isMoreTable, tableName and isUseTable are read as well, so a missing or
                    // mistyped boolean still throws and nothing opens.
                    boolean isMoreTable1 = (boolean) body.get("isMoreTable");
                    int tableId = (int) body.get("tableId");
                    String tableName = (String) body.get("tableName");
                    boolean isUseTable1 = (boolean) body.get("isUseTable");
                    int taskType = (int) body.get("taskType");
                    XLog.d("tableId=======" + tableId + "==taskType==" + taskType);
                    // taskType 1 opens the online item details route and any other value opens the
                    // offline one. Both preview the table with isPreview true and isUsed false.
                    // tableId is widened from int to long for withLong.
                    if (taskType == 1) {
                        ARouter.getInstance().build("/isd/task_center_online_item_details")
                                .withLong("tableId", tableId)
                                .withBoolean("isPreview", true)
                                .withBoolean("isUsed", false)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/isd/task_center_offline_item_details")
                                .withLong("tableId", tableId)
                                .withBoolean("isPreview", true)
                                .withBoolean("isUsed", false)
                                .navigation();
                    }

                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_inspection_live_detail".equals(openInfo.getUrlHeadPart())) {
            try {
                // Only a non-null body is required here. All values go to the offline details page
                // inside the OpenInfo extra.
                Map body1 = (Map) openInfo.toMap().get("body");
                if (body1 != null) {

                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskCenterOfflineItemDetailsActivity.class);
                    intent.putExtra("openInfo", openInfo);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception e) {
            }
        } else if ("whale://isd/task_inspection_share".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // The share page opens only when procId is present.
                    String taskId = (String) body.get("procId");
                    if (taskId != null) {
                        Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                                TaskOfflineInspectionDetailShareActivity.class);
                        intent.putExtra("taskId", taskId);
                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                    }
                }
            } catch (Exception ignored) {
            }
        } else if ("whale://isd/task_detail_online_recreate".equals(openInfo.getUrlHeadPart())) {
            XLog.d("TaskOnlineInspectionRefactorActivity==taskType==" + openInfo.getUrlHeadPart());
            try {
                // Mirrors the live recreate branch but targets the online refactor page. It acts
                // only when initiatedBySelf is true, and isEvaluation must be a present Boolean.
                // needRead is false.
                Map body2 = (Map) openInfo.toMap().get("body");
                XLog.d("TaskOnlineInspectionRefactorActivity==taskType==" + body2);
                if (body2 != null) {
                    if ((boolean) body2.get("initiatedBySelf")) {
                        String taskId = (String) body2.get("procId");
                        String taskName = (String) body2.get("taskName");
                        String shopId = (String) body2.get("shopId");
                        String shopName = (String) body2.get("shopName");
                        boolean isEvaluation = (boolean) body2.get("isEvaluation");
                        Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                                TaskOnlineInspectionRefactorActivity.class);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("taskName", taskName);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("needRead", false);
                        intent.putExtra("isEvaluation", isEvaluation);

                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                    }
                } else {
                    return;
                }
            } catch (Exception e) {

            }

        } else if ("whale://isd/task_center_online_task".equals(openInfo.getUrlHeadPart())) {
            try {
                // The task name is passed as an empty string and both trailing flags are false. A
                // missing body throws and is swallowed.
                Map body = (Map) openInfo.toMap().get("body");
                String taskId = (String) body.get("procId");
                String shopId = (String) body.get("shopId");
                String shopName = (String) body.get("shopName");
                TaskOnlineInspectionRefactorActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(),
                        taskId, "", shopId, shopName, false,false);
            } catch (Exception e) {
            }

        } else if ("whale://isd/task_detail_online_reinspect".equals(openInfo.getUrlHeadPart())) {
            try {
                // Uses the same extras as online recreate, but with an empty taskName and
                // isEvaluation false, and without checking initiatedBySelf.
                Map body1 = (Map) openInfo.toMap().get("body");
                if (body1 != null) {
                    String taskId = (String) body1.get("procId");
                    String shopName = (String) body1.get("shopName");
                    String shopId = (String) body1.get("shopId");
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskOnlineInspectionRefactorActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("taskName", "");
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("needRead", false);
                    intent.putExtra("isEvaluation", false);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception ignored) {
            }

        } else if ("whale://isd/task_image_browser".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // Images arrive as a list of maps. Gson serialises them and parses the JSON
                    // back with a TypeToken into TaskDetailResponse.FileImg objects. Map keys with
                    // no matching field are ignored by Gson.
                    List files = (List) body.get("images");
                    Gson gson = new Gson();
                    String filesJson = gson.toJson(files);
                    Type type = new TypeToken<ArrayList<TaskDetailResponse.FileImg>>() {
                    }.getType();
                    ArrayList<TaskDetailResponse.FileImg> fileImg = gson.fromJson(filesJson, type);
                    // index must be a present Integer, or the branch fails before any launch.
                    int index = (int) body.get("index");
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskDeviceImgBrowserActivity.class);
                    intent.putExtra("list", fileImg);
                    intent.putExtra("index", index);
                    // An empty image list ends open without starting anything.
                    if (fileImg.isEmpty()) {
                        return;
                    }
                    // Otherwise the browser starts only when index is at most the list size.
                    // Example: with 3 images, index 0 to 3 starts the browser and 4 does not.
                    if (index <= fileImg.size()) {
                        ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                        XLog.d("images==========" + filesJson + "==fileImg=" + fileImg.size());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("whale://isd/task_submit_rectify".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // taskId may be null and is forwarded as is.
                    String taskId = (String) body.get("taskId");
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskRectifyActivity.class);
                    intent.putExtra("taskId", taskId);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception e) {
            }
        } else if ("whale://isd/task_reject_rectify".equals(openInfo.getUrlHeadPart())) {
            try {
                Map body = (Map) openInfo.toMap().get("body");
                if (body != null) {
                    // taskId may be null and is forwarded as is.
                    String taskId = (String) body.get("taskId");
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            TaskTurnDownActivity.class);
                    intent.putExtra("taskId", taskId);
                    ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        } else if ("whale://customer_service".equals(openInfo.getUrlHeadPart())) {
            Map body;
            String appId = "";
            String name = "";
            String icon = "";
            // Body fields are read before the try block, so a non-String appId, name or icon
            // throws out of open to the caller. Only the launch itself is guarded. taskType is
            // always 2 on this path.
            body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                appId = (String) Objects.requireNonNullElse(body.get("appId"), "");
                name = (String) Objects.requireNonNullElse(body.get("name"), "");
                icon = (String) Objects.requireNonNullElse(body.get("icon"), "");
            }
            try {
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        CustomerReceptionServiceActivity.class);
                intent.putExtra("taskType", 2);
                intent.putExtra("appId", appId);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                // Logged only after startActivity returns without throwing.
                WhaleLogUtils.i("BleCard", "EnterCustomerReceptionService", null, "点击顾客服务入口");
            } catch (Exception ignored) {
            }
        } else if ("whale://word_card_device_manager".equals(openInfo.getUrlHeadPart())) {
            Map body;
            String appId = "";
            String name = "";
            String icon = "";
            // Same parsing as customer_service: fields are read outside the try and absent keys
            // become empty strings. The target is the device center page.
            body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                appId = (String) Objects.requireNonNullElse(body.get("appId"), "");
                name = (String) Objects.requireNonNullElse(body.get("name"), "");
                icon = (String) Objects.requireNonNullElse(body.get("icon"), "");
            }
            try {
                Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                        DeviceCenterActivity.class);
                intent.putExtra("taskType", 2);
                intent.putExtra("appId", appId);
                intent.putExtra("name", name);
                intent.putExtra("icon", icon);
                ActivityUtils.getInstance().getTopActivity().startActivity(intent);
                WhaleLogUtils.i("BleCard", "EnterDeviceCenter", null, "点击智慧工牌入口");
            } catch (Exception ignored) {
            }
        } else if ("whale://isd/task_detail_rectify_group_detail".equals(openInfo.getUrlHeadPart())) {
            Map body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                try {
                    // taskType is read as an Integer and must be present for the launch to happen.
                    // roleType becomes status and is passed to the correction page as text, so 2
                    // becomes the text 2. The page is started through
                    // CorrectionActivity.Companion.startActivity with taskId, that text and
                    // isEditMode.
                    String taskId = (String) body.get("taskId");
                    int end = (int) body.get("taskType");
                    int status = (int) body.get("roleType");
                    boolean isEditMode = (boolean) body.get("isEditMode");
                    XLog.d("CorrectionActivity===taskId=" + taskId + "==status=" + status + "===isEditMode==" + isEditMode);
                    Intent intent = new Intent(ActivityUtils.getInstance().getTopActivity(),
                            CorrectionActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("status", status);
                    intent.putExtra("isEditMode", isEditMode);
                    CorrectionActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(), taskId, status + "", isEditMode);
                } catch (Exception e) {
                }
            }
        } else if ("whale://create_task".equals(openInfo.getUrlHeadPart())) {
            Map body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                try {
                    // create_time must be a Long. The capture is built with 0 for the numeric
                    // fields the body does not supply, and task creation opens with an empty first
                    // argument plus the shop id and name.
                    String url = (String) body.get("url");
                    Long createTime = (Long) body.get("create_time");
                    String shopId = (String) body.get("shop_id");
                    String shopName = (String) body.get("shop_name");
                    String deviceId = (String) body.get("device_id");
                    String deviceName = (String) body.get("device_name");
                    String sn = (String) body.get("sn");
                    CapturesItem capture = new CapturesItem(0L, shopId, createTime, sn, url, 0L, 0, deviceName, shopName, deviceId);
                    CreateTaskActivity.Companion.startActivity(ActivityUtils.getInstance().getTopActivity(), "", capture, shopId, shopName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("whale://isd/feedback".equals(openInfo.getUrlHeadPart())) {
            Map body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                // No try block here. The body's title value is passed as the last argument, after
                // appId and appName.
                String appId = (String) body.get("appId");
                String appName = (String) body.get("appName");
                String user_id = (String) body.get("title");
                WebAppReportActivity.startActivity(ActivityUtils.getInstance().getTopActivity(),
                        appId, appName, user_id);
            }

        } else if ("whale://isd/task_multi_rectify_offline".equals(openInfo.getUrlHeadPart())) {
            Map body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                try {
                    // checkListId is converted through toString, so an Integer 12 and a Long 12
                    // both give 12. A Double 12.0 gives the text 12.0, Long.valueOf throws, the
                    // error is printed and nothing opens. A missing checkListId throws on
                    // toString.
                    String taskId = (String) body.get("taskId");
                    String shopId = (String) body.get("shopId");
                    String shopName = (String) body.get("shopName");
                    Long checkListId = Long.valueOf(body.get("checkListId").toString());
                    // groups goes through a Gson round trip into
                    // TaskOnlineInspectionTableBean.Group objects, the same conversion used for
                    // the task images above.
                    Gson gson = new Gson();
                    String json = gson.toJson(body.get("groups"));
                    Type type = new TypeToken<ArrayList<TaskOnlineInspectionTableBean.Group>>() {
                    }.getType();
                    ArrayList<TaskOnlineInspectionTableBean.Group> groups = gson.fromJson(json, type);
                    TaskOfflineInitiateRectifyMultipleTaskActivity.startActivity(ActivityUtils.getInstance().getTopActivity(), taskId, shopId, shopName, groups, checkListId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("whale://isd/task_multi_rectify_online".equals(openInfo.getUrlHeadPart())) {
            Map body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                try {
                    // Parsing is identical to the offline multi-rectify branch; only the target
                    // activity differs.
                    String taskId = (String) body.get("taskId");
                    String shopId = (String) body.get("shopId");
                    String shopName = (String) body.get("shopName");
                    Long checkListId = Long.valueOf(body.get("checkListId").toString());
                    Gson gson = new Gson();
                    String json = gson.toJson(body.get("groups"));
                    Type type = new TypeToken<ArrayList<TaskOnlineInspectionTableBean.Group>>() {
                    }.getType();
                    ArrayList<TaskOnlineInspectionTableBean.Group> groups = gson.fromJson(json, type);
                    TaskOnlineInitiateRectifyMultipleTaskActivity.startActivity(ActivityUtils.getInstance().getTopActivity(), taskId, shopId, shopName, groups, checkListId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("whale://isd/recent_bind_service_record".equals(openInfo.getUrlHeadPart())) {//最新绑定历史记录页面
            Map body;
            String appId = "";
            String name = "";
            String icon = "";
            boolean isRecent = false;//是否是最新绑定
            body = (Map) openInfo.toMap().get("body");
            if (body != null) {
                try {
                    // isRecent must be a present Boolean, while batchId may be null. The whole
                    // OpenInfo is passed as the last argument.
                    appId = (String) Objects.requireNonNullElse(body.get("appId"), "");
                    name = (String) Objects.requireNonNullElse(body.get("name"), "");
                    icon = (String) Objects.requireNonNullElse(body.get("icon"), "");
                    String batchId = (String) body.get("batchId");
                    isRecent = (boolean) body.get("isRecent");
                    ServerHistoryActivity.Companion.startActivity(
                            ActivityUtils.getInstance().getTopActivity(), batchId ,isRecent,appId,name,icon,openInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if (DevicePageRouter.checkNeedPageRoute(openInfo)) {
            Log.d("router","deivce page router");
        }
    }

    /**
     * Asks the top activity for its unique id. The fragment-hosting Flutter activities are
     * unwrapped to their MyFlutterFragment. Returns null when there is no top activity, when it is
     * none of the listed types, or when a fragment host has no fragment yet. open uses this to
     * fill fromPageId.
     */
    public String getTopPageId() {
        Activity topActivity = ActivityUtils.getInstance().getTopActivity();
        if (topActivity == null) {
            return null;
        }
        if (topActivity instanceof BActivity) {
            BActivity activity = (BActivity) topActivity;
            return activity.getUniqueId();
        } else if (topActivity instanceof MyFlutterActivity) {
            MyFlutterActivity activity = (MyFlutterActivity) topActivity;
            return activity.getUniqueId();
        } else if (topActivity instanceof MyFlutterFragmentActivity) {
            MyFlutterFragmentActivity activity = (MyFlutterFragmentActivity) topActivity;
            MyFlutterFragment myFlutterFragment = activity.getFlutterFragment();
            if (myFlutterFragment != null) {
                return myFlutterFragment.getUniqueId();
            }
        } else if (topActivity instanceof MyTransparentFlutterActivity) {
            MyTransparentFlutterActivity activity = (MyTransparentFlutterActivity) topActivity;
            return activity.getUniqueId();
        } else if (topActivity instanceof MyTransparentFlutterFragmentActivity) {
            MyTransparentFlutterFragmentActivity activity = (MyTransparentFlutterFragmentActivity) topActivity;
            MyFlutterFragment myFlutterFragment = activity.getFlutterFragment();
            if (myFlutterFragment != null) {
                return myFlutterFragment.getUniqueId();
            }
        } else if (topActivity instanceof WhaleFlutterActivity) {
            WhaleFlutterActivity activity = (WhaleFlutterActivity) topActivity;
            return activity.getUniqueId();
        }
        return null;
    }

    /**
     * animated is not passed on; the call forwards only the page URL to ActivityStackManager.
     */
    public void closeForPageURL(String pageURL, boolean animated) {
        ActivityStackManager.getInstance().closeForPageURL(pageURL);
    }

    /**
     * animated is not passed on; the whole list goes to ActivityStackManager in one call.
     */
    public void closeForPageList(List<String> pageList, boolean animated) {
        ActivityStackManager.getInstance().closeForPageList(pageList);
    }

    /**
     * animated is not passed on; ActivityStackManager receives only the page URL.
     */
    public void backToPageURL(String pageURL, boolean animated) {
        ActivityStackManager.getInstance().backToPageURL(pageURL);
    }

    /**
     * Returns whatever ActivityStackManager finds for the URL, unchanged.
     */
    public String findForPageURL(String pageURL) {
        return ActivityStackManager.getInstance().findForPageURL(pageURL);
    }

}
