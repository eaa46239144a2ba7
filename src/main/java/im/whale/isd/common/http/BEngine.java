/*
 * Base for engines that parse each raw HTTP string body into a RestResponse, report the result to
 * tracking and logging helpers, then hand the parsed result to the subclass. Successful replies,
 * and error replies that come with tag 200, reach the abstract onHttpSuccessResponse. Other error
 * replies go to onHttpUnSuccessResponse. After either path, a single static interceptor, if one is
 * set, sees the parsed response with its trace id.
 */
package im.whale.isd.common.http;

import android.util.Log;

import com.google.gson.Gson;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;

import retrofit2.Response;

/**
 * Engine的基类，可以添加通用的代码，比如统计项
 */
public abstract class BEngine extends XEngine {

    @Override
    protected <T> T create(Class<T> service) {
        return create(service, null);
    }

    // 设置超时时间
    @Override
    protected <T> T create(Class<T> service, String serverUrl) {
        // Both shorter create overloads funnel into the five-argument create with 60, 60, 60, so a
        // subclass gets these values unless it calls that overload itself.
        return create(service, serverUrl, 60, 60, 60);
    }

    Gson gson = new Gson();

    @Override
    public void onHttpSuccessResponse(String content,
                                      int tag,
                                      long flag,
                                      int requestId,
                                      Object obj,
                                      String cacheKey,
                                      retrofit2.Response<String> response) {
        RestResponse rsp = new RestResponse().parse(content);
        String requestid = response.headers().get("whale_trace_id");
        // The trace id header may be absent; it then becomes an empty string, so the tracking and
        // logging calls never receive null.
        if (requestid == null) {
            requestid = "";
        }
        String path = "";
        // Reading the request path is guarded: a failure there only logs and leaves the path
        // empty, and response handling goes on.
        try {
            path = response.raw().request().url().encodedPath();
            Log.e("BEngine", "request path is " + path);
        } catch (Exception e){
            Log.e("BEngine", "get request url failed", e);
        }
        if (!rsp.isSuccess()) {
            // A failed errno with tag 200 is tracked as "http_err" but is still delivered to the
            // subclass, which can then read the error body itself. Any other tag is tracked as
            // "biz_err" and routed to onHttpUnSuccessResponse along with the server's errmsg.
            if (tag == 200) {
                rsp.rawString = content;
                AnalyticsHelper.trackApiRequestFailed(requestid, "http_err", path, rsp.errno, rsp.errmsg);
                onHttpSuccessResponse(rsp, tag, flag, requestId, obj, cacheKey, response);
            } else {
                AnalyticsHelper.trackApiRequestFailed(requestid, "biz_err", path, rsp.errno, rsp.errmsg);
                onHttpUnSuccessResponse(rsp.errmsg, tag, flag, requestId, obj, cacheKey);
            }
            // 埋点记录请求API错误
            TrackUtil.logAPIResultEvent(false, requestid, String.valueOf(requestId), rsp.errno, "");
            WhaleLogUtils.e("isd", "API", "api_response_data_error", WhaleLogUtils.getNetExtraData(String.valueOf(tag), content, requestid, path, "Error"),
                    true, false, path, "" , "");

        } else {
            // 埋点记录请求API成功
            TrackUtil.logAPIResultEvent(true, requestid, String.valueOf(requestId), rsp.errno, "");
            AnalyticsHelper.trackApiRequestSuccess(requestid, path, rsp.errno, rsp.errmsg);
            WhaleLogUtils.i("isd", "API", "api_succeed", WhaleLogUtils.getNetExtraData(String.valueOf(tag), "", requestid, path, "Info"),
                    true, false, path, "" , "");
            onHttpSuccessResponse(rsp, tag, flag, requestId, obj, cacheKey, response);
        }
        // 调用全局拦截器
        HttpResponseInterceptor interceptor = BEngine.globalInterceptors;
        // The interceptor runs after the subclass callback, for successes and failures alike, so
        // it sees every error code whatever the subclass did with it.
        if (interceptor != null) {
            interceptor.onHttpResponse(rsp, requestid);
        }
    }

    // 子类处理解析后的返回结果
    public abstract void onHttpSuccessResponse(RestResponse rsp,
                                               int tag,
                                               long flag,
                                               int requestId,
                                               Object obj,
                                               String cacheKey,
                                               retrofit2.Response<String> response);

    @Override
    public boolean onHttpUnSuccessResponse(String ret,
                                           int tag,
                                           long flag,
                                           int requestId,
                                           Object obj, String realResponse) {
        // Exceptions from tracking or logging are caught so they cannot interrupt error handling,
        // and the method returns true in every case.
        try {
            TrackUtil.logAPIResultEvent(false, "", String.valueOf(requestId), tag, ret);
            WhaleLogUtils.e("isd", "API", "api_error", WhaleLogUtils.getNetExtraData(String.valueOf(tag), ret, "", "", "Error"),
                    true, false, "", "" , "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }



    //--------------------- 处理全局结果 ---------------------------
    public static HttpResponseInterceptor globalInterceptors;
    /**
     * Only one interceptor is held: each call replaces the previous one, and passing null disables
     * it.
     */
    public static void setGlobalResInterceptor(HttpResponseInterceptor interceptor) {
        globalInterceptors = interceptor;
    }
    /**
     * 所有公共接口统一使用
     */
    public interface HttpResponseInterceptor {
        void onHttpResponse(RestResponse response, String whaleTraceId);
    }
}
