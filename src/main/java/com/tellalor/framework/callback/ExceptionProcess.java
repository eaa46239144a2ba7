/*
 * Maps the two known network failures to fixed user-facing Chinese messages: commonProcess only
 * logs them, and getMessage returns them.
 */
package com.tellalor.framework.callback;

import com.tellalor.FLog;
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.net.SocketTimeoutException;

/**
 * 统一异常处理类
 */
public class ExceptionProcess {

    public static final String NotNetWork = "当前网络不可用，请稍后重试";
    public static final String TimeOut    = "当前网络不稳定，请稍后重试";

    /**
     * Any other throwable is neither logged nor changed.
     */
    public static void commonProcess(Throwable t){
        if(t instanceof SocketTimeoutException){
            FLog.d(TimeOut);
        } else if (t instanceof NetWorkCheckInterceptor.NetUnAvailableException) {
            FLog.d(NotNetWork);
        }
    }

    /**
     * Returns null for null input. Any other exception falls back to t.getMessage(), which may
     * itself be null.
     */
    public static String getMessage(Throwable t){
        String msg = null;
        if(t == null){
            return null;
        }

        if(t instanceof SocketTimeoutException){
            msg = TimeOut;
        } else if (t instanceof NetWorkCheckInterceptor.NetUnAvailableException) {
            msg = NotNetWork;
        } else {
            msg = t.getMessage();
        }

        return msg;
    }

}
