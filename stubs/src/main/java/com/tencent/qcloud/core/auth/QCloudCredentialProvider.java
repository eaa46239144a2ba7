// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
package com.tencent.qcloud.core.auth;

/** Gives the credentials that requests are sent with. */
public interface QCloudCredentialProvider {
    SessionQCloudCredentials getCredentials() throws Exception;
}
