package im.whale.analytics;

import org.json.JSONObject;

/**
 * Registered through WhaleAnalytics.registerDataTrackListener; it receives an event name and its
 * properties.
 */
public interface DataTrackListener {

	void onTrack(String eventName, JSONObject properties);
}
