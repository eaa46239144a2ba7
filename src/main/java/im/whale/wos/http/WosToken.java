package im.whale.wos.http;

import com.tellalor.framework.model.ModelUtils;

import java.util.List;

/**
 * Token response for uploads. It holds STS credentials, the list of store targets and the expiry
 * in seconds, all read from data only when data exists. cacheTime is never assigned in this class.
 */
public class WosToken extends RestResponse {

    public STSToken token;
    public List<Store> store;
    public long cacheTime;

    public long expired_in_sec;

    @Override
    public void initData(String json) {
        super.initData(json);
        if (data != null) {
            token = ModelUtils.create(data, "token", STSToken.class);
            store = ModelUtils.createList(data, "store", Store.class);
            expired_in_sec = ModelUtils.getLong(data, "expired_in_sec");
        }
    }

    /**
     * The inner classes are not static, so each instance is tied to an enclosing instance. They
     * are filled by ModelUtils.create rather than by initData.
     */
    public class STSToken {
        public Credentials credentials;
        public AssumedRoleUser assumedRoleUser;

        public class Credentials {
            public String accessKeyId;
            public String accessKeySecret;
            public String securityToken;
            public String expiration;

        }

        public class AssumedRoleUser {
            public String arn;
            public String assumedRoleId;
        }

    }
}
