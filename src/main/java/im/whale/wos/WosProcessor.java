/*
 * Uploads files to an object storage service in two steps over Retrofit: it obtains a token, then
 * requests an object URL built from that token's store list, and leaves the actual transfer to
 * subclasses. initRetrofit must run first because every request goes through wosApi, and companyId
 * and isTransCode are read but never assigned in this class. The token methods save a fresh token
 * through SpUtils under a per-company key, stamped with a local cacheTime. getCacheToken reuses
 * that token only while it carries stores and is within 90% of its lifetime. The public upload
 * overloads build the map (app_id, extern, objectKey) that wosGetUrlRequest later reads, and every
 * network result is reported to WLogger, WOSDataTracker and, for URL requests, the static
 * wodSlsCallBack.
 */
package im.whale.wos;

import android.text.TextUtils;
import android.util.Log;

import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.client.OkHttpClientUtil;

import im.whale.wos.api.WOSApi;
import im.whale.wos.http.BodyInterceptor;
import im.whale.wos.http.RestResponse;
import im.whale.wos.http.Store;
import im.whale.wos.http.WosGetTokenRequest;
import im.whale.wos.http.WosGetUrlRequest;
import im.whale.wos.http.WosToken;
import im.whale.wos.http.WosUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Subclasses implement transfer and cancellation, while this base supplies the shared token and
 * URL request plumbing.
 */
public abstract class WosProcessor {

    /**
     * Because it is static, one listener is shared by every processor instance. It stays null
     * until setWodSlsCallBack is called, and every use checks for null first.
     */
    public static WosSlsCallBack wodSlsCallBack = null;

    /**
     * Null until initRetrofit runs. Every request is created outside a try block, so any token or
     * URL call before initialisation throws NullPointerException to the caller.
     */
    protected WOSApi wosApi;
    protected String companyId;
    /**
     * Chooses which entry of the token's store list a URL request targets: index 1 when true,
     * index 0 otherwise.
     */
    protected  boolean isTransCode;

    // get token/url api request url
    private static String URL_API_TOKEN = "/token";
    /**
     * Both paths serve only as labels in WLogger events. WOSDataTracker receives its own literal
     * paths "/v2/token" and "/object".
     */
    private static String URL_API_GET_OBJECT = "/object";


    /**
     * Implemented by subclasses; this class never calls it.
     */
    public abstract void cancelTask(String taskId);

    /**
     * 初始化retrofit
     *
     * @param domain base url
     */
    protected void initRetrofit(String domain) {
        // BASIC level logs request and response lines only, no bodies. As a network interceptor
        // it sees the request after the BodyInterceptor application interceptor has run.
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Retrofit asks converter factories in the order they were added. The scalars factory
        // therefore handles the Call<String> responses used here as raw text, and Gson serialises
        // the request objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(domain)
                .client(
                        OkHttpClientUtil.getClient().newBuilder()
                                .addInterceptor(new BodyInterceptor()).addNetworkInterceptor(log).build()
                )
                .addConverterFactory(ScalarsConverterFactory.create())//解析String
                .addConverterFactory(GsonConverterFactory.create())//解析方式
                .build();
        // Each call builds a new client and proxy and replaces wosApi for all later requests.
        wosApi = retrofit.create(WOSApi.class);
    }


    /**
     * Replaces the listener for every instance, including ones already created.
     */
    public static void setWodSlsCallBack(WosSlsCallBack wodSlsCallBack) {
        WosProcessor.wodSlsCallBack = wodSlsCallBack;
    }

    public static WosSlsCallBack getWodSlsCallBack() {
        return wodSlsCallBack;
    }

    /**
     * 同步方式获取token。
     * 有cache用cache，无cache重新获取
     */
    protected WosToken syncGetToken() {
        // A usable cached token is returned without any network call; see getCacheToken for the
        // conditions.
        WosToken token = getCacheToken();
        if (token != null)
            return token;
        WosGetTokenRequest wosGetTokenRequest = new WosGetTokenRequest();
        wosGetTokenRequest.action = 1;
        wosGetTokenRequest.company_id = companyId;
        Call<String> checkKey = wosApi.getWOSToken(wosGetTokenRequest);
        Response<String> response = null;
        String body = null;
        try {
            // Blocking call, so this method must not run on Android's main thread.
            response = checkKey.execute();
            body = response.body();
            // A body that parses to null or lacks a token counts as failure. It is tracked with
            // the raw body, and the method falls through to return null.
            WosToken data = RestResponse.getData(body, WosToken.class);
            if (data != null && data.token != null) {
                retryInit = true;
                // Stamped with the device clock at receipt; getCacheToken adds 90% of
                // expired_in_sec to this value.
                data.cacheTime = System.currentTimeMillis();
                // Saved without a store list. getCacheToken requires store to be non-null, so it
                // will not return this token, and the next call fetches again.
                SpUtils.saveObject(WOSConfig.getWOSTokenKey(companyId), data);
                WOSDataTracker.trackWosApiSuccess(
                        "/v2/token",
                        response != null ? response.code() : -1, ""
                );
                return data;
            }else {
                WOSDataTracker.trackWosApiError(
                        "/v2/token",
                        response != null ? response.code() : -1,
                        body == null ? "" : body
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network, parse and other exceptions are logged to WLogger with a fixed code of 500
            // and tracked with -1, after which null is returned.
            WLogger.logAPIResultEvent(false, URL_API_TOKEN, 500, e.getMessage());
            WOSDataTracker.trackWosApiError(
                    "/v2/token",
                    -1,
                    e.getMessage()
            );
        }
        return null;
    }


    /**
     * Follows the same cache-then-fetch contract as syncGetToken, but also fetches two stores by
     * name so the token can serve wosGetUrlRequest. All three calls block, and an exception from
     * any of them ends in null.
     */
    protected WosToken awsSyncGetToken() {
        WosToken token = getCacheToken();
        if (token != null)
            return token;
        WosGetTokenRequest wosGetTokenRequest = new WosGetTokenRequest();
        wosGetTokenRequest.action = 1;
        wosGetTokenRequest.company_id = companyId;
        //peach-ali
        WosGetTokenRequest wosGetTokenRequest1 = new WosGetTokenRequest();
        wosGetTokenRequest1.action = 1;
        wosGetTokenRequest1.company_id = companyId;
        wosGetTokenRequest1.store_name = "peach-ali";
        //trans-code-ali
        WosGetTokenRequest wosGetTokenRequest2 = new WosGetTokenRequest();
        wosGetTokenRequest2.action = 1;
        wosGetTokenRequest2.company_id = companyId;
        wosGetTokenRequest2.store_name = "trans-code-ali";

        Call<String> checkKey = wosApi.getWOSToken(wosGetTokenRequest);
        Call<String> checkKey1 = wosApi.getWOSTokenV1(wosGetTokenRequest1);
        Call<String> checkKey2 = wosApi.getWOSTokenV1(wosGetTokenRequest2);

        Response<String> response = null;
        String body = null;
        try {
            // The two store requests run before the token request, so if either throws, the token
            // request is never executed.
            Response<String> response1 = checkKey1.execute();
            Response<String> response2 = checkKey2.execute();
            Store data1 = RestResponse.getData(response1.body(), Store.class);
            Store data2 = RestResponse.getData(response2.body(), Store.class);
            response = checkKey.execute();
            body = response.body();
            WosToken data = RestResponse.getData(body, WosToken.class);
            if (data != null && data.token != null) {
                retryInit = true;
                data.cacheTime = System.currentTimeMillis();
                // The list always holds two entries in this order: index 0 from the "peach-ali"
                // request and index 1 from the "trans-code-ali" request, matching how isTransCode
                // picks an index. Either entry may be null.
                List<Store> store = new ArrayList<>();
                store.add(data1);
                store.add(data2);
                // Attached only when both stores parsed. Otherwise store keeps whatever the token
                // response held, and a token without stores is not served by getCacheToken.
                if (data1 != null && data2 != null) {
                    data.store = store;
                }
                SpUtils.saveObject(WOSConfig.getWOSTokenKey(companyId), data);
                WOSDataTracker.trackWosApiSuccess(
                        "/v2/token",
                        response != null ? response.code() : -1, ""
                );
                return data;
            } else {
                WOSDataTracker.trackWosApiError(
                        "/v2/token",
                        response != null ? response.code() : -1,
                        body == null ? "" : body
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.logAPIResultEvent(false, URL_API_TOKEN, 500, e.getMessage());
            WOSDataTracker.trackWosApiError(
                    "/v2/token",
                    -1,
                    e.getMessage()
            );
        }
        return null;
    }

    /**
     * 异步方式获取token。
     * 有cache用cache，无cache重新获取
     *
     * @param wosGetTokenCallback 结果回调
     */
    protected void awsAsyncGetToken(final WosGetTokenCallback wosGetTokenCallback) {
        // On a cache hit, onSuccess runs on the calling thread before this method returns.
        // Otherwise the callback runs later from Retrofit's callback executor.
        WosToken token = getCacheToken();
        if (token != null) {
            wosGetTokenCallback.onSuccess(token);
            return;
        }
        WosGetTokenRequest wosGetTokenRequest = new WosGetTokenRequest();
        wosGetTokenRequest.action = 1;
        wosGetTokenRequest.company_id = companyId;
        //peach-ali
        WosGetTokenRequest wosGetTokenRequest1 = new WosGetTokenRequest();
        wosGetTokenRequest1.action = 1;
        wosGetTokenRequest1.company_id = companyId;
        wosGetTokenRequest1.store_name = "peach-ali";
        //trans-code-ali
        WosGetTokenRequest wosGetTokenRequest2 = new WosGetTokenRequest();
        wosGetTokenRequest2.action = 1;
        wosGetTokenRequest2.company_id = companyId;
        wosGetTokenRequest2.store_name = "trans-code-ali";

        Call<String> checkKey = wosApi.getWOSToken(wosGetTokenRequest);
        Call<String> checkKey1 = wosApi.getWOSTokenV1(wosGetTokenRequest1);
        Call<String> checkKey2 = wosApi.getWOSTokenV1(wosGetTokenRequest2);
        // The store requests are chained: the second is enqueued only after the first gets a
        // response. If the first fails, onFail is called once and the second request never starts.
        checkKey1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response1) {
                checkKey2.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response2) {
                        String body = response1.body();
                        // Success depends on the first store response's body parsing to a WosToken
                        // with a non-null token. The second response's content does not affect
                        // this check.
                        WosToken data = RestResponse.getData(body, WosToken.class);
                        if (data != null && data.token != null) {
                            retryInit = true;
                            data.cacheTime = System.currentTimeMillis();
                            Store data1 = RestResponse.getData(response1.body(), Store.class);
                            Store data2 = RestResponse.getData(response2.body(), Store.class);
                            List<Store> store = new ArrayList<>();
                            store.add(data1);
                            store.add(data2);
                            // When both stores parse, the token is read again from the same body
                            // and the two-store list is attached. Otherwise the token is saved and
                            // returned without stores.
                            if (data1 != null && data2 != null) {
                                WosToken data3 = RestResponse.getData(response1.body(), WosToken.class);
                                if (data3 != null) {
                                    data.token = data3.token;
                                    data.store = store;
                                }
                            }
                            // Saved before onSuccess, so a callback that immediately asks for a
                            // token can find it in the cache if stores were attached.
                            SpUtils.saveObject(WOSConfig.getWOSTokenKey(companyId), data);
                            wosGetTokenCallback.onSuccess(data);

                            WLogger.logAPIResultEvent(true, URL_API_TOKEN, 200, "");
                            WOSDataTracker.trackWosApiSuccess(
                                    "/v2/token",
                                    response1 != null ? response1.code() : -1,
                                    ""
                            );
                        } else {
                            // Retrofit gives a null errorBody for a successful HTTP status whose
                            // body failed the token check. The resulting exception is caught, and
                            // the HTTP reason phrase is sent instead.
                            try {
                                wosGetTokenCallback.onFail(response1.errorBody().string());
                            } catch (Exception e) {
                                wosGetTokenCallback.onFail(response1.message());
                            }
                            WOSDataTracker.trackWosApiError(
                                    "/v2/token",
                                    response1 != null ? response1.code() : -1,
                                    body == null ? "" : body
                            );
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A failure of the second store request reports through the same onFail,
                        // WLogger and tracker path as a failure of the first.
                        wosGetTokenCallback.onFail(t.getMessage());
                        WLogger.logAPIResultEvent(false, URL_API_TOKEN, 500, t.getMessage());

                        WOSDataTracker.trackWosApiError(
                                "/v2/token",
                                -1,
                                t.getMessage()
                        );
                    }
                });
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                wosGetTokenCallback.onFail(t.getMessage());
                WLogger.logAPIResultEvent(false, URL_API_TOKEN, 500, t.getMessage());

                WOSDataTracker.trackWosApiError(
                        "/v2/token",
                        -1,
                        t.getMessage()
                );
            }
        });

    }


    /**
     * 异步方式获取token。
     * 有cache用cache，无cache重新获取
     *
     * @param wosGetTokenCallback 结果回调
     */
    protected void asyncGetToken(final WosGetTokenCallback wosGetTokenCallback) {
        // Single-request variant of awsAsyncGetToken. A token saved here has no store list, so
        // later calls do not reuse it from the cache.
        WosToken token = getCacheToken();
        if (token != null) {
            wosGetTokenCallback.onSuccess(token);
            return;
        }
        WosGetTokenRequest wosGetTokenRequest = new WosGetTokenRequest();
        wosGetTokenRequest.action = 1;
        wosGetTokenRequest.company_id = companyId;
        Call<String> checkKey = wosApi.getWOSToken(wosGetTokenRequest);
        checkKey.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String body = response.body();
                WosToken data = RestResponse.getData(body, WosToken.class);
                if (data != null && data.token != null) {
                    retryInit = true;
                    data.cacheTime = System.currentTimeMillis();
                    SpUtils.saveObject(WOSConfig.getWOSTokenKey(companyId), data);
                    wosGetTokenCallback.onSuccess(data);
                    WLogger.logAPIResultEvent(true, URL_API_TOKEN, 200, "");
                    WOSDataTracker.trackWosApiSuccess(
                            "/v2/token",
                            response != null ? response.code() : -1,
                            ""
                    );
                } else {
                    // As in awsAsyncGetToken, a null errorBody on a successful status falls back
                    // to the HTTP reason phrase.
                    try {
                        wosGetTokenCallback.onFail(response.errorBody().string());
                    } catch (Exception e) {
                        wosGetTokenCallback.onFail(response.message());
                    }
                    WOSDataTracker.trackWosApiError(
                            "/v2/token",
                            response != null ? response.code() : -1,
                            body == null ? "" : body
                    );
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                wosGetTokenCallback.onFail(t.getMessage());
                WLogger.logAPIResultEvent(false, URL_API_TOKEN, 500, t.getMessage());
                WOSDataTracker.trackWosApiError(
                        "/v2/token",
                        -1,
                        t.getMessage()
                );
            }
        });
    }

    /**
     * Returns null when nothing is stored, when the stored token has no store list, or when 90% of
     * its lifetime has passed.
     */
    protected WosToken getCacheToken() {
        WosToken token = SpUtils.getObject(WOSConfig.getWOSTokenKey(companyId), WosToken.class);
        if (token != null && token.store != null) {
            // 过期判断直接计算过期时间,然后和当前时间做比较
            long cacheTime = (long) (token.cacheTime + token.expired_in_sec * 1000L * 0.9);
            long nowTime = System.currentTimeMillis();
            Log.e("WosProcessor", "cacheTime=" + cacheTime + ",nowTime=" + nowTime);
            // The limit is inclusive. Only the local stamp is compared, so moving the device clock
            // backwards extends reuse.
            if (nowTime <= cacheTime) {
                return token;
            }
        }
        return null;
    }

    /**
     * Set whenever a fresh token is fetched or removeExpiredToken runs; this class never reads it.
     */
    protected boolean retryInit = false;

    /**
     * Removing the stored object makes the next getCacheToken return null, which forces a network
     * fetch on the next token call.
     */
    protected void removeExpiredToken() {
        retryInit = true;
        SpUtils.remove(WOSConfig.getWOSTokenKey(companyId));
    }

    /**
     * 异步获取上传地址
     *
     * @param file                 图片文件
     * @param map                  含有 app_id, objectKey
     * @param cloudType            wos类型
     * @param wosGetUrlCallback    结果回调
     */
    protected void asyncGetUrl(File file, final Map<String, Object> map, int cloudType, String original_url, WosToken wosToken, final WosGetUrlCallback wosGetUrlCallback) {
        // The request is built before enqueueing. A token without a usable store list therefore
        // throws here on the caller's thread instead of reaching the callback.
        WosGetUrlRequest wosGetUrlRequest = wosGetUrlRequest(file, map, cloudType, original_url, wosToken);
        Call<String> wosUrlCall = wosApi.getWOSUrl(wosGetUrlRequest);
        wosUrlCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                String body = response.body();
                Log.d("wos-process", "onResponse===" + body);
                WosUrl data = RestResponse.getData(body, WosUrl.class);
                // There are three outcomes: a non-empty url is success; a parsed body with errno
                // 98200 is a separate failure whose code is passed to onFail as text; anything
                // else fails with the HTTP reason phrase.
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    if (wosGetUrlCallback != null) {
                        wosGetUrlCallback.onSuccess(data.url);
                    }
                    WLogger.logAPIResultEvent(true, URL_API_GET_OBJECT, 200, "");
                    // sls log
                    HashMap<String, String> operationContent = new HashMap<>();
                    operationContent.put("uploadImageBody", body);
                    if (wodSlsCallBack != null) {
                        wodSlsCallBack.onSuccess("inspection", "wos upload pictures successfully", operationContent);
                    }
                    WOSDataTracker.trackWosApiSuccess(
                            "/object",
                            response != null ? response.code() : -1,
                            ""
                    );
                } else if (data != null && data.errno == 98200) {
                    if (wosGetUrlCallback != null) {
                        wosGetUrlCallback.onFail(data.errno + "");
                    }
                    WOSDataTracker.trackWosApiError(
                            "/object",
                            data.errno,
                            "容量不足，请扩容"
                    );
                } else {
                    // Reached for an unparseable body, a missing url, or any other errno.
                    // response.message() is the HTTP reason phrase, not the server's error text.
                    if (wosGetUrlCallback != null) {
                        wosGetUrlCallback.onFail(response.message() + "");
                    }
                    // sls log
                    HashMap<String, String> operationContent = new HashMap<>();
                    operationContent.put("uploadImageBody", body);
                    if (wodSlsCallBack != null) {
                        wodSlsCallBack.onOnError("inspection", "wos upload pictures failure", operationContent);
                    }
                    WOSDataTracker.trackWosApiError(
                            "/object",
                            response != null ? response.code() : -1,
                            body == null ? "" : body
                    );
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failure. The throwable message may be null, in which case the callback
                // receives the text "null".
                if (wosGetUrlCallback != null) {
                    wosGetUrlCallback.onFail(t.getMessage() + "");
                }
                // sls log
                HashMap<String, String> operationContent = new HashMap<>();
                operationContent.put("uploadImageBody", t.getMessage());
                if (wodSlsCallBack != null) {
                    wodSlsCallBack.onOnError("inspection", "wos upload pictures failure", operationContent);
                }
                WLogger.logAPIResultEvent(false, URL_API_GET_OBJECT, 500, t.getMessage());
                WOSDataTracker.trackWosApiError(
                        "/object",
                        -1,
                        t.getMessage()
                );
            }
        });
    }

    /**
     * 同步获取上传地址
     *
     * @param file 图片文件
     * @param map  含有 app_id, objectKey
     */
    protected String syncGetUrl(File file, final Map<String, Object> map, int cloudType, String original_url, WosToken wosToken) {
        // Blocking counterpart of asyncGetUrl. Request building sits outside the try, so
        // store-list errors propagate to the caller, while network and parse errors return null.
        WosGetUrlRequest wosGetUrlRequest = wosGetUrlRequest(file, map, cloudType, original_url, wosToken);
        Call<String> wosUrlCall = wosApi.getWOSUrl(wosGetUrlRequest);
        Response<String> response = null;
        try {
            response = wosUrlCall.execute();
            String body = response.body();
            WosUrl data = RestResponse.getData(body, WosUrl.class);
            // A body that does not parse or holds no url is tracked as an error, and null is
            // returned.
            if (data == null || TextUtils.isEmpty(data.url)) {
                WOSDataTracker.trackWosApiError("/object", response.code(), body == null ? "" : body);
                return null;
            }
            WLogger.logAPIResultEvent(true, URL_API_GET_OBJECT, 200, "");
            WOSDataTracker.trackWosApiSuccess(
                    "/object",
                    response != null ? response.code() : -1,
                    ""
            );
            return data.url;
        } catch (Exception e) {
            e.printStackTrace();
            // response is still null when execute itself threw, so -1 is logged. When it is set,
            // the exception came after execute returned.
            WLogger.logAPIResultEvent(false, URL_API_GET_OBJECT, response != null ? response.code() : -1, e.getMessage());
            WOSDataTracker.trackWosApiError(
                    "/object",
                    -1,
                    e.getMessage()
            );
        }
        return null;
    }

    /**
     * 组装wosGetUrlRequest请求对象
     *
     * @param file      图片
     * @param map       含有 app_id, objectKey
     * @param cloudType wos类型
     */
    private WosGetUrlRequest wosGetUrlRequest(File file, final Map<String, Object> map, int cloudType, String original_url, WosToken wosToken) {
        // Concatenating with "" turns a missing key into the text "null" instead of failing. The
        // public three-argument upload overloads always put all three keys.
        String objectKey = map.get("objectKey") + "";
        String appId = map.get("app_id") + "";
        String extern = map.get("extern") + "";
        WosGetUrlRequest wosGetUrlRequest = new WosGetUrlRequest();
        wosGetUrlRequest.filename = objectKey;
        // original_filename is the local file name, while filename is the objectKey the caller
        // chose.
        wosGetUrlRequest.original_filename = file.getName();
        wosGetUrlRequest.original_url = original_url;
        wosGetUrlRequest.cloud_type = cloudType;
        wosGetUrlRequest.app_id = appId;
        wosGetUrlRequest.extern = extern;
        // Requires wosToken and its store list to be non-null, with at least two entries for
        // trans-code and at least one otherwise. In lists built by the aws token methods, index 1
        // came from "trans-code-ali" and index 0 from "peach-ali". Breaking this throws
        // NullPointerException or IndexOutOfBoundsException.
        if(isTransCode){
            wosGetUrlRequest.store_name = wosToken.store.get(1).store_name;
            wosGetUrlRequest.bucket = wosToken.store.get(1).bucket;
        }else {
            wosGetUrlRequest.store_name = wosToken.store.get(0).store_name;
            wosGetUrlRequest.bucket = wosToken.store.get(0).bucket;
        }
        // The MIME type comes from the file name's extension, and data_size comes from
        // file.length(), which is 0 for a file that does not exist.
        wosGetUrlRequest.mime_type = WOSUtils.getInstance().getMimetypeByExt(file.getName());
        // Reads the service name through WOSManager's singleton, so its wosConfig must be non-null
        // before any URL request.
        wosGetUrlRequest.service = WOSManager.getInstance().wosConfig.serviceName;
        wosGetUrlRequest.data_size = file.length();
        wosGetUrlRequest.company_id = companyId;
        return wosGetUrlRequest;
    }

    /**
     * 异步方式上传文件
     *
     * @param appId                   app id
     * @param extern                  固定字段
     * @param file                    文件
     * @param wosUploadCallback       结果回调
     */
    public void asyncUpload(String appId, String extern, File file, final WosUploadCallback wosUploadCallback) {
        // Derives objectKey from companyId and the file name through WOSConfig, then hands the
        // complete map to the subclass's asyncUpload.
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("extern", extern);
        String objectKey = WOSConfig.getUploadUriKey(companyId, file.getName());
        map.put("objectKey", objectKey);
        asyncUpload(file, map, wosUploadCallback);
    }

    /**
     * 同步方式上传文件
     */
    public String syncUpload(String appId, String extern, File file) {
        // Blocking twin of the overload above; it returns whatever the subclass's syncUpload
        // returns.
        Map<String, Object> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("extern", extern);
        String objectKey = WOSConfig.getUploadUriKey(companyId, file.getName());
        map.put("objectKey", objectKey);
        return syncUpload(file, map);
    }

    /**
     * 异步方式上传文件
     */
    public abstract void asyncUpload(File file, final Map<String, Object> map, final WosUploadCallback wosUploadCallback);

    /**
     * 阻塞方式上传文件
     */
    public abstract String syncUpload(File file, Map<String, Object> map);
}
