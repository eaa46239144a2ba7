/*
 * Decides which video previews in a RecyclerView may play, keeping at most applyVideoCount
 * controllers in a first-in-first-out queue that are told to connect. Two listeners feed the
 * queue. A scroll listener measures each visible player's on-screen height when scrolling stops
 * and passes the list to the helper. An attach listener asks newly attached rows to connect while
 * slots remain. The helper moves the tallest visible players to the queue tail and pauses whatever
 * is polled from the head once the queue is over the limit. bindRecyclerView must run first, since
 * the visibility and refresh methods only act on what that wiring has queued.
 */
package im.whale.isd.videoShop.autoplay

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.task.widget.findFirstVisibleItemPosition
import im.whale.isd.task.widget.findLastVisibleItemPosition
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.common.config.WIConfigCenter
import java.util.LinkedList
import kotlin.math.abs

/**
 * The live-video tab's helper: at most four previews play at once, as many as P2PConnect keeps
 * connections open for.
 */
fun createAutoPlayHelper() = VideoAutoPlayHelper(4)

/**
 * Whether the live-video tab loads shops' devices a page (a batch of shops) at a time; a remote
 * switch, on unless the config turns it off.
 */
fun loadDevicePaginationLoadingSwitch() = WIConfigCenter.getBoolean("device_pagination_loading_switch", true)

/**
 * applyVideoCount caps both the queue size and how many of the sorted visible players are promoted
 * on each idle scroll.
 */
class VideoAutoPlayHelper(private val applyVideoCount: Int) {

    private var recyclerView: RecyclerView? = null
    private var attachStageChangeListener: AutoPlayChildAttachStateChangeListener? = null
    // offer() appends to the tail and poll() takes the head, so the head always holds the
    // controller promoted longest ago and is the first to be evicted.
    private val videoQueue = LinkedList<VideoPlayController>()
    // Holds serial numbers of cameras whose playback reported finished; it is only added to here
    // and emptied on refresh.
    private val finishedPlaySet = mutableSetOf<String>()


    companion object {

        const val TAG = "p2p-auto-player"

        // 摄像头行为相关转换
        @JvmStatic
        fun videoDeviceBeanToP2PConfig(deviceBean: VideoDeviceBean?): StreamConfig? {
            // Returns null when the bean or its avp_play_config is null; otherwise it fills the
            // config from the bean inside apply and returns that config.
            deviceBean ?: return null
            return deviceBean.avp_play_config?.apply {
                getP2PConfig()?.name = deviceBean.spName
                getP2PConfig()?.cameraSn = deviceBean.sn
                // isAlive is false only when device_type equals 3; the time range is zeroed and
                // audio is muted for every preview.
                isAlive = (device_type != 3)
                startTime = 0
                endTime = 0
                isSilence = true
                shopId = deviceBean.shop_id
                shopName = deviceBean.shop_name
                country = deviceBean.country
                countryCode = deviceBean.countryCode
                location = deviceBean.location
            }

        }
    }

    // The helper drives each row only through updateVideoState and cancelVideoPlay, and reads its
    // player view to measure how much of it is visible.
    interface VideoPlayController {
        fun updateVideoState(newState: VideoState?)

        fun setVideoPlayFinishedCallback(callback: OnVideoPlayFinishedCallback?)

        fun cancelVideoPlay()

        fun getVideoDevice(): VideoDeviceBean?

        fun getVideoState(): VideoState?
        fun getVideoPlayerView(): View
    }

    interface ScrollListener {
        fun onScroll(isUp: Boolean)
    }

    fun interface OnVideoPlayFinishedCallback {
        fun onVideoPlayFinished(controller: VideoPlayController?, deviceBean: VideoDeviceBean?)
    }

    // A null result makes both listeners skip that row entirely.
    interface AutoVideoViewFinder {
        fun getVideoPlayController(itemView: View): VideoPlayController?
    }

    // Each call adds another scroll listener, attach listener and data observer to the recycler,
    // all sharing this helper's single queue.
    fun bindRecyclerView(
        recycler: RecyclerView,
        viewFinder: AutoVideoViewFinder,
        scrollListener: ScrollListener
    ) {
        this.recyclerView = recycler
        val scrollerListener = AutoPlayScrollListener(
            viewFinder,
            scrollListener
        ).apply {
            controllersBlock = { controllerPosMap, videoState ->
                if (videoState == VideoState.Connect) {
                    // Tallest visible first: with heights 300, 120, 500, 80 and 250 and a limit of
                    // 4, the players showing 500, 300, 250 and 120 are promoted and the 80 one is
                    // left alone.
                    for ((index, t) in controllerPosMap.sortedByDescending { controllerWithHeight ->
                        controllerWithHeight.viewHeight
                    }.withIndex()) {
                        if (index == applyVideoCount) {
                            break
                        }
                        val controller = t.controller
                        // Removing and re-offering moves an already queued controller to the tail,
                        // which protects it from the eviction loop below.
                        if (videoQueue.contains(controller)) {
                            Log.d(TAG, "update position${t.position} to head")
                            videoQueue.remove(controller)
                            videoQueue.offer(controller)
                            controller.updateVideoState(VideoState.Connect)
                        } else {
                            Log.d(TAG, "add position${t.position} to head")
                            videoQueue.offer(controller)
                            controller.updateVideoState(VideoState.Connect)
                        }
                    }

                    // Example: queue A,B,C,D and promoted B,E,F,G gives A,C,D,B,E,F,G; A, C and D
                    // are polled and paused, leaving only the four just promoted.
                    while (videoQueue.size > applyVideoCount) {
                        val deprecatedController = videoQueue.poll()
                        deprecatedController?.let {
                            Log.d(TAG, "update old video to pause")
                            it.updateVideoState(VideoState.PauseVideo)
                        }
                    }
                } else {
                    // Any other state is forwarded to every queued controller without changing the
                    // queue; the scroll listener here only ever sends Connect.
                    videoQueue.forEach {
                        it.updateVideoState(videoState)
                    }
                }
            }
        }
        recycler.addOnScrollListener(scrollerListener)


        attachStageChangeListener =
            AutoPlayChildAttachStateChangeListener(viewFinder, applyVideoCount).apply {
                // Applies the reported state and records the camera's serial when it has one; a
                // null controller is ignored completely.
                finishedPlayBlock = { controller, sn, videoState ->
                    controller?.let {
                        it.updateVideoState(videoState)
                        if (!sn.isNullOrEmpty()) {
                            Log.d(TAG, "camera[${sn}] add to finished play set.")
                            finishedPlaySet.add(sn)
                        }
                    }
                }
                videoBlock = { controller, videoState ->
                    when (videoState) {
                        VideoState.Connect -> {
                            // A Connect from an attached row is accepted only while the queue has
                            // room, so on first layout the earliest attached rows take the slots;
                            // a controller already queued is not added twice.
                            if (videoQueue.size < applyVideoCount && !videoQueue.contains(controller)) {
                                videoQueue.offer(controller)
                                controller.updateVideoState(videoState)
                            }
                        }
                        // Pausing removes the controller so its slot can be reused; states other
                        // than Connect and PauseVideo are ignored.
                        VideoState.PauseVideo -> {
                            videoQueue.remove(controller)
                            controller.updateVideoState(videoState)
                        }
                        else -> {
                        }
                    }
                }
            }
        // The non-null assertion holds because the property was assigned just above.
        recycler.addOnChildAttachStateChangeListener(attachStageChangeListener!!)

        recycler.adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                Log.d(TAG, "on data changed")
            }
        })
    }

    // Sends Connect to every queued controller, including finished or failed ones, and keeps the
    // queue order.
    fun onRecyclerViewVisible() {
        videoQueue.forEach {
            it.updateVideoState(VideoState.Connect)
        }
    }

    // Cancels and forgets every queued player, then resets the attach counter so rows attached
    // afterwards can claim slots again.
    fun onRecyclerViewRefresh() {
        Log.d(TAG, "--------------------- Refresh list and clear queue ---------------------")
        videoQueue.forEach {
            it.cancelVideoPlay()
        }
        videoQueue.clear()
        finishedPlaySet.clear()
        notifyListDataUpdate()
    }

    fun onRecyclerViewInvisible() {
        videoQueue.forEach {
            // Finished or failed players keep their state while hidden instead of being marked
            // paused.
            if (it.getVideoState() != VideoState.PlayFinish && it.getVideoState() != VideoState.PlayFailed) {
                it.updateVideoState(VideoState.PauseVideo)
            }
        }
    }

    private fun notifyListDataUpdate() {
        attachStageChangeListener?.notifyListDataUpdate()
    }


    class AutoPlayChildAttachStateChangeListener(
        private val viewFinder: AutoVideoViewFinder,
        private val maxPlayerCount: Int
    ) :
        RecyclerView.OnChildAttachStateChangeListener {
        /**
         * Counts rows that passed the visibility check, even when videoBlock then rejects them for
         * lack of room. It only grows until notifyListDataUpdate resets it, and the check uses <=,
         * so requests pass while it is 0 through maxPlayerCount.
         */
        @Volatile
        private var attachedPlayerCount = 0

        var videoBlock: ((VideoPlayController, VideoState) -> Unit)? = null

        var finishedPlayBlock: ((VideoPlayController?, String?, VideoState) -> Unit)? = null

        /**
         * Built once on first use and shared by every controller; each finish report goes to
         * finishedPlayBlock together with the reporting controller and PlayFinish.
         */
        private val playFinishedCallback: OnVideoPlayFinishedCallback by lazy {
            OnVideoPlayFinishedCallback { controller, _ ->
                val sn = controller?.getVideoDevice()?.sn
                Log.d(TAG, "camera[${sn}] onVideoPlayFinished")
                finishedPlayBlock?.invoke(controller, sn, VideoState.PlayFinish)
            }
        }

        // 新增view的时候检查当前view的展示面积是否足够
        override fun onChildViewAttachedToWindow(view: View) {

            // Posting defers the measurement until the view has been laid out, so its height and
            // visible rect reflect where it actually sits.
            view.post {
                viewFinder.getVideoPlayController(view)?.let {
                    it.setVideoPlayFinishedCallback(playFinishedCallback)
                    val playerView = it.getVideoPlayerView()
                    val r = Rect()
                    playerView.getLocalVisibleRect(r)
                    val displayHeight = r.bottom - r.top

                    // Example: a 400-pixel player must show more than 80 pixels before it is asked
                    // to connect.
                    val minHeight = playerView.height * 0.2

                    Log.d(
                        TAG,
                        "onChildViewAttachedToWindow, displayHeight: ${displayHeight}, attachedPlayerCount: $attachedPlayerCount"
                    )

                    if (displayHeight > minHeight && attachedPlayerCount <= maxPlayerCount) {
                        videoBlock?.invoke(it, VideoState.Connect)
                        attachedPlayerCount++
                    }
                }
            }

        }


        override fun onChildViewDetachedFromWindow(view: View) {
            Log.d(TAG, "onChildViewDetachedFromWindow")
            viewFinder.getVideoPlayController(view)
        }


        fun notifyListDataUpdate() {
            attachedPlayerCount = 0
        }
    }

    // position is the index among the recycler's child views, not the adapter position.
    class ControllerWithHeight(val controller: VideoPlayController, val viewHeight: Int, val position: Int)
    private class AutoPlayScrollListener(
        private val viewFinder: AutoVideoViewFinder,
        private val scrollListener: ScrollListener
    ) : RecyclerView.OnScrollListener() {

        private var preFirstItem = 0
        private var preLastItem = 0
        private var firstItem = 0
        private var lastItem = 0
        /**
         * Vertical movement in pixels that must be exceeded before a scroll direction is reported.
         */
        private var mScrollThreshold = 6

        var controllersBlock: ((List<ControllerWithHeight>, VideoState) -> Unit)? = null


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Visibility is measured only when scrolling stops, not on every scroll frame.
                    autoPlayVideo(recyclerView)
                }
                else -> {
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // autoPlayVideo depends on this cached range; with a layout manager that is not a
            // LinearLayoutManager the range keeps its previous values.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let { lm ->
                firstItem = lm.findFirstVisibleItemPosition()
                lastItem = lm.findLastVisibleItemPosition()
            }
            // Example: dy of 10 reports onScroll(true), dy of -10 reports onScroll(false), and dy
            // of -4 reports nothing.
            if (abs(dy) > mScrollThreshold) {
                if (dy > 0) {
                    scrollListener.onScroll(true) //scroll down
                } else {
                    scrollListener.onScroll(false) //scroll up
                }
            }
        }


        private fun cancelVideoPlay(recyclerView: RecyclerView?) {
            if (recyclerView == null)
                return
            val firstItem = recyclerView.findFirstVisibleItemPosition()
            val lastItem = recyclerView.findLastVisibleItemPosition()
            for (index in 0..(lastItem - firstItem)) {
                recyclerView.getChildAt(index)?.let { itemView ->
                    Log.d(TAG, "position $index view cancel play.")
                    viewFinder.getVideoPlayController(itemView)?.let {
                        it.updateVideoState(VideoState.PauseVideo)
                    }
                }
            }
        }

        private fun autoPlayVideo(recyclerView: RecyclerView?) {
            if (recyclerView == null)
                return
            val controllerWithHeights = mutableListOf<ControllerWithHeight>()
            Log.d(
                TAG,
                "first item position: $firstItem" + ", last item position: $lastItem"
            )
            // Walks child slots from 0 to the count of visible items minus one; for example, first
            // 12 and last 15 checks children 0 to 3.
            for (index in 0..(lastItem - firstItem)) {
                val itemView = recyclerView.getChildAt(index)
                if (itemView == null) {
                    Log.d(TAG, "view at $index is null")
                    continue
                }
                viewFinder.getVideoPlayController(itemView)?.let { controller ->

                    val playerView = controller.getVideoPlayerView()
                    val r = Rect()
                    playerView.getLocalVisibleRect(r)
                    // A negative top or bottom counts as hidden; otherwise the visible height is
                    // bottom minus top, so top 0 and bottom 180 gives 180.
                    val displayHeight = if (r.bottom < 0 || r.top < 0) {
                        0
                    } else {
                        r.bottom - r.top
                    }

                    Log.d(
                        TAG,
                        "position${index} " +
                                "top:${r.top}, bottom:${r.bottom}, displayHeight:${displayHeight}"
                    )
                    // Rows with no visible height are left out and so are never promoted on this
                    // pass.
                    if (displayHeight > 0) {
                        controllerWithHeights.add(ControllerWithHeight(controller, displayHeight, index))
                    }
                }
            }
            // Connect is passed even for an empty list, in which case nothing is promoted and the
            // queue stays as it was.
            controllersBlock?.invoke(controllerWithHeights, VideoState.Connect)
            preFirstItem = firstItem
            preLastItem = lastItem

        }
    }
}
