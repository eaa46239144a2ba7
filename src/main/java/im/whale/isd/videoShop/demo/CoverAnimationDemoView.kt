/*
 * A RelativeLayout that inflates a cover over a video player and fades its layers with alpha
 * ObjectAnimators when a connection starts, playback begins or stops, or the device goes offline.
 * The layers are a snapshot image, its background, an offline mask, a play icon and a live badge.
 * hideViews is the reset point: it cancels the stored animators and sets every layer's alpha back
 * to 1 before a state method sets new visibility. A second layer shows AI data: a panel of up to
 * eight rule icons that scales in and out from ivAiStatus, and up to two event cards that slide
 * sideways together with the ivAiEventStatus handle, sharing the isOpen/isClose flags with the
 * playback transitions. The list setters store their data and post UI work onto the view's message
 * queue.
 */
package im.whale.isd.videoShop.demo

import android.animation.Animator
import android.animation.ObjectAnimator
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
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.loading.animation.AnimationUtils

/**
 * @Description 视频封面层（默认封面图+摄像机离线遮罩+摄像机离线提示+播放图标+直播状态图标）
 *
 *
 * 带动画的播放器封面
 */
class CoverAnimationDemoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // 视频封面默认显示
    var defaultFrameImg: ImageView? = null
    /**
     * Background layer under the snapshot image; it is shown, hidden and faded together with
     * defaultFrameImg.
     */
    private var defaultFrameImgBg: ImageView? = null
    /**
     * Mask layer. It is shown when the device is offline, fades in at connect start and fades out
     * when playback starts.
     */
    private var coverView: View? = null

    /**
     * Stays in its inflated state until setItemSpName makes it visible and gives it a click
     * action.
     */
    private var ivDemoClose: ImageView? = null

    // 设备在线->离线后，默认显示（视频封面->离线封面）的渐变动画
    private var coverViewAnim: ObjectAnimator? = null
    /**
     * Each animator is kept so that hideViews can cancel it before a new transition changes the
     * same view.
     */
    private var coverImgAnim: ObjectAnimator? = null
    private var coverImgBgAnim: ObjectAnimator? = null

    // 设备离线图标
    private var cameraOfflineIcon: ImageView? = null

    // 播放按钮
    private var videoPlayIcon: ImageView? = null
    /**
     * Only started in list mode, by animAtConnectStart and animAtVideoStopPlay.
     */
    private var playIconAnim: ObjectAnimator? = null

    // 直播状态
    private var liveStateIcon: LinearLayout? = null
    /**
     * Started flickering once in setupView through AnimationUtils and never stopped here.
     */
    private var liveGreenPoint: View? = null
    private var liveIconAnim: ObjectAnimator? = null

    /**
     * Set to 0 by showDeviceOffline and to 1 by showPlayable. setIsAICamera reads it to decide
     * whether a non-AI camera's play icon may be shown.
     */
    private var onlineState = 1 // 0不能播放，1可以播放

    /**
     * Gates the play icon and live badge animations, which run only when this flag is true.
     */
    private var isVideoListMode: Boolean = false //是否是在视频列表中显示，== true其他activity中显示
    /**
     * While true, animAtConnectStart keeps the whole view GONE. The end of the snapshot fade in
     * animAtVideoStartPlay hides the view and clears the flag.
     */
    internal var isHideLoading = false //是否隐藏loading
    private var coverImageUrl: String? = null //封面地址

    //ai能力
    private var ivAiStatus: ImageView? = null
    private var ivAiEventStatus: ImageView? = null
    private var cvAiEnable: CardView? = null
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
     * True while the AI rule panel is open and ivAiStatus shows the close drawable. aiClickEvent,
     * showPlayable, refreshUI and changeAIEventStatus clear it.
     */
    private var isClose = false
    /**
     * True when the event cards are meant to be slid in at translationX 0. It is flipped by the
     * handle click and set by the playback transitions.
     */
    private var isOpen = true
    private var listener: AIEventOnClickListener? = null

    /**
     * Copies of the lists passed in last. An empty aiList makes changeAIEventStatus return without
     * doing anything.
     */
    private val aiEnableList = arrayListOf<AIEnableType>()
    private val aiList = arrayListOf<AIEventBean>()
    /**
     * Default slide duration in milliseconds for the event views in changeAIEventStatus.
     */
    private val duration1 = 100L
    /**
     * Scale duration for the rule panel. setAIEnableList sets it to 200 when there are more than
     * three rules, otherwise 100.
     */
    private var duration2 = 100L
    /**
     * Distance in pixels, converted to Float by adding 0F, that collapsed event views are
     * translated to the right.
     */
    private val aiEventPx = resources.getDimensionPixelSize(R.dimen.dp_98) + 0F
    /**
     * When true, the play icon is kept hidden in showPlayable, animAtConnectStart,
     * animAtVideoStopPlay and setIsAICamera.
     */
    private var isAICamera = false


    /**
     * Pixel sizes used only by animateShow to place the panel's scale pivot: wPx per rule icon,
     * wPx2 as the base offset, and hPx as the pivot Y.
     */
    private val wPx = resources.getDimensionPixelSize(R.dimen.dp_26)
    private val wPx2 = resources.getDimensionPixelSize(R.dimen.dp_12)
    private val hPx = resources.getDimensionPixelSize(R.dimen.dp_8)

    /**
     * Property initializers above run first, so the dimension lookups are done before setupView
     * inflates the layout and fills the view fields.
     */
    init {
        setupView()
    }

    /**
     * 视频列表需要初始化调用
     */
    fun setShowInListView(enable: Boolean) {
        // Must be set before the animation calls, because animAtConnectStart, animAtVideoStartPlay
        // and animAtVideoStopPlay read it each time.
        this.isVideoListMode = enable
    }

    // 隐藏所有
    fun hideViews() {
        // Order matters. Views are hidden first, then animators are cancelled so a running fade
        // stops changing alpha. Alphas are then reset to 1, because a cancelled fade leaves its
        // intermediate value, and the next show would otherwise start partly transparent.
        coverView?.visibility = GONE
        liveStateIcon?.visibility = GONE
        defaultFrameImg?.visibility = GONE
        defaultFrameImgBg?.visibility = GONE
        videoPlayIcon?.visibility = GONE
        cameraOfflineIcon?.visibility = GONE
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
     * 显示默认封面图
     */
    fun setCoverImage(imgUrl: String?) {
        // Null URLs and a URL equal to coverImageUrl are skipped. Otherwise Glide caches both
        // source and result on disk and shows the default device drawable until the image arrives.
        if (imgUrl != null && coverImageUrl != imgUrl) {
            defaultFrameImg?.run {
                Log.e("==player==", "==setCoverImage=1=context=${isValidContextForGlide(context)}")
                // Loading is skipped when the view's context is an Activity that is destroyed or
                // finishing, because Glide rejects requests for a destroyed Activity.
                if (isValidContextForGlide(context)) {
                    Glide.with(this).load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_video_device_defalut).into(this)
                }
            }
        }
    }

    /**
     * Each call replaces the click listener. A tap broadcasts EVENT_DEMO_DEL_SP_NAME with the
     * given sp_name through XApp.sendEvent.
     */
    fun setItemSpName(sp_name: String) {
        ivDemoClose?.visibility = VISIBLE
        ivDemoClose?.setOnClickListener {
            XApp.sendEvent(EventConst.EVENT_DEMO_DEL_SP_NAME, sp_name)
        }
    }

    fun setImgLayoutParams(w: Int, h: Int) {
        // Mutates the existing params and reassigns them so the view requests a new layout. This
        // relies on the inflated image already having layout params.
        defaultFrameImg?.run {
            val lp = layoutParams
            lp.width = w
            lp.height = h
            layoutParams = lp
        }
    }

    /**
     * 显示默认封面图，封面图库无需缓存作为第一帧图片使用
     */
    fun setCoverImageNoDefault(imgUrl: String?) {
        // A null URL falls back to the default drawable. Memory and disk caches are bypassed and
        // dontAnimate removes the crossfade, so each image is fetched fresh and appears at once as
        // a first frame.
        defaultFrameImg?.run {
            Log.e("==player==", "==setCoverImageNoDefault==context=${isValidContextForGlide(context)}")
            if (isValidContextForGlide(context)) {
                Glide.with(this).load(imgUrl ?: R.drawable.ic_video_device_defalut)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(this)
            }
        }
    }

    /**
     * 显示默认封面图
     */
    fun setCoverImage(imgRes: Int) {
        defaultFrameImg?.run {
            Log.e("==player==", "==setCoverImage=2=context=${isValidContextForGlide(context)}")
            if (isValidContextForGlide(context)) {
                // Resource overload. Glide keeps the decoded result of the drawable in its disk
                // cache and shows the default placeholder while loading.
                Glide.with(this).load(imgRes)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_video_device_defalut).into(this)
            }
        }
    }

    // 设备离线，显示离线封面
    fun showDeviceOffline() {
        // onlineState is set before hideViews resets everything. Then only the mask, both snapshot
        // layers and the offline icon are shown.
        onlineState = 0
        hideViews()
        coverView?.visibility = VISIBLE
        defaultFrameImg?.visibility = VISIBLE
        defaultFrameImgBg?.visibility = VISIBLE
        cameraOfflineIcon?.visibility = VISIBLE
        videoPlayIcon?.visibility = GONE
    }

    fun showPlayable() {
        onlineState = 1
        hideViews()
        defaultFrameImg?.visibility = VISIBLE
        defaultFrameImgBg?.visibility = VISIBLE
        // The play icon is only shown for non-AI cameras.
        if (!isAICamera) videoPlayIcon?.visibility = VISIBLE

        // Each event view that is not at translationX 0 slides back in. isOpen is set first so the
        // handle state matches. If aiList is empty, these calls do nothing.
        if (ivAiEventStatus?.translationX != 0F) {
            isOpen = true
            changeAIEventStatus(ivAiEventStatus, true)
        }
        if (cvAiEventOne?.translationX != 0F) {
            changeAIEventStatus(cvAiEventOne, true)
        }
        if (cvAiEventTwo?.translationX != 0F) {
            changeAIEventStatus(cvAiEventTwo, true)
        }

        // If the rule panel was open, its icon is restored and the panel scales away, so playable
        // state never shows the panel.
        if (isClose) {
            isClose = false
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
            startGone() //关闭能力表
        }
    }

    /**
     * 隐藏可播放状态
     */
    fun hidePlayable() {
        // hideViews already hides these layers and restores their alpha, so the whole cover ends
        // up hidden.
        hideViews()
        defaultFrameImg?.visibility = GONE
        defaultFrameImgBg?.visibility = GONE
        videoPlayIcon?.visibility = GONE
    }

    /** 链接动画 */
    fun animAtConnectStart() {
        // Connect start example: in list mode the play icon fades 1→0 over 500 ms, the snapshot
        // layers are forced opaque and the mask fades 0→1 over 800 ms.
        this.setVisibility(if (isHideLoading) GONE else VISIBLE)
        if (isVideoListMode) {
            if (!isAICamera) videoPlayIcon?.visibility = VISIBLE
            playIconAnim = this.videoPlayIcon?.startAlphaAnimation(1f, 0f, 500)
        }
        this.defaultFrameImg?.visibility = VISIBLE
        this.defaultFrameImg?.alpha = 1f
        this.defaultFrameImgBg?.visibility = VISIBLE
        this.defaultFrameImgBg?.alpha = 1f

        this.coverView?.visibility = VISIBLE
        this.coverViewAnim = this.coverView?.startAlphaAnimation(0f, 1f, 800)
    }

    /** 播放开始动画 */
    fun animAtVideoStartPlay() {
        this.coverView?.visibility = VISIBLE
        this.defaultFrameImg?.visibility = VISIBLE
        this.defaultFrameImgBg?.visibility = VISIBLE
        // Each fade starts from the view's current alpha, so an interrupted fade continues without
        // a jump. For example, a mask left at 0.4 by a cut-off connect fade animates 0.4→0 over
        // 800 ms.
        val coverView_toFloat = this.coverView?.alpha ?: 1f
        this.coverViewAnim = this.coverView?.startAlphaAnimation(coverView_toFloat, 0f, 800)
        val coverImg_toFloat = this.defaultFrameImg?.alpha ?: 1f
        // The listener is attached through the block before start. When the snapshot fade ends
        // after hideLoading set isHideLoading, the whole view goes GONE and the flag clears.
        // Android also calls onAnimationEnd after a cancel, so hideViews cancelling this fade has
        // the same effect.
        this.coverImgAnim = this.defaultFrameImg?.startAlphaAnimation(coverImg_toFloat, 0f, 800, { animator ->
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (isHideLoading) {
                            isHideLoading = false
                            this@CoverAnimationDemoView.visibility = GONE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            })
        val frameImgBg_toFloat = this.defaultFrameImgBg?.alpha ?: 1f
        this.coverImgBgAnim = this.defaultFrameImgBg?.startAlphaAnimation(frameImgBg_toFloat, 0f, 800)
        // In list mode the live badge fades in while the cover fades out.
        if (isVideoListMode) {
            this.liveStateIcon?.visibility = VISIBLE
            this.liveIconAnim = this.liveStateIcon?.startAlphaAnimation(0f, 1f, 800)
        }

        // Playback start collapses the AI event views. Each slides out by aiEventPx, and
        // changeAIEventStatus shows ivAiStatus again.
        isOpen = false
        changeAIEventStatus(ivAiEventStatus, false)
        changeAIEventStatus(cvAiEventOne, false)
        changeAIEventStatus(cvAiEventTwo, false)
    }

    /** 播放结束非正常关闭动画 */
    fun animAtVideoStopPlay() {
        // The snapshot and its background fade 0→1 over 1000 ms. The background's visibility is
        // not changed here. In list mode the badge fades out while the play icon fades in; for AI
        // cameras the icon's alpha still animates, but it stays hidden.
        this.defaultFrameImg?.visibility = VISIBLE
        this.coverImgAnim = this.defaultFrameImg?.startAlphaAnimation(0f, 1f, 1000)
        this.coverImgBgAnim = this.defaultFrameImgBg?.startAlphaAnimation(0f, 1f, 1000)
        if (isVideoListMode) {
            this.liveStateIcon?.visibility = VISIBLE
            this.liveIconAnim = this.liveStateIcon?.startAlphaAnimation(1f, 0f, 1000)
            if (!isAICamera) {
                this.videoPlayIcon?.visibility = VISIBLE
            }
            this.playIconAnim = this.videoPlayIcon?.startAlphaAnimation(0f, 1f, 1000)
        }
    }

    /**
     * The caller can configure the animator, for example by adding listeners, before it starts.
     * The returned animator is stored by callers so hideViews can cancel it.
     */
    private fun View.startAlphaAnimation(from: Float, to: Float, duration: Long, block: ((ObjectAnimator) -> Unit)? = null): ObjectAnimator {
        val anim = ObjectAnimator.ofFloat(this, "alpha", from, to).setDuration(duration)
        block?.invoke(anim)
        anim.start()
        return anim
    }

    private fun setupView() {
        // With this as root, the layout is attached as children, and the returned view is this
        // layout itself.
        val view = LayoutInflater.from(context).inflate(R.layout.view_video_coverage_with_anim_demo, this)
        defaultFrameImg = view.findViewById(R.id.iv_video_cover_default_snapshot_img)
        defaultFrameImgBg = view.findViewById(R.id.iv_video_cover_default_snapshot_img_bg)
        coverView = view.findViewById(R.id.iv_video_cover_camera_offline_view)
        cameraOfflineIcon = view.findViewById(R.id.iv_video_cover_camera_offline)
        liveStateIcon = view.findViewById(R.id.iv_video_cover_live_state)
        liveGreenPoint = view.findViewById(R.id.v_green_point)
        videoPlayIcon = view.findViewById(R.id.iv_play)
        AnimationUtils.flicker(liveGreenPoint, 800)
        initEventUI(view)
        // The close icon is looked up after the AI views are wired.
        ivDemoClose = view.findViewById(R.id.iv_demo_close)
    }

    /**
     * Returns isHideLoading rather than the view's visibility. It is true from hideLoading until
     * the cover fade ends.
     */
    fun isVisible(): Boolean = isHideLoading
    fun showLoading() {
        // The view is forced VISIBLE first, but animAtConnectStart sets it GONE again if
        // isHideLoading is still true.
        this.visibility = VISIBLE
        animAtConnectStart()
    }

    fun hideLoading() {
        // The flag must be set before the fade starts, so that the fade's end listener hides the
        // view.
        this.isHideLoading = true
        animAtVideoStartPlay()
    }

    // Glide 加载前检查 Activity 是否已销毁或正在结束
    private fun isValidContextForGlide(context: Context?): Boolean {
        // Null contexts fail the check. Activities pass only when not destroyed or finishing; any
        // other context type passes.
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return !context.isDestroyed && !context.isFinishing
        }
        return true
    }

    fun changeAiIconStatus(isShow: Boolean) {
        ivAiStatus?.let {
            // Posting queues the visibility change on the view's message queue, so it runs on the
            // UI thread after pending work.
            it.post {
                if (isShow) {
                    it.visibility = VISIBLE
                } else {
                    it.visibility = GONE
                }
            }
        }
    }

    private fun aiClickEvent() {
        // Toggles the rule panel. Opening logs the click, switches ivAiStatus to the close
        // drawable and scales the panel in. The next click restores the drawable and scales it
        // out.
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

    private fun aiEventStatusClickEvent() {
        // The handle moves all three event views together. Each call returns immediately when
        // aiList is empty.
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

    fun refreshUI() {
        // isClose is cleared at once, while the view changes are posted. The handle, both cards,
        // the panel and all eight rule icons are hidden. isOpen and the translations are left
        // unchanged.
        isClose = false
        ivAiStatus?.post {
            ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
            ivAiEventStatus?.visibility = GONE
            cvAiEventOne?.visibility = GONE
            cvAiEventTwo?.visibility = GONE
            cvAiEnable?.visibility = GONE
            ivAiEnableTypeImage0?.visibility = GONE
            ivAiEnableTypeImage1?.visibility = GONE
            ivAiEnableTypeImage2?.visibility = GONE
            ivAiEnableTypeImage3?.visibility = GONE
            ivAiEnableTypeImage4?.visibility = GONE
            ivAiEnableTypeImage5?.visibility = GONE
            ivAiEnableTypeImage6?.visibility = GONE
            ivAiEnableTypeImage7?.visibility = GONE
        }
    }

    interface AIEventOnClickListener {
        /**
         * Receives the timestamp, rule and id of the event on the tapped card.
         */
        fun onClick(timeInM: Long, eventRule: String, eventId: Long)
    }

    class AIEventBean(var imageUrl: String, var time: String, var timeInM: Long, var eventRule: String, var eventRuleImage: String, var eventId: Long)
    class AIEnableType(var eventRule: String, var eventRuleImage: String)

    fun setAIEventOnClickListener(listener: AIEventOnClickListener) {
        this.listener = listener
    }

    /**
     * Posted work shows one icon per entry at indices 0–7, and later entries are ignored. Icons
     * beyond the list size are not hidden here. Example: with 10 entries, duration2 becomes 200,
     * icons 0–6 load rule images and icon 7 shows the ai_status_more drawable.
     */
    fun setAIEnableList(list: ArrayList<AIEnableType>) {
        aiEnableList.clear()
        aiEnableList.addAll(list)

        cvAiEnable?.post {
            // For example, 3 rules give 100 ms and 4 rules give 200 ms.
            duration2 = if (aiEnableList.size > 3) {
                200
            } else {
                100
            }
            for (i in aiEnableList.indices) {
                val it = aiEnableList[i]
                when (i) {
                    0 -> {
                        ivAiEnableTypeImage0?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    1 -> {
                        ivAiEnableTypeImage1?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    2 -> {
                        ivAiEnableTypeImage2?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    3 -> {
                        ivAiEnableTypeImage3?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    4 -> {
                        ivAiEnableTypeImage4?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    5 -> {
                        ivAiEnableTypeImage5?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    6 -> {
                        ivAiEnableTypeImage6?.let { image ->
                            image.visibility = VISIBLE
                            Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                        }
                    }

                    7 -> {
                        // The eighth slot shows a real rule image only when there are exactly
                        // eight entries. With more, it becomes the "more" marker.
                        if (aiEnableList.size == 8) {
                            ivAiEnableTypeImage7?.let { image ->
                                image.visibility = VISIBLE
                                Glide.with(image).load(it.eventRuleImage).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.color.transparent).into(image)
                            }
                        } else {
                            ivAiEnableTypeImage7?.let { image ->
                                image.visibility = VISIBLE
                                image.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ai_status_more))
                            }
                        }
                    }
                }
            }
        }
    }

    fun setAIEventList(list: ArrayList<AIEventBean>) {
        aiList.clear()
        aiList.addAll(list)
        // Posted. The first event shows the handle and card one, and the second shows card two. An
        // empty list leaves earlier cards as they are. isOpen is set true without moving the
        // views.
        cvAiEventOne?.post {
            if (aiList.size > 0) {
                isOpen = true
                ivAiEventStatus?.visibility = VISIBLE
                // Each click listener captures its own bean, so a tap reports the event that was
                // shown when the list was set.
                val bean = aiList[0]
                cvAiEventOne?.visibility = VISIBLE
                ivAiEventOneImage?.let {
                    Glide.with(it).load(bean.imageUrl).diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).placeholder(R.drawable.ic_video_device_defalut).into(it)
                }
                tvAiEventOneTime?.text = bean.time
                ivAiEventOneTypeImage?.let {
                    Glide.with(it).load(bean.eventRuleImage).diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).placeholder(R.drawable.ic_video_device_defalut).into(it)
                }
                cvAiEventOne?.setOnClickListener {
                    TrackUtil.logDeviceAiEventClick()
                    listener?.onClick(bean.timeInM, bean.eventRule, bean.eventId)
                }
            }
            if (aiList.size > 1) {
                val bean = aiList[1]
                cvAiEventTwo?.visibility = VISIBLE
                ivAiEventTwoImage?.let {
                    Glide.with(it).load(bean.imageUrl).diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).placeholder(R.drawable.ic_video_device_defalut).into(it)
                }
                tvAiEventTwoTime?.text = bean.time
                ivAiEventTwoTypeImage?.let {
                    Glide.with(it).load(bean.eventRuleImage).diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).placeholder(R.drawable.ic_video_device_defalut).into(it)
                }
                cvAiEventTwo?.setOnClickListener {
                    TrackUtil.logDeviceAiEventClick()
                    listener?.onClick(bean.timeInM, bean.eventRule, bean.eventId)
                }
            }
        }
    }

    fun setIsAICamera(isAICamera: Boolean) {
        // The field changes immediately, so later transitions see it. The visibility change is
        // posted: shown only for a non-AI camera with onlineState 1.
        this.isAICamera = isAICamera
        videoPlayIcon?.let {
            it.post {
                if (isAICamera) {
                    it.visibility = GONE
                } else {
                    if (onlineState == 1) {
                        it.visibility = VISIBLE
                    } else {
                        it.visibility = GONE
                    }
                }
            }
        }
    }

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
        // The click handlers only read fields at tap time, so attaching them before the cards are
        // looked up is harmless.
        ivAiStatus?.setOnClickListener { aiClickEvent() }
        ivAiEventStatus?.setOnClickListener { aiEventStatusClickEvent() }
        cvAiEventOne = view.findViewById(R.id.cv_ai_event_one)
        cvAiEventTwo = view.findViewById(R.id.cv_ai_event_two)
        ivAiEventOneImage = view.findViewById(R.id.iv_ai_event_one_image)
        ivAiEventTwoImage = view.findViewById(R.id.iv_ai_event_two_image)
        tvAiEventOneTime = view.findViewById(R.id.tv_ai_event_one_time)
        tvAiEventTwoTime = view.findViewById(R.id.tv_ai_event_two_time)
        ivAiEventOneTypeImage = view.findViewById(R.id.iv_ai_event_one_type_image)
        ivAiEventTwoTypeImage = view.findViewById(R.id.iv_ai_event_two_type_image)
    }

    private fun changeAIEventStatus(view: View?, isVisible: Boolean, time: Long = duration1) {
        // With no events there is nothing to slide, so even the panel and icon side effects below
        // are skipped.
        if (aiList.size == 0) return
        // Decided once per call, so the end callback knows whether to swap the handle's arrow
        // drawable.
        val isIvAiEventStatus = view == ivAiEventStatus
        if (view != null) {
            if (isVisible) {
                // Sliding in hides ivAiStatus and the panel, and resets a pending close state so
                // the icon is correct when it reappears.
                ivAiStatus?.isClickable = true
                ivAiStatus?.visibility = GONE
                cvAiEnable?.visibility = GONE
                if (isClose) {
                    isClose = false
                    ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
                }
                view.animate().translationX(0f).setDuration(time).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isIvAiEventStatus) {
                            // The handle shows the right-pointing drawable once it is fully slid
                            // in.
                            ivAiEventStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_event_status_right))
                        }

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            } else {
                // Sliding out shows ivAiStatus again, so the rule panel can be opened while the
                // cards are collapsed.
                ivAiStatus?.isClickable = true
                ivAiStatus?.visibility = VISIBLE
                cvAiEnable?.visibility = GONE
                if (isClose) {
                    isClose = false
                    ivAiStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_status))
                }
                view.animate().translationX(aiEventPx).setDuration(time).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isIvAiEventStatus) {
                            ivAiEventStatus?.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.ai_event_status_left))
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            }
        }
    }

    private fun animateShow(view: View?) {
        if (view == null) return
        // The pivot sits after the last icon, with the count capped at 8. For example, 3 rules
        // give wPx2 + 3 × wPx pixels. The panel then grows from 0.2 to full scale toward that
        // point, at height hPx.
        view.pivotX = if (aiEnableList.size <= 8) wPx2 + aiEnableList.size * wPx + 0F else wPx2 + 8 * wPx + 0F
        view.pivotY = hPx + 0F
        view.scaleY = 0.2f
        view.scaleX = 0.2f
        view.animate().scaleX(1F).scaleY(1F).setDuration(duration2).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The panel becomes visible as the scale starts and is not clickable until the
                // animation ends or is cancelled.
                view.visibility = VISIBLE
                view.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                view.isClickable = true
            }

            override fun onAnimationCancel(animation: Animator) {
                view.isClickable = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    private fun animateGone(view: View?) {
        if (view == null) return
        // Shrinks to 0 around the last pivot and sets GONE at the end. animateShow resets scale to
        // 0.2 before growing again.
        view.animate().scaleX(0f).scaleY(0f).setDuration(duration2).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view.isClickable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                view.isClickable = true
                view.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }
}
