/*
 * Business-layer listener for one HTTP request, called by BaseApiServiceEachReqCallBack with the
 * identifiers given when the request was made. A response produces onHttpSuccessResponse or
 * onHttpUnSuccessResponse. A failure produces one of the three exception methods. onHttpComplete
 * follows in both cases.
 */
package com.tellalor.framework.callback;

import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.net.SocketTimeoutException;

import retrofit2.Response;

public interface IBusinessHttpCallBack {

    void onCache(String data, String cacheKey, long uniqueId, int businessId, Object requestVar);

    void onSocketTimeoutException(long uniqueId, int businessId, Object requestVar, String cacheKey, SocketTimeoutException exception);

    void onNetUnAvailableException(long uniqueId, int businessId, Object requestVar, String cacheKey, NetWorkCheckInterceptor.NetUnAvailableException exception);

    void onHttpException(long uniqueId, int businessId, Object requestVar, String cacheKey, Throwable exception);

    /**
     * Return true when the error was handled; false makes the caller show a debug toast and run
     * consumeUnSuccessResponse.
     */
    boolean onHttpUnSuccessResponse(String data, int code, long uniqueId, int businessId, Object requestVar, String cacheKey);

    void onHttpSuccessResponse(String data, int code, long uniqueId, int businessId, Object requestVar, String cacheKey, Response<String> response);

    void onHttpComplete(long uniqueId, int businessId, Object requestVar, boolean success, Throwable t);

}
