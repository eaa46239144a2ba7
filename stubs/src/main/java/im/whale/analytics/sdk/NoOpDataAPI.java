// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// The SDK before it is started: it tracks nothing.
package im.whale.analytics.sdk;

import org.json.JSONObject;

public class NoOpDataAPI extends WhaleDataAPI {
    @Override
    public void track(String eventName, JSONObject properties) {
    }
}
