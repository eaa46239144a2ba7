/*
 * Runs the Bade device network calls as one shared engine and turns their results into app events.
 * Each public method builds a DeviceBadeApi call and enqueues it on BEngine under a business id.
 * BEngine later calls onHttpSuccessResponse or onHttpUnSuccessResponse with that id, and both
 * callbacks switch on it to parse the body and send an OK or FAIL event through XApp.sendEvent.
 * The record and health calls use the five-argument enqueue with a fresh unique id and the request
 * object, which come back to the callbacks as uniqueId and requestParams.
 */
package im.whale.isd.deviceCenter.engine;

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
import im.whale.isd.deviceCenter.api.DeviceBadeApi;
import im.whale.isd.deviceCenter.entitys.req.BadeCloudDataListRequest;
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest;
import im.whale.isd.deviceCenter.entitys.req.BindBadeRequest;
import im.whale.isd.deviceCenter.entitys.req.CheckRecordExistRequest;
import im.whale.isd.deviceCenter.entitys.req.SendHealthRequest;
import im.whale.isd.deviceCenter.entitys.req.UnBindBadeRequest;
import im.whale.isd.deviceCenter.entitys.req.UpdateBadeCloudDataStatusRequest;
import im.whale.isd.deviceCenter.entitys.req.UpdateRecordRequest;
import im.whale.isd.deviceCenter.entitys.rsp.BadeCloudDataListResponse;
import im.whale.isd.deviceCenter.entitys.rsp.BindBadeListResponse;
import im.whale.isd.deviceCenter.entitys.rsp.CheckRecordExistResponse;
import im.whale.isd.deviceCenter.entitys.rsp.UpdateRecordResponse;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceCenterEngine extends BEngine {

    /**
     * The callbacks dispatch on these ids (150100 to 150107), so each must stay distinct. A new
     * call needs its own id plus a case in both callbacks, or it sends no event.
     */
    private static final int BUSSINESS_GET_BIND_BADE_LIST = 150100;
    private static final int BUSSINESS_BIND_BADE = 150101;
    private static final int BUSSINESS_UNBIND_BADE = 150102;
    private static final int BUSSINESS_GET_BADE_CLOUD_LIST = 150103;
    private static final int BUSINESS_CHECK_RECORD_EXIST = 150104;
    private static final int BUSINESS_UPDATE_RECORD = 150105;
    private static final int BUSINESS_UPDATE_BADE_CLOUD_DATA_STATUS = 150106;
    private static final int BUSINESS_SEND_HEALTH = 150107;

    public static DeviceCenterEngine getInstance() {
        // XEngine.shareInstance supplies the engine keyed by this class, so callers share one
        // instance instead of constructing their own.
        return XEngine.shareInstance(DeviceCenterEngine.class);
    }

    public int getBindBadeList(BindBadeListRequest request) {
        // These four calls use the two-argument enqueue and return its result. They pass no
        // request object along with the call.
        Call<String> call = create(DeviceBadeApi.class).getBindBadeList(request);
        return enqueue(call, BUSSINESS_GET_BIND_BADE_LIST);
    }

    public int bindBade(BindBadeRequest request) {
        Call<String> call = create(DeviceBadeApi.class).bindBade(request);
        return enqueue(call, BUSSINESS_BIND_BADE);
    }

    public int unbindBade(UnBindBadeRequest request) {
        Call<String> call = create(DeviceBadeApi.class).unbindBade(request);
        return enqueue(call, BUSSINESS_UNBIND_BADE);
    }

    public int getBadeCloudDataList(BadeCloudDataListRequest request) {
        Call<String> call = create(DeviceBadeApi.class).getBadeCloudDataList(request);
        return enqueue(call, BUSSINESS_GET_BADE_CLOUD_LIST);
    }

    public int checkRecordExist(CheckRecordExistRequest request) {
        // The public entry points for checking and creating records only delegate to the private
        // methods below.
        return getCheckRecordExist(request);
    }

    public int postUpdateRecord(UpdateRecordRequest request) {
        return updateRecord(request);
    }

    private int getCheckRecordExist(CheckRecordExistRequest request) {
        // This id is both returned to the caller and passed to enqueue. It comes back as uniqueId
        // in the callbacks, where the record handlers copy it into requestId so a listener can
        // match an event to the id it was given.
        int uniqueId = CommonUtil.getUniqueId();
        Call<String> call = create(DeviceBadeApi.class).checkRecordExist(request);
        enqueue(call, uniqueId, BUSINESS_CHECK_RECORD_EXIST, request, null);
        return uniqueId;
    }

    private int updateRecord(UpdateRecordRequest request) {
        int uniqueId = CommonUtil.getUniqueId();
        Call<String> call = create(DeviceBadeApi.class).updateRecord(request);
        enqueue(call, uniqueId, BUSINESS_UPDATE_RECORD, request, null);
        return uniqueId;
    }

    public int updateBadeCloudDataStatus(UpdateBadeCloudDataStatusRequest request) {
        int uniqueId = CommonUtil.getUniqueId();
        Call<String> call = create(DeviceBadeApi.class).updateBadeCloudDataStatus(request);
        enqueue(call, uniqueId, BUSINESS_UPDATE_BADE_CLOUD_DATA_STATUS, request, null);
        return uniqueId;
    }

    public int sendHealth(SendHealthRequest request) {
        // sendHealth has a business id but no case in either callback. Neither outcome sends an
        // event; only the superclass failure handling runs.
        int uniqueId = CommonUtil.getUniqueId();
        Call<String> call = create(DeviceBadeApi.class).sendHealth(request);
        enqueue(call, uniqueId, BUSINESS_SEND_HEALTH, request, null);
        return uniqueId;
    }

    @Override
    public void onHttpSuccessResponse(RestResponse content, int httpCode, long uniqueId, int businessId, Object requestParams, String cache, Response<String> rsp) {
        XLog.d("MainEngine onHttpSuccessResponse:" + httpCode + ">>>" + content.rawString + ">>>" + businessId);
        switch (businessId) {
            case BUSSINESS_GET_BIND_BADE_LIST:
                // The envelope must report success and the parsed body must contain a non-null
                // list. If either check fails, the fail event carries content.errmsg.
                if (content.isSuccess()) {
                    BindBadeListResponse response = BindBadeListResponse.getData(content.rawString, BindBadeListResponse.class);
                    if (response != null && response.list != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_BIND_BADE_LIST_OK, response.list);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_BIND_BADE_LIST_FAIL, content.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_BIND_BADE_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_BIND_BADE:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_BIND_BADE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_BIND_BADE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_UNBIND_BADE:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_UNBIND_BADE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_UNBIND_BADE_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_BADE_CLOUD_LIST:
                if (content.isSuccess()) {
                    BadeCloudDataListResponse response = BadeCloudDataListResponse.getData(content.rawString, BadeCloudDataListResponse.class);
                    if (response != null && response.items != null) {
                        XApp.sendEvent(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_OK, response.items);
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL, content.errmsg);
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL, content.errmsg);
                }
                break;
            case BUSINESS_UPDATE_BADE_CLOUD_DATA_STATUS:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL, content.errmsg);
                }
                break;
            case BUSINESS_CHECK_RECORD_EXIST:
                XLog.d("BUSINESS_CHECK_RECORD_EXIST>>>>>>>>" + content.rawString);
                // Success is judged on the parsed object, not on content. The original request and
                // id are attached before that check, so the OK event carries them.
                CheckRecordExistResponse response1 = RestResponse.getData(content.rawString, CheckRecordExistResponse.class);
                if (response1 != null && requestParams instanceof CheckRecordExistRequest) {
                    response1.request = (CheckRecordExistRequest) requestParams;
                    response1.requestId = (int) uniqueId;
                }
                if (response1 != null && response1.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CHECK_RECORD_EXIST_OK, response1);
                } else {
                    // Here the fail event carries no payload. For the same id, the HTTP-failure
                    // path sends requestParams instead.
                    XApp.sendEvent(EventConst.EVENT_CHECK_RECORD_EXIST_FAIL);
                }
                break;
            case BUSINESS_UPDATE_RECORD:
                XLog.d("BUSINESS_UPDATE_RECORD>>>>>>>>" + content.rawString);
                UpdateRecordResponse response2 = RestResponse.getData(content.rawString, UpdateRecordResponse.class);
                if (response2 != null && requestParams instanceof UpdateRecordRequest) {
                    response2.request = (UpdateRecordRequest) requestParams;
                    response2.requestId = (int) uniqueId;
                }
                if (response2 != null && response2.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_UPDATE_RECORD_OK, response2);
                } else {
                    // The fail payload is the original request, which matches the HTTP-failure
                    // path, so a listener receives the request on either kind of failure.
                    XApp.sendEvent(EventConst.EVENT_UPDATE_RECORD_FAIL, requestParams);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onHttpUnSuccessResponse(String content, int httpCode, long uniqueId, int businessId, Object requestParams, String cache) {
        XLog.d("MainEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + content + ">>>" + businessId);
        switch (businessId) {
            case BUSSINESS_GET_BIND_BADE_LIST:
                // For the bind and list calls, the fail message comes from HttpCodeDeal, picked by
                // httpCode in the current app language. The record calls below send the request
                // object instead.
                XApp.sendEvent(EventConst.EVENT_GET_BIND_BADE_LIST_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_BIND_BADE:
                XApp.sendEvent(EventConst.EVENT_BIND_BADE_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_UNBIND_BADE:
                XApp.sendEvent(EventConst.EVENT_UNBIND_BADE_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_GET_BADE_CLOUD_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_BADE_CLOUD_DATA_LIST_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSINESS_CHECK_RECORD_EXIST:
                XLog.d("BUSINESS_CHECK_RECORD_EXIST>>>>>>>>" + content);
                XApp.sendEvent(EventConst.EVENT_CHECK_RECORD_EXIST_FAIL, requestParams);
                break;
            case BUSINESS_UPDATE_RECORD:
                XLog.d("BUSINESS_UPDATE_RECORD>>>>>>>>" + content);
                XApp.sendEvent(EventConst.EVENT_UPDATE_RECORD_FAIL, requestParams);
                break;
            case BUSINESS_UPDATE_BADE_CLOUD_DATA_STATUS:
                XLog.d("BUSINESS_UPDATE_RECORD>>>>>>>>" + content);
                XApp.sendEvent(EventConst.EVENT_UPDATE_BADE_CLOUD_DATA_STATUS_FAIL, requestParams);
            default:
                break;

        }
        // After any event for this id has been sent, control always reaches the superclass handler
        // and its result is returned, so base failure handling still runs for every business id.
        return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessId, requestParams, cache);
    }
}
