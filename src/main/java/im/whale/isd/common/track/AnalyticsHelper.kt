/*
 * Builds analytics event payloads and passes each one to TrackUtil.trackAnalytics, and @JvmStatic
 * makes every method callable from Java as a static call. Page visit, page leave and plain events
 * are dropped silently when the page or event name is null. Page leave converts a millisecond
 * duration into whole seconds. Render and API events always send every key, and null strings are
 * replaced with an empty string, or with "api_err" for a failed request's type, so the maps hold
 * no nulls.
 */
package im.whale.isd.common.track

import im.whale.isd.common.utils.TrackUtil
import kotlin.math.ceil

class AnalyticsHelper {
	companion object {
		private const val EVENT_PAGE_RENDER = "app_page_render"
		private const val EVENT_PAGE_RENDER_PRE = "app_page_render_pre"
		private const val EVENT_PAGE_VISIT = "PageVisit"
		private const val EVENT_PAGE_LEAVE = "PageLeave"
		private const val PARAMS_PAGE_NAME = "page_name"
		private const val PARAMS_DURATION = "duration"


		@JvmStatic
		fun trackPageVisit(pageName: String?) {
			if (pageName == null) return
			// The visit event carries only the page name, while the leave event also carries a
			// duration.
			TrackUtil.trackAnalytics(EVENT_PAGE_VISIT, mapOf(PARAMS_PAGE_NAME to pageName))
		}

		@JvmStatic
		fun trackPageLeave(pageName: String?, duration: Long?) {
			if (pageName == null) return
			val time: Long = duration ?: 0L
			// Rounds milliseconds to seconds: 0 to 100 ms gives 0, 101 to 999 ms gives 1, and 1000
			// ms or more rounds up, so 1000 gives 1 and 1001 gives 2. A null or negative duration
			// gives 0.
			val reTime: Int = if (101 <= time && time < 1000) 1
					else if (time >= 1000) ceil((time / 1000.0)).toInt()
					else 0

			TrackUtil.trackAnalytics(
				EVENT_PAGE_LEAVE, mapOf(
					PARAMS_DURATION to reTime,
					PARAMS_PAGE_NAME to pageName
				)
			)
		}

		@JvmStatic
		fun trackEvent(eventName: String?) {
			if (eventName == null) return
			TrackUtil.trackAnalytics(eventName, emptyMap<String, Any>())
		}

		@JvmStatic
		fun trackEvent(eventName: String?, params: Map<String, Any>) {
			if (eventName == null) return
			TrackUtil.trackAnalytics(eventName, params)
		}

		@JvmStatic
		fun trackPageRender(
			renderStage: String,
			pageName: String?,
			uuid: String,
			duration: Long,
			totalTime: Long
		) {
			// Both render methods send the same six keys under different event names, with the
			// page type fixed to native and a null page name sent as an empty string.
			Companion.trackEvent(
				EVENT_PAGE_RENDER, mapOf(
					AnalyticsKeyEnum.RenderStage.key to renderStage,
					AnalyticsKeyEnum.PageType.key to "native",
					AnalyticsKeyEnum.PageName.key to (pageName ?: ""),
					AnalyticsKeyEnum.PageUuid.key to uuid,
					AnalyticsKeyEnum.TotalTime.key to totalTime,
					AnalyticsKeyEnum.Duration.key to duration
				)
			)
		}

		@JvmStatic
		fun trackPageRenderPre(
			renderStage: String,
			pageName: String?,
			uuid: String,
			duration: Long,
			totalTime: Long
		) {
			Companion.trackEvent(
				EVENT_PAGE_RENDER_PRE, mapOf(
					AnalyticsKeyEnum.RenderStage.key to renderStage,
					AnalyticsKeyEnum.PageType.key to "native",
					AnalyticsKeyEnum.PageName.key to (pageName ?: ""),
					AnalyticsKeyEnum.PageUuid.key to uuid,
					AnalyticsKeyEnum.TotalTime.key to totalTime,
					AnalyticsKeyEnum.Duration.key to duration
				)
			)
		}

		@JvmStatic
		fun trackApiRequestSuccess(traceId:String?, path:String?, errCode:Int, errMsg:String?) {
			// A success event carries no type key, unlike trackApiRequestFailed, which defaults it
			// to api_err.
			val map = HashMap<String, Any>()
			map[AnalyticsKeyEnum.WhaleTraceId.key] = traceId ?: ""
			map[AnalyticsKeyEnum.ApiPath.key] = path ?: ""
			map[AnalyticsKeyEnum.ErrNo.key] = errCode
			map[AnalyticsKeyEnum.ErrMsg.key] = errMsg ?: ""
			Companion.trackEvent(
				"api_success", map
			)
		}

		@JvmStatic
		fun trackApiRequestFailed(traceId: String?, type: String?, path:String?, errCode:Int, errMsg:String?) {
			val map = HashMap<String, Any>()
			map[AnalyticsKeyEnum.WhaleTraceId.key] = traceId ?: ""
			map[AnalyticsKeyEnum.Type.key] = type ?: "api_err"
			map[AnalyticsKeyEnum.ApiPath.key] = path ?: ""
			map[AnalyticsKeyEnum.ErrNo.key] = errCode
			map[AnalyticsKeyEnum.ErrMsg.key] = errMsg ?: ""
			Companion.trackEvent(
				"api_error", map
			)
		}
	}
}
