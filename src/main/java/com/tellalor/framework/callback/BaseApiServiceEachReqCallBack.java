/*
 * Turns Retrofit String callbacks into calls on a business IBusinessHttpCallBack and passes back
 * the per-request uniqueId, businessId, requestVar and cacheKey. onResponse sends 2xx responses to
 * deliverSuccessResponse and others to deliverUnSuccessResponse, and falls back to
 * consumeUnSuccessResponse when the error is not consumed. onFailure sends to deliverFailure. Both
 * paths end in deliverComplete, which fetches the business callback one last time and then drops
 * its weak reference, so later deliveries from this object reach nobody. The listener and context
 * are held weakly, so a collected listener receives nothing.
 */
package com.tellalor.framework.callback;

import android.content.Context;

import com.tellalor.FLog;
import com.tellalor.base.utils.ToastUtil;
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 针对每次请求，businessCallBackWrap负责调用业务注入的接口 回调 onHttpComplete---onHttpUnSuccessResponse--onHttpSuccessResponse---onHttpException
 */
public abstract class BaseApiServiceEachReqCallBack implements Callback<String>, IApiServiceCallBack, Runnable {

    public static final  String TAG                     = "BaseApiServiceEachReqCallBack";
    public static final  int    DefaultRequestBusinessId= -1;
    public               long   uniqueId;
    public               int    businessId;
    public               Object requestVar;
    public               String cacheKey;

    /**
     * Weak, so a pending request does not keep a finished screen's listener alive;
     * getBusinessCallBack(true) sets it to null.
     */
    public WeakReference<IBusinessHttpCallBack> businessCallBackWrap;
    public WeakReference<Context>               contextWeakReference;

    public BaseApiServiceEachReqCallBack(Context context, long uniqueId, int businessId, Object requestVar, String cacheKey, IBusinessHttpCallBack businessCallBack) {
        this.uniqueId = uniqueId;
        this.businessId = businessId;
        this.requestVar = requestVar;
        this.cacheKey = cacheKey;
        this.businessCallBackWrap = new WeakReference<>(businessCallBack);
        // A null context leaves contextWeakReference null, and getContext then returns null.
        if (context != null) {
            contextWeakReference = new WeakReference<>(context);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        FLog.d("onResponse  ???");
        //解析结果, 消费结果
        if (response.isSuccessful()) {
            deliverSuccessResponse(call, response);
        } else {
            // The local hook runs only if the business layer did not report the error as handled.
            if (!deliverUnSuccessResponse(call, response)) {
                consumeUnSuccessResponse(call, response);
            }
        }
        // Runs after the success or error delivery, so onHttpComplete is the last business call; t
        // is null because an HTTP error status is not an exception.
        deliverComplete(response.isSuccessful(), null);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Same order as onResponse: the typed failure callback first, then completion.
        deliverFailure(call, t);
        deliverComplete(false, t);
    }

    @Override
    public void deliverSuccessResponse(Call<String> call, Response<String> response) {
        String resultData = response.body();
        FLog.d( "deliverSuccessResponse " + resultData);
        IBusinessHttpCallBack iBusinessHttpCallBack = getBusinessCallBack();
        if (iBusinessHttpCallBack != null) {
            // The body can be null, for example on a 204 response, so listeners must accept null
            // data.
            iBusinessHttpCallBack.onHttpSuccessResponse(resultData, response.code(), uniqueId, businessId, requestVar, cacheKey, response);
        }
    }

    @Override
    public void consumeUnSuccessResponse(Call<String> call, Response<String> response) {
    }

    @Override
    public boolean deliverUnSuccessResponse(Call<String> call, Response<String> response) {
        //消费错误数据
        String errorBodyData = null;
        try {
            // string() consumes the error body; an IOException is reported and leaves
            // errorBodyData null.
            errorBodyData = response.errorBody().string();
            if (errorBodyData != null){
                FLog.d(TAG, errorBodyData);
            }
        } catch (IOException e) {
            FLog.reportThrowable(e);
        }

        IBusinessHttpCallBack iBusinessHttpCallBack = getBusinessCallBack();
        if (iBusinessHttpCallBack != null) {
            // Fallback when the error body gave nothing: peek at most 1024 bytes of the raw body.
            // Any error here is swallowed and the data stays null.
            if (errorBodyData == null){
                try {
                    ResponseBody responseBody = response.raw().peekBody(1024L);
                    if (responseBody != null){
                        errorBodyData = responseBody.string();
                    }
                } catch (Throwable e1){
                }
            }

            // true means the business layer handled it. false shows a debug toast such as
            // ">>>404:" followed by the body, and makes onResponse run consumeUnSuccessResponse.
            boolean consumedResult = iBusinessHttpCallBack.onHttpUnSuccessResponse(errorBodyData, response.code(), uniqueId, businessId, requestVar, cacheKey);
            if (!consumedResult){
                // 当前界面没处理
                ToastUtil.toastDebug(">>>" + response.code() + ":" + errorBodyData);
            }
            return consumedResult;
        }
        return false;
    }

    @Override
    public void deliverFailure(Call<String> call, Throwable t) {
        IBusinessHttpCallBack businessCallBack = getBusinessCallBack();
        if (businessCallBack != null){
            // Logs the timeout or no-network message, but only while a listener is still alive.
            ExceptionProcess.commonProcess(t);
            // Exactly one of the three callbacks fires, checked from the most specific type down
            // to the generic one.
            if(t instanceof SocketTimeoutException){
                businessCallBack.onSocketTimeoutException(uniqueId, businessId, requestVar, cacheKey, (SocketTimeoutException) t);
            } else if (t instanceof NetWorkCheckInterceptor.NetUnAvailableException){
                businessCallBack.onNetUnAvailableException(uniqueId, businessId, requestVar, cacheKey, (NetWorkCheckInterceptor.NetUnAvailableException) t);
            } else {
                businessCallBack.onHttpException(uniqueId, businessId, requestVar, cacheKey, t);
            }
        }
    }


    @Override
    public void deliverComplete(boolean success, Throwable t) {
        FLog.d(TAG, "deliverComplete");
        // The dialog is dismissed even when the listener has already been collected.
        disWaitDialog();
        // true clears the reference, so this is the final delivery to the business callback from
        // this object.
        IBusinessHttpCallBack businessCallBack = getBusinessCallBack(true);
        if (businessCallBack != null){
            businessCallBack.onHttpComplete(uniqueId, businessId, requestVar, success, t);
        }
    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void disWaitDialog() {
        FLog.d(TAG, "removeCallbacks  too long monitor");
    }

    @Override
    public Context getContext() {
        return contextWeakReference == null ? null : contextWeakReference.get();
    }

    @Override
    public IBusinessHttpCallBack getBusinessCallBack() {
        return getBusinessCallBack(false);
    }

    @Override
    public IBusinessHttpCallBack getBusinessCallBack(boolean needClear) {
        IBusinessHttpCallBack businessCallBack = null;
        if (businessCallBackWrap != null){
            businessCallBack = businessCallBackWrap.get();
        }

        // Clearing happens after the get, so the caller still receives the listener one last time.
        if (needClear && businessCallBackWrap != null){
            businessCallBackWrap.clear();
            businessCallBackWrap = null;
        }

        return businessCallBack;
    }

    @Override
    public void run() {
        FLog.d(TAG, "too long so showWaitDialog ");
        showWaitDialog();
    }
}
