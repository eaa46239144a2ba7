/*
 * Uploads files to Tencent COS and turns each stored object into a WOS URL. An upload first gets a
 * WosToken through the inherited asyncGetToken or syncGetToken. It then builds or reuses the
 * shared CosXmlService, puts the file into the bucket named by the token, and passes the COS
 * access URL to asyncGetUrl or syncGetUrl. In-flight requests are kept in processingTask under the
 * file's absolute path, which is what cancelTask looks up. A 403 service status or client error
 * 200032 calls removeExpiredToken.
 */
package im.whale.wos.cos;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import im.whale.wos.WOSDataTracker;
import im.whale.wos.WosGetTokenCallback;
import im.whale.wos.WosGetUrlCallback;
import im.whale.wos.WosProcessor;
import im.whale.wos.WosUploadCallback;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class COSProcessor extends WosProcessor {

    private static final String TAG = "WOS_COS";
    /**
     * Shared by every upload; it is rebuilt only by initCOS.
     */
    private CosXmlService cos;
    private Context context;

    /**
     * Keys are absolute file paths. Entries are added when an upload starts and removed only by
     * cancelTask.
     */
    protected ConcurrentHashMap<String, PutObjectRequest> processingTask = new ConcurrentHashMap<>();

    public COSProcessor(Context context, String url, String companyID, boolean isTransCode) {
        this.context = context;
        this.companyId = companyID;
        this.isTransCode = isTransCode;
        initRetrofit(url);
        Log.e(TAG, "cos init");
    }

    private void initCOS(Context context, WosToken wosToken) {
        // The existing client is reused unless the inherited retryInit flag is set. Clearing the
        // flag here means one request for a rebuild causes only one rebuild.
        if (cos != null && !retryInit) { //重新获取的Token
            return;
        } else {
            retryInit = false;
        }
        // The client keeps the credential provider built from this token until the next rebuild.
        MySessionCredentialProvider myCredentialProvider = new MySessionCredentialProvider(wosToken);

        String region = "";
        // Choosing the store entry: with transcoding on and at least two stores, index 1 is used,
        // otherwise index 0. For example, with isTransCode true and one store, index 0 is used. A
        // null or empty list leaves region as "".
        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                region = wosToken.store.get(1).region;
            } else {
                region = wosToken.store.get(0).region;
            }
        }

        CosXmlServiceConfig serviceConfig = new com.tencent.cos.xml.CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .builder();

        cos = new CosXmlService(context, serviceConfig, myCredentialProvider);
    }

    @Override
    public void asyncUpload(final File file, final Map<String, Object> extraParams, final WosUploadCallback callback) {
        WOSDataTracker.UploadPrefTrack tracker = new WOSDataTracker.UploadPrefTrack(file);
        asyncGetToken(new WosGetTokenCallback() {
            @Override
            public void onSuccess(WosToken wosToken) {
                tracker.onGetWosToken(wosToken, isTransCode);

                initCOS(context, wosToken);
                String bucket = "";
                // Uses the same store-entry rule as the region in initCOS, so the bucket and
                // region come from the same entry of a given token.
                if (wosToken.store != null && !wosToken.store.isEmpty()) {
                    if (isTransCode && wosToken.store.size() > 1) {
                        bucket = wosToken.store.get(1).bucket;
                    } else {
                        bucket = wosToken.store.get(0).bucket;
                    }
                }

                // If the map has no "objectKey", the string concatenation yields the literal key
                // "null".
                String objectKey = "" + extraParams.get("objectKey");
                PutObjectRequest putObjectRequest = new com.tencent.cos.xml.model.object.PutObjectRequest(bucket, objectKey, file.getPath());
                // Registered before the upload starts, so cancelTask can find the request while it
                // is in progress.
                processingTask.put(file.getAbsolutePath(), putObjectRequest);
                putObjectRequest.setProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        if (callback != null) {
                            callback.onProgress(complete, target);
                        }
                    }
                });

                tracker.onStartUpload();
                // The upload itself runs asynchronously. The WOS URL is only requested after COS
                // reports success.
                cos.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        tracker.onUploadSuccess();
                        String url = result.accessUrl;
                        // The COS access URL becomes the input for the WOS URL lookup. The
                        // caller's callback is notified before the tracker.
                        asyncGetUrl(file, extraParams, 4, url, wosToken, new WosGetUrlCallback() {
                            @Override
                            public void onSuccess(String wosUrl) {
                                if (callback != null) {
                                    callback.onSuccess(wosUrl);
                                }
                                tracker.onGetWosUrl(wosUrl);
                            }

                            @Override
                            public void onFail(String msg) {
                                if (callback != null) {
                                    // Only the exact message "98200" is mapped to code 104; every
                                    // other URL failure is reported as 103.
                                    if (msg.equals("98200")) {
                                        callback.onFail(104, msg);
                                    } else {
                                        callback.onFail(103, msg);
                                    }
                                }
                                tracker.onGetWosUrlFailed(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        // Each exception is handled independently. If both are present, the
                        // callback receives two onFail calls (106, then 103). If neither is
                        // present, only the tracker hears about it.
                        if (serviceException != null) {
                            if (serviceException.getStatusCode() == 403) { // token 过期了
                                removeExpiredToken();
                            }
                            if (callback != null) {
                                callback.onFail(106, serviceException.getMessage());
                            }
                            tracker.onUploadFailed(serviceException.getStatusCode(), serviceException.getMessage());
                        }
                        if (clientException != null) {
                            if (clientException.errorCode == 200032) {//token过期
                                removeExpiredToken();
                            }
                            if (callback != null) {
                                callback.onFail(103, clientException.getMessage());
                            }
                            tracker.onUploadFailed(0, clientException.getMessage());
                        }
                        if (serviceException == null && clientException == null) {
                            tracker.onUploadFailed(0, "unknown");
                        }
                    }
                });

            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    // Token fetch failures go to the callback only, not the tracker: the exact
                    // message "http date is expire" gives 105, anything else 102.
                    if (msg.equals("http date is expire")) {
                        callback.onFail(105, msg);
                    } else {
                        callback.onFail(102, msg);
                    }
                }
            }
        });
    }

    @Override
    public String syncUpload(File file, Map<String, Object> extraParams) {
        WosToken wosToken = syncGetToken();
        if (wosToken == null) {
            return null;
        }

        initCOS(context, wosToken);
        String bucket = "";
        if (wosToken.store != null && !wosToken.store.isEmpty()) {
            if (isTransCode && wosToken.store.size() > 1) {
                bucket = wosToken.store.get(1).bucket;
            } else {
                bucket = wosToken.store.get(0).bucket;
            }
        }

        String objectKey = "" + extraParams.get("objectKey");
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, objectKey, file.getPath());
        processingTask.put(file.getAbsolutePath(), putObjectRequest);

        try {

            // Blocks until COS finishes the upload or throws.
            CosXmlResult result = cos.putObject(putObjectRequest);

            String url = result.accessUrl;
            return syncGetUrl(file, extraParams, 4, url, wosToken);

        } catch (CosXmlClientException e) {
            if (e.errorCode == 200032) {//token过期
                removeExpiredToken();
            }
            e.printStackTrace();
        } catch (CosXmlServiceException e) {
            if (e.getStatusCode() == 403) { // token 过期了
                removeExpiredToken();
            }
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
        }
        return null;
    }

    @Override
    public void cancelTask(String taskId) {
        PutObjectRequest putObjectRequest = processingTask.get(taskId);
        if (cos != null && putObjectRequest != null) {
            cos.cancel(putObjectRequest);
            processingTask.remove(taskId);
        }
    }

}
