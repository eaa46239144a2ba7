/*
 * Uploads local files to an OSS bucket with temporary STS credentials from a fetched WosToken,
 * then has the base class turn the stored object into a final URL. A flag set at construction
 * chooses between the aws token requests and the standard ones. After a token arrives, both async
 * branches run the same steps: record timings in a WOSDataTracker.UploadPrefTrack, build the
 * shared client once, choose the bucket from the token's store list, and start the SDK's
 * asynchronous put. On success they build a public object URL and pass it to asyncGetUrl. Async
 * tasks are tracked by absolute file path for cancelTask, and outcomes reach the WosUploadCallback
 * as numeric codes.
 */
package im.whale.wos.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import im.whale.wos.WOSDataTracker;
import im.whale.wos.WosGetTokenCallback;
import im.whale.wos.WosGetUrlCallback;
import im.whale.wos.WosProcessor;
import im.whale.wos.WosUploadCallback;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OSSProcessor extends WosProcessor {
    private static final String TAG = "WOS_OSS";

    private Context context;
    private OSS oss;
    /**
     * Selects awsAsyncGetToken and awsSyncGetToken instead of the standard token calls. Only the
     * five-argument constructor can set it.
     */
    private boolean isAws = false;
    /**
     * Pending async puts, keyed by absolute file path. The SDK callbacks never remove entries, so
     * finished tasks are swept out each time a new upload is registered; cancelTask removes its
     * own entry.
     */
    protected ConcurrentHashMap<String, OSSAsyncTask> processingTask = new ConcurrentHashMap<>();

    /**
     * Leaves isAws false, so tokens come from asyncGetToken and syncGetToken.
     */
    public OSSProcessor(Context context, String baseUrl, String companyId, boolean isTransCode) {
        this.context = context;
        this.companyId = companyId;
        this.isTransCode = isTransCode;

        initRetrofit(baseUrl);
        Log.e(TAG, "oss init");
    }

    public OSSProcessor(Context context, String baseUrl, String companyId, boolean isTransCode, boolean isAws) {
        this.context = context;
        this.companyId = companyId;
        this.isTransCode = isTransCode;
        initRetrofit(baseUrl);
        Log.e(TAG, "oss init");
        this.isAws = isAws;
    }

    /**
     * Creates the client on first use and keeps it unless retryInit is set, in which case it
     * rebuilds the client from the current token. The endpoint matches the bucket choice: store 1
     * when isTransCode is set and at least two stores exist, otherwise store 0, and an empty
     * endpoint when there is no store list.
     */
    private void initOSS(Context context, WosToken wosToken) {
        if (oss != null && !retryInit) {
            return;
        }

        String endpoint = "";
        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                endpoint = wosToken.store.get(1).endpoint;
            } else {
                endpoint = wosToken.store.get(0).endpoint;
            }
        }


        // STS临时身份信息
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                wosToken.token.credentials.accessKeyId,
                wosToken.token.credentials.accessKeySecret,
                wosToken.token.credentials.securityToken);

        // Clears the flag before the rebuild, so later uploads reuse the new client until
        // retryInit is set again.
        retryInit = false;

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        // Allows one request at a time per client. With two retries, a failing request is tried up
        // to three times in total.
        conf.setMaxConcurrentRequest(1); // 同时执行的最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Builds the object's public, unsigned URL from the client's endpoint, the bucket and the key,
     * without contacting the service.
     */
    private String presignURL(OSS oss, String bucketName, String objectKey) {
        return oss.presignPublicObjectURL(bucketName, objectKey);
    }

    @Override
    public void asyncUpload(File localFile,
                            final Map<String, Object> params,
                            final WosUploadCallback callback) {
        // One tracker per upload, fed in order: token received, upload started, upload succeeded
        // or failed, then URL received or failed.
        WOSDataTracker.UploadPrefTrack uploadPrefTrack = new WOSDataTracker.UploadPrefTrack(localFile);
        if (isAws) {
            // The aws branch and the standard branch differ only in which token request starts
            // them; everything after the token arrives is the same.
            awsAsyncGetToken(new WosGetTokenCallback() {
                @Override
                public void onSuccess(WosToken awsWosToken) {
                    uploadPrefTrack.onGetWosToken(awsWosToken, isTransCode);
                    initOSS(context, awsWosToken);

                    String bucketName = "";

                    if (awsWosToken.store != null && !awsWosToken.store.isEmpty()) {
                        if (isTransCode && awsWosToken.store.size() > 1) {
                            bucketName = awsWosToken.store.get(1).bucket;
                        } else {
                            bucketName = awsWosToken.store.get(0).bucket;
                        }
                    }

                    // String concatenation turns a missing objectKey into the text "null" instead
                    // of throwing.
                    String objectKey = "" + params.get("objectKey");

                    // 构造上传请求
                    PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFile.getPath());

                    // 异步上传时可以设置进度回调
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        // Reports the bytes sent so far and the total size as the SDK delivers
                        // them.
                        if (callback != null) {
                            callback.onProgress(currentSize, totalSize);
                        }
                    });

                    uploadPrefTrack.onStartUpload();
                    // Copied into an effectively final local so the anonymous callback below can
                    // read it.
                    String finalBucketName = bucketName;
                    OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            uploadPrefTrack.onUploadSuccess();
                            // The stored path is built from the bucket and key rather than read
                            // from the put result.
                            String ossPath = presignURL(oss, finalBucketName, objectKey);

                            // The cloud type is always 1 on this path, whatever the token's store
                            // says.
                            asyncGetUrl(localFile, params, 1, ossPath, awsWosToken, new WosGetUrlCallback() {
                                @Override
                                public void onSuccess(String wosUrl) {
                                    if (callback != null) {
                                        callback.onSuccess(wosUrl);
                                    }
                                    uploadPrefTrack.onGetWosUrl(wosUrl);
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        // As on the OBS path, the message 98200 maps to code 104
                                        // and every other message maps to 103.
                                        if (errorMsg.equals("98200")) {
                                            callback.onFail(104, errorMsg);
                                        } else {
                                            callback.onFail(103, errorMsg);
                                        }
                                    }
                                    uploadPrefTrack.onGetWosUrlFailed(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // A service error means the server answered. It maps to code 106, a
                            // 403 status also calls removeExpiredToken, and the tracker records
                            // the HTTP status.
                            if (serviceException != null) {
                                if (serviceException.getStatusCode() == 403) {
                                    removeExpiredToken();
                                }

                                if (callback != null) {
                                    callback.onFail(106, serviceException.getMessage());
                                }
                                uploadPrefTrack.onUploadFailed(serviceException.getStatusCode(), serviceException.getMessage());
                            }

                            // Client-side errors, such as network failures, map to code 103 and
                            // are tracked with status 0.
                            if (clientException != null) {
                                if (callback != null) {
                                    callback.onFail(103, clientException.getMessage());
                                }
                                uploadPrefTrack.onUploadFailed(0, clientException.getMessage());
                            }

                            // With neither exception set, only the tracker records the failure, as
                            // "unknown" with status 0.
                            if (serviceException == null && clientException == null) {
                                uploadPrefTrack.onUploadFailed(0, "unknown");
                            }
                        }
                    });
                    // Sweeps finished tasks before registering this one. ConcurrentHashMap allows
                    // removal while iterating. The two-argument remove deletes an entry only if it
                    // still maps to this same task, so an entry replaced meanwhile by a newer
                    // upload of the same path survives.
                    for (Map.Entry<String, OSSAsyncTask> entry : processingTask.entrySet()) {
                        if (entry.getValue().isCompleted()) {
                            processingTask.remove(entry.getKey(), entry.getValue());
                        }
                    }
                    // Registered only after the put has started, so a cancelTask that arrives
                    // earlier finds nothing. A second upload of the same file replaces the earlier
                    // entry.
                    processingTask.put(localFile.getAbsolutePath(), task);
                }

                @Override
                public void onFail(String errorMsg) {
                    if (callback != null) {
                        // On token failure, the message "http date is expire" maps to code 105 and
                        // anything else maps to 102. No put is started in this case.
                        if (errorMsg.equals("http date is expire")) {
                            callback.onFail(105, errorMsg);
                        } else {
                            callback.onFail(102, errorMsg);
                        }
                    }
                }
            });
        } else {
            // Standard token branch; it mirrors the aws branch step for step.
            asyncGetToken(new WosGetTokenCallback() {
                @Override
                public void onSuccess(WosToken wosToken) {
                    uploadPrefTrack.onGetWosToken(wosToken, isTransCode);
                    // Reuses the shared client, or rebuilds it from this token when retryInit is
                    // set.
                    initOSS(context, wosToken);

                    String bucketName = "";

                    if (wosToken.store != null && !wosToken.store.isEmpty()) {
                        if (isTransCode && wosToken.store.size() > 1) {
                            bucketName = wosToken.store.get(1).bucket;
                        } else {
                            bucketName = wosToken.store.get(0).bucket;
                        }
                    }

                    String objectKey = "" + params.get("objectKey");

                    // 构造上传请求
                    PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFile.getPath());

                    // 异步上传时可以设置进度回调
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        if (callback != null) {
                            callback.onProgress(currentSize, totalSize);
                        }
                    });

                    uploadPrefTrack.onStartUpload();
                    String finalBucketName = bucketName;
                    // The put runs inside the SDK; this method returns right after registering the
                    // task.
                    OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            uploadPrefTrack.onUploadSuccess();
                            String ossPath = presignURL(oss, finalBucketName, objectKey);

                            asyncGetUrl(localFile, params, 1, ossPath, wosToken, new WosGetUrlCallback() {
                                @Override
                                public void onSuccess(String wosUrl) {
                                    if (callback != null) {
                                        callback.onSuccess(wosUrl);
                                    }
                                    uploadPrefTrack.onGetWosUrl(wosUrl);
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        if (errorMsg.equals("98200")) {
                                            callback.onFail(104, errorMsg);
                                        } else {
                                            callback.onFail(103, errorMsg);
                                        }
                                    }
                                    uploadPrefTrack.onGetWosUrlFailed(errorMsg);
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // Same mapping as the aws branch: code 106 for service errors, with
                            // removeExpiredToken called on a 403.
                            if (serviceException != null) {
                                if (serviceException.getStatusCode() == 403) {
                                    removeExpiredToken();
                                }

                                if (callback != null) {
                                    callback.onFail(106, serviceException.getMessage());
                                }
                                uploadPrefTrack.onUploadFailed(serviceException.getStatusCode(), serviceException.getMessage());
                            }

                            if (clientException != null) {
                                if (callback != null) {
                                    callback.onFail(103, clientException.getMessage());
                                }
                                uploadPrefTrack.onUploadFailed(0, clientException.getMessage());
                            }

                            if (serviceException == null && clientException == null) {
                                uploadPrefTrack.onUploadFailed(0, "unknown");
                            }
                        }
                    });
                    // Same sweep of finished tasks as the aws branch, using the conditional remove
                    // so that newer entries survive.
                    for (Map.Entry<String, OSSAsyncTask> entry : processingTask.entrySet()) {
                        if (entry.getValue().isCompleted()) {
                            processingTask.remove(entry.getKey(), entry.getValue());
                        }
                    }
                    processingTask.put(localFile.getAbsolutePath(), task);
                }

                @Override
                public void onFail(String errorMsg) {
                    if (callback != null) {
                        if (errorMsg.equals("http date is expire")) {
                            callback.onFail(105, errorMsg);
                        } else {
                            callback.onFail(102, errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Blocking variant that fetches a token through the same aws-or-standard choice and uploads
     * with putObject on the caller's thread. It returns the URL from syncGetUrl, or null when no
     * token is available or the put or URL step throws. The tracker and callbacks are not used
     * here.
     */
    @Override
    public String syncUpload(File localFile, Map<String, Object> params) {
        WosToken wosToken;
        if (isAws) {
            wosToken = awsSyncGetToken();
        } else {
            wosToken = syncGetToken();
        }
        if (wosToken == null) {
            return null;
        }
        initOSS(context, wosToken);

        String bucketName = "";


        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                bucketName = wosToken.store.get(1).bucket;
            } else {
                bucketName = wosToken.store.get(0).bucket;
            }
        }

        // 构造上传请求
        String objectKey = "" + params.get("objectKey");
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localFile.getPath());

        try {
            PutObjectResult putResult = oss.putObject(put);

            Log.d("PutObject", "UploadSuccess");

            Log.d("ETag", putResult.getETag());
            Log.d("RequestId", putResult.getRequestId());

            String ossPath = presignURL(oss, bucketName, objectKey);

            return syncGetUrl(localFile, params, 1, ossPath, wosToken);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // Only a 403 service error calls removeExpiredToken. The request id, error code, host
            // id and raw message are logged for diagnosis before null is returned.
            if (e.getStatusCode() == 403) {
                removeExpiredToken();
            }

            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void cancelTask(String taskId) {
        // Looks the task up by absolute file path, so an unknown or already swept id does nothing.
        // The entry is removed right after the SDK task is asked to cancel.
        OSSAsyncTask task = processingTask.get(taskId);
        if (task != null) {
            task.cancel();
            processingTask.remove(taskId);
            Log.e("-----", "取消成功");
        }
    }
}
