/*
 * Serves as the base for network engines: shareInstance keeps one instance per subclass in
 * SingleHolder, and the constructor assigns the engine itself as its own business callback. Static
 * helpers read and write a string cache either in the default MMKV store or through FileUtil's
 * file cache. The success and cache callbacks do nothing by default; the three exception callbacks
 * log the throwable and forward to onHttpUnSuccessResponse with one of the codes declared here.
 */
package com.tellalor.framework.engine;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tellalor.FLog;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.framework.LLBaseApiService;
import com.tellalor.framework.callback.IBusinessHttpCallBack;
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor;

import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * <pre>
 * 1 获取服务生命周期  onHttpSuccessResponse  onHttpException  onHttpUnSuccessResponse
 * 2 自带缓存功能   结果{@see onCache}
 * </pre>
 */
public class XEngine extends LLBaseApiService implements IBusinessHttpCallBack {
    /**
     * 无缓存
     */
    public static final int CACHE_STRAGE_NOCACHE = 0;
    /**
     * 用mmpkv缓存
     */
    public static final int CACHE_STRAGE_MMKV = 1;
    /**
     * The last three codes below are passed as the second argument of onHttpUnSuccessResponse by
     * onHttpException, onSocketTimeoutException and onNetUnAvailableException.
     */
    public static final int CACHE_STRAGE_FILE = 2;
    public static final int HTTP_EXCEPTION = 1000;
    public static final int SOCKET_TIMEOUT_EXCEPTION = 1001;
    public static final int NET_AVB_EXCEPTION = 1002;

    /**
     * Creates the instance through the class's accessible no-arg constructor; on any failure it
     * prints the trace, stores nothing and returns null, so a later call tries again.
     */
    public static synchronized <T extends XEngine> T shareInstance(Class<T> tClass) {
        T result = SingleHolder.getEngine(tClass);
        if (result == null) {
            try {
                result = tClass.newInstance();
                SingleHolder.O_MAPS.put(tClass, result);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    protected XEngine() {
        // Passes null to the base constructor, then assigns this engine to the inherited
        // businessHttpCallBack field.
        super(null);
        businessHttpCallBack = this;
    }

    public static String readMMapCache(final String key, int businessType, Object extObj) {
        // Returns null for a missing key, because getMMapCache decodes with a null default.
        String result = getMMapCache(key);
        boolean isEmpty = TextUtils.isEmpty(result);
        return result;
    }

    public static String readFileCache(String key, int businessType, Object extObj, long[] times) {
        String result = getFromFileCache(key, times);
        boolean isEmpty = TextUtils.isEmpty(result);
        return result;
    }

    public static String getMMapCache(String key) {
        // All engines share the default MMKV instance, so keys from different engines live in one
        // namespace.
        return MMKV.defaultMMKV().decodeString(key, null);
    }

    public static void setMMapCache(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void deleteMMapCache(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }

    public static void touchCache(String key) {
        FileUtil.touchCacheFile(key);
    }

    public static String getFromFileCache(String key, long[] time) {
        return FileUtil.getCache(key, time);
    }

    public static void saveFileCache(String key, String value) {
        FileUtil.writeToCache(key, value);
    }


    @Override
    public void onCache(String url, String cacheResult, long duration, int businessType, Object extObj) {
        //do nothing default  ,override  and do what you want
    }

    @Override
    public void onHttpSuccessResponse(String url, int downloadType, long time, int businessType, Object extObj, String httpUrl, Response<String> response) {
        //do nothing default  ,override  and do what you want
    }

    @Override
    public boolean onHttpUnSuccessResponse(String url, int downloadType, long time, int businessType, Object extObj, String httpUrl) {
        //do nothing default  ,override  and do what you want
        return true;
    }

    @Override
    public void onHttpException(long time, int downloadType, Object extObj, String httpUrl, Throwable t) {
        // Logs the throwable, then forwards with an empty tag and HTTP_EXCEPTION in the
        // downloadType position.
        FLog.reportThrowable(t);
        onHttpUnSuccessResponse("", HTTP_EXCEPTION, time, downloadType, extObj, httpUrl);
    }

    @Override
    public void onHttpComplete(long time, int downloadType, Object extObj, boolean isSuccess, Throwable t) {
        FLog.d("onHttpComplete   ");
    }


    @Override
    public void onSocketTimeoutException(long time, int downloadType, Object extObj, String httpUrl, SocketTimeoutException t) {
        // Same forwarding as onHttpException, with SOCKET_TIMEOUT_EXCEPTION as the code.
        FLog.reportThrowable(t);
        onHttpUnSuccessResponse("", SOCKET_TIMEOUT_EXCEPTION, time, downloadType, extObj, httpUrl);
    }


    @Override
    public void onNetUnAvailableException(long time, int downloadType, Object extObj, String httpUrl, NetWorkCheckInterceptor.NetUnAvailableException t) {
        // Same forwarding, with NET_AVB_EXCEPTION for the no-network case raised by
        // NetWorkCheckInterceptor.
        FLog.reportThrowable(t);
        onHttpUnSuccessResponse("", NET_AVB_EXCEPTION, time, downloadType, extObj, httpUrl);
    }
}
