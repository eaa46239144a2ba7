// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.services.bos.model;

import com.baidubce.services.bos.callback.BosProgressCallback;

import java.io.File;

import okhttp3.Call;

/** Writes a local file to an object of a bucket; cancel stops it while it is sent. */
public class PutObjectRequest {
    public final String bucketName;
    public final String key;
    public final File file;
    private BosProgressCallback<PutObjectRequest> progressCallback;
    private volatile Call call;
    private volatile boolean cancelled;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public void setProgressCallback(BosProgressCallback<PutObjectRequest> callback) {
        progressCallback = callback;
    }

    public BosProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    /** Set by the client when the request is sent. */
    public void setCall(Call call) {
        this.call = call;
        if (cancelled) {
            call.cancel();
        }
    }
}
