/*
 * Builds analytics events from app, camera, page, web, update and login activity and sends them to
 * an analytics SDK. Most event methods fill a LogMap and hand its map to track(). track() stamps
 * the event with the action, network status, device SN type and a batch id and number. It then
 * renames the event and normalises the map through transEventId and transMap before sending and
 * logging it. A second path, trackAnalytics, sends a copy of the data directly with only the SN
 * type added. Shared static state ties calls together: batchId and batchIndex feed both track()
 * and the SDK's dynamic super properties, and the started flag pairs startup() with inactive().
 */
package im.whale.isd.common.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import im.whale.analytics.WAConfig;
import im.whale.analytics.WhaleAnalytics;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.toolbox.AppToolbox;
import im.whale.isd.common.track.AnalyticsKeyEnum;
import im.whale.isd.common.track.TrackKeyManager;
import im.whale.isd.common.trackanalitics.TrackAnalysisHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and callers reach it through these static methods and the nested LogMap
 * builder; no instance state exists.
 */
public class TrackUtil {
    /**
     * Event ids in this block are the exact strings the backend receives, so go by each value, not
     * the constant name. Several are sent through trackAnalytics rather than track, so they skip
     * the renaming and batch fields that track adds.
     */
    public static final String EVENT_CAMERA_CAPTURE_GENERATED = "camera_capture_generated";
    public static final String EVENT_CAMERA_CAPTURE_SAVED = "camera_capture_saved";
    public static final String EVENT_CAMERA_CONNECT_SUCCEED = "camera_connect_succeed";
    public static final String EVENT_CAMERA_CONNECT_TIMEOUT = "camera_connect_timeout";
    public static final String EVENT_CAMERA_CONNECT_ERROR = "camera_connect_error";
    public static final String EVENT_CAMERA_LOGIN_SUCCEED = "camera_login_succeed";
    public static final String EVENT_CAMERA_LOGIN_ERROR = "camera_login_error";
    public static final String EVENT_CAMERA_STREAM_DATA_TOTAL = "camera_stream_data_total";
    public static final String EVENT_CAMERA_STREAM_DATA_DELAY = "camera_stream_data_delay";
    public static final String EVENT_CAMERA_STREAM_NO_DATA = "camera_stream_no_data";
    public static final String EVENT_CAMERA_STREAM_ERROR = "camera_stream_error";
    public static final String EVENT_CAMERA_PLAY_END = "camera_play_end";
    public static final String EVENT_CAMERA_BE_USED = "camera_be_used";
    /**
     * The string sent for this constant is video_decode_hard_error, so backend queries must use
     * that value.
     */
    public static final String EVENT_CAMERA_DATA_DECODE_ERROR = "video_decode_hard_error";
    public static final String EVENT_CAMERA_PLAY_ALIVE_SUCCEED = "camera_play_live_succeed";
    public static final String EVENT_CAMERA_PLAY_ALIVE_ERROR = "camera_play_live_error";
    public static final String EVENT_CAMERA_REPLAY_SUCCEED = "camera_replay_succeed";
    public static final String EVENT_CAMERA_REPLAY_ERROR = "camera_replay_error";
    public static final String EVENT_P2P_INIT_SUCCEED = "p2p_init_succeed";
    public static final String EVENT_P2P_INIT_ERROR = "p2p_init_error";
    public static final String EVENT_CAMERA_VIEWED = "camera_viewed";
    public static final String EVENT_RECEIVED_NOTIFICATION = "received_notification";
    public static final String EVENT_CLICKED_NOTIFICATION = "clicked_notification";
    public static final String EVENT_CAMERA_LIVE_PLAY_SUCCESS = "live_video_play_success";
    public static final String EVENT_CAMERA_LIVE_PLAY_ERROR = "live_video_play_error";
    public static final String EVENT_CAMERA_LIVE_PLAY_DURATION = "live_video_play_finish";
    public static final String EVENT_CAMERA_HISTORY_PLAY_ERROR = "history_video_play_error";
    public static final String EVENT_CAMERA_HISTORY_PLAY_SUCCESS = "history_video_play_success";
    public static final String EVENT_CAMERA_HISTORY_PLAY_DURATION = "history_video_play_finish";
    public static final String EVENT_CAMERA_VIDEO_LIVE_LIST_DURATION = "video_live_list_duration";
    public static final String EVENT_CAMERA_VIDEO_LIVE_CLICK = "click_video_live";
    public static final String EVENT_CAMERA_MULTI_SCREEN_CLICK = "click_multi_screen";
    public static final String EVENT_CAMERA_VIDEO_DOWNLOAD = "click_video_download";
    public static final String EVENT_DEVICE_AI_ABILITY_CLICK = "click_device_ai_ability";
    public static final String EVENT_DEVICE_AI_EVENT_CLICK = "click_device_ai_event";
    
    /**
     * Protected ids used by the methods below and by subclasses in the same package; all go
     * through track().
     */
    protected static final String EVENT_START_UP = "startup";
    protected static final String EVENT_ENTER_PAGE = "enter-page";
    protected static final String EVENT_LEAVE_PAGE = "leave-page";
    protected static final String EVENT_INPUT = "input-event";
    protected static final String EVENT_CUSTOM_LINK_ERROR = "custom_link_error";
    protected static final String EVENT_GO_MARKET_ERROR = "go_market_error";
    protected static final String EVENT_API_SUCCEED = "api_succeed";
    protected static final String EVENT_API_ERROR = "api_error";
    protected static final String EVENT_TINKER_APPLY_SUCCESS = "tinker_apply_success";
    protected static final String EVENT_TINKER_APPLY_FAILURE = "tinker_apply_failure";
    protected static final String EVENT_UPDATE_APP_SUCCESS = "update_app_success";
    protected static final String EVENT_APK_INSTALL_START = "apk_install_start";
    protected static final String EVENT_APK_INSTALL_ERROR = "apk_install_error";
    protected static final String EVENT_CLICK_TO_PAGE = "click_to_page";
    protected static final String EVENT_APK_DOWNLOAD_ERROR = "apk_download_error";
    protected static final String EVENT_WEB_PAGE_LOAD_ERROR = "webpage_load_error";
    protected static final String EVENT_WEB_PAGE_LOAD_SUCCEED = "webpage_load_succeed";
    protected static final String EVENT_WEB_PAGE_H5_ERROR = "webpage_h5_error";
    protected static final String EVENT_PLAY_HISTORY_EMPTY = "camera_replay_date_empty";
    protected static final String EVENT_DATA_CONFIG_EMPTY = "data_config_section_list_empty";
    protected static final String EVENT_APP_EMPTY = "app_list_empty";
    protected static final String EVENT_APP_PAGE_VIEWED = "app_page_viewed";
    protected static final String EVENT_APP_PAGE_VISIT_TIME = "app_page_visit_time";
    protected static final String EVENT_APP_BECOME_ACTIVE = "app_become_active";
    protected static final String EVENT_INACTIVE = "inactive";
    protected static final String EVENT_ASSESSMENT_SUCCESS = "assessment_success";

    /**
     * Property keys written into event maps. On the track() path, transMap renames error_type,
     * shop_id, shop_name and view_page before sending, so the backend sees the renamed keys for
     * those.
     */
    protected static final String KEY_ERROR_CODE = "error_code";
    protected static final String KEY_TO_PATCH_VERSION = "to_patch_version";
    protected static final String KEY_USER_ID = "user_id";
    protected static final String KEY_USER_NAME = "username";
    protected static final String KEY_PASSWORD = "password";
    protected static final String KEY_PATCH_MSG = "patch_msg";
    protected static final String KEY_ACTION_MESSAGE = "action_message";
    protected static final String KEY_PATH = "path";
    protected static final String KEY_PAGE = "page";
    protected static final String KEY_URL = "url";
    protected static final String KEY_APP_NAME = "app_name";
    protected static final String KEY_APP_VERSION = "app_version";
    protected static final String KEY_APP_VERSION_CODE = "app_version_code";
    protected static final String KEY_PACKAGE = "app_package_id";
    protected static final String KEY_START_TYPE = "start_type";
    protected static final String KEY_P2P_ID = "p2p_id";
    /**
     * KEY_RESULT_NO and KEY_RESULT_NUMBER hold the same string, so writing either one sets the
     * same map entry.
     */
    protected static final String KEY_RESULT_NO = "result_no";
    protected static final String KEY_RESULT_NUMBER = "result_no";
    protected static final String KEY_DURATION = "duration";
    protected static final String KEY_SN = "sn";
    protected static final String KEY_CHANNEL_ID = "channel_id";
    protected static final String KEY_START_TIME = "start_time";
    protected static final String KEY_END_TIME = "end_time";
    protected static final String KEY_PHONE = "phone";
    protected static final String KEY_MODEL = "model";
    protected static final String KEY_OS = "os";
    protected static final String KEY_OS_VERSION = "os_version";
    protected static final String KEY_MANUFACTURER = "manufacturer";
    protected static final String KEY_BRAND = "brand";
    protected static final String KEY_COMPANY_ID = "company_id";
    protected static final String KEY_COMPANY_NAME = "company_name";
    protected static final String KEY_REAL_NAME = "real_name";
    protected static final String KEY_CRASH_INFO = "crash_info";
    protected static final String KEY_CPU_ABIS = "cpu_abis";
    protected static final String KEY_INPUT_TYPE = "input_type";
    protected static final String KEY_INPUT_OBJECT = "input_obj";
    protected static final String KEY_BLOCK = "block";
    protected static final String KEY_ERROR_NUMBER = "error_no";
    protected static final String KEY_ERROR_MESSAGE = "error_msg";
    protected static final String KEY_CHANNEL = "channel";
    protected static final String KEY_LIB_VERSION = "lib_version";
    protected static final String KEY_IS_SUPPORTED_64_BIT_ABIS = "supported_64_bit_abis";
    /**
     * On the track() path this key is renamed to page by transMap, replacing any page value
     * already in the map.
     */
    protected static final String KEY_VIEW_PAGE = "view_page";
    protected static final String KEY_RENDER_TIME = "render_time";
    protected static final String KEY_STREAM_FORMAT = "stream_format";
    protected static final String KEY_STREAM_TYPE = "stream_type";
    protected static final String KEY_ERROR_TYPE = "error_type";
    protected static final String KEY_FRAME_INPUT_COUNT = "frame_input_count";
    protected static final String KEY_FRAME_OUTPUT_COUNT = "frame_output_count";
    protected static final String KEY_FRAME_DROP_COUNT = "frame_drop_count";
    protected static final String KEY_DECODE_ERROR_COUNT = "decode_error_count";
    protected static final String KEY_DECODE_ERROR_HARD_TOTAL = "decode_error_hard_total";
    protected static final String KEY_DEVICE_SN_TYPE = "device_sn_type";
    protected static final String UNKNOWN = "UNKNOWN";
    protected static final String OS_ANDROID = "Android";
    protected static final String START_UP_DIRECT = "direct";
    protected static final String START_UP_PUSH = "push";
    protected static final String INPUT_TYPE_BUTTON = "button";
    protected static final String INPUT_TYPE_QUERY = "query";
    protected static final String INPUT_TYPE_TAB = "tab";
    /**
     * Key for the web page load time, written as a long by logWebpageLoadEvent.
     */
    protected static final String LOAD_TIME = "load_time";
    protected static final String KEY_CLOUD = "cloud";
    public static final String KEY_APP_CONFIG_CENTER = "app_config_center";
    public static final String KEY_PLAYER_MODE = "player_mode";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_SHOP_NAME = "shop_name";
    public static final String KEY_VIDEO_SESSION = "video_session_id";
    public static final String KEY_WEBPAGE_INTERACTIVE = "webpage_interactive";

    /**
     * Despite the EVENT prefix, this is used as a property key holding the API trace id, not as an
     * event name.
     */
    protected static final String EVENT_API_RESPONSE_TRACE_ID = "whale_trace_id";
    protected static final String EVENT_API_RESPONSE_DATA_ERROR = "api_response_data_error";

    /**
     * Shared Gson used only by extraParamsToString; the debug log lines build their own Gson each
     * time.
     */
    private static final Gson GSON = new Gson();

    /**
     * When true, track() only writes the event to Logcat and sends nothing. trackData and
     * trackAnalytics also log, and the data-track listener forwards each sent message for upload.
     */
    private static boolean isDebug;

    public static boolean isTrackDebug() {
        return isDebug;
    }

    /**
     * Null page name or url is dropped by LogMap, so the event can arrive with only one or neither
     * of the two keys.
     */
    public static void clickToPage(String pageName, String url) {
        track(EVENT_CLICK_TO_PAGE, LogMap.create().add(KEY_PAGE, pageName).add(KEY_URL, url).map);
    }

    /**
     * The body is empty, so calling this changes nothing and the type is discarded.
     */
    public static void setServerCloudType(int type) {
    }

    /**
     * Initialises the SDK with the given app id, then registers two callbacks. One is a provider
     * of per-event super properties, and the other is a listener that sees each tracked message.
     */
    public static void initAnalytics(Application app, String appId) {
        WhaleAnalytics.init(app, new WAConfig(appId), false);
        // Each time the SDK asks for dynamic properties, this returns the process batch id, the
        // next batchIndex value and a fresh random UUID as hash id. batchIndex is the same counter
        // track() uses, so numbers from both sources interleave. For example, track() might take 5
        // for its map and this provider 6 for the same event.
        WhaleAnalytics.registerDynamicSuperProperties(() -> {
            try {
                JSONObject props = new JSONObject();
                props.put(AnalyticsKeyEnum.BatchID.getKey(), batchId);
                props.put(AnalyticsKeyEnum.BatchNo.getKey(), batchIndex.getAndIncrement());
                props.put(AnalyticsKeyEnum.HashId.getKey(), UUID.randomUUID());
                return props;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        // Only acts when isDebug is set. It reads the message's super_props object and forwards
        // its hash_id and the message's event_name, each "" when absent, together with the whole
        // message. A message lacking super_props makes getJSONObject throw JSONException, which is
        // logged and ignored.
        WhaleAnalytics.registerDataTrackListener((result, message) -> {
            if (isDebug) {
                try {
                    JSONObject superProps = message.getJSONObject("super_props");
                    TrackAnalysisHelper.uploadLog(
                            superProps.has("hash_id") ? superProps.getString("hash_id") : "",
                            message.has("event_name") ? message.getString("event_name") : "",
                            message);
                } catch (JSONException e) {
                    WhaleLogUtils.i("TrackUtil", e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sign of the result picks the event: any negative value, e.g. -3, gives p2p_init_error with
     * result_no -3, while 0 or more gives p2p_init_succeed. The value is stored as an Integer, so
     * transMap leaves it unchanged.
     */
    public static void SDKInitResult(int result_no) {
        LogMap logMap = LogMap.create().add(KEY_RESULT_NO, result_no);
        if (result_no < 0) {
            track(EVENT_P2P_INIT_ERROR, logMap.map);
        } else {
            track(EVENT_P2P_INIT_SUCCEED, logMap.map);
        }
    }

    /**
     * A null argument falls back to login(), which reads the stored login info. When loginInfo is
     * present but has no user_info, nothing is registered and the SDK login is not called.
     * Otherwise it registers the user and company properties first, then logs in with the uid held
     * by DataCenter, not one taken from loginInfo.
     */
    public static void login(LoginInfo loginInfo) {
        if (loginInfo == null) {
            login();
            return;
        }
        if (loginInfo.user_info != null) {
            try {
                JSONObject props = new JSONObject();
                props.put(AnalyticsKeyEnum.Phone.getKey(), loginInfo.user_info.phone);
                props.put(AnalyticsKeyEnum.UserName.getKey(), loginInfo.user_info.real_name);
                // The boolean is sent as the text "1" or "0".
                props.put(AnalyticsKeyEnum.IsInternal.getKey(), loginInfo.user_info.is_internal ? "1" : "0");
                props.put(AnalyticsKeyEnum.Cloud.getKey(), DataCenter.getInstance().getCloud());
                if (loginInfo.user_info.company != null) {
                    LoginInfo.Company company = loginInfo.user_info.company;
                    props.put(AnalyticsKeyEnum.CompanyId.getKey(), company.id);
                    props.put(AnalyticsKeyEnum.CompanyName.getKey(), company.name);
                    // Optional company fields become "" when null. id, name, phone and real_name
                    // are put as they are, and org.json removes a key when put with a null value.
                    props.put(AnalyticsKeyEnum.CompanyType.getKey(), company.type != null ? company.type : "");
                    props.put(AnalyticsKeyEnum.CompanyIsInternal.getKey(), company.is_internal != null ? company.is_internal : "");
                    props.put(AnalyticsKeyEnum.CompanyIsPerson.getKey(), company.is_person != null ? company.is_person : "");
                }
                Log.d("Track", "add props: " + props.toString());
                WhaleAnalytics.registerPresetProp(props);
                WhaleAnalytics.login(DataCenter.getInstance().uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the overload above, this one always reaches the SDK login with DataCenter's uid. It
     * registers identity properties only when stored login info with user_info exists, and company
     * keys only when a company is set.
     */
    public static void login() {
        TextUtils.isEmpty(DataCenter.getInstance().uid);
        try {
            LoginInfo loginInfo = DataCenter.getInstance().loginInfo;
            if (loginInfo != null && loginInfo.user_info != null) {
                LoginInfo.User_info user = loginInfo.user_info;
                JSONObject props = new JSONObject();
                if (user.company != null) {
                    LoginInfo.Company company = user.company;
                    props.put(AnalyticsKeyEnum.CompanyId.getKey(), company.id);
                    props.put(AnalyticsKeyEnum.CompanyName.getKey(), company.name);
                    props.put(AnalyticsKeyEnum.CompanyType.getKey(), company.type != null ? company.type : "");
                    props.put(AnalyticsKeyEnum.CompanyIsInternal.getKey(), company.is_internal != null ? company.is_internal : "");
                    props.put(AnalyticsKeyEnum.CompanyIsPerson.getKey(), company.is_person != null ? company.is_person : "");
                }
                props.put(AnalyticsKeyEnum.Phone.getKey(), user.phone);
                props.put(AnalyticsKeyEnum.UserName.getKey(), user.real_name);
                props.put(AnalyticsKeyEnum.Cloud.getKey(), DataCenter.getInstance().getCloud());
                props.put(AnalyticsKeyEnum.IsInternal.getKey(), user.is_internal ? "1" : "0");
                Log.d("Track", "add props: " + props.toString());
                WhaleAnalytics.registerPresetProp(props);
            }
            // Runs even when no login info is stored, so the SDK is told the uid without refreshed
            // preset properties.
            WhaleAnalytics.login(DataCenter.getInstance().uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preset properties are cleared before the SDK logout, so no later event carries the previous
     * user's identity keys.
     */
    public static void logout() {
        clearAnalyticsPresetProp();
        WhaleAnalytics.logout();
    }

    /**
     * Unregisters each identity preset key by name; keys not listed here keep whatever value was
     * last registered.
     */
    public static void clearAnalyticsPresetProp() {
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.CompanyId.getKey());
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.CompanyName.getKey());
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.Phone.getKey());
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.UserId.getKey());
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.UserName.getKey());
        WhaleAnalytics.unregisterPresetProp(AnalyticsKeyEnum.IsInternal.getKey());
    }

    /**
     * True between a reported startup and the next inactive event; startup() sets it and
     * inactive() clears it.
     */
    private static boolean started = false;

    /**
     * Reports at most one startup per active period. For example, startup(true) sends start_type
     * push, a following startup(false) is ignored, then inactive("x") resets the flag, and the
     * next startup(false) sends start_type direct. The flag is set after track() returns.
     */
    public static void startup(boolean fromPush) {
        if (started) {
            return;
        }
        track(EVENT_START_UP,
                LogMap.create()
                        .addStartType(fromPush ? START_UP_PUSH : START_UP_DIRECT)
                        .map);
        started = true;
    }

    /**
     * A null or empty path sends nothing. renderTime is stored as text and is not converted by
     * transMap.
     */
    public static void enterPage(String path, long renderTime) {
        if (TextUtils.isEmpty(path)) return;
        track(EVENT_ENTER_PAGE,
                LogMap.create()
                        .addPath(path)
                        .addRenderTime(renderTime)
                        .map);
    }

    /**
     * A null or empty path sends nothing. The value passed as renderTime is reported under the
     * duration key as text; transMap then turns it into an int when it fits.
     */
    public static void leavePage(String path, long renderTime) {
        if (TextUtils.isEmpty(path)) return;
        track(EVENT_LEAVE_PAGE,
                LogMap.create()
                        .addPath(path)
                        .addDuration(renderTime)
                        .map);
    }

    /**
     * Only sends when a startup was reported and not yet followed by inactive, then clears the
     * flag so the next startup() is reported again.
     */
    public static void inactive(String path) {
        if (!started) {
            return;
        }
        track(EVENT_INACTIVE,
                LogMap.create()
                        .addPath(path)
                        .map);
        started = false;
    }

    public static void inputEvent(String path, int inputType, String inputObject) {
        inputEvent(path, inputType, inputObject, null);
    }

    /**
     * The block is the path text before the first "-". For example, "home-banner-1" gives block
     * "home", a path without "-" gives the whole path, and "" gives "". A null path throws
     * NullPointerException at split. inputType 1 maps to button, 2 to tab, 3 to query, and
     * anything else to button. The message is added only when non-empty.
     */
    public static void inputEvent(String path, int inputType, String inputObject, String message) {
        String[] strings = path.split("-");
        String block = strings[0];
        String type;
        switch (inputType) {
            case 1:
                type = INPUT_TYPE_BUTTON;
                break;
            case 2:
                type = INPUT_TYPE_TAB;
                break;
            case 3:
                type = INPUT_TYPE_QUERY;
                break;
            default:
                type = INPUT_TYPE_BUTTON;
                break;
        }
        LogMap map = LogMap.create()
                .addPath(path)
                .addBlock(block)
                .addInputObj(inputObject)
                .addInputType(type);
        if (!TextUtils.isEmpty(message)) {
            map.addMessage(message);
        }
        track(EVENT_INPUT, map.map);
    }


    /**
     * The url is stored as path and the trace id under whale_trace_id; a null trace id is dropped
     * by LogMap. Success sends api_succeed with just those fields. Every event id this method can
     * produce contains "api_", so track() never writes these events to the app log, though it
     * still sends them.
     */
    public static void logAPIResultEvent(boolean isSuccess, String traceId, String url, int resultNo, String resultMessage) {
        LogMap map = LogMap.create()
                .addPath(url);
        map.add(EVENT_API_RESPONSE_TRACE_ID, traceId);
        if (isSuccess) {
            track(EVENT_API_SUCCEED, map.map);
        } else {
            // On failure error_no is always added as the decimal text of resultNo, e.g. -1 becomes
            // "-1". It is not in transMap's list, so it stays a string.
            if (!TextUtils.isEmpty(String.valueOf(resultNo))) {
                map.add(KEY_ERROR_NUMBER, String.valueOf(resultNo));
            }
            if (!TextUtils.isEmpty(resultMessage)) {
                map.add(KEY_ERROR_MESSAGE, resultMessage);
            }
            // A result equal to RestResponse.DATA_PARSE_ERROR is reported under its own event id;
            // all other failures use api_error.
            if (resultNo == RestResponse.DATA_PARSE_ERROR) {
                track(EVENT_API_RESPONSE_DATA_ERROR, map.map);
            } else {
                track(EVENT_API_ERROR, map.map);
            }

        }
    }

    /**
     * result_no goes in as text and transMap turns it into an int. The duration is a Long, which
     * transMap does not convert. A negative playerMode is left out, and a null page becomes "".
     * Only failures carry extra_params ("" when null or empty) and shop id and name, with null
     * shop values sent as "".
     */
    public static void logCameraConnectEvent(boolean isSuccess, int resultNo, String sn, long mDuration, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_RESULT_NO, String.valueOf(resultNo))
                .add(KEY_SN, sn)
                .add(KEY_DURATION, mDuration);
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        map.add(KEY_PAGE, page == null ? "" : page);
        if (isSuccess) {
            track(EVENT_CAMERA_CONNECT_SUCCEED, map.map);
        } else {
            map.add("extra_params", extraParamsToString(extraParams));
            map.add(KEY_SHOP_ID, shopId == null ? "" : shopId);
            map.add(KEY_SHOP_NAME, shopName == null ? "" : shopName);
            track(EVENT_CAMERA_CONNECT_ERROR, map.map);
        }
    }

    /**
     * result_no is stored as an Integer here, not text. On failure, shop fields and extra_params
     * are added only when extraParams has entries, so an error with no extras carries no shop
     * data.
     */
    public static void logCameraLoginEvent(boolean isSuccess, int result_no, String sn, String p2pId, String password, String userName, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {

        // The camera password is deliberately not reported.
        LogMap map = LogMap.create()
                .add(KEY_RESULT_NO, result_no)
                .add(KEY_SN, sn)
                .add(KEY_P2P_ID, p2pId)
                .add(KEY_USER_NAME, userName);
        map.add(KEY_PAGE, page == null ? "" : page);
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (isSuccess) {
            track(EVENT_CAMERA_LOGIN_SUCCEED, map.map);
        } else {
            if (extraParams != null && !extraParams.isEmpty()) {
                map.add(KEY_SHOP_ID, shopId == null ? "" : shopId);
                map.add(KEY_SHOP_NAME, shopName == null ? "" : shopName);
                map.add("extra_params", extraParamsToString(extraParams));
            }
            track(EVENT_CAMERA_LOGIN_ERROR, map.map);
        }
    }


    /**
     * Unlike logCameraConnectEvent, page and shop values are added only when non-null, so missing
     * values leave the key out instead of sending "". transMap renames shop_id and shop_name to
     * stream_shop_id and stream_shop_name. extra_params is added only on failure.
     */
    public static void logCameraPlayLiveEvent(boolean isSuccess, int result_no,
                                              String sn, long duration, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_RESULT_NO, String.valueOf(result_no))
                .add(KEY_SN, sn)
                .add(KEY_DURATION, duration);
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        if (isSuccess) {
            track(EVENT_CAMERA_PLAY_ALIVE_SUCCEED, map.map);
        } else {
            map.add("extra_params", extraParamsToString(extraParams));
            track(EVENT_CAMERA_PLAY_ALIVE_ERROR, map.map);
        }
    }

    /**
     * start_time, end_time and channel_id are stored as text and are not in transMap's list, so
     * they reach the backend as strings. result_no is converted to an int, and the Long duration
     * is left as is. Optional page, player mode and shop values follow the same null and negative
     * rules as logCameraPlayLiveEvent.
     */
    public static void logCameraReplayEvent(boolean isSuccess, int result_no,
                                            String sn, long startTime, long endTime, int channelId, long duration, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {

        LogMap map = LogMap.create()
                .add(KEY_RESULT_NO, String.valueOf(result_no))
                .add(KEY_SN, sn)
                .add(KEY_START_TIME, String.valueOf(startTime))
                .add(KEY_END_TIME, String.valueOf(endTime))
                .add(KEY_CHANNEL_ID, String.valueOf(channelId))
                .add(KEY_DURATION, duration);
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        if (isSuccess) {
            track(EVENT_CAMERA_REPLAY_SUCCEED, map.map);
        } else {
            map.add("extra_params", extraParamsToString(extraParams));
            track(EVENT_CAMERA_REPLAY_ERROR, map.map);
        }
    }


    /**
     * error_type is stored as text, renamed to error_type_player by transMap and kept a string.
     * stream_type text is converted to an int. extra_params is always present and is "" when no
     * extras are given.
     */
    public static void logCameraStreamErrorEvent(
            int errorType, String sn, int streamType, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_ERROR_TYPE, String.valueOf(errorType))
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        map.add("extra_params", extraParamsToString(extraParams));
        track(EVENT_CAMERA_STREAM_ERROR, map.map);
    }

    /**
     * Same fields and rules as logCameraStreamErrorEvent, reported under the camera_be_used event.
     */
    public static void logCameraStreamBeUsed(
            int errorType, String sn, int streamType, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_ERROR_TYPE, String.valueOf(errorType))
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        map.add("extra_params", extraParamsToString(extraParams));
        track(EVENT_CAMERA_BE_USED, map.map);
    }

    /**
     * Same fields and rules as logCameraStreamErrorEvent, reported under the camera_play_end
     * event.
     */
    public static void logCameraStreamPlayEnd(
            int errorType, String sn, int streamType, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_ERROR_TYPE, String.valueOf(errorType))
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        map.add("extra_params", extraParamsToString(extraParams));
        track(EVENT_CAMERA_PLAY_END, map.map);
    }

    /**
     * Only the SN and the stream type text are sent; transMap turns the stream type into an int.
     */
    public static void logCameraStreamDataDelayEvent(String sn, int streamType) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        track(EVENT_CAMERA_STREAM_DATA_DELAY, map.map);
    }

    /**
     * Same fields and rules as logCameraStreamErrorEvent, reported under the no-data event.
     */
    public static void logCameraStreamNoDataErrorEvent(
            int errorType, String sn, int streamType, Map<String, Object> extraParams, String shopId, String shopName, String page, int playerMode) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_ERROR_TYPE, String.valueOf(errorType))
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        if (playerMode >= 0) {
            map.add(KEY_PLAYER_MODE, playerMode);
        }
        if (page != null) {
            map.add(KEY_PAGE, page);
        }
        if (shopId != null) {
            map.add(KEY_SHOP_ID, shopId);
        }
        if (shopName != null) {
            map.add(KEY_SHOP_NAME, shopName);
        }
        map.add("extra_params", extraParamsToString(extraParams));
        track(EVENT_CAMERA_STREAM_NO_DATA, map.map);
    }

    /**
     * Carries only SN and stream type; player mode, page and shop fields are not part of this
     * event.
     */
    public static void logCameraConnectTimeout(String sn, int streamType) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_STREAM_TYPE, String.valueOf(streamType));
        track(EVENT_CAMERA_CONNECT_TIMEOUT, map.map);
    }

    /**
     * The page goes in under view_page, which transMap renames to page before sending.
     */
    public static void logCameraViewed(String sn, String page) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_VIEW_PAGE, page);
        track(EVENT_CAMERA_VIEWED, map.map);
    }

    /**
     * The page is sent as page after transMap's rename, alongside the SN and url; null values are
     * dropped.
     */
    public static void logCameraCaptureGenerated(String sn, String page, String url) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_VIEW_PAGE, page)
                .add(KEY_URL, url);
        track(EVENT_CAMERA_CAPTURE_GENERATED, map.map);
    }

    public static void logCameraCaptureSaved(String sn, String url) {
        LogMap map = LogMap.create()
                .add(KEY_SN, sn)
                .add(KEY_URL, url);
        track(EVENT_CAMERA_CAPTURE_SAVED, map.map);
    }

    /**
     * Only the url is attached; a null url leaves the event with just the fields track() adds.
     */
    public static void logEventClickedNotification(String url) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url);
        track(EVENT_CLICKED_NOTIFICATION, map.map);
    }

    public static void logEventReceivedNotification(String url) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url);
        track(EVENT_RECEIVED_NOTIFICATION, map.map);
    }

    /**
     * The message goes under the wos_error key and uses the received-notification event id.
     */
    public static void logEventWOSError(String errorMsg) {
        LogMap map = LogMap.create()
                .add("wos_error", errorMsg);
        track(EVENT_RECEIVED_NOTIFICATION, map.map);
    }

    /**
     * load_time is sent as a long on both outcomes. The error message is added only on failure and
     * only when non-null.
     */
    public static void logWebpageLoadEvent(boolean isSuccess, String url, String errorMsg, long loadTime) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url)
                .add(LOAD_TIME, loadTime);
        if (isSuccess) {
            track(EVENT_WEB_PAGE_LOAD_SUCCEED, map.map);
        } else {
            if (errorMsg != null) {
                map.add(KEY_ERROR_MESSAGE, errorMsg);
            }
            track(EVENT_WEB_PAGE_LOAD_ERROR, map.map);
        }
    }

    /**
     * Null arguments are dropped by LogMap, so any of the four keys can be missing.
     */
    public static void pageH5Error(String url, String pageUrl, String errorMessage, String errorCode) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url)
                .add(KEY_ERROR_MESSAGE, errorMessage)
                .add(KEY_ERROR_CODE, errorCode)
                .add(KEY_PAGE, pageUrl);
        track(EVENT_WEB_PAGE_H5_ERROR, map.map);
    }

    /**
     * The caller's map goes straight to track(), which writes into it and renames its keys in
     * place. It must be non-null and accept put, or the call throws before anything is sent.
     */
    public static void trackEvent(String eventId, Map<String, Object> map) {
        track(eventId, map);
    }

    /**
     * Only the download url is attached.
     */
    public static void logAPKDownloadErrorEvent(String url) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url);
        track(EVENT_APK_DOWNLOAD_ERROR, map.map);
    }


    /**
     * The file path goes under the path key.
     */
    public static void logAPKInstallErrorEvent(String path) {
        LogMap map = LogMap.create()
                .add(KEY_PATH, path);
        track(EVENT_APK_INSTALL_ERROR, map.map);
    }


    /**
     * Even with no properties, the event still gets the action, network status and batch fields
     * from track().
     */
    public static void logDataConfigSectionListEmptyEvent() {
        LogMap map = LogMap.create();
        track(EVENT_DATA_CONFIG_EMPTY, map.map);
    }

    public static void logAppListEmptyEvent() {
        LogMap map = LogMap.create();
        track(EVENT_APP_EMPTY, map.map);
    }

    public static void logCustomLinkErrorEvent(String url, String errorMsg) {
        LogMap map = LogMap.create()
                .add(KEY_URL, url)
                .add(KEY_ERROR_MESSAGE, errorMsg);
        track(EVENT_CUSTOM_LINK_ERROR, map.map);
    }

    /**
     * No properties of its own; only the common fields from track() are sent.
     */
    public static void logGoMarketErrorEvent() {
        LogMap map = LogMap.create();
        track(EVENT_GO_MARKET_ERROR, map.map);
    }


    /**
     * The patch version is stored as an Integer and the message as given; a null message is
     * dropped.
     */
    public static void logTinkerApplySuccessEvent(int toPatchVersion, String patchMsg) {
        LogMap map = LogMap.create()
                .add(KEY_TO_PATCH_VERSION, toPatchVersion)
                .add(KEY_PATCH_MSG, patchMsg);
        track(EVENT_TINKER_APPLY_SUCCESS, map.map);
    }

    public static void logTinkerApplyFailureEvent(int toPatchVersion, String patchMsg) {
        LogMap map = LogMap.create()
                .add(KEY_TO_PATCH_VERSION, toPatchVersion)
                .add(KEY_PATCH_MSG, patchMsg);
        track(EVENT_TINKER_APPLY_FAILURE, map.map);
    }


    public static void logUpdateAppSuccessEvent() {
        LogMap map = LogMap.create();
        track(EVENT_UPDATE_APP_SUCCESS, map.map);
    }

    /**
     * The type is "2" when the update came from the dialog and "1" otherwise, sent as text.
     */
    public static void logUpdateAppSuccessEvent(boolean isUpdateFromDialog) {
        String typeValue = isUpdateFromDialog ? "2" : "1";
        LogMap map = LogMap.create()
                .add("type", typeValue);
        track(EVENT_UPDATE_APP_SUCCESS, map.map);
    }

    public static void logApkInstallStart() {
        LogMap map = LogMap.create();
        track(EVENT_APK_INSTALL_START, map.map);
    }

    public static void logAppBecomeActiveEvent() {
        LogMap map = LogMap.create();
        track(EVENT_APP_BECOME_ACTIVE, map.map);
    }

    /**
     * This writes the page to Logcat at error level on every call, whatever isDebug is, before
     * sending the event.
     */
    public static void logAppPageViewedEvent(String page) {
        Log.e("=====", "view_page=" + page);
        LogMap map = LogMap.create();
        map.add(KEY_VIEW_PAGE, page);
        track(EVENT_APP_PAGE_VIEWED, map.map);
    }

    /**
     * The duration is a Long, so transMap's string-to-int step leaves it unchanged.
     */
    public static void logAppPageVisitTimes(String page, long duration) {
        LogMap map = LogMap.create();
        map.add(KEY_VIEW_PAGE, page);
        map.add(KEY_DURATION, duration);
        track(EVENT_APP_PAGE_VISIT_TIME, map.map);
    }

    /**
     * Sends both the page, renamed from view_page to page by transMap, and a separate path key.
     */
    public static void logAppPageViewedEvent(String page, String path) {
        LogMap map = LogMap.create();
        map.add(KEY_VIEW_PAGE, page);
        map.add(KEY_PATH, path);
        track(EVENT_APP_PAGE_VIEWED, map.map);
    }

    /**
     * These writes go straight into the ConcurrentHashMap, bypassing LogMap's null check, so a
     * null sn throws NullPointerException. The times are stored as Longs.
     */
    public static void logPlayHistoryEmpty(String sn, long startTime, long endTime) {
        LogMap map = LogMap.create();
        map.map.put(KEY_SN, sn);
        map.map.put(KEY_START_TIME, startTime);
        map.map.put(KEY_END_TIME, endTime);
        track(EVENT_PLAY_HISTORY_EMPTY, map.map);
    }

    /**
     * path is "from_inspection" when createInspection is true and "create" otherwise; input_type
     * marks this as the offline variant.
     */
    public static void logOfflineAssessmentSuccess(boolean createInspection) {
        LogMap map = LogMap.create();
        map.map.put(KEY_PATH, createInspection ? "from_inspection" : "create");
        map.map.put(KEY_INPUT_TYPE, "offline");
        track(EVENT_ASSESSMENT_SUCCESS, map.map);
    }

    /**
     * Same as the offline method but with input_type "online".
     */
    public static void logOnlineAssessmentSuccess(boolean createInspection) {
        LogMap map = LogMap.create();
        map.map.put(KEY_PATH, createInspection ? "from_inspection" : "create");
        map.map.put(KEY_INPUT_TYPE, "online");
        track(EVENT_ASSESSMENT_SUCCESS, map.map);
    }

    /**
     * The two flags pick one of four event ids, live or history crossed with success or error. The
     * event is sent through trackAnalytics with an empty map.
     */
    public static void logCameraPlayCount(boolean success, boolean isLive) {
        LogMap map = LogMap.create();
        if (isLive) {
            if (success) {
                trackAnalytics(EVENT_CAMERA_LIVE_PLAY_SUCCESS, map.map);
            } else {
                trackAnalytics(EVENT_CAMERA_LIVE_PLAY_ERROR, map.map);
            }
        } else {
            if (success) {
                trackAnalytics(EVENT_CAMERA_HISTORY_PLAY_SUCCESS, map.map);
            } else {
                trackAnalytics(EVENT_CAMERA_HISTORY_PLAY_ERROR, map.map);
            }
        }
    }

    /**
     * Sent through trackAnalytics, so the duration stays a Long and no batch fields are added.
     */
    public static void logCameraVideoLiveListDuration(long duration) {
        LogMap map = LogMap.create()
                .add(KEY_DURATION, duration);
        trackAnalytics(EVENT_CAMERA_VIDEO_LIVE_LIST_DURATION, map.map);
    }

    /**
     * Sent through trackAnalytics with no properties.
     */
    public static void logCameraVideoLiveClick() {

        LogMap map = LogMap.create();
        trackAnalytics(EVENT_CAMERA_VIDEO_LIVE_CLICK, map.map);
    }

    /**
     * Sent through trackAnalytics with no properties.
     */
    public static void logCameraMultiScreenClick() {
        LogMap map = LogMap.create();
        trackAnalytics(EVENT_CAMERA_MULTI_SCREEN_CLICK, map.map);
    }

    /**
     * Sent through trackAnalytics with no properties.
     */
    public static void logCameraVideoDownload() {
        LogMap map = LogMap.create();
        trackAnalytics(EVENT_CAMERA_VIDEO_DOWNLOAD, map.map);
    }

    /**
     * The same map is sent through both paths. trackAnalytics must run first because it copies the
     * map before track() adds action, network status and batch fields and renames keys in place.
     * In the other order the analytics copy would carry those added fields.
     */
    public static void logDeviceAiAbilityClick() {
        LogMap map = LogMap.create();
        trackAnalytics(EVENT_DEVICE_AI_ABILITY_CLICK, map.map);
        TrackUtil.track(EVENT_DEVICE_AI_ABILITY_CLICK, map.map);
    }

    /**
     * Same two-path order as logDeviceAiAbilityClick, for the AI event click id.
     */
    public static void logDeviceAiEventClick() {
        LogMap map = LogMap.create();
        trackAnalytics(EVENT_DEVICE_AI_EVENT_CLICK, map.map);
        TrackUtil.track(EVENT_DEVICE_AI_EVENT_CLICK, map.map);
    }

    /**
     * Entries whose key TrackKeyManager marks as a table column go into the map directly; all
     * other non-null entries are gathered into one JSON string under the extra-params column. For
     * example, if k1 is a column and k2 is not, {k1:1, k2:2} gives k1=1 and extras {"k2":2}. Null
     * values are dropped. A null or empty input adds no extras column at all, while all-column
     * input adds it as "".
     */
    public static void trackData(String actionId, Map<String, Object> originData) {
        LogMap map = LogMap.create();
        Map<String, Object> extraParams = new HashMap<>();
        if (originData != null && !originData.isEmpty()) {
            for (Map.Entry<String, Object> entry : originData.entrySet()) {
                if (TrackKeyManager.getInstance().isTableColumn(entry.getKey()) && entry.getValue() != null) {
                    map.add(entry.getKey(), entry.getValue());
                } else if (entry.getValue() != null) {
                    extraParams.put(entry.getKey(), entry.getValue());
                }
            }
            map.add(TrackKeyManager.ColumnEnum.ExtraParams.getColumn(), extraParamsToString(extraParams));
        }
        // Debug logging shows the caller's original data, not the split map that is sent.
        if (isDebug) {
            Log.d("Superset-Track", actionId + ": " + new Gson().toJson(originData));
        }
        track(actionId, map.map);
    }

    /**
     * Uses false for the third argument.
     */
    public static void trackAnalytics(String actionId, Map<String, Object> originData) {
        trackAnalytics(actionId, originData,false);
    }

    /**
     * First records the event through AppToolbox with the caller's map, then works on a HashMap
     * copy, so the caller's map is not changed. A null map fails at the copy. Only device_sn_type
     * is added, derived from the SN's text. The event id and values go out unchanged, and this
     * path sends even when isDebug is set.
     */
    public static void trackAnalytics(String actionId, Map<String, Object> originData, Boolean isFocusUpdate) {
        AppToolbox.saveAnalyticsTrackRecord(actionId,originData);
        Map<String,Object> dataClone = new HashMap<>(originData);
        if (dataClone.get(KEY_SN) != null) {
            dataClone.put(KEY_DEVICE_SN_TYPE, DeviceSNUtils.deviceSNType(dataClone.get(KEY_SN).toString()));
        }
        if (isDebug) {
            Log.d("Analytics-Track", actionId + ": " + new Gson().toJson(dataClone));
        }
        WhaleAnalytics.track(actionId, dataClone);
    }

    /**
     * Works on the caller's map in place, so callers must not reuse it expecting the original
     * keys. In debug mode the event is only logged, never sent. Otherwise the SDK send and the
     * app-log write sit in separate try blocks, so a failure in one still lets the other run.
     */
    @Deprecated
    protected static void track(String actionId, Map<String, Object> map) {

        // The SN type is derived before transMap runs; sn is not renamed, so it is still present
        // here.
        if (map.get(KEY_SN) != null) {
            map.put(KEY_DEVICE_SN_TYPE, DeviceSNUtils.deviceSNType(map.get(KEY_SN).toString()));
        }
        map.put("action", actionId);
        map.put("network_status", AppNetworkUtils.getNetworkStatusForTrack());
        // Every event in this process carries the same batchId. The batch number rises by one per
        // track() call, sharing the counter with the SDK super-property provider.
        map.put(TrackKeyManager.ColumnEnum.BatchID.getColumn(), batchId);
        map.put(TrackKeyManager.ColumnEnum.BatchNo.getColumn(), batchIndex.getAndIncrement());
        if (isDebug) {
            Log.d("AppStream-WH-Track", actionId + ": " + new Gson().toJson(map));
        } else {
            try {
                // transMap changes this same map and returns it, so the later app-log call
                // receives already-renamed keys and converted values.
                WhaleAnalytics.track(transEventId(actionId), transMap(map));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reported ids containing "api_" or equal to one of the five listed ids are not
                // written to the app log; they were still sent to the SDK above. The id is
                // compared after transEventId's renaming.
                if (!transEventId(actionId).contains("api_")
                        && !transEventId(actionId).equals("video_play_fps")
                        && !transEventId(actionId).equals("pull_stream_total_datas")
                        && !transEventId(actionId).equals("video_operate_for_screenshot")
                        && !transEventId(actionId).equals("video_operate_for_record")
                        && !transEventId(actionId).equals("video_operate_for_download")
                ) {
                    WhaleLogUtils.i("AppStream", transEventId(actionId), transMap(map));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Renames keys and normalises value types before the event is reported.
    private static Map<String, Object> transMap(Map<String, Object> map) {
        // Each rename moves a value only when the old key holds one, and it replaces any value
        // already under the new key.
        changeMapKey("error_type", "error_type_player", map);
        changeMapKey("shop_id", "stream_shop_id", map);
        changeMapKey("shop_name", "stream_shop_name", map);
        // Renaming view_page to page means a map holding both ends up with the view_page value
        // under page.
        changeMapKey("view_page", "page", map);
        // Only String values are parsed. For example, "0" becomes 0, and a non-numeric text such
        // as "abc" throws NumberFormatException, which is caught and leaves the text in place.
        // Integer and Long values are untouched.
        changeMapValueTypeStringToInt("result_no", map);
        changeMapValueTypeStringToInt("stream_type", map);
        // A duration text such as "1500" becomes 1500. One past int range, e.g. "3000000000",
        // fails parsing and stays a string; durations added as Long are not Strings and stay Long.
        changeMapValueTypeStringToInt("duration", map);
        changeMapValueTypeStringToInt("device_type", map);
        // When the map has no error_type_player, map.get returns null and null + "" is the text
        // "null". The key is then added with that value, so events on the track() path carry
        // error_type_player either as text or as "null".
        changeMapValueTypeObjectToString("error_type_player", map);
        return map;
    }

    /**
     * A null key name skips the rename. Because ConcurrentHashMap holds no nulls, a missing old
     * key also skips it instead of writing a null.
     */
    private static void changeMapKey(String lastKey, String nextKey, Map<String, Object> map) {
        if (lastKey == null || nextKey == null) {
            return;
        }
        try {
            Object lastValue = map.get(lastKey);
            if (lastValue != null) {
                map.remove(lastKey);
                map.put(nextKey, lastValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parsed int is written back under the same key; any exception leaves the map as it was
     * for that key.
     */
    private static void changeMapValueTypeStringToInt(String key, Map<String, Object> map) {
        try {
            Object object = map.get(key);
            if (object instanceof String) {
                String str = (String) object;
                map.put(key, Integer.parseInt(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes the text form of the current value, including the text "null" when the key is
     * absent.
     */
    private static void changeMapValueTypeObjectToString(String key, Map<String, Object> map) {
        try {
            map.put(key, map.get(key) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps long p2p event ids to their shorter reported names.
    private static String transEventId(String actionId) {
        // Fixed lookup from long p2p ids to shorter reported ids; any id not listed, including
        // every non-p2p event, passes through unchanged. A null id throws NullPointerException at
        // the string switch.
        switch (actionId) {
            case "p2p_enter_page_to_render_success_time_spent":
                return "p2p_enter_page_to_render_time";
            case "p2p_enter_page_to_connect_time_spent":
                return "p2p_enter_page_to_connect_time";
            case "p2p_connect_success_to_receive_first_frame_time_spent":
                return "p2p_connect_to_get_first_time";
            case "p2p_enter_page_to_receive_first_frame_failed":
                return "p2p_enter_receive_first_failed";
            case "p2p_receive_first_frame_to_render_success_time_spent":
                return "p2p_receive_first_to_render_time";
            case "p2p_create_media_codec_time_spent":
                return "p2p_create_media_codec_time";
            case "2p_create_media_codec_time_spent":
                return "p2p_create_media_codec_time_s";
            default:
                return actionId;
        }
    }

    /**
     * Generated once when the class loads, so it identifies all events from one process run.
     */
    private static final String batchId = UUID.randomUUID().toString();
    /**
     * Starts at 1 and is shared by track() and the super-property provider; getAndIncrement
     * returns the value before adding one.
     */
    private static final AtomicInteger batchIndex = new AtomicInteger(1);

    /**
     * Null or empty input gives "", so extra_params keys are present but blank when there are no
     * extras; otherwise it returns the Gson JSON of the map, e.g. {"a":1}.
     */
    protected static String extraParamsToString(Map<String, Object> originData) {
        if (originData == null || originData.isEmpty()) {
            return "";
        }
        return GSON.toJson(originData);
    }


    /**
     * Chainable builder over a ConcurrentHashMap. Its add methods skip any null key or value,
     * which matters because ConcurrentHashMap.put throws on nulls. Code that writes to map
     * directly must do that check itself.
     */
    public static class LogMap {
        public ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();

        public static LogMap create() {
            return new LogMap();
        }

        public LogMap addStartType(String type) {
            checkAndPutVal(KEY_START_TYPE, type);
            return this;
        }

        public LogMap addPath(String path) {
            checkAndPutVal(KEY_PATH, path);
            return this;
        }

        /**
         * The render time is stored as text; transMap does not list render_time, so it is sent as
         * a string.
         */
        public LogMap addRenderTime(long renderTime) {
            checkAndPutVal(KEY_RENDER_TIME, String.valueOf(renderTime));
            return this;
        }

        /**
         * The duration is stored as text, and on the track() path transMap turns it into an int
         * when it fits.
         */
        public LogMap addDuration(long duration) {
            checkAndPutVal(KEY_DURATION, String.valueOf(duration));
            return this;
        }

        public LogMap addBlock(String block) {
            checkAndPutVal(KEY_BLOCK, block);
            return this;
        }

        public LogMap addInputType(String inputType) {
            checkAndPutVal(KEY_INPUT_TYPE, inputType);
            return this;
        }

        public LogMap addInputObj(String inputObj) {
            checkAndPutVal(KEY_INPUT_OBJECT, inputObj);
            return this;
        }

        public LogMap addCrashInfo(String crashInfo) {
            checkAndPutVal(KEY_CRASH_INFO, crashInfo);
            return this;
        }

        public LogMap addMessage(String message) {
            checkAndPutVal(KEY_ACTION_MESSAGE, message);
            return this;
        }

        /**
         * Keeps the value's own type, Integer, Long or String. That type decides whether transMap
         * later converts it, since only String values are parsed.
         */
        public LogMap add(String key, Object value) {
            checkAndPutVal(key, value);
            return this;
        }

        /**
         * Silently drops the pair when either part is null instead of throwing, so optional fields
         * can be passed without checks.
         */
        private void checkAndPutVal(String key, Object val) {
            if (key != null && val != null) {
                map.put(key, val);
            }
        }

        /**
         * Text form of the collected pairs, in ConcurrentHashMap's order.
         */
        @Override
        public String toString() {
            return map.toString();
        }
    }
}
