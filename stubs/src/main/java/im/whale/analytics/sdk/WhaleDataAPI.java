// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// Tracks events with the super properties and the signed-in id into the listener the app
// registers; nothing is sent to an analytics server.
package im.whale.analytics.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * In this stub, track merges the stored super properties (read under the lock), then the dynamic
 * ones, then the event's own, with a later key replacing an earlier one, and sets distinct_id to
 * the login id or else this instance's random id. The config, language, test mode, ignored
 * activities and fragment flag are only stored and never change an event.
 */
public class WhaleDataAPI {
    public enum AutoTrackEventType {
        APP_LAUNCH(1), APP_SHOW(1 << 1), APP_HIDE(1 << 2), VIEW_PAGE(1 << 3), LEAVE_PAGE(1 << 4);

        public final int eventValue;

        AutoTrackEventType(int eventValue) {
            this.eventValue = eventValue;
        }
    }

    private static volatile WhaleDataAPI instance;
    private static boolean testEnv;

    private final JSONObject superProperties = new JSONObject();
    private final Set<Class<?>> ignoredActivities = new HashSet<>();
    private final String anonymousId = UUID.randomUUID().toString();
    private AnalyticsConfig config;
    private WhaleDataDynamicSuperProperties dynamicSuperProperties;
    private TrackListener trackListener;
    private String loginId;
    private String language;
    private boolean trackFragments;

    /** The started SDK, or one that does nothing before startWithConfigOptions. */
    public static WhaleDataAPI sharedInstance() {
        WhaleDataAPI api = instance;
        return api != null ? api : new NoOpDataAPI();
    }

    public static synchronized void startWithConfigOptions(Context context, AnalyticsConfig config) {
        if (instance == null) {
            instance = new WhaleDataAPI();
        }
        instance.config = config;
    }

    public static void setUpToTestEnv(boolean toTestEnv) {
        testEnv = toTestEnv;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            synchronized (this) {
                merge(all, superProperties);
            }
            if (dynamicSuperProperties != null) {
                merge(all, dynamicSuperProperties.getDynamicSuperProperties());
            }
            merge(all, properties);
            all.put("distinct_id", loginId != null ? loginId : anonymousId);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
        SALog.log("WhaleDataAPI", eventName + " " + all);
        if (trackListener != null) {
            trackListener.onTrack(eventName, all);
        }
    }

    public void login(String distinctId) {
        loginId = distinctId;
    }

    public void logout() {
        loginId = null;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            merge(superProperties, properties);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public JSONObject getSuperProperties() {
        return superProperties;
    }

    public synchronized void clearSuperProperties() {
        Iterator<String> keys = superProperties.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    public void registerDynamicSuperProperties(WhaleDataDynamicSuperProperties dynamicSuperProperties) {
        this.dynamicSuperProperties = dynamicSuperProperties;
    }

    public void registerTrackListener(TrackListener listener) {
        trackListener = listener;
    }

    public void ignoreAutoTrackActivity(Class<?> activity) {
        ignoredActivities.add(activity);
    }

    public void trackFragmentAppViewScreen() {
        trackFragments = true;
    }

    public boolean isTrackingFragments() {
        return trackFragments;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
