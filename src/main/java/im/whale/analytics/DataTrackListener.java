/*
 * Track listener type that WhaleAnalytics registers with the shared analytics instance.
 */
package im.whale.analytics;

import im.whale.analytics.sdk.TrackListener;

import org.json.JSONObject;

public interface DataTrackListener extends TrackListener {

	void onTrack(String eventName, JSONObject properties);
}
