/*
 * Base for HTTP API services built on Retrofit and OkHttp. Two lazily created, process-wide
 * Retrofit instances share the client from OkHttpClientUtil and the server URL from XApp: one uses
 * scalar and Gson converters, the other a Kotlin-aware Moshi converter. Subclasses turn service
 * interfaces into implementations through create, then run their Call<String> requests
 * asynchronously via enqueue or synchronously via execute. With enqueue, each request gets its own
 * callback tied to an id; execute reports to the same business callback and parses the body with
 * Gson.
 */
package com.tellalor.framework;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.tellalor.FLog;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.callback.ApiServiceEachReqCallBack;
import com.tellalor.framework.callback.BaseApiServiceEachReqCallBack;
import com.tellalor.framework.callback.ExceptionProcess;
import com.tellalor.framework.callback.IBusinessHttpCallBack;
import com.tellalor.framework.client.OkHttpClientUtil;
import com.tellalor.framework.model.BaseApiRsp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LLBaseApiService {
    /**
     * Receives every success and failure report, both from the per-request async callbacks and
     * from the synchronous execute.
     */
    public IBusinessHttpCallBack businessHttpCallBack;
    protected LLBaseApiService(IBusinessHttpCallBack _businessHttpCallBack) {
        businessHttpCallBack = _businessHttpCallBack;
    }
    public static final int DEFALUT_Un = -1;

    private static OkHttpClient getClient() {
        return OkHttpClientUtil.getClient();
    }

    public static volatile Retrofit mGlobalRetrofit;
    public static volatile Retrofit mGlobalMosRetrofit;

    /**
     * Double-checked lazy init, where the volatile field lets other threads see only a fully built
     * instance. Both getters and updateBaseUrl lock on Retrofit.class, so they never build at the
     * same time.
     */
    public static Retrofit getGlobalRetrofit() {
        if (mGlobalRetrofit == null) {
            synchronized (Retrofit.class) {
                if (mGlobalRetrofit == null) {
                    mGlobalRetrofit = new Retrofit.Builder()
                            .client(getClient())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(XApp.self().getServerUrl())
                            .build();
                }
            }
        }
        return mGlobalRetrofit;
    }
    /**
     * 配置Moshi 获得retrofit
     */
    public static Retrofit getGlobalMosRetrofit() {
        if (mGlobalMosRetrofit == null) {
            synchronized (Retrofit.class) {
                if (mGlobalMosRetrofit == null) {
                    // KotlinJsonAdapterFactory lets Moshi map Kotlin classes through reflection.
                    Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
                    mGlobalMosRetrofit = new Retrofit.Builder()
                            .client(getClient())
                            .addConverterFactory(MoshiConverterFactory.create(moshi))
                            .baseUrl(XApp.self().getServerUrl())
                            .build();
                }
            }
        }
        return mGlobalMosRetrofit;
    }

    /**
     * 更新 api的baseUrl
     * @param baseUrl
     */
    public static void updateBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        synchronized (Retrofit.class) {
            mGlobalRetrofit = getGlobalRetrofit().newBuilder()
                    .client(getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
        }

    }

    protected <T> T create(Class<T> tClass) {
        return create(tClass, null);
    }

    protected <T> T create(Class<T> tClass, String baseUrl) {
        final  int timeOut = 10;
        return create(tClass, baseUrl, timeOut, timeOut, timeOut);
    }

    /**
     * With no baseUrl the shared instance is used as is and the three timeouts are ignored. With
     * one, a separate Retrofit and client are built for this call, with timeouts in seconds (10
     * each through the shorter overloads).
     */
    protected <T> T create(Class<T> tClass, String baseUrl, int connectTime, int readTime, int writeTime) {
        Retrofit tmpRetrofit = getGlobalRetrofit();
        if (!TextUtils.isEmpty(baseUrl)) {
            tmpRetrofit = tmpRetrofit.newBuilder()
                    .client(OkHttpClientUtil.getClient().newBuilder().connectTimeout(connectTime, TimeUnit.SECONDS).readTimeout(readTime, TimeUnit.SECONDS).writeTimeout(writeTime, TimeUnit.SECONDS).build())
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        T tService = tmpRetrofit.create(tClass);
        return tService;
    }

    /**
     *
     * @param callName 网络请求名称 Call
     * @param callId 唯一id 标识,通过 CommonUtil.getUniqueId(). 获得
     * @param callType 请求方式
     */
    protected void enqueue(Call<String> callName, long callId, int callType) {
        enqueue(callName, callId, callType, null, null);
    }

    /**
     *
     * @param callName
     * @param callId
     * @param tag 请求标识
     */
    protected void enqueueWithReq(Call<String> callName, long callId, int callType, String tag) {
        enqueue(callName, callId, callType, callName.request(), tag);
    }

    /**
     * 同 enqueue 方法，增加了 tag标识
     * @param callName
     * @param callId 唯一id 标识, 可通过 CommonUtil.getUniqueId() 获得
     * @param callType 请求方式
     * @param req 请求call信息，如 callName.request()
     * @param tag 唯一标识
     */
    protected void enqueue(Call<String> callName, long callId, int callType, Object req, String tag) {
        callName.enqueue(getApiServiceEachReqCallBack(callId, callType, req, tag));// Retrofit 使用enqueue进行异步请求的时候，默认走对应的异步线程，不考虑同步线程和UI线程的关系
    }

    /**
     * 获取ApiServiceEachReqCallBack 回调
     *
     * @param callId
     * @param callType
     */
    private BaseApiServiceEachReqCallBack getApiServiceEachReqCallBack(long callId, int callType, Object req, String tag) {
        // A new callback for each request binds the id, type, request and tag to the shared
        // businessHttpCallBack, using the application context.
        return new ApiServiceEachReqCallBack(XApp.app().getApplicationContext(), callId, callType, req, tag, businessHttpCallBack);
    }

    protected int enqueueWithReq(Call<String> callName, int callType) {
        // The id comes from CommonUtil.getUniqueId; it is handed to the callback and also returned
        // to the caller.
        int callId = CommonUtil.getUniqueId();
        enqueue(callName, callId, callType, callName.request(), null);
        return callId;
    }

    protected int enqueue(Call<String> callName, int callType) {
        int callId = CommonUtil.getUniqueId();
        enqueue(callName, callId, callType);
        return callId;
    }

    /**
     * 同步操作
     * @param callName
     * @throws IOException
     */
    protected Response<String> execute(Call<String> callName) throws IOException {
        Response<String> resp = null;
        try {
            // On IOException the shared exception handler runs and the exception is rethrown, so
            // callers still see the failure.
            resp = callName.execute();
        } catch (IOException e) {
            ExceptionProcess.commonProcess(e);
            e.printStackTrace();
            throw e;
        }
        return resp;
    }

    /**
     * 同步请求
     *
     * @param callName 请求名称
     * @param typeToken <K>类型
     * @param callType 请求方式
     * @param <K> 返回请求类型
     */
    public <K> BaseApiRsp<K> execute(Call<String> callName, TypeToken<K> typeToken, int callType) {
        BaseApiRsp<K> baseApiRsp = new BaseApiRsp<>();
        Response<String> execute = null;
        try {
            execute = execute(callName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // a failed request leaves no response to read
        if (execute == null) {
            baseApiRsp.setSuccess(false);
            return baseApiRsp;
        }

        // errorCode is set only when a response arrived.
        baseApiRsp.errorCode = execute.code();
        if (execute.code() >= 200 && execute.code() <= 299) {
            // Each report gets a fresh unique id because no async callback exists here. The
            // 200–299 test matches isSuccessful, so the business callback and the success flag
            // agree.
            businessHttpCallBack.onHttpSuccessResponse(execute.body(), execute.code(), CommonUtil.getUniqueId(), callType, callName.request(), null, execute);
        } else {
            businessHttpCallBack.onHttpUnSuccessResponse(execute.body(), execute.code(), CommonUtil.getUniqueId(), callType, callName.request(), null);
        }

        if (!execute.isSuccessful()) {
            baseApiRsp.setSuccess(false);
            return baseApiRsp;
        } else {
            baseApiRsp.setSuccess(true);
        }
        K t = null;
        Gson gson = new Gson();
        String s = execute.body();
        // A null or empty body leaves data null while success stays true; malformed JSON is logged
        // and reported, which also leaves data null.
        if (s != null && !s.isEmpty()) {
            try {
                t = gson.fromJson(s, typeToken.getType());
            } catch (Exception e) {
                e.printStackTrace();
                FLog.reportThrowable(e);
            }
        }
        baseApiRsp.data = t;
        return baseApiRsp;
    }
}
