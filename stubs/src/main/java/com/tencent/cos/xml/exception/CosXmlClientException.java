// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
package com.tencent.cos.xml.exception;

/** A failure on this side: the file, the network or the credentials. */
public class CosXmlClientException extends Exception {
    public static final int IO_ERROR = 10003;
    public static final int CREDENTIALS_ERROR = 10004;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
