/*
 * Reports the result of each API call as a tracking event and writes debug lines to logcat under
 * one tag. logAPIResultEvent chooses the event name from the success flag and the error code and
 * builds the property map. track then adds the action to the map and forwards it to the
 * DataTracker registered with setDataTracker. With no tracker registered, only the logcat line is
 * produced.
 */
package im.whale.wos;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import im.whale.wos.http.RestResponse;

public class WLogger {
    private static final String TAG = "WOS_LOG";
    private static final String KEY_PATH = "path";
    private static final String KEY_ERROR_NUMBER = "error_no";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_MESSAGE = "error_msg";
    private static final String EVENT_API_SUCCEED = "api_succeed";
    private static final String EVENT_API_ERROR = "api_error";
    private static final String EVENT_API_RESPONSE_DATA_ERROR = "api_response_data_error";

    public static void logAPIResultEvent(boolean codeReturned, String path, int code, String message) {
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put(KEY_PATH, path);
        if (codeReturned) {
            // succeed
            track(EVENT_API_SUCCEED, eventProperties);
        } else {
            // failed
            if (!TextUtils.isEmpty(String.valueOf(code))) {
                // String.valueOf of an int is never empty, so every failure carries error_no.
                eventProperties.put(KEY_ERROR_NUMBER, String.valueOf(code));
            }
            if (!TextUtils.isEmpty(message)) {
                eventProperties.put(KEY_ERROR_MESSAGE, message);
            }
            // A code equal to RestResponse.DATA_PARSE_ERROR is reported as a response-data error;
            // every other failure code is reported as a general API error.
            if (code == RestResponse.DATA_PARSE_ERROR) {
                // api_response_data_error
                track(EVENT_API_RESPONSE_DATA_ERROR, eventProperties);
            } else {
                // api_error
                track(EVENT_API_ERROR, eventProperties);
            }
        }
    }

    private static void track(String action, Map<String, Object> properties) {
        d("track action >>> " + action);
        // This mutates the caller's map, so the forwarded properties also contain the action name.
        properties.put("action", action);
        // Reading the static field once means the null check and the call use the same tracker,
        // even if setDataTracker runs concurrently.
        DataTracker tracker = dataTracker;
        if (tracker != null) {
            tracker.track(action, properties);
        }
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    private static DataTracker dataTracker;

    public static void setDataTracker(DataTracker dataTracker) {
        WLogger.dataTracker = dataTracker;
    }

    public interface DataTracker {
        void track(String eventName, Map<String, Object> properties);
    }
}
