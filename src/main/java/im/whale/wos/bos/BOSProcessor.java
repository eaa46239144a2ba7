/*
 * Uploads a file to BOS using session credentials from a fetched token, then exchanges the
 * object's URL for the final one. asyncUpload fetches the token and moves the work to a thread
 * from TemporaryThreadManager. It then lazily builds the shared BosClient in initBOS, records the
 * request by absolute path for cancelTask, and forwards progress. Each failure is mapped to a
 * numeric code. syncUpload runs the same steps on the caller's thread and returns the result of
 * syncGetUrl, or null.
 */
package im.whale.wos.bos;

import android.content.Context;
import android.util.Log;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.tellalor.base.utils.TemporaryThreadManager;

import im.whale.wos.WosGetTokenCallback;
import im.whale.wos.WosGetUrlCallback;
import im.whale.wos.WosProcessor;
import im.whale.wos.WosUploadCallback;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BOSProcessor extends WosProcessor {
    private Context context;
    /**
     * volatile so that a client built by initBOS on one worker thread is seen by uploads on other
     * threads.
     */
    private volatile BosClient bos;
    private final static String TAG = "WOS_BOS";
    /**
     * Every upload, async or sync, adds its request here; only cancelTask removes entries, and a
     * repeat upload of a path replaces the earlier request.
     */
    protected ConcurrentHashMap<String, PutObjectRequest> processingTask = new ConcurrentHashMap<>(); // fileAbsolutePath -> PutObjectRequest

    public BOSProcessor(Context context, String wosUrlV1, String companyId, boolean isTransCode) {
        this.context = context;
        this.companyId = companyId;
        this.isTransCode = isTransCode;
        initRetrofit(wosUrlV1);
        Log.e(TAG, "bos init");
    }

    /**
     * 初始化BOS，仅在首次或需要重试时重新创建客户端
     */
    private synchronized void initBOS(Context context, WosToken wosToken) {
        // Because this method is synchronized and the field is volatile, concurrent uploads build
        // at most one client per rebuild. A later token's credentials apply only after retryInit
        // is set.
        if (bos != null && !retryInit) return;

        retryInit = false;
        BosClientConfiguration config = new BosClientConfiguration();
        // 设置建立连接的超时时间为1000*15 ms
        config.setConnectionTimeoutInMillis(1000 * 15);
        // 设置Socket传输数据的超时时间为1000*15 ms
        config.setSocketTimeoutInMillis(1000 * 15);
        // 设置最大连接数
        config.setMaxConnections(1);
        // The endpoint comes from entry 1 when transcoding with at least two stores, otherwise
        // from entry 0, and stays empty for a null or empty list.
        String endpoint = "";
        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                endpoint = wosToken.store.get(1).endpoint;
            } else {
                endpoint = wosToken.store.get(0).endpoint;
            }
        }
        config.withEndpoint(endpoint);
        config.setCredentials(new DefaultBceSessionCredentials(wosToken.token.credentials.accessKeyId, wosToken.token.credentials.accessKeySecret, wosToken.token.credentials.securityToken));
        bos = new BosClient(config);
    }


    @Override
    public void asyncUpload(final File file, final Map<String, Object> params, final WosUploadCallback callback) {

        asyncGetToken(new WosGetTokenCallback() {
            @Override
            public void onSuccess(WosToken wosToken) {

                // The BOS put blocks, so it runs on a separate thread and the token callback
                // returns at once.
                TemporaryThreadManager.get().start(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initBOS(context, wosToken);
                            String bucket = "";
                            if (wosToken.store != null && !wosToken.store.isEmpty()) {
                                if (isTransCode && wosToken.store.size() > 1) {
                                    bucket = wosToken.store.get(1).bucket;
                                } else {
                                    bucket = wosToken.store.get(0).bucket;
                                }
                            }
                            String objectKey = "";
                            objectKey += String.valueOf(params.get("objectKey"));
                            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file);
                            // The request is registered before putObject so that cancelTask can
                            // cancel it from another thread while the upload runs.
                            processingTask.put(file.getAbsolutePath(), request);
                            request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest putObjectRequest, long progress, long total) {
                                    // progress and total are passed to the caller exactly as the
                                    // BOS callback reports them.
                                    super.onProgress(putObjectRequest, progress, total);
                                    if (callback != null) {
                                        callback.onProgress(progress, total);
                                    }
                                }
                            });

                            PutObjectResponse response = bos.putObject(request);
                            // The URL of the HTTP request that carried the put is used as the
                            // object's address and sent to asyncGetUrl with cloud type 2.
                            String bosUrl = response.getHttpResponse().getHttpResponse().request().url().url().toString();
                            asyncGetUrl(file, params, 2, bosUrl, wosToken, new WosGetUrlCallback() {
                                @Override
                                public void onSuccess(String url) {
                                    if (callback != null) {
                                        callback.onSuccess(url);
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        // Only the exact message 98200 becomes code 104; any other
                                        // URL failure becomes 103.
                                        if (errorMsg.equals("98200")) {
                                            callback.onFail(104, errorMsg);
                                        } else {
                                            callback.onFail(103, errorMsg);
                                        }
                                    }
                                }
                            });
                        } catch (BceServiceException e) {
                            removeExpiredToken();
                            Log.e("Error ErrorCode: ", "" + e.getErrorCode());
                            Log.e("Error ErrorType: ", "" + e.getErrorType());
                            Log.e("Error Message: ", "" + e.getMessage());
                            if (callback != null) {
                                callback.onFail(106, e.getMessage());
                            }
                        } catch (BceClientException e) {
                            Log.e("Error Message: ", "" + e.getMessage());
                            if (callback != null) {
                                callback.onFail(103, e.getMessage());
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(103, e.getMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null) {
                    // A token failure whose message is exactly http date is expire maps to 105;
                    // every other token failure maps to 102.
                    if (errorMsg.equals("http date is expire")) {
                        callback.onFail(105, errorMsg);
                    } else {
                        callback.onFail(102, errorMsg);
                    }
                }
            }
        });
    }


    @Override
    public String syncUpload(File file, Map<String, Object> params) {
        // Synchronous variant: a null token gives null before any client is built.
        WosToken wosToken = syncGetToken();
        if (wosToken == null) {
            return null;
        }
        initBOS(context, wosToken);
        String bucket = "";
        if(wosToken.store != null && !wosToken.store.isEmpty()) {
            // Same store choice as the async path: entry 1 only when transcoding with two or more
            // stores.
            if (isTransCode && wosToken.store.size() > 1) {
                bucket = wosToken.store.get(1).bucket;
            } else {
                bucket = wosToken.store.get(0).bucket;
            }
        }

        String objectKey = "";
        objectKey += params.get("objectKey");
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file);
        processingTask.put(file.getAbsolutePath(), request);
        String bosUrl = null;
        try {
            PutObjectResponse response = bos.putObject(request);
            bosUrl = response.getHttpResponse().getHttpResponse().request().url().url().toString();

            // On success, the value returned by syncGetUrl for the put's request URL is passed
            // straight back, with no error-code mapping.
            return syncGetUrl(file, params, 2, bosUrl, wosToken);
        } catch (BceServiceException e) {
            removeExpiredToken();
            Log.e("Error ErrorCode: ", "" + e.getErrorCode());
            Log.e("Error ErrorType: ", "" + e.getErrorType());
            Log.e("Error Message: ", "" + e.getMessage());
        } catch (BceClientException e) {
            Log.e("Error Message: ", "" + e.getMessage());
        }
        return null;
    }


    @Override
    public void cancelTask(String fileAbsolutePath) {
        // Cancelling a request that is not in the map does nothing; a known request is cancelled
        // and then dropped from the map.
        PutObjectRequest request = processingTask.get(fileAbsolutePath);
        if (request != null) {
            request.cancel();
            processingTask.remove(fileAbsolutePath);
        }
    }
}
