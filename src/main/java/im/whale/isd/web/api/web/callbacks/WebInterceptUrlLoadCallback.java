package im.whale.isd.web.api.web.callbacks;

/**
 * Told of a url whose loading the holder stopped (not in the white list).
 */
public interface WebInterceptUrlLoadCallback {
    void interceptUrlLoad(String url);
}
