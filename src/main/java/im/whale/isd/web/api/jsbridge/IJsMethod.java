package im.whale.isd.web.api.jsbridge;

import com.google.gson.JsonObject;

/**
 * A call from the page: {action, callbackId, data}.
 */
public interface IJsMethod {

    String action();

    String callbackId();

    JsonObject getData();

    String getDataString();

    <R> R getData(Class<R> clazz);
}
