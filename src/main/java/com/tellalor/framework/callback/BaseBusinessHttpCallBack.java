/*
 * No-op IBusinessHttpCallBack, so business code can subclass it and override only the events it
 * needs. Every void method does nothing, and onHttpUnSuccessResponse returns false. With this
 * default, BaseApiServiceEachReqCallBack treats an error response as unhandled and shows its debug
 * toast.
 */
package com.tellalor.framework.callback;

import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.net.SocketTimeoutException;

import retrofit2.Response;

public class BaseBusinessHttpCallBack implements IBusinessHttpCallBack {



    @Override
    public void onCache(String data, String url, long uniqueId, int businessId, Object requestVar) {

    }

    @Override
    public void onSocketTimeoutException(long uniqueId, int businessId, Object requestVar,String url, SocketTimeoutException exception) {

    }

    @Override
    public void onNetUnAvailableException(long uniqueId, int businessId, Object requestVar,String url, NetWorkCheckInterceptor.NetUnAvailableException exception) {

    }

    @Override
    public void onHttpException(long uniqueId, int businessId, Object requestVar,String url, Throwable exception) {

    }

    @Override
    public void onHttpComplete(long uniqueId, int businessId, Object requestVar, boolean success, Throwable t) {

    }

    /**
     * Overriding this to return true suppresses the debug toast and the consumeUnSuccessResponse
     * hook.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String data, int code, long uniqueId, int businessId, Object requestVar, String url) {
        return false;
    }

    @Override
    public void onHttpSuccessResponse(String data, int code, long uniqueId, int businessId, Object requestVar, String url, Response<String> response) {

    }

}
