package im.whale.isd.web.api.web.callbacks;

/**
 * The value a script evaluated in the page returns.
 */
public interface JsValueCallback {
    void onReceiveValue(String value);
}
