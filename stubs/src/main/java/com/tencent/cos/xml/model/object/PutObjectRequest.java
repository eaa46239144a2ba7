// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

/** Writes a local file to an object. */
public class PutObjectRequest extends CosXmlRequest {
    public final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }
}
