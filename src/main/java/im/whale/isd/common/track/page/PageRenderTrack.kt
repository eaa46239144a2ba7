/*
 * Times how long an activity or fragment takes to get through its render stages (created, data
 * loaded, data rendered) and reports each stage to AnalyticsHelper. Pages whose class carries a
 * WhalePage annotation with a non-empty pageName are reported through trackPageRender, and all
 * others through trackPageRenderPre. Each tracker keeps the start time, the time of the last stage
 * and the stage reached; a stage callback reports only if its stageIndex is above the current one,
 * so repeated calls do nothing. The expected order is onPageStart, onPageCreated, onDataLoaded,
 * onDataRendered, and fragments also call onPageVisible before data loads.
 */
package im.whale.isd.common.track.page

import android.os.SystemClock
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import java.util.UUID

class PageRenderTrack {

    /**
     * Holds the timing state shared by both trackers; a non-empty customPageName replaces any
     * annotation name in every report.
     */
    abstract class BasePageRenderTracker<T : LifecycleOwner>(private val customPageName: String? = null) :
        IPageRenderTracker<T> {

        /**
         * Stays 0 until onPageStart runs, so if that call is skipped, every total is measured from
         * the clock's zero.
         */
        protected var startTime: Long = 0
        /**
         * Activity stage durations are measured as now minus this value, and each reported stage
         * moves it forward.
         */
        protected var currentTimestamp: Long = 0
        /**
         * Null means no stage has been reported yet; the stage gates read null as index 0.
         */
        protected var currentStage: RenderStageEnum? = null
        /**
         * Set when onDataRendered arrives before any stage has been reported, so onPageCreated
         * later reports DataRender instead of PageCreate.
         */
        protected var createdTrackAsRendered = false

        /**
         * Random per tracker instance, it ties together all stage events of one page visit.
         */
        protected val uuid: String = UUID.randomUUID().toString()

        /**
         * Returns false when the class has no WhalePage annotation.
         */
        protected fun isPageHasDataLoad(pClass: Class<T>): Boolean {
            return if (pClass.isAnnotationPresent(WhalePage::class.java)) {
                val page = pClass.getAnnotation(WhalePage::class.java)
                page?.hasDataLoad ?: false
            } else false
        }

        /**
         * Decides whether stages go to trackPageRender (true) or trackPageRenderPre (false).
         */
        protected fun isWhalePageAvailable(pClass: Class<T>): Boolean {
            return if (pClass.isAnnotationPresent(WhalePage::class.java)) {
                val page = pClass.getAnnotation(WhalePage::class.java)
                !page?.pageName.isNullOrEmpty()
            } else false
        }

        /**
         * Example: with no custom name and an annotation whose pageName is empty, the page is
         * reported under the class's full name.
         */
        protected fun getPageName(pClass: Class<T>): String {
            if (customPageName.isNullOrEmpty().not()) {
                return customPageName!!
            }
            if (pClass.isAnnotationPresent(WhalePage::class.java)) {
                val page = pClass.getAnnotation(WhalePage::class.java)
                return page?.pageName?.takeIf { it.isNotEmpty() } ?: pClass.name
            }
            return pClass.name
        }

        open fun onPageStart() {
            // The guard keeps the first start time if this is called again.
            if (startTime <= 0) {
                startTime = SystemClock.elapsedRealtime()
                currentTimestamp = startTime
            }
        }

        fun getUUID(): String = uuid

        abstract fun isPageNeedTrack(page: T): Boolean

    }

    class ActivityRenderTracker(val name: String? = null) : BasePageRenderTracker<AppCompatActivity>(name) {

        override fun isPageNeedTrack(page: AppCompatActivity): Boolean {
            return isWhalePageAvailable(page.javaClass)
        }

        override fun onPageCreated(page: AppCompatActivity) {
            // Skips the call once the stage reached is at or past PageCreate.
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.PageCreate.stageIndex) {
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    // For a tracked page that loads data, creation is a stage of its own.
                    // Otherwise, whether it loads no data or has already rendered, creation is
                    // reported as DataRender, and later callbacks report only if their stage's
                    // stageIndex is above that.
                    if (isPageHasDataLoad(page.javaClass) && !createdTrackAsRendered) {
                        currentStage = RenderStageEnum.PageCreate
                        AnalyticsHelper.trackPageRender(
                            currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                            timestamp - currentTimestamp, timestamp - startTime
                        )
                    } else {
                        currentStage = RenderStageEnum.DataRender
                        AnalyticsHelper.trackPageRender(
                            currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                            timestamp - currentTimestamp, timestamp - startTime
                        )
                    }
                } else {
                    // Untracked pages always report creation as PageCreate, whatever the
                    // annotation says about data loading.
                    currentStage = RenderStageEnum.PageCreate
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                }
                // The next stage's duration starts from here.
                currentTimestamp = timestamp
            }
        }

        /**
         * Example: start at 1000, created at 1200 (200/200), loaded at 1500 reports 300 since
         * creation and 500 in total; rendered at 1700 reports 200 and 700.
         */
        override fun onDataLoaded(page: AppCompatActivity) {
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.DataLoading.stageIndex) {
                currentStage = RenderStageEnum.DataLoading
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    AnalyticsHelper.trackPageRender(
                        currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                } else {
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                }
                currentTimestamp = timestamp
            }
        }

        override fun onDataRendered(page: AppCompatActivity) {
            // An early render with no stage recorded only sets the flag and reports nothing.
            if (currentStage == null) {
                createdTrackAsRendered = true
                return
            }
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.DataRender.stageIndex) {
                currentStage = RenderStageEnum.DataRender
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    AnalyticsHelper.trackPageRender(
                        currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                } else {
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), uuid,
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                }
                currentTimestamp = timestamp
            }
        }

    }

    class FragmentRenderTracker(val name: String? = null) : BasePageRenderTracker<Fragment>(name) {

        /**
         * Baseline for the fragment's data stages, set by onPageVisible rather than by
         * onPageStart.
         */
        private var pageVisibleTime: Long = 0
        /**
         * Time from onPageStart to creation; it is added to every later total.
         */
        private var createCostTime: Long = 0
        /**
         * Baseline for the render stage's own duration.
         */
        private var dataLoadedTimestamp: Long = 0

        fun onPageVisible() {
            // Not gated, so each call moves the baseline for the data stages that follow.
            pageVisibleTime = SystemClock.elapsedRealtime()
        }

        override fun isPageNeedTrack(page: Fragment): Boolean {
            return isWhalePageAvailable(page.javaClass)
        }

        /**
         * Unlike the activity version, this does not move currentTimestamp; the creation time is
         * kept in createCostTime.
         */
        override fun onPageCreated(page: Fragment) {
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.PageCreate.stageIndex) {
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    if (isPageHasDataLoad(page.javaClass) && !createdTrackAsRendered) {
                        currentStage = RenderStageEnum.PageCreate
                        AnalyticsHelper.trackPageRender(
                            currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                            timestamp - currentTimestamp, timestamp - startTime
                        )
                    } else {
                        currentStage = RenderStageEnum.DataRender
                        AnalyticsHelper.trackPageRender(
                            currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                            timestamp - currentTimestamp, timestamp - startTime
                        )
                    }
                    // Example: start at 1000 and creation at 1150 give a createCostTime of 150.
                    createCostTime = timestamp - currentTimestamp
                } else {
                    currentStage = RenderStageEnum.PageCreate
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                        timestamp - currentTimestamp, timestamp - startTime
                    )
                    createCostTime = timestamp - currentTimestamp
                }
            }
        }

        /**
         * Example: createCostTime 150, visible at 1200, loaded at 1500: reports 300 for the stage
         * and 450 in total.
         */
        override fun onDataLoaded(page: Fragment) {
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.DataLoading.stageIndex) {
                currentStage = RenderStageEnum.DataLoading
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    AnalyticsHelper.trackPageRender(
                        currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                        timestamp - pageVisibleTime, timestamp - pageVisibleTime + createCostTime
                    )
                } else {
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                        timestamp - pageVisibleTime, timestamp - pageVisibleTime + createCostTime
                    )
                }
                // Lets onDataRendered measure its duration from the load time.
                dataLoadedTimestamp = timestamp
            }
        }

        /**
         * Example, continuing: rendered at 1600 reports 100 since loading and 550 (400 since
         * visible plus 150) in total.
         */
        override fun onDataRendered(page: Fragment) {
            if (currentStage == null) {
                createdTrackAsRendered = true
                return
            }
            if ((currentStage?.stageIndex ?: 0) < RenderStageEnum.DataRender.stageIndex) {
                currentStage = RenderStageEnum.DataRender
                val timestamp = SystemClock.elapsedRealtime()
                if (isPageNeedTrack(page)) {
                    AnalyticsHelper.trackPageRender(
                        currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                        timestamp - dataLoadedTimestamp, timestamp - pageVisibleTime + createCostTime
                    )
                } else {
                    AnalyticsHelper.trackPageRenderPre(
                        currentStage!!.stageKey, getPageName(page.javaClass), getActivityUUID(page),
                        timestamp - dataLoadedTimestamp, timestamp - pageVisibleTime + createCostTime
                    )
                }
            }
        }

        // Uses the hosting activity's tracker uuid when available, else this tracker's own
        private fun getActivityUUID(page: Fragment): String {
            // The fallback is taken when the fragment has no activity, the activity is not a
            // BActivity, or its renderTrack is null; otherwise fragment events share the
            // activity's key.
            return ((page.activity as? BActivity<*>)?.renderTrack?.getUUID()) ?: uuid
        }

    }

    companion object {

        private const val TAG = "page_tracker"

        /**
         * Without a name, reports use the annotation's pageName or the class name.
         */
        @JvmStatic
        fun newActivityTracker() = ActivityRenderTracker()

        @JvmStatic
        fun newActivityTracker(name: String?) = ActivityRenderTracker(name)

        @JvmStatic
        fun newFragmentTracker() = FragmentRenderTracker()

        @JvmStatic
        fun newFragmentTracker(name: String?) = FragmentRenderTracker(name)

        @JvmStatic
        fun init() {
            try {
                InstrumentationWrapper.hook()
            } catch (e: java.lang.Exception) {
                // Only exceptions are caught; on failure the flag is stored as false in SpUtils, a
                // failure event is tracked and the error is logged.
                SpUtils.saveBoolean("is_instrumentation_hook", false)
                AnalyticsHelper.trackEvent("instrumentation_hook_failed")
                Log.e(TAG, "Instrumentation inject error!", e)
            }
        }

    }

}
