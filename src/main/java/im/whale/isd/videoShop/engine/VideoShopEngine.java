/*
 * Wraps the video-shop HTTP API: each public request method builds a request body, enqueues it
 * through the inherited BEngine queue under a business code, and returns at once. The result
 * arrives later in onHttpSuccessResponse or onHttpUnSuccessResponse, which switch on that code and
 * broadcast an OK or FAIL event through XApp.sendEvent, so callers must listen for events rather
 * than read return values. The cache helpers read a file cache keyed by a string derived from
 * shop_id and return what they find immediately. When that entry is missing or stale they also
 * start a network refresh, whose success handler writes the fresh JSON back under the same key.
 */
package im.whale.isd.videoShop.engine;

import android.text.TextUtils;

import com.tencent.tpns.baseapi.base.util.Md5;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoShop.api.VideoShopApi;
import im.whale.isd.videoShop.engine.request.AIEventClickRequest;
import im.whale.isd.videoShop.engine.request.DeviceInfoRequest;
import im.whale.isd.videoShop.engine.request.DeviceStatusRequest;
import im.whale.isd.videoShop.engine.request.GetAIEventsRequest;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;
import im.whale.isd.videoShop.engine.response.DeviceInfoResponse;
import im.whale.isd.videoShop.engine.response.DeviceStatusResponse;
import im.whale.isd.videoShop.engine.response.GetAIEventsResponse;
import im.whale.isd.videoShop.engine.response.VideoShopResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoShopEngine extends BEngine {
    /**
     * Request codes passed to enqueue and handed back as requestCode, so the two response
     * callbacks can tell which call a reply belongs to; each code must stay unique within this
     * engine.
     */
    private static final int BUSSINESS_GET_SHOP = 10100;
    private static final int BUSSINESS_SEARCH_SHOP = 10101;
    private static final int BUSSINESS_GET_DEVICE_STATUS = 10102;
    private static final int BUSINESS_GET_CAMERA_DEVICES_INFO = 10103;
    private static final int BUSSINESS_GET_SHOP_WITH_DEVICES = 10105;
    private static final int BUSSINESS_GET_SINGLE_SHOP = 10106;
    private static final int BUSSINESS_GET_SHOP_WITH_REQUEST = 10107;
    private static final int BUSINESS_SEND_AI_EVENT_CLICK = 10108;
    private static final int BUSINESS_GET_AI_EVENTS = 10109;
    /**
     * Freshness window for cached shop JSON, compared against System.currentTimeMillis, so it acts
     * as 3000 milliseconds.
     */
    public static final int CACHE_GAP_LONG_LONG = 3000;

    /**
     * Returns the instance kept by XEngine.shareInstance for this class, so callers reach the
     * engine through it rather than by constructing one.
     */
    public static VideoShopEngine getInstance() {
        return XEngine.shareInstance(VideoShopEngine.class);
    }

    /**
     * Cache-then-refresh read: returns the cached response (or null) and, in the background,
     * refreshes when there is no entry or it is older than CACHE_GAP_LONG_LONG. Example: cached at
     * 10,000 ms and read at 13,500 ms gives 10,000 + 3000 < 13,500, so the stale entity is
     * returned and getShops is also started.
     */
    public VideoShopResponse getShopsCache(VideoShopRequest request) {
        long[] time = new long[2];
        // The cache key is the plain concatenation, not an MD5 hash as in the methods below, so
        // this method reads and writes a different cache entry than getSingleShopsCache for the
        // same shop_id. A null shop_id throws here because of toString().
        String url = request.shop_id.toString() + VideoShopResponse.class.getName();
        // getFromFileCache fills time[0] with the entry's save time, which the staleness check
        // below reads.
        String json = XEngine.getFromFileCache(url, time);
        VideoShopResponse entity = null;
        boolean needLoadResponse = true;
        if (!TextUtils.isEmpty(json)) {
            needLoadResponse = false;
            entity = RestResponse.getData(json, VideoShopResponse.class);
            if (time[0] + CACHE_GAP_LONG_LONG < System.currentTimeMillis()) {
                needLoadResponse = true;
            }
        }
        // The key is passed as url so the BUSSINESS_GET_SHOP success branch saves the new JSON
        // under this same key; the fresh result reaches callers only as an event.
        if (needLoadResponse) getShops(request, url);
        return entity;
    }

    /**
     * Same cache-then-refresh flow as getShopsCache, but the key is the MD5 hex of shop_id plus
     * the class name.
     */
    public VideoShopResponse getSingleShopsCache(VideoShopRequest request) {
        long[] time = new long[2];
        String url = Md5.md5(request.shop_id.toString() + VideoShopResponse.class.getName());
        String json = XEngine.getFromFileCache(url, time);
        VideoShopResponse entity = null;
        boolean needLoadResponse = true;
        if (!TextUtils.isEmpty(json)) {
            needLoadResponse = false;
            entity = RestResponse.getData(json, VideoShopResponse.class);
            if (time[0] + CACHE_GAP_LONG_LONG < System.currentTimeMillis()) {
                needLoadResponse = true;
            }
        }
        if (needLoadResponse) getShops(request, url);
        return entity;
    }

    /**
     * Same MD5 key and freshness rule, but the refresh goes through getShopsWithRequest. That way
     * the completion event carries the original request, and a successful reply with shops is
     * saved under this key.
     */
    public VideoShopResponse getShopsCacheWithRequest(VideoShopRequest request) {
        long[] time = new long[2];
        String url = Md5.md5(request.shop_id.toString() + VideoShopResponse.class.getName());
        String json = XEngine.getFromFileCache(url, time);
        VideoShopResponse entity = null;
        boolean needLoadResponse = true;
        if (!TextUtils.isEmpty(json)) {
            needLoadResponse = false;
            entity = RestResponse.getData(json, VideoShopResponse.class);
            if (time[0] + CACHE_GAP_LONG_LONG < System.currentTimeMillis()) {
                needLoadResponse = true;
            }
        }
        if (needLoadResponse) getShopsWithRequest(request, url);
        return entity;
    }

    /**
     * Returns any cached entry no matter its age and hits the network only on a cache miss. String
     * concatenation turns a null shop_id into "null" instead of throwing, unlike the toString()
     * calls above.
     */
    public VideoShopResponse getMsgShopsCache(VideoShopRequest request) {
        long[] time = new long[2];
        String url = Md5.md5(request.shop_id + VideoShopResponse.class.getName());
        String json = XEngine.getFromFileCache(url, time);
        VideoShopResponse entity;
        if (!TextUtils.isEmpty(json)) {
            entity = RestResponse.getData(json, VideoShopResponse.class);
        } else {
            getShops(request, url);
            entity = null;
        }
        return entity;
    }

    /**
     * Enqueues a shop fetch whose successful reply with a non-null shops list is cached under url
     * and sent as EVENT_GET_VIDEO_SHOP_OK. The returned id is the one the call was enqueued under.
     */
    public int getShops(VideoShopRequest request, String url) {
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getShops(request);
        // Fresh id from CommonUtil for this call, handed to enqueue and returned to the caller.
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_SHOP, request, url);
        return uniqueId;
    }

    /**
     * Overload with no attached request; its success path caches the reply under the
     * VideoShopResponse class name.
     */
    public int getShops(VideoShopRequest request) {
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getShops(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_SHOP, null, VideoShopResponse.class.getName());
        return uniqueId;
    }

    /**
     * Like getShops, but the request is attached so both response callbacks can put it back on the
     * event payload for listeners to match replies to requests.
     */
    public int getShopsWithRequest(VideoShopRequest request, String url) {
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getShops(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_SHOP_WITH_REQUEST, request, url);
        return uniqueId;
    }

    /**
     * Fetches shops under BUSSINESS_GET_SINGLE_SHOP, whose success branch only sends events and
     * writes no cache.
     */
    public int getSingleShops(VideoShopRequest request) {
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getShops(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_SINGLE_SHOP, null, VideoShopResponse.class.getName());
        return uniqueId;
    }

    /**
     * Its success branch sends the whole VideoShopResponse, not just the shops list, and caches
     * the raw JSON under the class name whenever the reply parses.
     */
    public int getShopsWithDevice(VideoShopRequest request) {
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getShops(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_SHOP_WITH_DEVICES, null, VideoShopResponse.class.getName());
        return uniqueId;
    }

    /**
     * 搜索门店
     */
    public int getSearchShop(VideoShopRequest request) {
        // Uses the shopSearch endpoint; the result is delivered only as a search OK or FAIL event
        // and is not cached.
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.shopSearch(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_SEARCH_SHOP, null, VideoShopResponse.class.getName());
        return uniqueId;
    }

    /**
     * Wraps the shop id list in a DeviceStatusRequest; the status map comes back as
     * EVENT_GET_DEVICE_STATUS_OK.
     */
    public int getDeviceStatus(List<String> shop_ids) {
        DeviceStatusRequest request = new DeviceStatusRequest();
        request.shop_ids = shop_ids;
        VideoShopApi api = create(VideoShopApi.class);
        Call<String> call = api.getDeviceStatus(request);
        int uniqueId = CommonUtil.getUniqueId();
        enqueue(call, uniqueId, BUSSINESS_GET_DEVICE_STATUS, null, DeviceStatusResponse.class.getName());
        return uniqueId;
    }

    /**
     * Uses the two-argument enqueue with no attach or url and returns no id, so the outcome is
     * visible only through the camera-info events.
     */
    public void getCameraDeviceInfo(List<String> camera_sns) {
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.camera_sns = camera_sns;
        VideoShopApi api = create(VideoShopApi.class);
        enqueue(api.batchGetCameraDeviceInfo(request), BUSINESS_GET_CAMERA_DEVICES_INFO);
    }

    /**
     * Reports a click on an AI event identified by id and rule; success and failure events both
     * carry the server's errmsg.
     */
    public void sendAIActorEventClickEvent(long id, String rule) {
        AIEventClickRequest request = new AIEventClickRequest();
        request.id = id;
        request.rule = rule;
        VideoShopApi api = create(VideoShopApi.class);
        enqueue(api.sendAIActorEventClickEvent(request), BUSINESS_SEND_AI_EVENT_CLICK);
    }

    /**
     * Requests AI events for one device serial; the list arrives in EVENT_GET_AI_EVENTS_OK.
     */
    public void getAIActorEvents(String sn) {
        GetAIEventsRequest request = new GetAIEventsRequest();
        request.sn = sn;
        VideoShopApi api = create(VideoShopApi.class);
        enqueue(api.getAIActorEvents(request), BUSINESS_GET_AI_EVENTS);
    }

    /**
     * Called when the HTTP exchange succeeded. response.isSuccess() still separates a
     * business-level success from a server-reported error, and rawString is parsed again into the
     * type each request code expects.
     */
    @Override
    public void onHttpSuccessResponse(RestResponse response, int entity, long left, int requestCode, Object attach, String url, Response<String> res) {
        XLog.d("VideoShopEngine onHttpSuccessResponse:" + entity + ">>>" + response + ">>>" + requestCode);
        VideoShopResponse result;
        switch (requestCode) {
            case BUSSINESS_SEARCH_SHOP:
                if (response.isSuccess()) {
                    result = VideoShopResponse.getData(response.rawString, VideoShopResponse.class);
                    if (result != null && result.shops != null) {
                        XApp.sendEvent(EventConst.EVENT_SEARCH_VIDEO_SHOP_OK, result.shops);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL, response.errmsg);
                }
                break;
            // Same pattern as search: a missing parse or null shops list counts as failure and
            // reports the server's errmsg.
            case BUSSINESS_GET_SINGLE_SHOP:
                if (response.isSuccess()) {
                    result = VideoShopResponse.getData(response.rawString, VideoShopResponse.class);
                    if (result != null && result.shops != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_OK, result.shops);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL, response.errmsg);
                }
                break;
            case BUSSINESS_GET_SHOP_WITH_DEVICES:
                if (response.isSuccess()) {
                    result = VideoShopResponse.getData(response.rawString, VideoShopResponse.class);
                    // Unlike the other shop branches, a null shops list is not treated as failure
                    // here; any parsed response is sent and cached.
                    if (result != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_OK, result);
                        XEngine.saveFileCache(VideoShopResponse.class.getName(), response.rawString);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL, response.errmsg);
                }
                break;
            case BUSINESS_GET_CAMERA_DEVICES_INFO:
                if (response.isSuccess()) {
                    // If parsing yields null on a successful reply, neither an OK nor a FAIL event
                    // is sent for this request.
                    DeviceInfoResponse result1 = RestResponse.getData(response.rawString, DeviceInfoResponse.class);
                    if (result1 != null) {
                        // A missing camera_list becomes an empty list, so listeners of the OK
                        // event never receive null.
                        if (result1.camera_list == null)
                            result1.camera_list = new ArrayList<>();
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, result1.camera_list);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL);
                }
                break;
            case BUSSINESS_GET_DEVICE_STATUS:
                if (response.isSuccess()) {
                    DeviceStatusResponse result2 = DeviceStatusResponse.getData(response.rawString, DeviceStatusResponse.class);
                    if (result2 != null && result2.device_status != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_DEVICE_STATUS_OK, result2.device_status);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_DEVICE_STATUS_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_DEVICE_STATUS_FAIL, response.errmsg);
                }
                break;
            // Every outcome of this request sends a VideoShopResponse carrying the attached
            // request plus errno and errmsg, so listeners always get an object to match against.
            case BUSSINESS_GET_SHOP_WITH_REQUEST:
                if (response.isSuccess()) {
                    result = VideoShopResponse.getData(response.rawString, VideoShopResponse.class);
                    if (result == null) {
                        result = new VideoShopResponse();
                        // attach is the VideoShopRequest given to getShopsWithRequest; the cast
                        // assumes only that method enqueues this code.
                        result.request = (VideoShopRequest) attach;
                        result.errno = response.errno;
                        result.errmsg = response.errmsg;
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST, result);
                        // Returns early because result was created here as a failure carrier and
                        // must not reach the shops check below.
                        return;
                    }
                    result.request = (VideoShopRequest) attach;
                    if (result.shops != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST, result);
                        // Saves under the MD5 key that getShopsCacheWithRequest passed in as url,
                        // so its next read finds this reply.
                        XEngine.saveFileCache(url, response.rawString);
                    } else {
                        result.errno = response.errno;
                        result.errmsg = response.errmsg;
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST, result);
                    }
                } else {
                    result = new VideoShopResponse();
                    result.request = (VideoShopRequest) attach;
                    result.errno = response.errno;
                    result.errmsg = response.errmsg;
                    XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST, result);
                }
                break;
            case BUSSINESS_GET_SHOP:
                if (response.isSuccess()) {
                    result = VideoShopResponse.getData(response.rawString, VideoShopResponse.class);
                    if (result != null && result.shops != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_OK, result.shops);
                        // url is the cache key passed by getShops, which is either a key from a
                        // cache helper or the class name from the single-argument overload.
                        XEngine.saveFileCache(url, response.rawString);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, response.errmsg);
                }
                break;
            // No body is parsed; only isSuccess decides the event, and errmsg is passed along
            // either way.
            case BUSINESS_SEND_AI_EVENT_CLICK:
                if (response.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SEND_AI_EVENT_CLICK_OK, response.errmsg);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEND_AI_EVENT_CLICK_FAIL, response.errmsg);
                }
                break;
            case BUSINESS_GET_AI_EVENTS:
                if (response.isSuccess()) {
                    // A null list counts as failure even when the server reported success.
                    GetAIEventsResponse result1 = GetAIEventsResponse.getData(response.rawString, GetAIEventsResponse.class);
                    if (result1 != null && result1.list != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_AI_EVENTS_OK, result1.list);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_AI_EVENTS_FAIL, response.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_AI_EVENTS_FAIL, response.errmsg);
                }
                break;
        }
    }

    /**
     * Called when the HTTP exchange itself failed. Here entity holds the error code, which
     * HttpCodeDeal turns into a message in the app's current language for each request's FAIL
     * event.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String response, int entity, long left, int requestCode, Object attach, String url) {
        XLog.d("VideoShopEngine onHttpUnSuccessResponse:" + entity + ">>>" + response + ">>>" + requestCode);
        VideoShopResponse result;
        switch (requestCode) {
            case BUSSINESS_GET_SHOP_WITH_REQUEST:
                result = new VideoShopResponse();
                result.request = (VideoShopRequest) attach;
                // The raw error code goes into errno so listeners of the with-request event can
                // branch on it as well as on the message.
                result.errno = entity;
                result.errmsg = HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app()));
                XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST, result);
                break;
            case BUSSINESS_GET_SHOP:
                XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_DEVICE_STATUS:
                XApp.sendEvent(EventConst.EVENT_GET_DEVICE_STATUS_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSINESS_GET_CAMERA_DEVICES_INFO:
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_SEARCH_SHOP:
                XApp.sendEvent(EventConst.EVENT_SEARCH_VIDEO_SHOP_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_SINGLE_SHOP:
                XApp.sendEvent(EventConst.EVENT_GET_SINGLE_VIDEO_SHOP_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_SHOP_WITH_DEVICES:
                XApp.sendEvent(EventConst.EVENT_GET_VIDEO_SHOP_WITH_DEIVCE_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSINESS_SEND_AI_EVENT_CLICK:
                XApp.sendEvent(EventConst.EVENT_SEND_AI_EVENT_CLICK_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSINESS_GET_AI_EVENTS:
                XApp.sendEvent(EventConst.EVENT_GET_AI_EVENTS_FAIL, HttpCodeDeal.getMsg(entity, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
        }
        // After this engine's event is sent, the decision on the boolean result is left to
        // BEngine's own handling.
        return super.onHttpUnSuccessResponse(response, entity, left, requestCode, attach, url);
    }


}
