/*
 * Renders an overlay on top of a video surface: a snapshot image with a background, a cover view
 * and offline icon, a play icon and a live-state badge, whose alpha fades run around connecting,
 * starting and stopping playback. It also hosts a panel about AI features. A status icon scales a
 * popup of up to eight rule icons in and out. Two event cards and a handle slide sideways
 * together. Views are found once in `setupView` from the `init` block. Shared flags
 * (`isHideLoading`, `isOpen`, `isClose`, `onlineState`, `isAICamera`, `isVideoListMode`) link the
 * playback methods to the AI panel, so a playback call can also collapse or restore the panel.
 */
package im.whale.isd.videoDevice.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.loading.animation.AnimationUtils
import im.whale.isd.videoDevice.R

class CoverAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Snapshot image shown before and after playback; its alpha is animated, so code that makes it
     * visible also has to set or animate alpha.
     */
    var defaultFrameImg: ImageView? = null

    private var coverImageUrl: String? = null

    private var liveStateIcon: LinearLayout? = null

    private var liveGreenPoint: View? = null

    private var coverView: View? = null

    private var cameraOfflineIcon: ImageView? = null

    private var videoPlayIcon: ImageView? = null

    /**
     * Each fade is stored in a field so the next state change can cancel it before starting a
     * fresh one; otherwise two animators would fight over the same view's alpha.
     */
    private var liveIconAnim: ObjectAnimator? = null

    private var coverViewAnim: ObjectAnimator? = null

    private var coverImgAnim: ObjectAnimator? = null

    private var coverImgBgAnim: ObjectAnimator? = null

    private var playIconAnim: ObjectAnimator? = null

    private var defaultFrameImgBg: ImageView? = null

    /**
     * When true, starting and stopping playback also fade the live-state badge and the play icon;
     * otherwise those two are left alone.
     */
    private var isVideoListMode: Boolean = false

    /**
     * When true, the play icon is never made visible by any method here.
     */
    private var isAICamera: Boolean = false

    /**
     * Set by `hideLoading`; while true, `animAtConnectStart` keeps this whole view GONE, and the
     * end of the snapshot fade-out hides the view once and clears the flag.
     */
    internal var isHideLoading: Boolean = false

    /**
     * Read by `setIsAICamera` to decide whether the play icon may be shown.
     */
    private var onlineState = OnlineState.STATE_ONLINE

    fun setShowInListView(enable: Boolean) {
        this.isVideoListMode = enable
    }

    /**
     * Resets the overlay: hides all six children, cancels all five fades, then puts alpha back to
     * 1 on five views so a later VISIBLE is not left half-transparent by a fade cancelled mid-way.
     */
    fun hideViews() {
        coverView?.visibility = View.GONE
        liveStateIcon?.visibility = View.GONE
        defaultFrameImg?.visibility = View.GONE
        defaultFrameImgBg?.visibility = View.GONE
        videoPlayIcon?.visibility = View.GONE
        cameraOfflineIcon?.visibility = View.GONE
        liveIconAnim?.cancel()
        coverViewAnim?.cancel()
        coverImgAnim?.cancel()
        coverImgBgAnim?.cancel()
        playIconAnim?.cancel()
        coverView?.alpha = 1f
        liveStateIcon?.alpha = 1f
        defaultFrameImg?.alpha = 1f
        defaultFrameImgBg?.alpha = 1f
        videoPlayIcon?.alpha = 1f
    }

    /**
     * A null URL changes nothing. The image is loaded only while the host context passes
     * `isValidContextForGlide`, and the placeholder shows until the load completes.
     */
    fun setCoverImage(imgUrl: String?) {
        if (imgUrl == null || imgUrl == coverImageUrl) {
            return
        }
        defaultFrameImg?.let {
            Log.e("==player==", "==setCoverImage=1=context=" + isValidContextForGlide(it.context))
            if (isValidContextForGlide(it.context)) {
                Glide.with(it)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .into(it)
            }
        }
    }

    /**
     * Sizes are in pixels. The existing layout params object is changed and then assigned back so
     * the view requests a new layout; this needs the image to already have params from the
     * inflated layout.
     */
    fun setImgLayoutParams(w: Int, h: Int) {
        defaultFrameImg?.let {
            val params = it.layoutParams
            params.width = w
            params.height = h
            it.layoutParams = params
        }
    }

    /**
     * 用于快照无缓存
     */
    fun setCoverImageNoDefault(imgUrl: String?) {
        // `url` is either the given string or, when null, the default drawable's resource id;
        // Glide accepts both.
        val url = imgUrl ?: R.drawable.ic_video_device_defalut
        defaultFrameImg?.let {
            Log.e("==player==", "==setCoverImageNoDefault==context=" + isValidContextForGlide(it.context))
            if (isValidContextForGlide(it.context)) {
                // Skipping both memory and disk caches forces each call to fetch the snapshot
                // again instead of reusing an earlier image for the same URL, and `dontAnimate`
                // makes it appear without a crossfade.
                Glide.with(it)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(it)
            }
        }
    }

    /**
     * Resource-id variant; it always starts a load, with no comparison against the previous image.
     */
    fun setCoverImage(imgRes: Int) {
        defaultFrameImg?.let {
            Log.e("==player==", "==setCoverImage=2=context=" + isValidContextForGlide(it.context))
            if (isValidContextForGlide(it.context)) {
                Glide.with(it)
                    .load(imgRes)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .into(it)
            }
        }
    }

    /**
     * Records the offline state first, so a later `setIsAICamera` keeps the play icon hidden. It
     * then resets everything and shows the snapshot, cover and offline icon at full opacity.
     */
    fun showDeviceOffline() {
        onlineState = OnlineState.STATE_OFFLINE
        hideViews()
        coverView?.visibility = View.VISIBLE
        defaultFrameImg?.visibility = View.VISIBLE
        defaultFrameImgBg?.visibility = View.VISIBLE
        cameraOfflineIcon?.visibility = View.VISIBLE
        videoPlayIcon?.visibility = View.GONE
    }

    /**
     * Returns to the online idle state. The play icon is shown unless this is an AI camera. Any
     * event card or handle that is slid away (translationX not 0) slides back into place. If the
     * rule popup is expanded it is reset and scaled out.
     */
    fun showPlayable() {
        onlineState = OnlineState.STATE_ONLINE
        hideViews()
        defaultFrameImg?.visibility = View.VISIBLE
        defaultFrameImgBg?.visibility = View.VISIBLE
        if (!isAICamera) {
            videoPlayIcon?.visibility = View.VISIBLE
        }
        // `changeAIEventStatus` does nothing while there are no AI events, so these branches only
        // move views once `setAIEventList` has delivered at least one event.
        if (ivAiEventStatus?.translationX != 0f) {
            isOpen = true
            changeAIEventStatus(ivAiEventStatus, true)
        }
        if (cvAiEventOne?.translationX != 0f) {
            changeAIEventStatus(cvAiEventOne, true)
        }
        if (cvAiEventTwo?.translationX != 0f) {
            changeAIEventStatus(cvAiEventTwo, true)
        }
        if (isClose) {
            isClose = false
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
            startGone()
        }
    }

    /**
     * Same as `hideViews`; the three extra GONE lines repeat what `hideViews` already did.
     */
    fun hidePlayable() {
        hideViews()
        defaultFrameImg?.visibility = View.GONE
        defaultFrameImgBg?.visibility = View.GONE
        videoPlayIcon?.visibility = View.GONE
    }

    /**
     * Connecting phase. The cover fades in from 0 to 1 over 800 ms while the snapshot stays fully
     * opaque underneath. In list mode the play icon also fades out over 500 ms.
     */
    fun animAtConnectStart() {
        // The whole view stays GONE if a hide was already requested through `hideLoading`.
        visibility = if (isHideLoading) View.GONE else View.VISIBLE
        if (isVideoListMode) {
            if (!isAICamera) {
                videoPlayIcon?.visibility = View.VISIBLE
            }
            playIconAnim = videoPlayIcon?.let { startAlphaAnimation(it, 1f, 0f, 500) }
        }
        defaultFrameImg?.visibility = View.VISIBLE
        defaultFrameImg?.alpha = 1f
        defaultFrameImgBg?.visibility = View.VISIBLE
        defaultFrameImgBg?.alpha = 1f
        coverView?.visibility = View.VISIBLE
        coverViewAnim?.cancel()
        coverViewAnim = coverView?.let { startAlphaAnimation(it, 0f, 1f, 800) }
    }

    /**
     * Playback has started: cover, snapshot and background fade to 0 over 800 ms, each from its
     * current alpha, so an interrupted fade-in continues smoothly. For example, a cover at 0.4
     * after 320 ms of the connect fade goes 0.4 to 0 with no jump back to 1.
     */
    fun animAtVideoStartPlay() {
        coverView?.visibility = View.VISIBLE
        defaultFrameImg?.visibility = View.VISIBLE
        defaultFrameImgBg?.visibility = View.VISIBLE
        coverViewAnim?.cancel()
        // Listeners are removed before cancelling because cancelling an Animator also calls
        // onAnimationEnd; otherwise the old hide listener could make the view GONE as soon as the
        // new fade starts.
        coverImgAnim?.removeAllListeners()
        coverImgAnim?.cancel()
        coverImgBgAnim?.cancel()
        liveIconAnim?.cancel()
        val coverViewAlphaFrom = coverView?.alpha ?: 1f
        coverViewAnim = coverView?.let { startAlphaAnimation(it, coverViewAlphaFrom, 0f, 800) }
        val imgAlphaFrom = defaultFrameImg?.alpha ?: 1f
        coverImgAnim = defaultFrameImg?.let { img ->
            startAlphaAnimation(img, imgAlphaFrom, 0f, 800) {
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Only a fade begun after `hideLoading` hides the whole view. Clearing the
                        // flag first makes this happen once and lets later calls show the view
                        // again.
                        if (isHideLoading) {
                            isHideLoading = false
                            visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
        }
        val imgBgAlpahFrom = defaultFrameImgBg?.alpha ?: 1f
        coverImgBgAnim = defaultFrameImgBg?.let { startAlphaAnimation(it, imgBgAlpahFrom, 0f, 800) }
        // In list mode the live-state badge fades in as the cover fades out.
        if (isVideoListMode) {
            liveStateIcon?.visibility = View.VISIBLE
            liveIconAnim = liveStateIcon?.let { startAlphaAnimation(it, 0f, 1f, 800) }
        }
        // Starting playback always slides the event cards and handle aside, offset by `aiEventPx`.
        isOpen = false
        changeAIEventStatus(ivAiEventStatus, false)
        changeAIEventStatus(cvAiEventOne, false)
        changeAIEventStatus(cvAiEventTwo, false)
    }

    /**
     * Playback stopped: snapshot and background fade back in from 0 to 1 over 1000 ms. In list
     * mode the live badge fades out and the play icon fades in. The cover view is not touched
     * here.
     */
    fun animAtVideoStopPlay() {
        defaultFrameImg?.visibility = View.VISIBLE
        coverImgAnim?.cancel()
        coverImgBgAnim?.cancel()
        liveIconAnim?.cancel()
        playIconAnim?.cancel()
        coverImgAnim = defaultFrameImg?.let { startAlphaAnimation(it, 0f, 1f, 1000) }
        coverImgBgAnim = defaultFrameImgBg?.let { startAlphaAnimation(it, 0f, 1f, 1000) }
        if (isVideoListMode) {
            liveStateIcon?.visibility = View.VISIBLE
            liveIconAnim = liveStateIcon?.let { startAlphaAnimation(it, 1f, 0f, 1000) }
            if (!isAICamera) {
                videoPlayIcon?.visibility = View.VISIBLE
            }
            playIconAnim = videoPlayIcon?.let { startAlphaAnimation(it, 0f, 1f, 1000) }
        }
    }

    /**
     * Builds an alpha animator and runs the optional hook before `start`, so listeners added there
     * are in place before any callback fires. It returns the running animator so the caller can
     * keep it and cancel it later.
     */
    private fun startAlphaAnimation(target: View, start: Float, end: Float, duration: Long, blockAfterCreate: ((ObjectAnimator) -> Unit)? = null): ObjectAnimator {
        val anim = ObjectAnimator.ofFloat(target, "alpha", start, end).setDuration(duration)
        blockAfterCreate?.run {
            this(anim)
        }
        anim.start()
        return anim
    }

    /**
     * Pixel sizes used only by `animateShow` to place the popup's scale pivot.
     */
    private val wPx: Int = resources.getDimensionPixelSize(R.dimen.dp_26)
    private val wPx2: Int = resources.getDimensionPixelSize(R.dimen.dp_12)
    private val hPx: Int = resources.getDimensionPixelSize(R.dimen.dp_8)

    /**
     * Inflating with this view as the root attaches the layout's children directly, so `view` is
     * this layout and the lookups below search its children.
     */
    private fun setupView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_coverage_with_anim, this)
        defaultFrameImg = view.findViewById(R.id.iv_video_cover_default_snapshot_img)
        defaultFrameImgBg = view.findViewById(R.id.iv_video_cover_default_snapshot_img_bg)
        liveStateIcon = view.findViewById(R.id.iv_video_cover_live_state)
        liveGreenPoint = view.findViewById(R.id.v_green_point)
        coverView = view.findViewById(R.id.iv_video_cover_camera_offline_view)
        cameraOfflineIcon = view.findViewById(R.id.iv_video_cover_camera_offline)
        videoPlayIcon = view.findViewById(R.id.iv_play)
        // Starts the live badge's green dot blinking with 800 passed as the period; it is never
        // stopped here.
        AnimationUtils.flicker(liveGreenPoint, 800)
        initEventUI(view)
    }

    /**
     * Copy of the last rule list given to `setAIEnableList`; its size sets the popup's scale
     * duration and pivot.
     */
    private val aiEnableList = arrayListOf<AIEnableType>()

    /**
     * Copy of the last event list; while it is empty, `changeAIEventStatus` is a no-op, so the
     * cards never slide.
     */
    private val aiList = arrayListOf<AIEventBean>()

    private var ivAiStatus: ImageView? = null
    /**
     * Handle next to the event cards. Tapping it toggles the cards, and its image switches between
     * left and right variants when each slide ends.
     */
    internal var ivAiEventStatus: ImageView? = null

    private var cvAiEnable: CardView? = null

    /**
     * Eight fixed slots for rule icons. Slot 7 shows either the eighth rule or a "more" image when
     * there are more than eight.
     */
    private var ivAiEnableTypeImage0: ImageView? = null
    private var ivAiEnableTypeImage1: ImageView? = null
    private var ivAiEnableTypeImage2: ImageView? = null
    private var ivAiEnableTypeImage3: ImageView? = null
    private var ivAiEnableTypeImage4: ImageView? = null
    private var ivAiEnableTypeImage5: ImageView? = null
    private var ivAiEnableTypeImage6: ImageView? = null
    private var ivAiEnableTypeImage7: ImageView? = null

    private var cvAiEventOne: CardView? = null
    private var cvAiEventTwo: CardView? = null

    private var ivAiEventOneImage: ImageView? = null
    private var ivAiEventTwoImage: ImageView? = null
    private var tvAiEventOneTime: TextView? = null
    private var tvAiEventTwoTime: TextView? = null
    private var ivAiEventOneTypeImage: ImageView? = null
    private var ivAiEventTwoTypeImage: ImageView? = null

    /**
     * `isOpen` is true while the event cards are in place (translationX 0). `isClose` is true
     * while the rule popup is expanded and the status icon shows its close image.
     */
    private var isOpen: Boolean = true
    private var isClose: Boolean = false

    /**
     * `duration1` is the slide time for event cards. `duration2` is the popup scale time,
     * recomputed from the rule count by `setAIEnableList`.
     */
    private val duration1 = 100L
    private var duration2 = 100L

    /**
     * Returns `isHideLoading`, which is true from `hideLoading` until the following fade-out ends.
     */
    fun isVisible() = isHideLoading

    fun showLoading() {
        visibility = View.VISIBLE
        animAtConnectStart()
    }

    /**
     * The flag must be set before the fade starts, because the end listener attached in
     * `animAtVideoStartPlay` reads it to decide whether to hide the whole view.
     */
    fun hideLoading() {
        isHideLoading = true
        animAtVideoStartPlay()
    }

    /**
     * Returns false for a null context and for an Activity that is finishing or destroyed. Any
     * other context type, including a wrapper around an Activity, returns true without further
     * checks.
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * Posting queues the change on the icon's UI thread after pending work, so it can be called
     * from a thread other than the UI thread.
     */
    fun changeAiIconStatus(isShow: Boolean) {
        ivAiStatus?.run {
            post {
                visibility = if (isShow) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Toggles the rule popup. When it is open, the icon is reset and the popup scales away. When
     * it is closed, a tracking event is logged, the icon switches to its close image and the popup
     * scales in.
     */
    private fun aiClickEvent() {
        if (isClose) {
            isClose = false
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
            startGone()
        } else {
            TrackUtil.logDeviceAiAbilityClick()
            isClose = true
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status_close))
            startVisible()
        }
    }

    /**
     * Moves the handle and both cards together, so they always share one position.
     */
    private fun aiEventStatusClickEvent() {
        if (isOpen) {

            isOpen = false

            changeAIEventStatus(ivAiEventStatus, false)
            changeAIEventStatus(cvAiEventOne, false)
            changeAIEventStatus(cvAiEventTwo, false)

        } else {

            isOpen = true

            changeAIEventStatus(ivAiEventStatus, true)
            changeAIEventStatus(cvAiEventOne, true)
            changeAIEventStatus(cvAiEventTwo, true)

        }
    }

    private fun startVisible() {

        animateShow(cvAiEnable)

    }

    private fun startGone() {
        animateGone(cvAiEnable)
    }

    /**
     * Resets the AI panel inside a posted block: popup flag, status icon image, handle, both
     * cards, the popup and all eight rule slots. The stored lists are kept, and `ivAiStatus` keeps
     * its current visibility.
     */
    fun refreshUI() {
        this.isClose = false
        ivAiStatus?.post {
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
            ivAiEventStatus?.visibility = View.GONE
            cvAiEventOne?.visibility = View.GONE
            cvAiEventTwo?.visibility = View.GONE
            cvAiEnable?.visibility = View.GONE

            ivAiEnableTypeImage0?.visibility = View.GONE
            ivAiEnableTypeImage1?.visibility = View.GONE
            ivAiEnableTypeImage2?.visibility = View.GONE
            ivAiEnableTypeImage3?.visibility = View.GONE
            ivAiEnableTypeImage4?.visibility = View.GONE
            ivAiEnableTypeImage5?.visibility = View.GONE
            ivAiEnableTypeImage6?.visibility = View.GONE
            ivAiEnableTypeImage7?.visibility = View.GONE
        }
    }

    private var listener: AIEventOnClickListener? = null

    fun setAIEventOnClickListener(listener: AIEventOnClickListener) {
        this.listener = listener
    }

    /**
     * Called when an event card is tapped, with that card's `timeInM`, `eventRule` and `eventId`.
     */
    interface AIEventOnClickListener {

        fun onClick(timeInM: Long, eventRule: String, eventId: Long)

    }

    /**
     * Copies the rules, then fills slots by index inside a posted block. Slots past the list's end
     * are not hidden here; `refreshUI` hides them. With 5 rules, slots 0–4 get images and
     * `duration2` becomes 200. With 10 rules, slots 0–6 get images, slot 7 gets the "more" image,
     * and rules 8 and 9 are not shown.
     */
    @SuppressLint("CheckResult")
    fun setAIEnableList(list: ArrayList<AIEnableType>) {
        this.aiEnableList.clear()
        this.aiEnableList.addAll(list)
        cvAiEnable?.post {
            // The posted block reads the field when it runs, so if this method is called twice
            // before it runs, both blocks use the newer list.
            duration2 = if (this.aiEnableList.size > 3) {
                200L
            } else {
                100L
            }
            aiEnableList.forEachIndexed { index, aiEnableType ->
                when (index) {
                    0 -> {
                        ivAiEnableTypeImage0?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    1 -> {
                        ivAiEnableTypeImage1?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    2 -> {
                        ivAiEnableTypeImage2?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    3 -> {
                        ivAiEnableTypeImage3?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    4 -> {
                        ivAiEnableTypeImage4?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    5 -> {
                        ivAiEnableTypeImage5?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    6 -> {
                        ivAiEnableTypeImage6?.run {
                            visibility = View.VISIBLE
                            Glide.with(this)
                                .load(aiEnableType.eventRuleImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.transparent)
                                .into(this)
                        }
                    }
                    7 -> {
                        // Exactly eight rules all fit, so slot 7 shows the eighth rule's image
                        // instead of "more".
                        if (this.aiEnableList.size == 8) {
                            ivAiEnableTypeImage7?.run {
                                visibility = View.VISIBLE
                                Glide.with(this)
                                    .load(aiEnableType.eventRuleImage)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.color.transparent)
                                    .into(this)
                            }
                        } else {
                            ivAiEnableTypeImage7?.run {
                                visibility = View.VISIBLE
                                setImageDrawable(ResourceUtil.getDrawable(R.drawable.ai_status_more))
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Fills the two event cards from the first two events inside a posted block. With one event,
     * card two is hidden. An empty list leaves the handle and cards as they were. Each click
     * handler captures its event object when the card is bound, so a tap reports that event even
     * if the list later changes.
     */
    @SuppressLint("CheckResult")
    fun setAIEventList(list: ArrayList<AIEventBean>) {
        this.aiList.clear()
        this.aiList.addAll(list)
        cvAiEventOne?.post {
            if (this.aiList.size > 0) {
                // Marks the cards as in place again once events arrive, and shows the handle.
                isOpen = true
                ivAiEventStatus?.visibility = View.VISIBLE
                val bean = this.aiList[0]
                cvAiEventOne?.visibility = View.VISIBLE
                ivAiEventOneImage?.run {
                    Glide.with(this)
                        .load(bean.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .into(this)
                }
                tvAiEventOneTime?.text = bean.time
                ivAiEventOneTypeImage?.run {
                    Glide.with(this)
                        .load(bean.eventRuleImage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .into(this)
                }
                cvAiEventOne?.setOnClickListener {
                    TrackUtil.logDeviceAiEventClick()
                    listener?.onClick(bean.timeInM, bean.eventRule, bean.eventId)
                }
            }
            if (this.aiList.size == 1) {
                cvAiEventTwo?.visibility = View.GONE
            }
            if (this.aiList.size > 1) {
                val bean = this.aiList[1]
                cvAiEventTwo?.visibility = View.VISIBLE
                ivAiEventTwoImage?.run {
                    Glide.with(this)
                        .load(bean.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .into(this)
                }
                tvAiEventTwoTime?.text = bean.time
                ivAiEventTwoTypeImage?.run {
                    Glide.with(this)
                        .load(bean.eventRuleImage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .into(this)
                }
                cvAiEventTwo?.setOnClickListener {
                    TrackUtil.logDeviceAiEventClick()
                    listener?.onClick(bean.timeInM, bean.eventRule, bean.eventId)
                }
            }
        }
    }

    /**
     * The flag is stored at once for later calls. The play icon is updated in a posted block:
     * hidden for an AI camera, otherwise shown only when the last recorded state is online.
     */
    fun setIsAICamera(isAICamera: Boolean) {
        this.isAICamera = isAICamera
        videoPlayIcon?.run {
            post {
                if (isAICamera) {
                    visibility = View.GONE
                } else {
                    if (onlineState == OnlineState.STATE_ONLINE) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 对应的在线状态
     */
    private object OnlineState {
        const val STATE_ONLINE = 1

        /**
         * 设备离线
         */
        const val STATE_OFFLINE = 0

    }

    /**
     * Looks up the AI panel views and wires the status icon and the handle to their toggle
     * handlers; the cards get their click handlers only when events are bound.
     */
    private fun initEventUI(view: View) {
        ivAiStatus = view.findViewById(R.id.iv_ai_status)
        ivAiEventStatus = view.findViewById(R.id.iv_ai_event_status)
        cvAiEnable = view.findViewById(R.id.cv_ai_enable)
        ivAiEnableTypeImage0 = view.findViewById(R.id.iv_ai_enable_type_image_0)
        ivAiEnableTypeImage1 = view.findViewById(R.id.iv_ai_enable_type_image_1)
        ivAiEnableTypeImage2 = view.findViewById(R.id.iv_ai_enable_type_image_2)
        ivAiEnableTypeImage3 = view.findViewById(R.id.iv_ai_enable_type_image_3)
        ivAiEnableTypeImage4 = view.findViewById(R.id.iv_ai_enable_type_image_4)
        ivAiEnableTypeImage5 = view.findViewById(R.id.iv_ai_enable_type_image_5)
        ivAiEnableTypeImage6 = view.findViewById(R.id.iv_ai_enable_type_image_6)
        ivAiEnableTypeImage7 = view.findViewById(R.id.iv_ai_enable_type_image_7)
        ivAiStatus?.setOnClickListener {
            aiClickEvent()
        }
        ivAiEventStatus?.setOnClickListener {
            aiEventStatusClickEvent()
        }
        cvAiEventOne = view.findViewById(R.id.cv_ai_event_one)
        cvAiEventTwo = view.findViewById(R.id.cv_ai_event_two)
        ivAiEventOneImage = view.findViewById(R.id.iv_ai_event_one_image)
        ivAiEventTwoImage = view.findViewById(R.id.iv_ai_event_two_image)
        tvAiEventOneTime = view.findViewById(R.id.tv_ai_event_one_time)
        tvAiEventTwoTime = view.findViewById(R.id.tv_ai_event_two_time)
        ivAiEventOneTypeImage = view.findViewById(R.id.iv_ai_event_one_type_image)
        ivAiEventTwoTypeImage = view.findViewById(R.id.iv_ai_event_two_type_image)
    }

    /**
     * Slides one view: `b` true moves it back to translationX 0 and hides the status icon; false
     * moves it right by `aiEventPx` and shows the status icon. In both cases the popup is hidden
     * and a pending close image is reset. A new `animate()` call replaces a slide already running
     * on that view.
     */
    private fun changeAIEventStatus(v: View?, b: Boolean, duration: Long = duration1) {

        if (aiList.size == 0) {
            return
        }

        // Only the handle swaps its arrow image when its slide ends; the two cards just move.
        val isEventStatus = v == ivAiEventStatus

        v?.run {
            if (b) {

                ivAiStatus?.isClickable = true
                ivAiStatus?.visibility = View.GONE
                cvAiEnable?.visibility = View.GONE
                if (isClose) {
                    isClose = false
                    ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
                }
                animate()
                    .translationX(0f)
                    .setDuration(duration)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {

                            if (isEventStatus) {
                                ivAiEventStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_event_status_right))
                            }

                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }

                    })

            } else {

                ivAiStatus?.isClickable = true
                ivAiStatus?.visibility = View.VISIBLE
                cvAiEnable?.visibility = View.GONE
                if (isClose) {
                    isClose = false
                    ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
                }
                animate()
                    .translationX(aiEventPx)
                    .setDuration(duration)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {

                            if (isEventStatus) {
                                ivAiEventStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_event_status_left))
                            }

                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }

                    })

            }
        }
    }

    /**
     * Initialised before the `init` block runs, because Kotlin runs property initialisers and
     * `init` blocks in the order they are declared.
     */
    private val aiEventPx = resources.getDimensionPixelSize(R.dimen.dp_98).toFloat()

    /**
     * Scales the popup from 0.2 up to 1.0 around pivotX = `wPx` × (rule count, capped at 8) +
     * `wPx2` and pivotY = `hPx`. For example, 3 rules give pivotX = 3·`wPx` + `wPx2`, so the popup
     * grows from just past its third icon. Clicks are disabled during the animation and enabled
     * again when it ends or is cancelled.
     */
    private fun animateShow(view: View?) {
        if (view == null) {
            return
        }
        view.pivotX = wPx * when (aiEnableList.size) {
            in 0..8 -> {
                aiEnableList.size
            }
            else -> {
                8
            }
        } + wPx2.toFloat()
        view.pivotY = hPx.toFloat()
        view.scaleY = 0.2f
        view.scaleX = 0.2f
        // Each show or hide call sets its own listener because a view's property animator keeps
        // the last listener set on it for later animations.
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration2).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                view.isClickable = true
            }

            override fun onAnimationCancel(animation: Animator?) {
                view.isClickable = true
            }

            override fun onAnimationStart(animation: Animator?) {
                view.visibility = View.VISIBLE
                view.isClickable = false
            }

        })
    }

    /**
     * Scales the popup to 0 over `duration2` and makes it GONE at the end. The next `animateShow`
     * restarts it from 0.2, so the zero scale left here does not carry over.
     */
    private fun animateGone(view: View?) {
        if (view == null) {
            return
        }
        view.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration2).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                view.isClickable = true
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                view.isClickable = false
            }

        })
    }

    /**
     * Must come after every property declaration. If it were earlier, the later `= null`
     * initialisers would run after `setupView` and wipe out the views it found.
     */
    init {
        setupView()
    }

    /**
     * One AI event. `imageUrl` and `eventRuleImage` are loaded into a card, `time` is shown as
     * text, and `timeInM`, `eventRule` and `eventId` are passed to the click listener.
     */
    class AIEventBean constructor(

        var imageUrl: String,
        var time: String,
        var timeInM: Long,
        var eventRule: String,
        var eventRuleImage: String,
        var eventId: Long

    )

    /**
     * One enabled rule; only `eventRuleImage` is used here, loaded into a popup slot.
     */
    class AIEnableType constructor(

        var eventRule: String,
        var eventRuleImage: String

    )


}
