// Stand-in for the maker's analytics SDK (im.whale.analytics.sdk), which no registry serves.
// The options the app starts it with.
package im.whale.analytics.sdk;

public class AnalyticsConfig {
    final String serverUrl;
    int autoTrackEventType;
    int flushInterval;
    int flushBulkSize;
    long maxCacheSize;

    public AnalyticsConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public AnalyticsConfig enableAutoTrack(int eventTypes) {
        autoTrackEventType = eventTypes;
        return this;
    }

    public AnalyticsConfig setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    public AnalyticsConfig setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
        return this;
    }

    public AnalyticsConfig setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        return this;
    }
}
