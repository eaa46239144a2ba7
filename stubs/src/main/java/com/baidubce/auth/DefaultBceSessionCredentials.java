// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.auth;

/** Temporary credentials: key pair and session token. Requests aren't signed here, so only the token is read. */
public class DefaultBceSessionCredentials {
    private final String accessKeyId;
    private final String secretKey;
    private final String sessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
