// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
// Temporary credentials: key pair, session token and their validity in epoch seconds. Requests
// aren't signed here, so only the token is read.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    public String getToken() {
        return token;
    }
}
