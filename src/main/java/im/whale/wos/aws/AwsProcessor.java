/*
 * Uploads a file to S3 using temporary credentials from a fetched token, then asks the service for
 * the final URL. asyncUpload fetches the token, lazily builds the shared S3 client and
 * TransferUtility through initAWS, and starts a transfer keyed by the file's absolute path. When
 * the transfer completes, it passes a presigned URL to asyncGetUrl. Every failure reaches the
 * callback as a numeric code. syncUpload blocks instead and returns the presigned URL itself,
 * while cancelTask depends on the map that asyncUpload fills.
 */
package im.whale.wos.aws;

import android.content.Context;
import android.util.Log;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import im.whale.wos.WosGetTokenCallback;
import im.whale.wos.WosGetUrlCallback;
import im.whale.wos.WosProcessor;
import im.whale.wos.WosUploadCallback;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AwsProcessor extends WosProcessor {
    public static final String TAG = "AwsProcessor";
    private final Context context;
    /**
     * Built by initAWS and reused for later uploads, so a later token's credentials take effect
     * only once the inherited retryInit flag is set.
     */
    private AmazonS3Client uploadClient;
    private TransferUtility transferUtility;
    // fileAbsolutePath -> transferObserverId
    protected ConcurrentHashMap<String, Integer> processingTask = new ConcurrentHashMap<>();


    public AwsProcessor(Context context, String wosUrlV1, String companyId, boolean isTransCode) {
        // The application context is kept so the long-lived TransferUtility built later does not
        // hold the caller's component context.
        this.context = context.getApplicationContext();
        this.companyId = companyId;
        this.isTransCode = isTransCode;
        initRetrofit(wosUrlV1);
        Log.d(TAG, "aws inited");
    }


    @Override
    public void asyncUpload(final File file, final Map<String, Object> params, final WosUploadCallback callback) {
        // All upload work happens inside the token callback, so nothing is sent until a token
        // arrives; a token failure goes to onFail below as code 102 or 105.
        asyncGetToken(new WosGetTokenCallback() {
            @Override
            public void onSuccess(WosToken wosToken) {
                initAWS(context, wosToken);

                // Store choice: with isTransCode and at least two stores, entry 1 is used,
                // otherwise entry 0, so a one-entry list gives entry 0 even when transcoding. A
                // null or empty list leaves bucket empty and cloud_type at 9.
                String bucket = "";
                int cloud_type = 9;
                if (wosToken.store != null && !wosToken.store.isEmpty()) {
                    if (isTransCode && wosToken.store.size() > 1) {
                        bucket = wosToken.store.get(1).bucket;
                        cloud_type = wosToken.store.get(1).cloud_type;
                    } else {
                        bucket = wosToken.store.get(0).bucket;
                        cloud_type = wosToken.store.get(0).cloud_type;
                    }
                }
                String objectKey = "";
                // String.valueOf turns a missing objectKey entry into the text null rather than
                // throwing.
                objectKey += String.valueOf(params.get("objectKey"));
                final TransferObserver observer = transferUtility.upload(
                        bucket,
                        objectKey,
                        file
                );
                // The id is recorded before the listener is attached, so cancelTask can reach this
                // transfer while it is still running.
                processingTask.put(file.getAbsolutePath(), observer.getId()); // 记录测task，可以取消
                final String finalObjectKey = objectKey;
                final String finalBucket = bucket;
                final int finalCloud_type = cloud_type;
                observer.setTransferListener(new TransferListener() {
                    // Shared by onError and the FAILED state so that only one of the two reports
                    // code 103 for this transfer.
                    private boolean failReported;

                    @Override
                    public void onProgressChanged(int arg0, long got, long total) {
                    }

                    @Override
                    public void onError(int arg0, Exception e) {
                        if (callback != null && !failReported) {
                            failReported = true;
                            callback.onFail(103, "");
                        }
                    }

                    @Override
                    public void onStateChanged(int arg0, TransferState arg1) {
                        if (arg1 == TransferState.COMPLETED) {
                            // After completion, a presigned URL for the same bucket and key is
                            // built with the same client and sent to asyncGetUrl with the cloud
                            // type chosen above.
                            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(finalBucket, finalObjectKey);
                            String ossUrl = uploadClient.generatePresignedUrl(request).toString();
                            asyncGetUrl(file, params, finalCloud_type, ossUrl, wosToken, new WosGetUrlCallback() {
                                @Override
                                public void onSuccess(String url) {
                                    if (callback != null) {
                                        callback.onSuccess(url);
                                    }
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    if (callback != null) {
                                        // Only the exact message 98200 from the URL request
                                        // becomes code 104; any other message becomes 103.
                                        if (errorMsg.equals("98200")) {
                                            callback.onFail(104, errorMsg);
                                        } else {
                                            callback.onFail(103, errorMsg);
                                        }
                                    }
                                }
                            });
                        } else if (arg1 == TransferState.FAILED) {
                            if (callback != null && !failReported) {
                                failReported = true;
                                callback.onFail(103, "");
                            }
                        } else if (arg1 == TransferState.CANCELED) {
                            if (callback != null) {
                                callback.onFail(103, "");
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
        // Blocking variant: a null token gives null, and errors from the upload or from signing
        // are logged and also give null.
        WosToken wosToken = syncGetToken();
        if (wosToken == null) {
            return null;
        }

        initAWS(context, wosToken);
        String bucket = "";
        // Same store choice as asyncUpload: entry 1 only when transcoding with two or more stores.
        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                bucket = wosToken.store.get(1).bucket;
            } else {
                bucket = wosToken.store.get(0).bucket;
            }
        }

        String objectKey = "";
        objectKey += params.get("objectKey");

        PutObjectResult result = null;
        try {
            // putObject performs the whole upload on the calling thread; this path records nothing
            // in processingTask, so cancelTask cannot reach it.
            result = uploadClient.putObject(bucket, objectKey, file);
        } catch (Exception e) {
            Log.e(TAG, "sync upload failed", e);
        }

        String ossUrl = null;
        if (result != null) {
            GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objectKey);
            try {
                ossUrl = uploadClient.generatePresignedUrl(request).toString();
            } catch (Exception e) {
                Log.e(TAG, "get upload url failed", e);
            }
        }

        // No URL request is made to the service here; the presigned S3 URL is returned as it is,
        // or null if the upload or signing failed.
        return ossUrl;
    }

    @Override
    public void cancelTask(String abpath) {
        // A path that is not in the map is ignored; the entry is removed even when no
        // TransferUtility exists.
        Integer taskId = processingTask.get(abpath);
        if (taskId != null) {
            if (transferUtility != null) {
                transferUtility.cancel(taskId);
            }
            processingTask.remove(abpath);
        }
    }

    /**
     * 使用token中的临时凭证创建S3客户端和TransferUtility，仅在首次或需要重试时重新创建
     */
    private void initAWS(Context context, WosToken sts) {

        // An existing client is reused unless retryInit asks for a rebuild; the flag is cleared
        // first, so one request triggers one rebuild.
        if (uploadClient != null && !retryInit) return;

        retryInit = false;

        String accessKeyId = sts.token.credentials.accessKeyId;
        String secretKey = sts.token.credentials.accessKeySecret;
        String sessionToken = sts.token.credentials.securityToken;
        BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(accessKeyId, secretKey, sessionToken);
        String regionId = "";
        // The region comes from the same store entry as the bucket; with a null or empty list the
        // empty region id is passed to RegionUtils.
        if(sts.store != null && !sts.store.isEmpty()) {
            if(isTransCode && sts.store.size() > 1) {
                regionId = sts.store.get(1).region;
            }else {
                regionId = sts.store.get(0).region;
            }
        }
        Region region = RegionUtils.getRegion(regionId);
        uploadClient = new AmazonS3Client(sessionCredentials, region);

        // 启用传输加速
        S3ClientOptions clientOptions = S3ClientOptions.builder()
                .setAccelerateModeEnabled(true)
                .build();
        uploadClient.setS3ClientOptions(clientOptions);

        // create a transfer utility
        transferUtility = TransferUtility.builder().s3Client(uploadClient).context(context).build();
    }
}
