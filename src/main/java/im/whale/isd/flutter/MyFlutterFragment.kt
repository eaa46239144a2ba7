/*
 * Hosts a Flutter page whose engine is kept in the shared FlutterEngineCache: before attaching, it
 * creates, runs and caches an engine under the cached engine id if none is there, and it removes
 * that cache entry on detach and on destroy. Between onCreate and onDestroy it listens for app
 * background and foreground events and forwards them to onEnterBackground and onEnterForeground.
 * Resume, pause and user-visible-hint changes drive onVisible and onInvisible, which report page
 * visit and leave analytics for two fragment ids. A lazily created render tracker times the
 * stretch from view creation to the first posted callback.
 */
package im.whale.isd.flutter

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterFragment

import im.whale.isd.MApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.CrashUtils
import im.whale.isd.common.utils.WhaleLogUtils

import io.flutter.embedding.engine.FlutterEngineCache

@WhalePage(pageName = "flutter_fragment_container")
class MyFlutterFragment : WhaleFlutterFragment(), UIEventListener {
    companion object {

        private const val TAG = "MyFlutterFragment"
    }
    private val gson: Gson by lazy { Gson() }
    /**
     * Set by onVisible and read by onInvisible to get the visible duration; it stays 0 until the
     * first onVisible.
     */
    private var startVisibleTime: Long = 0
    private var isVisibleToUser = false

    private var renderTracker: PageRenderTrack.FragmentRenderTracker? = null

    override fun onAttach(context: Context) {
        getCachedEngineId()?.let {
            // The cached engine may be missing (e.g. after re-creation), so create and cache it before super.onAttach
            if (!FlutterEngineCache.getInstance().contains(it)) {
                val engine = FlutterEngineManager.getInstance()
                    .createAndRunEngine(MApp.app(), null, getUniqueId())
                FlutterEngineCache.getInstance().put(it, engine)
            }
        }
        // An exception from super.onAttach is logged with its stack trace and not rethrown, so the
        // fragment carries on attaching.
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            WhaleLogUtils.i(tag = "MODULE_TRY_CATCH", msg = "try catch 捕获异常", extra = gson.toJson(
                    mapOf(
                        "scene" to "MyFlutterFragment onAttach",
                        "error" to CrashUtils.throwableStrace(e)
                    )
                ))
        }
    }

    override fun onDetach() {
        super.onDetach()
        /**
         * 清除引擎缓存
         */
        getCachedEngineId()?.let {
            // Only the cache entry is dropped, so a later onAttach for the same id finds no engine
            // and creates a fresh one.
            FlutterEngineCache.getInstance().remove(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are removed in onDestroy; any listener added here needs a matching
        // removal there.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getRenderTrack().onPageStart()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The posted callback runs after onCreateView has returned; if super returns a null view,
        // onPageCreated is never reported.
        view?.post{
            getRenderTrack().onPageCreated(this)
        }
        return view
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)
        super.onDestroy()
        /**
         * 清除引擎缓存
         */
        getCachedEngineId()?.let {
            FlutterEngineCache.getInstance().remove(it)
        }
    }

    /**
     * A null message and any event code other than the two registered ones are ignored.
     */
    override fun handleUIEvent(message: Message?) {
        message?.let {
            when (it.what) {
                EventConst.EVENT_BACK_TO_THE_BACKGROUND ->
                    onEnterBackground()
                EventConst.EVENT_APP_BACK_TO_FRONT_V2 ->
                    onEnterForeground()
                else -> {
                }
            }
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The old hint is read before super updates userVisibleHint; otherwise no change could
        // ever be seen. For example, true to false while resumed calls onInvisible, and false to
        // false does nothing. While not resumed, onResume and onPause handle visibility instead.
        val oldVisibleState = userVisibleHint
        val isVisibleToUserChanged = isVisibleToUser != oldVisibleState
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isResumed && isVisibleToUserChanged) {
            if (userVisibleHint) {
                onVisible()
            } else {
                onInvisible()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // This uses the same condition as onPause, so each onVisible from resuming is matched by
        // an onInvisible when pausing.
        if (userVisibleHint && !isHidden) {
            onVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint && !isHidden) {
            onInvisible()
        }
    }

    private fun onVisible() {
        startVisibleTime = System.currentTimeMillis()
        when {
            // Only ids "Tab01" and "MainWorkbench" produce analytics; any other id, including the
            // TAG fallback, reports nothing.
            getFragmentId() == "Tab01" -> {
                AnalyticsHelper.trackPageVisit("space_overview")
            }
            getFragmentId() == "MainWorkbench" -> {
                AnalyticsHelper.trackPageVisit("main_workbench")
            }
        }
    }

    private fun onInvisible() {
        // For example, visible at 1000 ms and invisible at 4500 ms gives a 3500 ms duration.
        val duration = System.currentTimeMillis() - startVisibleTime
        when {
            getFragmentId() == "Tab01" -> {
                AnalyticsHelper.trackPageLeave("space_overview", duration)
            }
            getFragmentId() == "MainWorkbench" -> {
                AnalyticsHelper.trackPageLeave("main_workbench", duration)
            }
        }
    }

    /**
     * Returns TAG when there are no arguments or no "cached_engine_id" entry.
     */
    fun getFragmentId(): String = arguments?.getString("cached_engine_id") ?: TAG

    /**
     * The tracker is created once per fragment instance, so onPageStart and the posted
     * onPageCreated report to the same tracker.
     */
    private fun getRenderTrack() : PageRenderTrack.FragmentRenderTracker {
        if (renderTracker == null) {
            renderTracker = PageRenderTrack.newFragmentTracker()
        }
        return renderTracker!!
    }
}
