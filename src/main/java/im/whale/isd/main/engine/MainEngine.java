/*
 * Network engine for the main screens that issues dashboard, update, patch and H5-switch requests
 * and turns each response into app-wide events. Every request is enqueued with a business id, and
 * the two response callbacks receive that id and pick their branch by it. Dashboard data is cached
 * in SpUtils as raw JSON, with its fetch time in MemoryCache under the same key. getDashBoardList
 * returns the cached copy at once and starts a refresh when shouldUpdateCache finds it stale.
 * Update and patch bodies are kept in the XEngine mmap cache, keyed by their model class name.
 */
package im.whale.isd.main.engine;

import android.text.TextUtils;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.engine.XEngine;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.MApp;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.model.bean.UpdateApkRequest;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.common.utils.channel.ChannelUtils;
import im.whale.isd.common.utils.patch.PatchRsp;
import im.whale.isd.main.api.MainApi;
import im.whale.isd.main.engine.response.DashBoardResponse;
import im.whale.isd.main.engine.response.H5SwitchRsp;

import retrofit2.Call;
import retrofit2.Response;

public class MainEngine extends BEngine {

    /**
     * These ids route responses in both callbacks, so each must stay distinct.
     */
    private static final int BUSSINESS_GET_ALL_DASH_BOARD = 40100;
    private static final int BUSSINESS_GET_APK_INFO = 40101;
    private static final int BUSSINESS_GET_APK_INFO_DEV = 40102;

    private static final int BUSSINESS_GET_PATCH_INFO = 40103;

    private static final int BUSSINESS_GET_H5_SWITCH = 40104;
    /**
     * Staleness threshold in milliseconds that shouldUpdateCache compares against the MemoryCache
     * timestamp.
     */
    public static final int CACHE_GAP_LONG = 296;
    public static final int CACHE_GAP_SHORT = 1000 * 10;

    public static MainEngine getInstance() {
        return XEngine.shareInstance(MainEngine.class);
    }

    /**
     * Returns the cached dashboard, or null when none is stored, and starts a request when there
     * is no cache or it is stale; fresh data arrives later through EVENT_DASH_BOARD_UPDATE_OK, not
     * through this return value.
     */
    public DashBoardResponse getDashBoardList() {
        DashBoardResponse dashBoardResponse = null;
        boolean needRequest = true;
        // The same key that getAllDashBoard saves under and a logout removes.
        String kpiListCacheKey = "getDashBoardList";
        String kpiCacheString = SpUtils.getString(kpiListCacheKey);
        if (!TextUtils.isEmpty(kpiCacheString)) {
            dashBoardResponse = RestResponse.getData(kpiCacheString, DashBoardResponse.class);
            // The JSON lives in SpUtils but the timestamp lives in MemoryCache, so after a process
            // restart the timestamp reads as 0 and the cached copy is refreshed.
            needRequest = shouldUpdateCache(kpiListCacheKey);
        }

        if (needRequest) {
            getAllDashBoard();
        }
        return dashBoardResponse;
    }

    public int getAllDashBoard() {
        Call<String> call = create(MainApi.class).getAllDashBoard();
        // The cache key travels through enqueue and comes back in the success callback, where the
        // body is saved under it; the action id lets callers match the request.
        int actionId = CommonUtil.getUniqueId();
        String cacheKey = "getDashBoardList";
        enqueue(call, actionId, BUSSINESS_GET_ALL_DASH_BOARD, null, cacheKey);
        return actionId;
    }

    public int upgrade() {
        String channel = ChannelUtils.getChannel(XApp.app());
        // Release and test update checks share one response branch; only the path differs.
        Call<String> call = create(MainApi.class, "https://ota-bucket.example/").getUpdateInfo(channel);
        return enqueue(call, BUSSINESS_GET_APK_INFO);
    }

    public int upgradeDev() {
        String channel = ChannelUtils.getChannel(XApp.app());
        Call<String> call = create(MainApi.class, "https://ota-bucket.example/").getUpdateInfoDev(channel);
        return enqueue(call, BUSSINESS_GET_APK_INFO_DEV);
    }

    public int checkPatch() {
        String channel = ChannelUtils.getChannel(XApp.app());
        Call<String> call = create(MainApi.class, "https://ota-bucket.example/").getPatchInfo(channel);
        return enqueue(call, BUSSINESS_GET_PATCH_INFO);
    }
    public int checkH5() {
        Call<String> call = create(MainApi.class).getH5Switch();
        return enqueue(call, BUSSINESS_GET_H5_SWITCH);
    }

    @Override
    public void onHttpSuccessResponse(RestResponse restResponse, int httpCode, long actionId, int businessId, Object bizData, String cacheKey, Response<String> response) {
        XLog.d("MainEngine onHttpSuccessResponse:" + httpCode + ">>>" + restResponse.rawString + ">>>" + businessId);
        switch (businessId) {
            case BUSSINESS_GET_ALL_DASH_BOARD:
                if (restResponse.isSuccess()) {
                    // Success also requires a parsed, non-null list; a successful reply without
                    // one is reported as a failure and is not cached.
                    DashBoardResponse response1 = RestResponse.getData(restResponse.rawString, DashBoardResponse.class);
                    if (response1 != null && response1.list != null) {
                        XApp.sendEvent(EventConst.EVENT_DASH_BOARD_UPDATE_OK, response1);
                        // Saving the raw body and the current time under the same key lets
                        // getDashBoardList reuse the body and shouldUpdateCache judge its age.
                        SpUtils.saveString(cacheKey, restResponse.rawString);
                        MemoryCache.getInstance().set(cacheKey, System.currentTimeMillis());
                        return;
                    }
                    XApp.sendEvent(EventConst.EVENT_DASH_BOARD_UPDATE_FAIL, restResponse.errmsg);
                    return;
                }
                XApp.sendEvent(EventConst.EVENT_DASH_BOARD_UPDATE_FAIL, restResponse.errmsg);
                break;
            case BUSSINESS_GET_APK_INFO:
            case BUSSINESS_GET_APK_INFO_DEV:
                // Writes the mmap cache only when the body differs from the stored one, yet sends
                // EVENT_GET_APK_INFO every time; the event has no payload, so the body is only
                // reachable through that cache.
                if (!TextUtils.equals(XEngine.getMMapCache(UpdateApkRequest.class.getName()), restResponse.rawString)) {
                    XEngine.setMMapCache(UpdateApkRequest.class.getName(), restResponse.rawString);
                }
                XApp.sendEvent(EventConst.EVENT_GET_APK_INFO);
                return;
            case BUSSINESS_GET_H5_SWITCH:
                if (restResponse != null && restResponse.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_H5_SWITCH_OK, RestResponse.getData(restResponse.rawString, H5SwitchRsp.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_H5_SWITCH_FAIL, restResponse.errmsg);
                }
                break;
            case BUSSINESS_GET_PATCH_INFO:
                // lastRsp is read before the write, so the comparison is against the previous
                // body; the event fires whenever the parsed model reports a patch, changed or not.
                String lastRsp = XEngine.getMMapCache(PatchRsp.class.getName());
                PatchRsp patchRsp = ModelUtils.create(restResponse.rawString, PatchRsp.class);
                if (!TextUtils.equals(lastRsp, restResponse.rawString)) {
                    XEngine.setMMapCache(PatchRsp.class.getName(), restResponse.rawString);
                }
                if (patchRsp != null && patchRsp.hasPatch()) {
                    XApp.sendEvent(EventConst.EVENT_GET_PATCH_INFO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onHttpUnSuccessResponse(String rawString, int httpCode, long actionId, int businessId, Object bizData, String cacheKey) {
        XLog.d("MainEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + rawString + ">>>" + businessId);
        switch (businessId) {
            case BUSSINESS_GET_ALL_DASH_BOARD:
                // A transport-level dashboard failure gets a message looked up from the HTTP code
                // in the app's current language.
                XApp.sendEvent(EventConst.EVENT_DASH_BOARD_UPDATE_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_APK_INFO:
            // Update and patch failures send no event.
            case BUSSINESS_GET_PATCH_INFO:
            case BUSSINESS_GET_APK_INFO_DEV:
                break;
            case BUSSINESS_GET_H5_SWITCH:
                // Unlike the failure branch in the success callback, this event carries no
                // message.
                XApp.sendEvent(EventConst.EVENT_GET_H5_SWITCH_FAIL);
                break;
            default:
                break;
        }
        // The base class result is returned after the events are sent.
        return super.onHttpUnSuccessResponse(rawString, httpCode, actionId, businessId, bizData, cacheKey);
    }

    /**
     * Stale when the stored time lies in the future, as after the clock moves back, or is more
     * than CACHE_GAP_LONG ms old. A missing key reads as 0, so now - 0 exceeds the gap and the
     * data is refreshed. Example: stored 1000 and now 1200 gives 200, not stale; now 1300 gives
     * 300 > 296, stale.
     */
    public static boolean shouldUpdateCache(String key) {
        long temp = MemoryCache.getInstance().getLong(key, 0);
        long now = System.currentTimeMillis();
        return now < temp || now - temp > CACHE_GAP_LONG;
    }

}
