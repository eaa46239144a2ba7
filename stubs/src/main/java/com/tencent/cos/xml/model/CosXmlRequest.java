// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

/** A request on an object of a bucket. */
public abstract class CosXmlRequest {
    public final String bucket;
    public final String cosPath;
    private CosXmlProgressListener progressListener;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
