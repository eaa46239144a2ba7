/*
 * Checks network state before every OkHttp request and fails at once with NetUnAvailableException
 * when none is available. Otherwise it passes the request through the app's authorization step and
 * sends the result on down the chain.
 */
package com.tellalor.framework.interceptor;

import com.tellalor.XApp;
import com.tellalor.framework.netmonitor.NetChangeEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetWorkCheckInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {

        // 判断当前网络状态是否可用
        if (!NetChangeEvent.isAvailable()) {
            // Being an IOException, it reaches callers like any other network failure, and the
            // request never goes out.
            throw new NetUnAvailableException();
        }

        Request request = chain.request();

        Request authorizedRequest = XApp.self().authorization.process(null, request);

        return chain.proceed(authorizedRequest);
    }

    public static class NetUnAvailableException extends IOException {
        public NetUnAvailableException() {
            super("当前网络不可用，请稍后重试");
        }
    }
}
