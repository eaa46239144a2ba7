/*
 * Base class for JSON API responses. parse stores errno, errmsg and the "data" object. Subclasses
 * override initData to read their own fields, and getData creates a subclass reflectively and
 * calls its initData.
 */
package im.whale.wos.http;

import com.google.gson.JsonObject;
import com.tellalor.framework.model.ModelUtils;

public class RestResponse {

    /**
     * The fields are transient, so Gson's default handling skips them.
     */
    transient public int errno;
    public transient String errmsg;
    public transient JsonObject data;
    public transient String rawString;

    public static final int OKAY = 10000;
    public static final int TOKEN_EXPIRED = 65002;
    public static final int DATA_PARSE_ERROR = -9899;

    public RestResponse parse(String json) {
        rawString = json;
        JsonObject obj = ModelUtils.dataobj(json);
        if (obj != null) {
            errno = ModelUtils.getInt(obj, "errno");
            errmsg = ModelUtils.getString(obj, "errmsg");
            try {
                data = obj.getAsJsonObject("data");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A string that cannot be parsed is marked with DATA_PARSE_ERROR, and isSuccess then
            // returns false.
            errno = RestResponse.DATA_PARSE_ERROR;
        }
        return this;
    }

    public void initData(String json) {
        parse(json);
    }
    public static <T extends RestResponse> T getData(String json, Class<T> clazz) {
        try {
            // clazz needs an accessible no-argument constructor; any failure, including one inside
            // initData, returns null.
            T data = clazz.newInstance();
            data.initData(json);
            return data;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> T create(Class<T> clazz) {
        if (this.data != null) {
            return ModelUtils.create(this.data, "data", clazz);
        } else {
            return null;
        }
    }

    public boolean isSuccess() {
        return errno == OKAY;
    }
}
