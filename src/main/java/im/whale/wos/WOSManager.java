/*
 * Singleton that sends uploads to a processor for the deployment's storage and runs downloads over
 * the app's OkHttp client. init records the application context, storage kind and gateway URL, and
 * until it runs every upload fails with ERROR_CODE_NOT_INIT. Processors are built lazily and
 * cached under the storage kind, the transcoding and backup flags and the current company id, so a
 * company switch gets a new processor and init discards them all. Running uploads are tracked by
 * absolute file path and downloads by URL so cancel can reach them; entries go on success, failure
 * or cancel.
 */
package im.whale.wos;

import android.content.Context;

import com.tellalor.XApp;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.framework.client.OkHttpClientUtil;

import im.whale.wos.aws.AwsProcessor;
import im.whale.wos.bos.BOSProcessor;
import im.whale.wos.cos.COSProcessor;
import im.whale.wos.oss.OSSProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The storage facade: uploads files through the processor of the deployment's storage (set with
 * init), for the company the app is signed in to, and downloads stored files.
 */
public class WOSManager {
    /**
     * The app's WOS service and the key pair its requests are signed with.
     */
    public static WOSConfig isdConfig = new WOSConfig("isd", "WU4UBu1LZ0IiP2BUIcQY", "YOUR_WOS_CREDENTIAL");

    private static final WOSManager sInstance = new WOSManager();

    public WOSConfig wosConfig = isdConfig;

    private Context context;
    private WOSType wosType = WOSType.OSS;
    private String wosUrl;
    /**
     * Keyed as type|transcode|backup|company; creation and lookup go through the synchronized
     * processor method.
     */
    private final Map<String, WosProcessor> processors = new ConcurrentHashMap<>();
    /**
     * Absolute file path to the processor uploading it; a second upload of the same path replaces
     * the entry, so cancel reaches only the latest one.
     */
    private final Map<String, WosProcessor> uploading = new ConcurrentHashMap<>();
    /**
     * URL to its running call; the two-argument remove in the callbacks keeps a finishing download
     * from dropping the entry of a newer call for the same URL.
     */
    private final Map<String, Call> downloading = new ConcurrentHashMap<>();

    public static WOSManager getInstance() {
        return sInstance;
    }

    /**
     * Sets the storage kind and the WOS gateway; processors made for an earlier setting are
     * dropped.
     */
    public synchronized void init(Context context, WOSType wosType, String wosUrl) {
        // The application context is kept so that cached processors do not hold on to the caller's
        // component.
        this.context = context.getApplicationContext();
        this.wosType = wosType;
        this.wosUrl = wosUrl;
        // Processors are built with the old context, URL and type, so they are rebuilt on the next
        // upload.
        processors.clear();
    }

    public void asyncUploadFile(String appId, String extern, File file, WosUploadCallback callback) {
        upload(false, false, appId, extern, file, callback);
    }

    /**
     * Uploads to the store that transcodes videos.
     */
    public void asyncUploadVideoCloudTranscoding(String appId, String extern, File file, WosUploadCallback callback) {
        upload(true, false, appId, extern, file, callback);
    }

    /**
     * As asyncUploadVideoCloudTranscoding; on AWS through the backup stores the gateway names.
     */
    public void asyncUploadVideoCloudTranscodingBackup(String appId, String extern, File file, WosUploadCallback callback) {
        upload(true, true, appId, extern, file, callback);
    }

    /**
     * Cancels the upload of a file (isUpload) or the download of a URL.
     */
    public void cancel(boolean isUpload, String taskId) {
        if (taskId == null) {
            return;
        }
        if (isUpload) {
            // Normalised the same way upload keys its entry, so a relative path matches its
            // absolute form.
            String path = new File(taskId).getAbsolutePath();
            WosProcessor processor = uploading.remove(path);
            if (processor != null) {
                processor.cancelTask(path);
            }
        } else {
            Call call = downloading.remove(taskId);
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * Downloads url into the app's download folder.
     */
    public void asyncDownloadFile(String url, WosDownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.onFail(WOSConstant.ERROR_CODE_OTHER_ERROR, e.getMessage());
            return;
        }
        String name = new File(request.url().pathSegments().get(request.url().pathSize() - 1)).getName();
        File target = new File(FileUtil.getCommonPath("download"),
                name.isEmpty() || name.equals(".") || name.equals("..") ? String.valueOf(url.hashCode()) : name);
        Call call = OkHttpClientUtil.getClient().newCall(request);
        // Registered before enqueue so cancel can find the call even before it starts.
        downloading.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Drops the entry only if it still maps to this call.
                downloading.remove(url, call);
                callback.onFail(WOSConstant.ERROR_CODE_NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body fails with OTHER_ERROR and the HTTP
                    // message, and no file is written.
                    if (!response.isSuccessful() || body == null) {
                        callback.onFail(WOSConstant.ERROR_CODE_OTHER_ERROR, response.message());
                        return;
                    }
                    // OkHttp gives -1 when the server sends no length, and progress then passes
                    // that total on unchanged.
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            callback.onProgress(done, total);
                        }
                    }
                    // Reached only after both streams have closed, so the file is complete when
                    // its path is reported.
                    callback.onSuccess(target.getAbsolutePath());
                } catch (IOException e) {
                    // A transfer that fails or is cancelled mid-read leaves a partial file, which
                    // is deleted before the failure is reported.
                    target.delete();
                    callback.onFail(WOSConstant.ERROR_CODE_NETWORK_ERROR, e.getMessage());
                } finally {
                    downloading.remove(url, call);
                }
            }
        });
    }

    private void upload(boolean isTransCode, boolean isBackup, String appId, String extern, File file, WosUploadCallback callback) {
        // Null until init has set both a context and a URL.
        WosProcessor processor = processor(isTransCode, isBackup);
        if (processor == null) {
            callback.onFail(WOSConstant.ERROR_CODE_NOT_INIT, "wos not init");
            return;
        }
        String path = file.getAbsolutePath();
        // Put before the processor starts so cancel works at once; the wrapping callback removes
        // it on success or failure and passes progress straight through.
        uploading.put(path, processor);
        processor.asyncUpload(appId, extern, file, new WosUploadCallback() {
            @Override
            public void onSuccess(String url) {
                uploading.remove(path);
                callback.onSuccess(url);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                callback.onProgress(currentSize, totalSize);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                uploading.remove(path);
                callback.onFail(errorCode, msg);
            }
        });
    }

    /**
     * The processor for the signed-in company; null before init.
     */
    private synchronized WosProcessor processor(boolean isTransCode, boolean isBackup) {
        if (context == null || wosUrl == null) {
            return null;
        }
        // Read on every call, so uploads after a company switch get a processor built for the new
        // company.
        String companyId = XApp.self().company_id;
        // For OSS with transcoding, no backup and company C7, the key is OSS|true|false|C7.
        String key = wosType + "|" + isTransCode + "|" + isBackup + "|" + companyId;
        WosProcessor processor = processors.get(key);
        if (processor == null) {
            switch (wosType) {
                case COS:
                    processor = new COSProcessor(context, wosUrl, companyId, isTransCode);
                    break;
                case BOS:
                    processor = new BOSProcessor(context, wosUrl, companyId, isTransCode);
                    break;
                case AWS:
                    // Only AWS honours isBackup, by choosing an OSSProcessor with its extra flag;
                    // the other types use it only in the cache key.
                    processor = isBackup ? new OSSProcessor(context, wosUrl, companyId, isTransCode, true)
                            : new AwsProcessor(context, wosUrl, companyId, isTransCode);
                    break;
                default:
                    // Covers both OSS and OSS_ML, which share the OSS processor.
                    processor = new OSSProcessor(context, wosUrl, companyId, isTransCode);
                    break;
            }
            processors.put(key, processor);
        }
        return processor;
    }
}
