/*
 * Uploads local files to an OBS bucket using temporary credentials from a fetched WosToken, then
 * has the base class turn the stored object into a final URL. Both upload paths pick a store entry
 * from the token, build one shared ObsClient when first needed, and call its blocking putObject.
 * asyncUpload runs that call on a worker thread and keeps the worker's Future in processingTask
 * under the file's absolute path, so cancelTask must be given that same path. Results and failures
 * reach the WosUploadCallback as numeric codes.
 */
package im.whale.wos.obs;

import android.content.Context;
import android.util.Log;

import com.obs.services.ObsClient;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;
import com.tellalor.base.utils.TemporaryThreadManager;

import im.whale.wos.WosGetTokenCallback;
import im.whale.wos.WosGetUrlCallback;
import im.whale.wos.WosProcessor;
import im.whale.wos.WosUploadCallback;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public class OBSProcessor extends WosProcessor {
    private static final String TAG = "WOS_OBS";
    private Context context;
    /**
     * Running async uploads, keyed by absolute file path, so a second upload of the same file
     * replaces the earlier entry. An entry is removed when its URL lookup finishes, when its
     * worker throws, or when cancelTask runs.
     */
    protected ConcurrentHashMap<String, Future<?>> processingTask = new ConcurrentHashMap<>();

    /**
     * Shared by all uploads. It is volatile so that a client built on one worker thread is seen by
     * the others, and it is written only inside the synchronized initObsClient.
     */
    private volatile ObsClient obsClient;

    /**
     * Stores the settings that the upload paths read and passes baseUrl to initRetrofit. The
     * ObsClient itself is not built until a token arrives.
     */
    public OBSProcessor(Context context, String baseUrl, String companyId, boolean isTransCode) {
        this.context = context;
        this.companyId = companyId;
        this.isTransCode = isTransCode;
        initRetrofit(baseUrl);
        Log.e(TAG, "oss init");
    }

    /**
     * Builds the client from the token's temporary key, secret and security token, then keeps it
     * unless retryInit asks for a rebuild. It is synchronized so that concurrent workers do not
     * each build one. The endpoint follows the same store choice as the bucket: store 1 when
     * isTransCode is set and at least two stores exist, store 0 when there is a single store, and
     * an empty string when there is no store list.
     */
    private synchronized void initObsClient(WosToken wosToken) {
        if (obsClient != null && !retryInit) {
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
        Log.e("lcr", "init obs" + endpoint);
        obsClient = new ObsClient(wosToken.token.credentials.accessKeyId,
                wosToken.token.credentials.accessKeySecret,
                wosToken.token.credentials.securityToken,
                endpoint);
    }

    @Override
    public void asyncUpload(File localFile,
                            final Map<String, Object> params,
                            final WosUploadCallback callback) {
        asyncGetToken(new WosGetTokenCallback() {
            @Override
            public void onSuccess(WosToken wosToken) {
                // The worker blocks on this latch until its Future has been put into
                // processingTask below. Without it, a worker that finishes or fails quickly could
                // run its remove before the put and leave a stale entry behind.
                final CountDownLatch registered = new CountDownLatch(1);
                Future future = TemporaryThreadManager.get().start(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            registered.await();
                            initObsClient(wosToken);

                            String bucketName = "";
                            // Default used when the token carries no store list. Otherwise it is
                            // replaced by the chosen store's cloud_type and passed on to
                            // asyncGetUrl.
                            int cloudType = 3;

                            if (wosToken.store != null && !wosToken.store.isEmpty()) {
                                if (isTransCode && wosToken.store.size() > 1) {
                                    bucketName = wosToken.store.get(1).bucket;
                                    cloudType = wosToken.store.get(1).cloud_type;
                                } else {
                                    bucketName = wosToken.store.get(0).bucket;
                                    cloudType = wosToken.store.get(0).cloud_type;
                                }
                            }

                            // String concatenation turns a missing objectKey into the text "null"
                            // instead of throwing.
                            String objectKey = "" + params.get("objectKey");
                            // 创建上传Object的Request
                            PutObjectRequest putObjectRequest = new PutObjectRequest();
                            putObjectRequest.setFile(localFile);
                            putObjectRequest.setBucketName(bucketName);
                            putObjectRequest.setObjectKey(objectKey);

                            // 异步回调
                            putObjectRequest.setProgressListener(new ProgressListener() {
                                @Override
                                public void progressChanged(ProgressStatus status) {
                                    // Passes on the transferred and total byte counts exactly as
                                    // the SDK status reports them.
                                    if (callback != null && status != null) {
                                        callback.onProgress(status.getTransferredBytes(), status.getTotalBytes());
                                    }
                                }
                            });

                            // 同步上传
                            PutObjectResult putObjectResult = obsClient.putObject(putObjectRequest);
                            // This object URL from the put result is the path that asyncGetUrl
                            // turns into the final URL.
                            String ossPath = putObjectResult.getObjectUrl();

                            asyncGetUrl(localFile, params, cloudType, ossPath, wosToken, new WosGetUrlCallback() {
                                @Override
                                public void onSuccess(String wosUrl) {
                                    if (callback != null) {
                                        callback.onSuccess(wosUrl);
                                    }

                                    processingTask.remove(localFile.getAbsolutePath());
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        // A URL failure whose message is 98200 maps to code 104;
                                        // every other message maps to 103.
                                        if (errorMsg.equals("98200")) {
                                            callback.onFail(104, errorMsg);
                                        } else {
                                            callback.onFail(103, errorMsg);
                                        }
                                    }

                                    processingTask.remove(localFile.getAbsolutePath());
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from client setup or from the put lands here. The
                            // entry is dropped, removeExpiredToken is called, and the callback
                            // receives code 103 with the exception message.
                            processingTask.remove(localFile.getAbsolutePath());

                            removeExpiredToken();
                            if (callback != null) {
                                callback.onFail(103, e.getMessage());
                            }
                        }

                    }
                });
                // Registers the Future before releasing the latch, under the same path key that
                // cancelTask looks up.
                processingTask.put(localFile.getAbsolutePath(), future);
                registered.countDown();
            }

            @Override
            public void onFail(String errorMsg) {
                if (callback != null) {
                    // On token failure, the message "http date is expire" maps to code 105 and
                    // anything else maps to 102. No worker is started in this case.
                    if (errorMsg.equals("http date is expire")) {
                        callback.onFail(105, errorMsg);
                    } else {
                        callback.onFail(102, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Blocking variant that runs on the caller's thread and returns the URL from syncGetUrl. It
     * returns null when no token is available or when any step throws; in that case
     * removeExpiredToken is called and the error is only logged.
     */
    @Override
    public String syncUpload(File localFile, Map<String, Object> params) {
        try {
            WosToken wosToken = syncGetToken();
            if (wosToken == null) {
                return null;
            }

            initObsClient(wosToken);

            String bucketName = "";
            int cloudType = 3;

            if (wosToken.store != null && !wosToken.store.isEmpty()) {
                if (isTransCode && wosToken.store.size() > 1) {
                    bucketName = wosToken.store.get(1).bucket;
                    cloudType = wosToken.store.get(1).cloud_type;
                } else {
                    bucketName = wosToken.store.get(0).bucket;
                    cloudType = wosToken.store.get(0).cloud_type;
                }
            }

            String objectKey = "" + params.get("objectKey");

            // 创建上传Object的Request
            PutObjectRequest putObjectRequest = new PutObjectRequest();
            putObjectRequest.setFile(localFile);
            putObjectRequest.setBucketName(bucketName);
            putObjectRequest.setObjectKey(objectKey);

            // 同步上传
            PutObjectResult putObjectResult = obsClient.putObject(putObjectRequest);

            String obsPath = putObjectResult.getObjectUrl();
            return syncGetUrl(localFile, params, cloudType, obsPath, wosToken);
        } catch (Exception e) {
            removeExpiredToken();
            Log.e("obs-upload", "obs upload error:" + e.getMessage());
        }

        return null;
    }

    @Override
    public void cancelTask(String taskId) {
        // Looks the task up by absolute file path, so an unknown or already finished id does
        // nothing. cancel(true) interrupts the worker thread, and the entry is removed even if
        // cancel throws.
        Future future = processingTask.get(taskId);
        if (future != null) {
            try {
                future.cancel(true);
            } catch (Exception e) {
                Log.e("obs-upload", "cancel task error:" + e.getMessage());
            }

            processingTask.remove(taskId);
        }
    }

}
