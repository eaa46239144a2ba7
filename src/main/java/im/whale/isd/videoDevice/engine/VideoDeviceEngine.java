/*
 * Wraps four video-record calls of VideoDeviceApi (create, list, transcode status and delete) and
 * turns their replies into app events. Each public method builds a Retrofit Call and passes it to
 * enqueue with its business id, then returns enqueue's int. When the reply arrives, one of the two
 * overridden callbacks switches on that id. A reply that RestResponse.isSuccess accepts raises the
 * matching OK event, carrying parsed data for list and transcode. A server error or a non-success
 * HTTP reply raises the matching FAIL event with a message string, so listeners handle both
 * failure paths the same way.
 */
package im.whale.isd.videoDevice.engine;

import com.tellalor.XApp;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.api.VideoDeviceApi;
import im.whale.isd.videoDevice.engine.request.VideoRecordCreateRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordDeleteRequest;
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest;
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse;
import im.whale.isd.videoDevice.engine.response.VideoRecordTranscodeResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class VideoDeviceEngine extends BEngine {

    /**
     * Business ids route each enqueued call to its branch in both callbacks, so they must stay
     * distinct or one call's reply would raise another call's events.
     */
    private static final int BUSSINESS_CREATE_VIDEO_RECORD = 100100;
    private static final int BUSSINESS_VIDEO_RECORD_LIST = 100101;
    private static final int BUSSINESS_CHECK_VIDEO_TRANSCODE = 100102;
    private static final int BUSSINESS_DELETE_VIDEO_RECORDE = 100103;


    /**
     * Engine instance obtained through XEngine.shareInstance for this class.
     */
    public static VideoDeviceEngine getInstance() {
        return XEngine.shareInstance(VideoDeviceEngine.class);
    }

    /**
     * Sends the request as the body; the outcome arrives later as a create OK or FAIL event from
     * the callbacks below.
     */
    public int createVideoRecord(VideoRecordCreateRequest request) {
        Call<String> data = create(VideoDeviceApi.class).createVideoRecord(request);
        return enqueue(data,BUSSINESS_CREATE_VIDEO_RECORD);
    }

    /**
     * Unpacks the request object into separate API arguments; limit and last_id pass through
     * unchanged, so paging is left to the caller, which can take the next last_id from
     * VideoRecordListResponse.
     */
    public int getVideoRecordList(VideoRecordListRequest listRequest) {
        Call<String> data = create(VideoDeviceApi.class).getVideoRecordList(
                listRequest.sn,
                listRequest.date_start,
                listRequest.date_stop,
                listRequest.limit,
                listRequest.last_id,
                listRequest.shop_id);
        return enqueue(data,BUSSINESS_VIDEO_RECORD_LIST);
    }

    /**
     * The OK event carries a VideoRecordTranscodeResponse whose status tells whether transcoding
     * of this record has finished.
     */
    public int checkVideoTranscodeStatus(long id) {
        Call<String> data = create(VideoDeviceApi.class).checkVideoTranscodeStatus(id);
        return enqueue(data,BUSSINESS_CHECK_VIDEO_TRANSCODE);
    }

    /**
     * Wraps the bare id in a VideoRecordDeleteRequest because the API takes a request object as
     * its body.
     */
    public int deleteVideoRecord(long id) {
        VideoRecordDeleteRequest request = new VideoRecordDeleteRequest();
        request.id = id;
        Call<String> data = create(VideoDeviceApi.class).deleteVideoRecord(request);
        return enqueue(data,BUSSINESS_DELETE_VIDEO_RECORDE);
    }


    @Override
    public void onHttpSuccessResponse(RestResponse content, int httpCode, long requestType, int businessId, Object customId, String flag, Response<String> response) {
        XLog.d("VideoDeviceEngine onHttpSuccessResponse:" + httpCode + ">>>" + content + ">>>" + businessId);
        // Ids with no case here fall through and raise no event.
        switch (businessId) {
            case BUSSINESS_CREATE_VIDEO_RECORD:
                // isSuccess judges the server's own result inside an HTTP-success reply; a false
                // result sends FAIL with the server's errmsg.
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_FAIL, content.errmsg);
                }
                break;


            case BUSSINESS_VIDEO_RECORD_LIST:
                if (content.isSuccess()) {
                    // Parses the raw body again into the list type; an absent list becomes an
                    // empty one so listeners can iterate without a null check, while a null parse
                    // result is still sent as is.
                    VideoRecordListResponse vdr = RestResponse.getData(content.rawString, VideoRecordListResponse.class);
                    if(vdr!=null && vdr.list ==null){
                        vdr.list = new ArrayList<>();
                    }
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, vdr);
                    XLog.d("EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK");
                } else {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_CHECK_VIDEO_TRANSCODE:
                if (content.isSuccess()) {
                    // The event carries the parse result even if it is null.
                    VideoRecordTranscodeResponse vdr = RestResponse.getData(content.rawString, VideoRecordTranscodeResponse.class);
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK, vdr);
                } else {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_DELETE_VIDEO_RECORDE:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, content.errmsg);
                }
                break;

        }
    }

    @Override
    public boolean onHttpUnSuccessResponse(String content, int httpCode, long requestType, int businessId, Object customId, String flag) {
        XLog.d("VideoShopEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + content + ">>>" + businessId);
        // Reached for replies the HTTP layer did not count as success; each FAIL event carries the
        // text HttpCodeDeal.getMsg picks for the HTTP code in the app's current language, not a
        // server message.
        switch (businessId) {
            case BUSSINESS_CREATE_VIDEO_RECORD:
                XApp.sendEvent(EventConst.EVENT_BUSSINESS_CREATE_VIDEO_RECORD_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;

            case BUSSINESS_VIDEO_RECORD_LIST:
                XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_CHECK_VIDEO_TRANSCODE:
                XApp.sendEvent(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_DELETE_VIDEO_RECORDE:
                XApp.sendEvent(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
        }
        // Base handling runs for every id, including ids with no case above, and its boolean is
        // returned unchanged.
        return super.onHttpUnSuccessResponse(content, httpCode, requestType, businessId, customId, flag);
    }
}
