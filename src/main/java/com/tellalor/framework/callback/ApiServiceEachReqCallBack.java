/*
 * Per-request Retrofit callback that hands every constructor argument to
 * BaseApiServiceEachReqCallBack unchanged. It overrides only the hook for non-2xx responses that
 * the business layer did not handle, and there it just logs the call.
 */
package com.tellalor.framework.callback;

import android.content.Context;

import com.tellalor.FLog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 针对每次请求，businessCallBackWrap负责调用业务注入的接口 回调 onHttpComplete---onHttpUnSuccessResponse--onHttpSuccessResponse---onHttpException
 */
public class ApiServiceEachReqCallBack extends BaseApiServiceEachReqCallBack {

    public ApiServiceEachReqCallBack(Context context, long uniqueId, int businessId, Object requestVar, String cacheKey, IBusinessHttpCallBack iBusinessHttpCallBack) {
        super(context, uniqueId, businessId, requestVar, cacheKey, iBusinessHttpCallBack);
        FLog.d("ApiServiceEachReqCallBack ApiServiceEachReqCallBack" + iBusinessHttpCallBack);
    }

    /**
     * Reached from onResponse only when deliverUnSuccessResponse returns false, meaning either no
     * business callback is alive or it declined the error.
     */
    @Override
    public void consumeUnSuccessResponse(Call<String> call, Response<String> response) {
        FLog.d("ApiServiceEachReqCallBack consumeUnSuccessRepsonse" + call.toString());
    }
}
