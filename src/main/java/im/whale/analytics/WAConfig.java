/*
 * Wraps an AnalyticsConfig built from a server URL with defaults: five auto-track events, a 30 s
 * flush interval, a bulk size of 30 and a 32 MiB cache. The public setters clamp each value to a
 * floor before passing it on. WhaleAnalytics.init reads the result through getConfig.
 */
package im.whale.analytics;

import im.whale.analytics.sdk.WhaleDataAPI;
import im.whale.analytics.sdk.AnalyticsConfig;

public class WAConfig {

	private static final int DEFAULT_FLUSH_INTERVAL = 30 * 1000;
	private static final int DEFAULT_FLUSH_BULK_SIZE = 30;
	/**
	 * This is the 8 MiB floor used by setMaxCacheSize; the default is four times that, 33,554,432
	 * bytes.
	 */
	private static final long DEFAULT_MIN_CACHE_SIZE = 8 * 1024 * 1024;
	private static final long DEFAULT_CACHE_SIZE = DEFAULT_MIN_CACHE_SIZE * 4;

	private final AnalyticsConfig config;

	public WAConfig(String serverUrl) {
		this.config = new AnalyticsConfig(serverUrl);
		// The five event values are OR-ed into a single mask.
		this.config.enableAutoTrack(WhaleDataAPI.AutoTrackEventType.APP_LAUNCH.eventValue
				| WhaleDataAPI.AutoTrackEventType.APP_SHOW.eventValue
				| WhaleDataAPI.AutoTrackEventType.APP_HIDE.eventValue
				| WhaleDataAPI.AutoTrackEventType.VIEW_PAGE.eventValue
				| WhaleDataAPI.AutoTrackEventType.LEAVE_PAGE.eventValue)
				.setFlushInterval(DEFAULT_FLUSH_INTERVAL)
				.setFlushBulkSize(DEFAULT_FLUSH_BULK_SIZE)
				.setMaxCacheSize(DEFAULT_CACHE_SIZE);
	}

	protected AnalyticsConfig getConfig() {
		return this.config;
	}

	/**
	 * 设置批量发送条数
	 * 当最大发送条数少于 20 条时，设置默认条数 20
	 */
	public void setFlushBulkSize(int flushBulkSize) {
		// For example, 10 becomes 20, while 50 is passed through unchanged.
		if (flushBulkSize < 20) {
			flushBulkSize = 20;
		}
		this.config.setFlushBulkSize(flushBulkSize);

	}

	/**
	 * 设置轮询时间（毫秒）
	 * 当发送间隔小于 5 秒时，设定为 5 秒。
	 */
	public void setFlushInterval(int flushInterval) {
		// For example, 2000 ms is raised to 5000 ms.
		if (flushInterval < 5 * 1000) {
			flushInterval = 5 * 1000;
		}
		this.config.setFlushInterval(flushInterval);
	}

	public void setMaxCacheSize(long size){
		// For example, 1 MiB is raised to 8 MiB; the constructor's 32 MiB default bypasses this
		// check.
		if (size < DEFAULT_MIN_CACHE_SIZE) {
			size = DEFAULT_MIN_CACHE_SIZE;
		}
		this.config.setMaxCacheSize(size);
	}
}
