// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// Told of each event tracked, with its full properties.
package im.whale.analytics.sdk;

import org.json.JSONObject;

public interface TrackListener {
    void onTrack(String eventName, JSONObject properties);
}
