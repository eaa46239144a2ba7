package im.whale.wos;

import java.util.HashMap;

/**
 * Told of each URL lookup after an upload, for the SLS log.
 */
public interface WosSlsCallBack {
    void onSuccess(String scene, String message, HashMap<String, String> operationContent);

    void onOnError(String scene, String message, HashMap<String, String> operationContent);
}
