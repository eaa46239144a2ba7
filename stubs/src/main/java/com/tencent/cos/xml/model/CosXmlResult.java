// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    /** The address of the object written. */
    public String accessUrl;
}
