/*
 * Holds process-wide static settings for building the OkHttpClient: a list of interceptor classes
 * that starts with NetWorkCheckInterceptor, and a cache flag. getClient passes both to
 * OkHttpClientFactory.
 */
package com.tellalor.framework.client;

import com.tellalor.base.utils.FileUtil;
import com.tellalor.framework.OkHttpClientFactory;
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * okhttpClient构造
 */
public class OkHttpClientUtil {

    /**
     * Wrapped in an ArrayList so it can grow; duplicates are not filtered and insertion order is
     * kept.
     */
    private static final List<Class<? extends Interceptor>> interceptorList = new ArrayList<>(Collections.singletonList(NetWorkCheckInterceptor.class));

    public static boolean useCache = true;

    public static void addInterceptor(Class<? extends Interceptor> interceptor){
        interceptorList.add(interceptor);
    }

    public static void addInterceptors(List<Class<? extends Interceptor>> interceptors){
        interceptorList.addAll(interceptors);
    }

    public static OkHttpClient getClient() {
        // When useCache is false the factory receives null instead of a cache directory.
        return OkHttpClientFactory.getSingleInstance(useCache ? new File(FileUtil.getCacheDir()) : null, interceptorList);
    }
}
