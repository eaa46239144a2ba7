/*
 * Sends camera requests over HTTP through BEngine's enqueue and turns the replies into app events
 * sent with XApp.sendEvent. The requests cover connection and stream config, playback history and
 * download lists, playback days, video captures, pan-tilt control, presets and rotation. Each
 * request is tagged with a private business type code, and onHttpSuccessResponse and
 * onHttpUnSuccessResponse switch on that code to pick the event. The config and history getters
 * first read a file cache keyed by request fields and return the parsed cached object at once,
 * which may be null. They enqueue a refresh when the entry is missing or older than a gap, so
 * callers get data both synchronously and later through the event bus. Only the two config success
 * cases write the cache back, under the same key the getter read.
 */
package im.whale.isd.videoDevice.engine;

import android.text.TextUtils;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.engine.XEngine;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList;
import im.whale.isd.videoDevice.engine.request.AddPresetReq;
import im.whale.isd.videoDevice.engine.request.CameraP2PRequest;
import im.whale.isd.videoDevice.engine.request.CameraStreamRequest;
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest;
import im.whale.isd.videoDevice.engine.request.DeletePresetReq;
import im.whale.isd.videoDevice.engine.request.DeviceControlCommandReq;
import im.whale.isd.videoDevice.engine.request.DeviceControlEnterReq;
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq;
import im.whale.isd.videoDevice.engine.request.GotoPresetReq;
import im.whale.isd.videoDevice.engine.request.ListVideoCaptureReq;
import im.whale.isd.videoDevice.engine.request.ModifyPresetReq;
import im.whale.isd.videoDevice.engine.request.QueryPresetListReq;
import im.whale.isd.videoDevice.engine.request.SaveVideoCaptureReq;
import im.whale.isd.videoDevice.engine.request.SetPTWCameraRotationRequest;
import im.whale.isd.videoDevice.engine.request.UpdateHistoryReq;
import im.whale.isd.videoDevice.engine.response.AddPresetResponse;
import im.whale.isd.videoDevice.engine.response.CameraP2PConfigResponse;
import im.whale.isd.videoDevice.engine.response.CameraStreamConfigResponse;
import im.whale.isd.videoDevice.engine.response.DeletePresetResponse;
import im.whale.isd.videoDevice.engine.response.DeviceControlCommandResponse;
import im.whale.isd.videoDevice.engine.response.DeviceControlEnterResponse;
import im.whale.isd.videoDevice.engine.response.DeviceControlExitResponse;
import im.whale.isd.videoDevice.engine.response.GotoPresetResponse;
import im.whale.isd.videoDevice.engine.response.HasPlaybackDaysResponse;
import im.whale.isd.videoDevice.engine.response.ListVideoCapture;
import im.whale.isd.videoDevice.engine.response.ModifyPresetResponse;
import im.whale.isd.videoDevice.engine.response.QueryPresetListResponse;
import im.whale.isd.videoDevice.engine.response.SetPTWCameraRotationResponse;
import im.whale.isd.videoDevice.http.CameraApi;
import im.whale.isd.videoDevice.http.DeviceControlApi;

import retrofit2.Response;

/**
 * Holds no fields of its own; every request method only builds a request object and enqueues it,
 * and all results come back through the two overridden callbacks.
 */
public class CameraEngine extends BEngine {
    /**
     * Returns the instance that XEngine.shareInstance gives for this class; the getters and
     * callbacks below are meant to be reached through it.
     */
    public static CameraEngine getInstance() {
        return XEngine.shareInstance(CameraEngine.class);
    }

    /**
     * Receives a reply that arrived, with the request id, item, business type, the argument and
     * cache key passed to enqueue, and the raw retrofit response; each case parses rawString into
     * its own typed response.
     */
    @Override
    public void onHttpSuccessResponse(RestResponse response, int id, long item, int businessType, Object argument, String cacheKey, Response<String> res) {
        switch (businessType) {
            case BUSINESS_GET_CAMERA_CONFIG: {
                XLog.d("BUSINESS_GET_CAMERA_CONFIG>>>>>>>>" + response.rawString);
                // getData can give null, so every later use in this case is guarded by a null
                // check.
                CameraP2PConfigResponse cameraResponse = RestResponse.getData(response.rawString, CameraP2PConfigResponse.class);
                // The argument is the CameraP2PRequest that getCameraP2PConfig passed to enqueue;
                // attaching it lets listeners know which camera the config belongs to.
                if (cameraResponse != null && argument instanceof CameraP2PRequest) {
                    cameraResponse.request = (CameraP2PRequest) argument;
                }
                // Success is judged on the typed response here, not on the outer RestResponse, and
                // a null parse goes to the fail event.
                if (cameraResponse != null && cameraResponse.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG, cameraResponse);
                    // Writes the raw body under the key built in getCameraConfig, camera_sn plus
                    // class name, which is what the next getCameraConfig call reads back.
                    XEngine.saveFileCache(cacheKey, response.rawString);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL);
                }
                break;
            }
            case BUSINESS_GET_CAMERA_STREAM_CONFIG: {
                XLog.d("BUSINESS_GET_CAMERA_STREAM_CONFIG>>>>>>>>" + response.rawString);
                // Same flow as the P2P config case, with the cache key built from sn_list in
                // getCameraStreamConfig.
                CameraStreamConfigResponse cameraResponse = RestResponse.getData(response.rawString, CameraStreamConfigResponse.class);
                if (cameraResponse != null && argument instanceof CameraStreamRequest) {
                    cameraResponse.request = (CameraStreamRequest) argument;
                }
                if (cameraResponse != null && cameraResponse.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_STREAM_CONFIG, cameraResponse);
                    // Only a successful stream config is cached, so a failed reply leaves the
                    // older entry in place.
                    XEngine.saveFileCache(cacheKey, response.rawString);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_STREAM_CONFIG_FAIL);
                }
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST: {
                XLog.d("BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST>>>>>>>>" + response.rawString);
                // Unlike the config cases, the outer response is checked first and the body is
                // parsed only on success.
                if (response.isSuccess()) {
                    CameraVideoHistoryList cameraVideoHistoryList = RestResponse.getData(response.rawString, CameraVideoHistoryList.class);
                    // The argument is not copied into request in this case, so the empty-result
                    // tracking runs only when request came out of the parsed JSON.
                    if (cameraVideoHistoryList.list == null && cameraVideoHistoryList.request != null) {
                        TrackUtil.logPlayHistoryEmpty(cameraVideoHistoryList.request.camera_sn, cameraVideoHistoryList.request.start_time, cameraVideoHistoryList.request.end_time);
                    }
                    // A null list and an empty list both lead to the fail event, so listeners
                    // cannot tell "no recordings" from an error.
                    if (cameraVideoHistoryList.list != null && cameraVideoHistoryList.list.size() > 0) {
                        // The item value is narrowed to int for the event's first number, and the
                        // second is fixed at 0.
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, (int) item, 0, cameraVideoHistoryList.list);

                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL);
                }
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST_WITH_REQUEST: {
                XLog.d("BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST_WITH_REQUEST>>>>>>>>" + response.rawString);
                if (response.isSuccess()) {
                    // This variant differs from the one above by attaching the request and posting
                    // the whole object, so listeners can match the list to its camera and time
                    // window.
                    CameraVideoHistoryList cameraVideoHistoryList = RestResponse.getData(response.rawString, CameraVideoHistoryList.class);
                    // The request is attached before the tracking check below, so an empty reply
                    // is logged with the caller's camera and times.
                    if (cameraVideoHistoryList != null && argument instanceof CameraVideoHistoryRequest) {
                        cameraVideoHistoryList.request = (CameraVideoHistoryRequest) argument;
                    }
                    if (cameraVideoHistoryList != null && cameraVideoHistoryList.list == null && cameraVideoHistoryList.request != null) {
                        TrackUtil.logPlayHistoryEmpty(cameraVideoHistoryList.request.camera_sn, cameraVideoHistoryList.request.start_time, cameraVideoHistoryList.request.end_time);
                    }
                    if (cameraVideoHistoryList != null && cameraVideoHistoryList.list != null && cameraVideoHistoryList.list.size() > 0) {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST, cameraVideoHistoryList);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST);
                }
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_DOWNLOAD_LIST: {
                if (response.isSuccess()) {
                    // Download lists use the same parsing and tracking as the plain history case
                    // but post only the list on their own events.
                    CameraVideoHistoryList cameraVideoHistoryList = RestResponse.getData(response.rawString, CameraVideoHistoryList.class);
                    if (cameraVideoHistoryList.list == null && cameraVideoHistoryList.request != null) {
                        TrackUtil.logPlayHistoryEmpty(cameraVideoHistoryList.request.camera_sn, cameraVideoHistoryList.request.start_time, cameraVideoHistoryList.request.end_time);
                    }
                    if (cameraVideoHistoryList.list != null && cameraVideoHistoryList.list.size() > 0) {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_OK, cameraVideoHistoryList.list);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL);
                }
                break;
            }
            case BUSSINESS_LIST_VIDEO_CAPTURE: {
                if (response.isSuccess()) {
                    ListVideoCapture listVideoCapture = RestResponse.getData(response.rawString, ListVideoCapture.class);
                    // A capture list counts as success only when it parses and holds at least one
                    // capture.
                    if (listVideoCapture != null && listVideoCapture.captures != null && listVideoCapture.captures.size() > 0) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, listVideoCapture);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL);
                }
                break;
            }
            // Save and upload send the same request to the same endpoint; only the business type
            // differs, which picks these events.
            case BUSSINESS_SAVE_VIDEO_CAPTURE: {
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL);
                }
                break;
            }
            case BUSINESS_UPLOAD_VIDEO_CAPTURE: {
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL);
                }
                break;
            }
            case BUSINESS_GET_CAMERA_PLAYBACK_DAYS: {
                if (response.isSuccess()) {
                    HasPlaybackDaysResponse hasPlaybackDaysResponse = RestResponse.getData(response.rawString, HasPlaybackDaysResponse.class);
                    // Success needs at least one entry in months, so a reply with no months is
                    // reported as failure.
                    if (hasPlaybackDaysResponse != null && hasPlaybackDaysResponse.months != null && hasPlaybackDaysResponse.months.size() > 0) {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, hasPlaybackDaysResponse);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL);
                }
                break;
            }

            case BUSINESS_CAMERA_PTC_CONTROL_ENTER: {
                // Parsed before the success check because the failure branch reads errmsg from it.
                DeviceControlEnterResponse deviceControlEnterResponse = RestResponse.getData(response.rawString, DeviceControlEnterResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_FAIL, deviceControlEnterResponse.errmsg);
                }
                break;
            }
            case BUSINESS_CAMERA_PTC_CONTROL_COMMAND: {
                DeviceControlCommandResponse deviceControlCommandResponse = RestResponse.getData(response.rawString, DeviceControlCommandResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_FAIL, deviceControlCommandResponse.errmsg);
                }
                break;
            }
            case BUSINESS_CAMERA_PTC_CONTROL_EXIT: {
                DeviceControlExitResponse deviceControlExitResponse = RestResponse.getData(response.rawString, DeviceControlExitResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_FAIL, deviceControlExitResponse.errmsg);
                }
                break;
            }
            case BUSINESS_CAMERA_QUERY_PRESET_LIST: {
                QueryPresetListResponse queryPresetListResponse = RestResponse.getData(response.rawString, QueryPresetListResponse.class);
                // Copies sn from the QueryPresetListReq passed to enqueue, so listeners know which
                // camera the preset list is for.
                if (queryPresetListResponse != null && argument instanceof QueryPresetListReq) {
                    queryPresetListResponse.sn = ((QueryPresetListReq) argument).sn;
                }
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_OK, queryPresetListResponse);
                } else {
                    // On failure the event carries the server's errmsg text, while the success
                    // event carries the whole response.
                    XApp.sendEvent(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, queryPresetListResponse.errmsg);
                }
                break;
            }

            case BUSINESS_CAMERA_ADD_PRESET: {
                AddPresetResponse addPresetResponse = RestResponse.getData(response.rawString, AddPresetResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_ADD_PRESET_OK, addPresetResponse);
                } else {
                    // For error code 140007 the event carries errno as an int instead of the
                    // errmsg text, so listeners of the same fail event may receive either a number
                    // or a String.
                    if (addPresetResponse.errno == 140007) {
                        // Listeners must check the type of the argument before use, since this
                        // case and the text case share one event.
                        XApp.sendEvent(EventConst.EVENT_CAMERA_ADD_PRESET_FAIL, addPresetResponse.errno);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_CAMERA_ADD_PRESET_FAIL, addPresetResponse.errmsg);
                    }
                }
                break;
            }

            case BUSINESS_CAMERA_DELETE_PRESET: {
                DeletePresetResponse deletePresetResponse = RestResponse.getData(response.rawString, DeletePresetResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_DELETE_PRESET_OK, deletePresetResponse);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_DELETE_PRESET_FAIL, deletePresetResponse.errmsg);
                }
                break;
            }

            case BUSINESS_CAMERA_MODIFY_PRESET: {
                ModifyPresetResponse modifyPresetResponse = RestResponse.getData(response.rawString, ModifyPresetResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_MODIFY_PRESET_OK, modifyPresetResponse);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_MODIFY_PRESET_FAIL, modifyPresetResponse.errmsg);
                }
                break;
            }

            case BUSINESS_CAMERA_GOTO_PRESET: {
                GotoPresetResponse gotoPresetResponse = RestResponse.getData(response.rawString, GotoPresetResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CAMERA_GOTO_PRESET_OK, gotoPresetResponse);
                } else {
                    // Same split as add preset, with code 140006: that code is sent as a number
                    // and any other failure as text.
                    if (gotoPresetResponse.errno == 140006) {
                        XApp.sendEvent(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, gotoPresetResponse.errno);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, gotoPresetResponse.errmsg);
                    }
                }

                break;
            }
            case BUSINESS_SET_PTW_CAMERA_ROTATION: {
                // Rotation failures follow the same rule, with 140006 sent as the number and
                // anything else as errmsg.
                SetPTWCameraRotationResponse response1 = RestResponse.getData(response.rawString, SetPTWCameraRotationResponse.class);
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SET_PTW_ROTATION_OK, response1);
                } else {
                    if (response1.errno == 140006) {
                        XApp.sendEvent(EventConst.EVENT_SET_PTW_ROTATION_FAIL, response1.errno);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_SET_PTW_ROTATION_FAIL, response1.errmsg);
                    }
                }
                break;
            }
        }
    }

    /**
     * Called when a request is reported as unsuccessful; it posts the matching fail event and then
     * lets the base class handle the reply.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String errorMsg, int id, long item, int businessType, Object argument, String cacheKey) {
        XLog.d("LoginEngine onHttpUnSuccessResponse:" + id + ">>>" + errorMsg + ">>>" + businessType);
        // Only the listed business types post a failure event. Auto save and history update have
        // no case here, so a transport failure for them sends nothing from this class.
        switch (businessType) {
            case BUSINESS_GET_CAMERA_CONFIG: {
                XLog.d("BUSINESS_GET_CAMERA_CONFIG >>>>>>>>" + errorMsg);
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL);
                break;
            }
            case BUSINESS_GET_CAMERA_STREAM_CONFIG: {
                XLog.d("BUSINESS_GET_CAMERA_STREAM_CONFIG >>>>>>>>" + errorMsg);
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_STREAM_CONFIG_FAIL);
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST: {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL);
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST_WITH_REQUEST: {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST);
                break;
            }
            case BUSSINESS_LIST_VIDEO_CAPTURE: {
                XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL);
                break;
            }
            case BUSSINESS_SAVE_VIDEO_CAPTURE: {
                XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL);
                break;
            }
            case BUSINESS_GET_CAMERA_VIDEO_DOWNLOAD_LIST: {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_DOWNLOAD_FAIL);
                break;
            }
            case BUSINESS_UPLOAD_VIDEO_CAPTURE: {
                XApp.sendEvent(EventConst.EVENT_UPLOAD_VIDEO_CAPTURE_FAIL);
                break;
            }
            case BUSINESS_GET_CAMERA_PLAYBACK_DAYS: {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL);
                break;
            }

            case BUSINESS_CAMERA_PTC_CONTROL_ENTER: {
                // The control, preset and rotation cases attach a String that HttpCodeDeal.getMsg
                // builds from id and the app language; the earlier cases post their fail events
                // with no argument.
                XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_ENTER_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
            case BUSINESS_CAMERA_PTC_CONTROL_COMMAND: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_COMMAND_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
            case BUSINESS_CAMERA_PTC_CONTROL_EXIT: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_PTC_CONTROL_EXIT_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
            case BUSINESS_CAMERA_QUERY_PRESET_LIST: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_QUERY_PRESET_LIST_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
            case BUSINESS_CAMERA_ADD_PRESET: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_ADD_PRESET_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }

            case BUSINESS_CAMERA_DELETE_PRESET: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_DELETE_PRESET_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }

            case BUSINESS_CAMERA_MODIFY_PRESET: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_MODIFY_PRESET_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }

            case BUSINESS_CAMERA_GOTO_PRESET: {
                XApp.sendEvent(EventConst.EVENT_CAMERA_GOTO_PRESET_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
            case BUSINESS_SET_PTW_CAMERA_ROTATION: {
                XApp.sendEvent(EventConst.EVENT_SET_PTW_ROTATION_FAIL, HttpCodeDeal.getMsg(id, MultiLanguages.getAppLanguageEnum(XApp.app())));
                break;
            }
        }
        // Returns whatever the base class decides, so base handling always runs after the event is
        // posted.
        return super.onHttpUnSuccessResponse(errorMsg, id, item, businessType, argument, cacheKey);
    }

    // 获取设备连接信息
    private static final int BUSINESS_GET_CAMERA_CONFIG = 50101;
    /**
     * Stream config is cached by sn_list, while the connection config above is cached by
     * camera_sn.
     */
    private static final int BUSINESS_GET_CAMERA_STREAM_CONFIG = 50109;
    // 缓存时效短
    private static final int BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST = 50102;
    /**
     * Uses the same history endpoint as the plain type; only the handling in onHttpSuccessResponse
     * differs.
     */
    private static final int BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST_WITH_REQUEST = 50110;
    // 获取云剪辑列表
    private static final int BUSSINESS_LIST_VIDEO_CAPTURE = 50103;
    // 保存云剪辑
    private static final int BUSSINESS_SAVE_VIDEO_CAPTURE = 50104;
    // 自动保存视频clip
    private static final int BUSSINESS_SAVE_VIDEO_CAPTURE_AUTO = 50105;
    private static final int BUSSINESS_UPDATE_HISTORY = 50105;
    /**
     * Download lists also call the history endpoint, with their own events.
     */
    private static final int BUSINESS_GET_CAMERA_VIDEO_DOWNLOAD_LIST = 50106;
    private static final int BUSINESS_UPLOAD_VIDEO_CAPTURE = 50107;

    private static final int BUSINESS_GET_CAMERA_PLAYBACK_DAYS = 50108;

    /**
     * Enter, command and exit for pan-tilt control are separate requests; nothing in this class
     * keeps a session or enforces their order.
     */
    private static final int BUSINESS_CAMERA_PTC_CONTROL_ENTER = 50111;
    private static final int BUSINESS_CAMERA_PTC_CONTROL_COMMAND = 50112;
    private static final int BUSINESS_CAMERA_PTC_CONTROL_EXIT = 50113;
    private static final int BUSINESS_CAMERA_QUERY_PRESET_LIST = 50114;
    private static final int BUSINESS_CAMERA_ADD_PRESET = 50115;
    private static final int BUSINESS_CAMERA_DELETE_PRESET = 50116;
    private static final int BUSINESS_CAMERA_MODIFY_PRESET = 50117;
    private static final int BUSINESS_CAMERA_GOTO_PRESET = 50118;
    private static final int BUSINESS_SET_PTW_CAMERA_ROTATION = 50119;
    /**
     * 60 * 50 gives 3000, the freshness gap the two config getters add to the cache time.
     */
    public static final int CACHE_GAP_LONG_LONG = 60 * 50;
    public static final int CACHE_GAP_LONG = 296;
    /**
     * 10 * 1000 gives 10000, the freshness gap used by the three history getters.
     */
    public static final int CACHE_GAP_SHORT = 10 * 1000;
    private static final String TAG = "CameraEngine";

    /**
     * Returns the cached stream config, or null if there is none, and enqueues a refresh when the
     * entry is missing or stale. The fresh result only arrives later as an event.
     */
    public CameraStreamConfigResponse getCameraStreamConfig(CameraStreamRequest request) {
        // getFromFileCache fills this array with the entry's times; only time[0] is read here.
        long[] time = new long[2];
        // Two requests whose sn_list gives the same text share one cache entry.
        String key = request.sn_list + CameraStreamConfigResponse.class.getName();
        String rst = XEngine.getFromFileCache(key, time);
        boolean needRefresh = true;
        CameraStreamConfigResponse cameraStreamConfigResponse = null;
        // An empty or missing cache entry leaves needRefresh true, so the first call returns null
        // and always sends a request.
        if (!TextUtils.isEmpty(rst)) {
            cameraStreamConfigResponse = RestResponse.getData(rst, CameraStreamConfigResponse.class);
            // Example: an entry at time 1,000,000 checked at 1,002,500 gives 1,003,000 <
            // 1,002,500, false, so no request; at 1,003,001 a refresh is sent.
            needRefresh = time[0] + CACHE_GAP_LONG_LONG < System.currentTimeMillis();
            // If the cached text fails to parse, null is returned, but needRefresh still depends
            // only on the time, so a young entry that cannot be parsed sends no request.
            if (cameraStreamConfigResponse != null) {
                cameraStreamConfigResponse.request = request;
            }
        }
        if (needRefresh) {
            // Calls the private overload that enqueues with the same key, so the success handler
            // overwrites this entry.
            getCameraStreamConfig(request, key);
        }
        return cameraStreamConfigResponse;
    }

    /**
     * Same cache-then-refresh flow as the stream config getter, keyed by camera_sn plus class name
     * and using the 3000 gap.
     */
    public CameraP2PConfigResponse getCameraConfig(CameraP2PRequest request) {
        long[] time = new long[2];
        String key = request.camera_sn + CameraP2PConfigResponse.class.getName();
        String rst = XEngine.getFromFileCache(key, time);
        boolean needRefresh = true;
        CameraP2PConfigResponse cameraP2PConfigResponse = null;
        if (!TextUtils.isEmpty(rst)) {
            cameraP2PConfigResponse = RestResponse.getData(rst, CameraP2PConfigResponse.class);
            needRefresh = time[0] + CACHE_GAP_LONG_LONG < System.currentTimeMillis();
            if (cameraP2PConfigResponse != null) {
                cameraP2PConfigResponse.request = request;
            }
        }
        if (needRefresh) {
            getCameraP2PConfig(request, key);
        }
        return cameraP2PConfigResponse;
    }

    /**
     * Skips the cache read and always sends a request, but uses the same key, so a success still
     * replaces the cached config.
     */
    public void getCameraConfigNotCache(CameraP2PRequest request) {
        String key = request.camera_sn + CameraP2PConfigResponse.class.getName();
        getCameraP2PConfig(request, key);
    }

    /**
     * Returns cached history for the camera and time window, or null, and refreshes when the entry
     * is older than CACHE_GAP_SHORT.
     */
    public CameraVideoHistoryList getCameraVideoHistoryList(CameraVideoHistoryRequest request) {
        long[] time = new long[2];
        // Example key: camera "A" with start 100 and end 200 gives "A:100:200"; the with-request
        // and download getters build the same key, so all three read one entry.
        String key = request.camera_sn + ":" + request.start_time + ":" + request.end_time;
        String rst = XEngine.getFromFileCache(key, time);
        boolean needRefresh = true;
        CameraVideoHistoryList cameraVideoHistoryList = null;
        // onHttpSuccessResponse writes no cache for the history types, so a hit here depends on an
        // entry written elsewhere under this key.
        if (!TextUtils.isEmpty(rst)) {
            cameraVideoHistoryList = RestResponse.getData(rst, CameraVideoHistoryList.class);
            needRefresh = time[0] + CACHE_GAP_SHORT < System.currentTimeMillis();
            if (cameraVideoHistoryList != null) {
                cameraVideoHistoryList.request = request;
            }
        }
        if (needRefresh) {
            int id = getCameraVideoHistory(request, key);
            // Only this getter stores the request as JSON under "uid:" plus the new request id,
            // for example "uid:42".
            SpUtils.saveString("uid:" + id, ModelUtils.toJson(request));
        }
        return cameraVideoHistoryList;
    }

    /**
     * Same cache check as getCameraVideoHistoryList, but the refresh uses the type that attaches
     * the request and posts the whole list object.
     */
    public CameraVideoHistoryList getCameraVideoHistoryListWithRequest(CameraVideoHistoryRequest request) {
        long[] time = new long[2];
        String key = request.camera_sn + ":" + request.start_time + ":" + request.end_time;
        String rst = XEngine.getFromFileCache(key, time);
        boolean needRefresh = true;
        CameraVideoHistoryList cameraVideoHistoryList = null;
        if (!TextUtils.isEmpty(rst)) {
            cameraVideoHistoryList = RestResponse.getData(rst, CameraVideoHistoryList.class);
            needRefresh = time[0] + CACHE_GAP_SHORT < System.currentTimeMillis();
            if (cameraVideoHistoryList != null) {
                cameraVideoHistoryList.request = request;
            }
        }
        if (needRefresh) {
            getCameraVideoHistoryWithRequest(request, key);
        }
        return cameraVideoHistoryList;
    }

    /**
     * Reads the same cache entry as the history getters but refreshes through the download-list
     * type, so the later event is a download one.
     */
    public CameraVideoHistoryList getCameraVideoDownloadList(CameraVideoHistoryRequest request) {
        long[] time = new long[2];
        String key = request.camera_sn + ":" + request.start_time + ":" + request.end_time;
        String rst = XEngine.getFromFileCache(key, time);
        boolean needRefresh = true;
        CameraVideoHistoryList cameraVideoHistoryList = null;
        if (!TextUtils.isEmpty(rst)) {
            cameraVideoHistoryList = RestResponse.getData(rst, CameraVideoHistoryList.class);
            needRefresh = time[0] + CACHE_GAP_SHORT < System.currentTimeMillis();
            if (cameraVideoHistoryList != null) {
                cameraVideoHistoryList.request = request;
            }
        }
        if (needRefresh) {
            getCameraVideoDownloadList(request, key);
        }
        return cameraVideoHistoryList;
    }

    /**
     * Each private sender takes a new id from CommonUtil.getUniqueId and passes the request as the
     * argument and the key as the cache key, so both come back in the callbacks.
     */
    private int getCameraVideoHistory(CameraVideoHistoryRequest request, String key) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST;
        enqueue(create(CameraApi.class).getCameraVideoHistoryList(request.camera_sn, request.start_time, request.end_time), id, businessType, request, key);
        return id;
    }

    /**
     * Same call as getCameraVideoHistory; only the business type differs, and that is what makes
     * the handler attach the request.
     */
    private int getCameraVideoHistoryWithRequest(CameraVideoHistoryRequest request, String key) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST_WITH_REQUEST;
        enqueue(create(CameraApi.class).getCameraVideoHistoryList(request.camera_sn, request.start_time, request.end_time), id, businessType, request, key);
        return id;
    }

    /**
     * Passes a null key, so nothing is read from or written to the file cache for playback days.
     */
    public int getHasPlaybackDays(GetHasPlaybackDaysReq request) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_PLAYBACK_DAYS;
        enqueue(create(CameraApi.class).getHasPlaybackDays(request), id, businessType, request, null);
        return id;
    }

    private int getCameraVideoDownloadList(CameraVideoHistoryRequest request, String key) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_VIDEO_DOWNLOAD_LIST;
        enqueue(create(CameraApi.class).getCameraVideoHistoryList(request.camera_sn, request.start_time, request.end_time), id, businessType, request, key);
        return id;
    }

    /**
     * The request passed here is what the success handler attaches to the parsed config.
     */
    private int getCameraP2PConfig(CameraP2PRequest cameraP2PRequest, String key) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_CONFIG;
        enqueue(create(CameraApi.class).getCameraP2PConfig(cameraP2PRequest), id, businessType, cameraP2PRequest, key);
        return id;
    }

    /**
     * Passes a fixed key made of "notKey" plus the class name; the rotation success case never
     * writes it to the cache.
     */
    public int setPTWCameraRotation(SetPTWCameraRotationRequest request) {

        String key = "notKey" + SetPTWCameraRotationRequest.class.getName();
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_SET_PTW_CAMERA_ROTATION;
        enqueue(create(CameraApi.class).setPTWCameraRotation(request), id, businessType, request, key);
        return id;
    }

    /**
     * Stream config sender; its id is returned to the public getter, which does not use it.
     */
    private int getCameraStreamConfig(CameraStreamRequest request, String key) {
        int id = CommonUtil.getUniqueId();
        int businessType = BUSINESS_GET_CAMERA_STREAM_CONFIG;
        enqueue(create(CameraApi.class).getCameraStreamConfig(request), id, businessType, request, key);
        return id;
    }

    /**
     * The two-argument enqueue returns the id directly and passes no argument or key, so the
     * callbacks see none.
     */
    public int listVideoCapture(String sn) {
        ListVideoCaptureReq listVideoCaptureReq = new ListVideoCaptureReq();
        listVideoCaptureReq.sn = sn;
        return enqueue(create(CameraApi.class).listVideoCapture(listVideoCaptureReq), BUSSINESS_LIST_VIDEO_CAPTURE);
    }

    public int saveVideoCapture(String sn, String url, long startTime) {
        SaveVideoCaptureReq saveVideoCaptureReq = new SaveVideoCaptureReq();
        // The action value 1 here, against 2 in saveVideoCaptureAuto, is the only field in which
        // the requests differ.
        saveVideoCaptureReq.action = 1;
        saveVideoCaptureReq.sn = sn;
        saveVideoCaptureReq.timestamp = startTime;
        saveVideoCaptureReq.url = url;
        return enqueue(create(CameraApi.class).saveVideoCapture(saveVideoCaptureReq), BUSSINESS_SAVE_VIDEO_CAPTURE);
    }

    /**
     * Builds the exact same request as saveVideoCapture and calls the same endpoint; only the
     * business type, and so the events, differ.
     */
    public int uploadVideoCapture(String sn, String url, long startTime) {
        SaveVideoCaptureReq saveVideoCaptureReq = new SaveVideoCaptureReq();
        saveVideoCaptureReq.action = 1;
        saveVideoCaptureReq.sn = sn;
        saveVideoCaptureReq.timestamp = startTime;
        saveVideoCaptureReq.url = url;
        return enqueue(create(CameraApi.class).saveVideoCapture(saveVideoCaptureReq), BUSINESS_UPLOAD_VIDEO_CAPTURE);
    }

    /**
     * Its business type has no case in either switch, so its result posts no event from this
     * class.
     */
    public int saveVideoCaptureAuto(String sn, String url, long startTime) {
        SaveVideoCaptureReq saveVideoCaptureReq = new SaveVideoCaptureReq();
        saveVideoCaptureReq.action = 2;
        saveVideoCaptureReq.sn = sn;
        saveVideoCaptureReq.timestamp = startTime;
        saveVideoCaptureReq.url = url;
        return enqueue(create(CameraApi.class).saveVideoCapture(saveVideoCaptureReq), BUSSINESS_SAVE_VIDEO_CAPTURE_AUTO);
    }

    /**
     * Like the auto save, this result reaches no case in the switches, so callers get only the
     * returned id.
     */
    public int updateAppDeviceHistory(String sn, int app_id) {
        UpdateHistoryReq updateHistoryReq = new UpdateHistoryReq();
        updateHistoryReq.sn = sn;
        updateHistoryReq.app_id = app_id;
        return enqueue(create(CameraApi.class).updateAppDeviceHistory(updateHistoryReq), BUSSINESS_UPDATE_HISTORY);
    }

    /**
     * The reply posts the enter OK or FAIL event; on failure the argument is the server's errmsg
     * text.
     */
    public int deviceControlEnter(String sn) {
        DeviceControlEnterReq deviceControlEnterReq = new DeviceControlEnterReq();
        deviceControlEnterReq.sn = sn;
        return enqueue(create(DeviceControlApi.class).deviceControlEnter(deviceControlEnterReq), BUSINESS_CAMERA_PTC_CONTROL_ENTER);
    }

    /**
     * direction, focus and zoom are copied into the request unchanged, with no range check here.
     */
    public int deviceControlCommand(String sn, int direction, int focus, int zoom) {
        DeviceControlCommandReq deviceControlCommandReq = new DeviceControlCommandReq();
        deviceControlCommandReq.sn = sn;
        deviceControlCommandReq.direction = direction;
        deviceControlCommandReq.focus = focus;
        deviceControlCommandReq.zoom = zoom;
        return enqueue(create(DeviceControlApi.class).deviceControlCommand(deviceControlCommandReq), BUSINESS_CAMERA_PTC_CONTROL_COMMAND);
    }

    /**
     * Uses the five-argument enqueue so the request comes back in the callback and its sn can be
     * copied onto the response.
     */
    public int QueryPresetList(String sn) {
        int id = CommonUtil.getUniqueId();
        QueryPresetListReq request = new QueryPresetListReq();
        request.sn = sn;
        int businessType = BUSINESS_CAMERA_QUERY_PRESET_LIST;
        enqueue(create(DeviceControlApi.class).queryPresetList(request), id, businessType, request, null);
        return id;
    }

    /**
     * The default flag is a boolean here, while ModifyPresetList takes it as an int.
     */
    public int AddPresetList(String sn, String display_name, boolean set_default_preset) {
        AddPresetReq addPresetReq = new AddPresetReq();
        addPresetReq.sn = sn;
        addPresetReq.display_name = display_name;
        addPresetReq.default_preset = set_default_preset;
        return enqueue(create(DeviceControlApi.class).addPreset(addPresetReq), BUSINESS_CAMERA_ADD_PRESET);
    }

    /**
     * The preset id is sent as given; the delete result arrives as the delete preset OK or FAIL
     * event.
     */
    public int DeletePresetList(String sn, int presetId) {
        DeletePresetReq deletePresetReq = new DeletePresetReq();
        deletePresetReq.sn = sn;
        deletePresetReq.preset_id = presetId;
        return enqueue(create(DeviceControlApi.class).deletePreset(deletePresetReq), BUSINESS_CAMERA_DELETE_PRESET);
    }

    /**
     * Sends the preset id, new name and an int default flag in one request.
     */
    public int ModifyPresetList(String sn, int presetId, String displayName, int set_default_preset) {
        ModifyPresetReq modifyPresetReq = new ModifyPresetReq();
        modifyPresetReq.sn = sn;
        modifyPresetReq.preset_id = presetId;
        modifyPresetReq.display_name = displayName;
        modifyPresetReq.set_default_preset = set_default_preset;
        return enqueue(create(DeviceControlApi.class).modifyPreset(modifyPresetReq), BUSINESS_CAMERA_MODIFY_PRESET);
    }

    /**
     * A failure with code 140006 arrives as a number on the fail event; other failures arrive as
     * text.
     */
    public int GotoPresetList(String sn, int presetId) {
        GotoPresetReq gotoPresetReq = new GotoPresetReq();
        gotoPresetReq.sn = sn;
        gotoPresetReq.preset_id = presetId;
        return enqueue(create(DeviceControlApi.class).gotoPreset(gotoPresetReq), BUSINESS_CAMERA_GOTO_PRESET);
    }

    /**
     * Reuses the DeviceControlEnterReq type with only sn set, sent to the exit endpoint.
     */
    public int deviceControlExit(String sn) {
        DeviceControlEnterReq deviceControlEnterReq = new DeviceControlEnterReq();
        deviceControlEnterReq.sn = sn;
        return enqueue(create(DeviceControlApi.class).deviceControlExit(deviceControlEnterReq), BUSINESS_CAMERA_PTC_CONTROL_EXIT);
    }
}
