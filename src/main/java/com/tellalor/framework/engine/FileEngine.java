/*
 * Wraps HTTP work on top of XEngine: fetching a URL's response headers or body, and streaming file
 * downloads to disk with resume support. Downloads are tracked in a concurrent map keyed by URL,
 * so the same URL cannot run twice at once; each task's progress is reported through
 * ProgressCallback and through XApp events, and the entry is removed when the response ends or the
 * call fails. Header requests are tagged with BUSINESS_HTTP_HEAD, and the overridden XEngine
 * callbacks turn the headers into an OkHttp Headers object that is stored in MMKV and posted as an
 * event. The global headers set through setHeads are added to every later download request.
 */
package com.tellalor.framework.engine;

import android.text.TextUtils;

import com.tellalor.FLog;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileUtil;
import com.tellalor.base.utils.MD5;
import com.tellalor.framework.OkHttpClientFactory;
import com.tellalor.framework.api.FileService;
import com.tellalor.framework.model.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Response;

public class FileEngine extends XEngine {
    /**
     * Business type for header requests, matched in onCache, onHttpSuccessResponse and
     * onHttpUnSuccessResponse.
     */
    public static final int BUSINESS_HTTP_HEAD = 100;
    /**
     * Extra headers added to every download request; they are read only when downloadFile builds a
     * request.
     */
    private Map<String, String> headGlobal;
    /**
     * Lazily built by getDownloadOKHTTPClient and then reused for all downloads.
     */
    public OkHttpClient client;

    public void setHeads(Map<String, String> headGlobal) {
        this.headGlobal = headGlobal;
    }

    public static FileEngine getInstance() {
        return shareInstance(FileEngine.class);
    }

    /**
     * In-flight downloads keyed by URL, used to reject a second download of the same URL until the
     * first one ends.
     */
    private ConcurrentHashMap<String, DownloadTask> taskConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * 获取所有下载任务信息
     *
     * @return
     */
    public DownloadTask getAllDownloadTask() {
        // Builds a summary task: download_status holds the number of active tasks and the sizes
        // and speeds are summed, e.g. tasks at 40/100 and 50/200 bytes give currentSize 90,
        // totalSize 300 and status 2.
        DownloadTask task = new DownloadTask();
        task.download_status = 0;
        int size = taskConcurrentHashMap.size();
        if (size > 0) {
            task.download_status = size;
            Set<String> strings = taskConcurrentHashMap.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                // The null check covers an entry that is removed by a finishing download between
                // keySet iteration and get.
                DownloadTask ts = taskConcurrentHashMap.get(iterator.next());
                if (ts != null) {
                    task.totalSize += ts.totalSize;
                    task.currentSize += ts.currentSize;
                    task.netSpeed += ts.netSpeed;
                }
            }
        }
        return task;
    }


    /**
     * Wraps the Retrofit call in CallExecuteObservable, so the request runs on the io scheduler
     * and the text result is delivered on the Android main thread.
     */
    public Observable<String> rxGetUrlInfo(String urlInfo) {
        FileService fileService = create(FileService.class, urlInfo);
        Call<String> call = fileService.getContentInfo();
        // Returns the body on success and the error body text otherwise. Returns an empty string
        // when neither is present.
        return new CallExecuteObservable<>(call).map(new Function<Response<String>, String>() {
            @Override
            public String apply(Response<String> response) throws Exception {
                if (response.isSuccessful()) {
                    String result = response.body();
                    return result != null ? result : "";
                }
                ResponseBody body = response.errorBody();
                if (body != null) {
                    return body.string();
                }
                return "";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取网络路径的具体信息  对应结果缓存 {@link this#BUSINESS_HTTP_HEAD  }
     * {@see onCache} {@see onHttpSuccessResponse}
     *
     * @param urlInfo
     * @return
     */
    public int getUrlInfo(String urlInfo) {

        // Returns the id from enqueue; the result arrives through the BUSINESS_HTTP_HEAD cases
        // below rather than as a return value.
        FileService fileService = create(FileService.class, urlInfo);
        Call<String> call = fileService.getContentInfo();
        return enqueue(call, BUSINESS_HTTP_HEAD);
    }

    public int getUrlInfoUsingCache(String url) {
        String cache = readMMapCache(MD5.toMD5(url), BUSINESS_HTTP_HEAD, null);
        // The caller receives this locally generated id, which is also passed to enqueue along
        // with the MD5 of the URL as key.
        int uniqueId = CommonUtil.getUniqueId();
        FileService fileService = create(FileService.class, url);
        Call<String> call = fileService.getContentInfo();
        enqueue(call, uniqueId, BUSINESS_HTTP_HEAD, null, MD5.toMD5(url));
        return uniqueId;
    }

    /**
     * Convenience overload with no extra objects attached to the task.
     */
    public DownloadTask downloadFile(String url, String filePath, final ProgressCallback callback) {
        return downloadFile(url, filePath, callback, null);
    }

    public DownloadTask downloadFile(String url, String filePath, final ProgressCallback callback, final Object... extObject) {
        // Rejects empty input and non-http(s) URLs; the callback gets onError with a null task and
        // no task is created or registered.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || !url.trim().toLowerCase().startsWith("http")) {
            if (callback != null) {
                callback.onError(new Exception(""), null);
            }
            return null;
        }

        // A URL already downloading yields null without calling the callback.
        if (taskConcurrentHashMap.containsKey(url)) {
            return null;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        final DownloadTask task = new DownloadTask();
        task.taskID = CommonUtil.getUniqueId();
        task.filePath = filePath;
        task.url = url;
        task.extObject = extObject;
        task.download_status = 0;
        // Registering before the request is sent makes a concurrent call for the same URL return
        // null from the check above.
        taskConcurrentHashMap.put(url, task);
        XApp.sendEvent(19997, task);

        final File file = new File(filePath);
        // If a non-empty file already exists, the request asks only for the bytes after its
        // current length, and the response is appended to the file.
        if (file.exists() && file.length() > 0) {
            // 断点续传  new FileOutputStream(file, true);
            builder.addHeader("RANGE", "bytes=" + file.length() + "-");
            task.isAppend = true;
            task.lastSize = file.length();
        }
        if (headGlobal != null && headGlobal.size() > 0) {
            Set<Map.Entry<String, String>> entries = headGlobal.entrySet();
            for (Map.Entry<String, String> entry : entries
            ) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        OkHttpClient using = getDownloadOKHTTPClient();
        using.newCall(builder.build()).enqueue(new Callback() {

            // Network failure: the callback gets the IOException, status becomes -1 and the URL is
            // freed for a new attempt.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                FLog.d("downloadFile failed");
                if (callback != null) {
                    callback.onError(e, task);
                }
                task.download_status = -1;
                XApp.sendEvent(19997, task);
                taskConcurrentHashMap.remove(url);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                FLog.d("downloadFile start");
                byte[] buf = new byte[1024 * 64];
                int len = 0;
                FileOutputStream fos = null;

                BufferedSource bfs = null;
                Throwable throwable = null;
                boolean downcomple = false;
                try {

                    File outFile = new File(task.filePath);
                    FileUtil.createOrExistsFile(outFile);
                    task.fileName = getHeaderFileName(response);
                    bfs = response.body().source();
                    long contentLength = response.body().contentLength();
                    // A 200 instead of a partial response means the server sent the whole file, so
                    // appending is dropped and the file is rewritten from the start.
                    if (task.isAppend && response.code() == 200) {
                        task.isAppend = false;
                        task.lastSize = 0;
                    }
                    // Example: an existing 1000-byte file plus a partial response of 500 bytes
                    // gives totalSize 1500; an unknown length (-1) with no prior bytes gives -1,
                    // which fails the check below and takes the error branch.
                    task.totalSize = contentLength + task.lastSize;
                    long sum = 0L;
                    if (task.totalSize > 0 && response.isSuccessful()) {
                        fos = new FileOutputStream(outFile, task.isAppend);
                        // Reads until the stream returns -1; currentSize counts only bytes of this
                        // response, not the bytes already on disk.
                        while (len >= 0 && (contentLength < 0 || sum <= contentLength)) {
                            if (task.isCancel) {//是否是取消了
                                // 取消时按未完成处理
                                return;
                            }
                            len = bfs.read(buf, 0, buf.length);
                            if (len >= 0) {
                                sum += len;
                                fos.write(buf, 0, len);
                                task.currentSize = sum;
                                if (callback != null) {
                                    callback.onProgressChange(task);
                                }

                            }
                        }
                        // Only reached when the read loop ends normally; a cancel return skips it,
                        // so the finally block reports an error with a null cause.
                        downcomple = true;

                    } else {
                        // The error cause is kept only when a callback exists to receive it.
                        if (callback != null) {
                            throwable = new Exception("response.isSuccessful,totalSize ::: " + task.totalSize + "  ::: " + response.isSuccessful());
                        }
                        downcomple = false;
                    }
                } catch (Throwable e) {
                    FLog.reportThrowable(e);
                    if (callback != null) {
                        throwable = e;
                    }
                    downcomple = false;
                } finally {
                    if (bfs != null) {
                        bfs.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    taskConcurrentHashMap.remove(url);
                    // Final status is 1 on success and -1 on failure or cancel; 0 only marks a
                    // task that is still running.
                    task.download_status = downcomple ? 1 : -1;
                    if (downcomple && callback != null) {
                        callback.onComplete(task);
                    } else if (!downcomple && callback != null) {
                        callback.onError(new Exception(throwable), task);
                    }
                    XApp.sendEvent(19997, task);
                }

            }

        });
        return task;
    }

    /**
     * Builds the client on first use with null arguments to the factory and returns the same
     * instance afterwards.
     */
    public OkHttpClient getDownloadOKHTTPClient() {
        if (client == null) {
            client = OkHttpClientFactory.buildOkHttpClient(null, null);
        }
        return client;
    }

    @Override
    public void onCache(String tag, String value, long duration, int businessType, Object extObj) {
        switch (businessType) {
            case BUSINESS_HTTP_HEAD:
                String[] split = value.split("\n");
                Headers.Builder builder = new Headers.Builder();
                for (String temp : split
                ) {
                    builder.add(temp);
                }
                XApp.sendEvent(11000, builder.build());
                break;
        }
    }


    @Override
    public void onHttpSuccessResponse(String tag, int downloadType, long time, int businessType, Object extObj, String httpUrl, Response<String> response) {
        switch (businessType) {
            case BUSINESS_HTTP_HEAD:

                String result = response.headers().toString();
                FLog.d("BUSINESS_HTTP_HEAD " + result);
                setMMapCache(httpUrl, result);
                XApp.sendEvent(11000, response.headers());
                break;
        }

    }

    @Override
    public boolean onHttpUnSuccessResponse(String tag, int downloadType, long time, int businessType, Object extObj, String httpUrl) {
        switch (businessType) {
            case BUSINESS_HTTP_HEAD:
                XApp.sendEvent(11001);
                break;
        }
        return true;
    }

    /**
     * Per task, progress is reported for each chunk of up to 64 KB; a task that reached the
     * network then gets either onError or onComplete.
     */
    public interface ProgressCallback {
        /**
         * 下载进度改变
         *
         * @param task
         */
        void onProgressChange(DownloadTask task);

        /**
         * 下载发生错误
         *
         * @param e
         * @param task
         */
        void onError(Exception e, DownloadTask task);

        /**
         * 下载完成
         *
         * @param task
         */
        void onComplete(DownloadTask task);
    }

    /**
     * Example: `attachment;filename="a.pdf"` becomes `attachment; filename="a.pdf"`, splits into
     * two parts, and the second part yields a.pdf once the key and quotes are removed.
     */
    private static String getHeaderFileName(okhttp3.Response response) {
        String dispositionHeader = response.headers().get("Content-Disposition");
        if (!TextUtils.isEmpty(dispositionHeader)) {
            dispositionHeader = dispositionHeader.replace("attachment;filename=", "attachment; filename=");
            dispositionHeader = dispositionHeader.replace("filename*=utf-8", "");
            String[] strings = dispositionHeader.split("; ");
            if (strings.length > 1) {
                dispositionHeader = strings[1].replace("filename=", "");
                dispositionHeader = dispositionHeader.replace("\"", "");
                return dispositionHeader;
            }
        }
        //例如Content-Type = application/msword;charset=utf-8
        String contentType = response.headers().get("Content-Type");
        // Content-Type is matched as a whole value ignoring case, so a value carrying parameters
        // such as a charset falls through to the empty result.
        if (contentType != null) {
            if (contentType.toLowerCase().equals("application/msword")) {
                return ".doc";
            } else if (contentType.toLowerCase().equals("text/html")) {
                return ".text";
            } else if (contentType.toLowerCase().equals("application/vnd.ms-excel") ||
                    contentType.toLowerCase().equals("application/x-xls")) {
                return ".xls";
            } else if (contentType.toLowerCase().equals("application/pdf")) {
                return ".pdf";
            } else if (contentType.toLowerCase().equals("application/vnd.ms-powerpoint")) {
                return ".ppt";
            }
        }
        return "";
    }


}
