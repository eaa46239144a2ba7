/*
 * Reads query values from isd-scheme deep links and assembles link parameters. parseLink checks
 * the scheme before reading a parameter. ParamMap collects key/value pairs in a HashMap.
 * ParamBuilder needs baseUrl before addParam or build; otherwise those calls are logged and do
 * nothing.
 */
package im.whale.isd.common.utils.link;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class LinkUtil {
    private static final String SCHEMA = "isd";

    public static String parseLink(String data, String type) {
        try {
            if (!TextUtils.isEmpty(data)) {
                Uri uri = Uri.parse(data);
                if (TextUtils.equals(uri.getScheme(), SCHEMA)) {
                    return uri.getQueryParameter(type);
                }
            }
        } catch (Exception e) {
            // Opaque URIs such as "isd:main" make getQueryParameter throw; the exception is caught
            // here and the method returns "".
            e.printStackTrace();
        }
        return "";
    }

    public static class ParamMap {
        private HashMap<String, Object> map = new HashMap<>();

        public static ParamMap create() {
            return new ParamMap();
        }

        public HashMap<String, Object> getMap() {
            return map;
        }

        public ParamMap addParam(String key, Object value) {
            // A repeated key replaces the earlier value; getMap returns this same map, not a copy.
            map.put(key, value);
            return this;
        }
    }

    public static class ParamBuilder {
        private static final String TAG = "ParamBuilder";
        private Uri.Builder builder;

        public static ParamBuilder create() {
            return new ParamBuilder();
        }

        public ParamBuilder baseUrl(String url) {
            // Calling baseUrl again starts a new builder, dropping the parameters added before.
            builder = Uri.parse(url).buildUpon();
            return this;
        }

        public ParamBuilder addParam(String key, String value) {
            if (builder == null) {
                Log.e(TAG, "not add base url");
                return this;
            }
            builder.appendQueryParameter(key, value);
            return this;
        }

        public String build() {
            if (builder == null) {
                Log.e(TAG, "not add base url");
                return "";
            }
            return builder.build().toString();
        }

    }
}
