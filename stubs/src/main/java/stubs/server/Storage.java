/*
 * Part of the app's servers' stand-in (see StubServer): the WOS gateway (URLConst.WHALE_WOS_URL:
 * an upload token, then the URL of the stored file) and the object store the tokens name,
 * oss.example, which keeps what is PUT to it in memory. A token's security token lets its company
 * PUT into its own folder ("company id/...") until the token expires. Objects are read back by GET
 * on any of the stand-in's hosts (the language patch on patch-cdn.example too), HEAD gives their date.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class Storage {
    static final String ENDPOINT = "https://oss.example";
    static final long TOKEN_TTL_SEC = TimeUnit.HOURS.toSeconds(1);

    private final SecureRandom random = new SecureRandom();
    /** Live security tokens: the company and the expiry (ms) of each. */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** When each stored object was last written (ms). */
    final Map<String, Long> modified = new ConcurrentHashMap<>();
    /** The stored objects by key; each write is dated in modified. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>() {
        @Override
        public byte[] put(String key, byte[] value) {
            modified.put(key, System.currentTimeMillis());
            return super.put(key, value);
        }
    };

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /v2/token", c -> {
            if (!c.session.companyId.equals(Backend.str(c.body, "company_id"))) {
                throw new Backend.ApiError(Backend.NO_ACCESS, "not this user's company");
            }
            String securityToken = secret();
            tokens.put(securityToken, new Object[]{c.session.companyId, System.currentTimeMillis() + TOKEN_TTL_SEC * 1000});
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS." + secret());
            credentials.addProperty("accessKeySecret", secret());
            credentials.addProperty("securityToken", securityToken);
            JsonObject token = new JsonObject();
            token.add("credentials", credentials);
            JsonObject store = new JsonObject();
            store.addProperty("store_name", "isd-ali");
            store.addProperty("bucket", "isd");
            store.addProperty("endpoint", ENDPOINT);
            store.addProperty("cloud_type", 1);
            store.addProperty("url_prefix", ENDPOINT);
            JsonArray stores = new JsonArray();
            stores.add(store);
            JsonObject data = new JsonObject();
            data.add("token", token);
            data.add("store", stores);
            data.addProperty("expired_in_sec", TOKEN_TTL_SEC);
            return data;
        });
        routes.put("POST /object", c -> {
            String key = Backend.str(c.body, "filename");
            byte[] stored = objects.get(key);
            if (stored == null || !key.startsWith(c.session.companyId + "/")
                    || stored.length != Long.parseLong(Backend.str(c.body, "data_size"))) {
                throw new Backend.ApiError(Backend.NOT_FOUND, "no such object");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", ENDPOINT + "/" + key);
            return data;
        });
    }

    /**
     * Stores an object PUT to path under a live security token for its folder; returns its ETag
     * (the content's MD5), or null when refused.
     */
    String put(String path, String securityToken, byte[] bytes) {
        Object[] token = securityToken == null ? null : tokens.get(securityToken);
        String key = path.substring(1);
        if (token == null || (long) token[1] < System.currentTimeMillis() || !key.startsWith(token[0] + "/")) return null;
        objects.put(key, bytes);
        try {
            return String.format("\"%032X\"", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String secret() {
        return new BigInteger(130, random).toString(32);
    }
}
