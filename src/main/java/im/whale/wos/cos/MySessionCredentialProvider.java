package im.whale.wos.cos;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import im.whale.wos.http.WosToken;

/**
 * Gives COS the temporary credentials of a WOS token, valid from the token's fetch for its
 * lifetime.
 */
public class MySessionCredentialProvider implements QCloudCredentialProvider {
    private final WosToken wosToken;

    public MySessionCredentialProvider(WosToken wosToken) {
        this.wosToken = wosToken;
    }

    @Override
    public SessionQCloudCredentials getCredentials() {
        WosToken.STSToken.Credentials c = wosToken.token.credentials;
        long start = (wosToken.cacheTime > 0 ? wosToken.cacheTime : System.currentTimeMillis()) / 1000;
        return new SessionQCloudCredentials(c.accessKeyId, c.accessKeySecret, c.securityToken,
                start, start + wosToken.expired_in_sec);
    }
}
