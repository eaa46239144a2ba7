/*
 * Reports page visits and leaves for each resumed or paused activity, unless its class carries
 * IgnoreAutoPageTrack. On resume, the page name goes to both AnalyticsHelper.trackPageVisit and
 * TrackUtil.logAppPageViewedEvent. On pause, the same name goes with a millisecond duration to
 * trackPageLeave and logAppPageVisitTimes. The page name comes from a non-empty WhalePage
 * annotation, or else from the component class name. Each lookup also re-registers a shared
 * fragment callback that only logs fragment starts and stops.
 */
package im.whale.isd.common.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.TrackUtil

class AnalyticsActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
	private var lastPauseTime = 0
	private val fragmentLifecycleCallback = AnalyticsFragmentLifecycleCallback()

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
	override fun onActivityStarted(activity: Activity) {}

	override fun onActivityResumed(activity: Activity) {
		if (!activity.javaClass.isAnnotationPresent(IgnoreAutoPageTrack::class.java)) {
			AnalyticsHelper.trackPageVisit(this.getPageName(activity))
			TrackUtil.logAppPageViewedEvent(this.getPageName(activity))
		}
	}

	override fun onActivityPaused(activity: Activity) {
		if (!activity.javaClass.isAnnotationPresent(IgnoreAutoPageTrack::class.java)) {
			val activity = activity
			var duration: Long
			// Duration is measured only for BActivity subclasses with a positive actStartTime. Any
			// other activity reports 0, which trackPageLeave turns into 0 seconds.
			if (activity is BActivity<*> && activity.actStartTime > 0) {
				duration = System.currentTimeMillis() - activity.actStartTime
			}
			else{
				duration = 0L
			}
			AnalyticsHelper.trackPageLeave(this.getPageName(activity), duration)

			TrackUtil.logAppPageVisitTimes(this.getPageName(activity), duration)
		}
	}

	override fun onActivityStopped(activity: Activity) {}
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
	override fun onActivityDestroyed(activity: Activity) {}
	private fun getPageName(activity: Activity): String {
		val supportFragmentManager = if (activity is AppCompatActivity) activity.supportFragmentManager else null
		// Keeps a single AnalyticsFragmentLifecycleCallback registered per fragment manager, recursive
		// into child fragments. getPageName runs twice on each resume and twice on each pause.
		supportFragmentManager?.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallback)
		supportFragmentManager?.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, true)
		val defaultPageName: String = activity.componentName.className
		// 如果类上面有注解则使用注解值
		return if (activity.javaClass.isAnnotationPresent(WhalePage::class.java)) {
			val annotation: WhalePage? = activity.javaClass
				.getAnnotation(WhalePage::class.java)
			// An empty pageName is treated like a missing annotation, so both cases fall back to
			// the component class name.
			annotation?.pageName?.takeIf { it.isNotEmpty() } ?: defaultPageName
		} else {
			defaultPageName
		}
	}

	/**
	 * One instance is shared across every fragment manager the outer callback registers it on. It
	 * keeps no state and only writes start and stop lines to the log under the Analytics tag.
	 */
	class AnalyticsFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
		override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
			super.onFragmentStarted(fm, f)
			Log.d(TAG, "${f.javaClass.name} onStarted.")
		}

		override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
			super.onFragmentStopped(fm, f)
			Log.d(TAG, "${f.javaClass.name} onStopped.")
		}
	}

	companion object {
		const val TAG = "Analytics"
	}
}
