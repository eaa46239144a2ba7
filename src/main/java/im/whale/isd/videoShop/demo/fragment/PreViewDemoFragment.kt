/*
 * Shows an activity-scoped list of media items as a swipeable full-screen pager, opening at the
 * position passed in the arguments and keeping the title bar in step with the page on screen.
 * onCreate reads the start position and sets the transitions. onViewCreated then builds the share
 * dialog and the adapter, attaches the pager and starts the flow collectors and click listeners,
 * in that order. The field index is shared state: the page callback writes it and the share
 * callback reads it to pick the item to send. Video playback through GSYVideoManager is paused,
 * resumed and released along with the fragment lifecycle.
 */
package im.whale.isd.videoShop.demo.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.transition.TransitionInflater
import androidx.viewpager2.widget.ViewPager2
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wework.Wework
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentMediaDemoPreviewBinding
import im.whale.isd.media.MediaInfoBean
import im.whale.isd.media.ShareDialog
import im.whale.isd.login.base.back
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.utils.ShareUtils
import im.whale.isd.videoShop.demo.adapter.MediaPreViewDemoAdapter
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoViewModel
import im.whale.isd.videoShop.demo.viewmodel.MediaPreviewDemoViewModel
import kotlinx.coroutines.launch

/**
 * 预览视图
 */
class PreViewDemoFragment :
    BFragment<FragmentMediaDemoPreviewBinding>(), View.OnClickListener, PlatformActionListener {

    /**
     * Position of the page on screen. It defaults to 0, is overwritten from the arguments in
     * onCreate and by every onPageSelected, and indexes into mediaPreviewViewModel.getData() when
     * sharing.
     */
    private var index: Int = 0
    private var shareDialog: ShareDialog? = null
    /**
     * Both view models are scoped to the activity, so this fragment sees the same data and shop
     * details as the other screens hosted there.
     */
    val mediaViewModel: MediaDemoViewModel by activityViewModels()
    val mediaPreviewViewModel: MediaPreviewDemoViewModel by activityViewModels()
    lateinit var adapter: MediaPreViewDemoAdapter

    /**
     * Lazy, because requireContext() only works once the fragment is attached; the first access
     * happens in onCreate.
     */
    private val exitTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }
    private val enterTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no KEY_INDEX entry, the pager opens on the first item.
        arguments?.let {
            index = it.getInt(KEY_INDEX, 0)
        }
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equal to the status bar height keeps the back button and title from drawing
        // under the status bar.
        binding.rootView.setPadding(0, BarUtils.getStatusBarHeight(requireActivity()), 0, 0)
        initShareDialog()
        // The adapter is built and filled before initViewPager, which needs the items present for
        // setCurrentItem(index) to land on the right page.
        adapter = MediaPreViewDemoAdapter(
            mediaViewModel.getShopId(),
            mediaViewModel.getShopName(),
            requireActivity()
        )
        adapter.data = (mediaPreviewViewModel.getData())
        initViewPager()
        initViewModel()
        initListener()
    }
    private fun initShareDialog() {
        shareDialog = ShareDialog().apply {
            this.setScreen(1)
        }
        // The callback receives the chosen platform name and reads the item at the current index.
        // A type 2 item shares its video file path, and a type 4 item shares its capture. Any
        // other type, or a missing videoItem or capturesItem, shares nothing, but the dialog is
        // still dismissed. The fragment is passed as the PlatformActionListener, so the SDK's
        // completion callbacks come back to onComplete and onCancel below.
        shareDialog?.shareCallback = { type ->
            val bean = mediaPreviewViewModel.getData()[index]
            when (type) {
                Wechat.NAME -> {
                    when (bean.type) {
                        2 -> {
                            bean.videoItem?.let {
                                ShareUtils.shareWechatFile(it.video_address.path, this)
                                AnalyticsHelper.trackEvent("share_video_recording")
                            }
                        }
                        4 -> {
                            bean.capturesItem?.let {
                                // For WeChat, a capture is sent as an image with shop name and
                                // device name, each falling back to an empty string when null.
                                ShareUtils.shareWechatImg(it.shopName ?: "", it.device_name ?: "", it.url, this)
                                AnalyticsHelper.trackEvent("share_video_snapshot")
                            }
                        }
                    }
                    shareDialog?.dismiss()
                }
                Wework.NAME -> {
                    when (bean.type) {
                        2 -> {
                            bean.videoItem?.let {
                                ShareUtils.shareWeworkFile(it.video_address.path, this)
                                AnalyticsHelper.trackEvent("share_video_recording")
                            }
                        }
                        4 -> {
                            bean.capturesItem?.let {
                                // For WeWork, a capture is sent through the file-sharing call
                                // using its url, not through an image call.
                                ShareUtils.shareWeworkFile( it.url, this)
                                AnalyticsHelper.trackEvent("share_video_snapshot")
                            }
                        }
                    }
                    shareDialog?.dismiss()
                }
            }
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
    }

    /**
     * Each of the six collectors runs in its own view-lifecycle coroutine under
     * repeatOnLifecycle(CREATED). Collection stops when the view is destroyed and starts again for
     * a new view. Reading viewLifecycleOwner throws IllegalStateException when no view exists, so
     * each launch is guarded and logged separately.
     */
    private fun initViewModel() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectDeleteEvent()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectHideTitleBarEvent()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectShowToastEvent()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectShowLoadingEvent()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // The collector is given this fragment; changeTitle is internal so code
                    // outside the class can call it.
                    mediaPreviewViewModel.changeTitleEvent.collect(ChangeTitleCollector(this@PreViewDemoFragment))
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.downLoadSuccessEvent.collect(DownLoadSuccessCollector(this@PreViewDemoFragment))
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
    }

    private fun initViewPager() {
        binding.viewpager.adapter = adapter
        // Passing false jumps straight to the start page without a scroll animation. resetTitle is
        // then called directly to set the title for that first page.
        binding.viewpager.setCurrentItem(index, false)
        resetTitle(mediaPreviewViewModel.getData()[index], index)
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeping index current makes the share dialog act on the page the user is
                // viewing.
                index = position
                changeTitle(position)
            }
        })
    }

    /**
     * 改变标题
     */
    internal fun changeTitle(index: Int) {
        // An IndexOutOfBoundsException here is swallowed, so an out-of-range position leaves the
        // title as it was.
        try {
            resetTitle(mediaPreviewViewModel.getData()[index], index)
        }catch (e :IndexOutOfBoundsException){
            e.printStackTrace()
        }
    }

    /**
     * A nonzero dateBaseId triggers a lookup by that id. If a record is found, the share button is
     * shown and the title becomes its formatted createTime; a null result changes nothing.
     * Otherwise, types 1 and 3 hide the share button and show the position as "page/total", so
     * index 2 of 10 items gives "3/10". Other types leave the title and button untouched.
     */
    private fun resetTitle(data: MediaInfoBean, index: Int) {
        val size = mediaPreviewViewModel.getData().size
        if(data.dateBaseId!=0){
            VideoInspectionRepository.findMediaById(data.dateBaseId){
                it?.let {
                    binding.ivShare.setVisibility(true)
                    binding.tvTitle.text = TimeUtils.getDateandSecondFromMillisecond(it.createTime)
                }
            }
        }else{
            when (data.type) {
                1 -> {
                    binding.ivShare.setVisibility(false)
                    data.videoItem?.let {
                        binding.tvTitle.text = "${index + 1}/${size}"
                    }
                }
                3 -> {
                    binding.ivShare.setVisibility(false)
                    data.capturesItem?.let {
                        binding.tvTitle.text = "${index + 1}/${size}"
                    }
                }
            }
        }

    }

    override fun initData() {

    }


    /**
     * Once the preview is gone, every GSY player is released and mediaViewModel is told to resume
     * playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos();
        mediaViewModel.resumePlay()
    }

    override fun onClick(v: View) {
        // View ids are compared against the bound views' ids: back leaves the screen, and share
        // opens the dialog tagged "share".
        when (v.id) {
            binding.ivBack.id -> {
                requireActivity().back()
            }
            binding.ivShare.id -> {
                shareDialog?.show(requireActivity().supportFragmentManager, "share")
            }

        }

    }
    /**
     * The share SDK calls these when the actions started in initShareDialog finish: success and
     * cancel each show a toast.
     */
    override fun onComplete(
        platform: Platform?,
        action: Int,
        data: java.util.HashMap<String, Any?>?
    ) {
        ToastUtil.toastMsg(getString(R.string.task_share_success))
    }

    override fun onError(platform: Platform?, action: Int, t: Throwable?) {

    }

    override fun onCancel(platform: Platform?, action: Int) {
        ToastUtil.toastMsg(getString(R.string.task_share_cancel))
    }
    /**
     * KEY_INDEX is the argument key read in onCreate. getInstance sets no arguments, so callers
     * that need a start page must add a bundle themselves.
     */
    companion object {
        const val TAG = "PreViewDemoFragment"
        const val KEY_INDEX = "key_index"

        fun getInstance() = PreViewDemoFragment()
    }
}
