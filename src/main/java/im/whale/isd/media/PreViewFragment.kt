/*
 * Shows a full-screen, swipeable preview of the media list held by the activity-scoped
 * MediaPreviewViewModel, starting at the page index passed in the arguments, and lets the user
 * share the visible item through a ShareDialog. onViewCreated builds the MediaPreViewAdapter from
 * MediaViewModel's shop fields and the preview list, then sets up the ViewPager2, the event
 * collectors and the click listeners in that order. The `index` field is shared state: it is read
 * from the arguments, updated on every page change, and read by the share callback to pick the
 * item. ViewModel events drive the title bar, removals, toasts, loading dialogs and titles, while
 * lifecycle callbacks pause, resume and release GSYVideoManager playback.
 */
package im.whale.isd.media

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
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentMediaPreviewBinding
import im.whale.isd.login.base.back
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.utils.ShareUtils
import kotlinx.coroutines.launch

/**
 * Acts as its own click listener for the back and share buttons, and as the PlatformActionListener
 * passed to every ShareUtils call, so share results come back to onComplete, onError and onCancel
 * below.
 */
class PreViewFragment : BFragment<FragmentMediaPreviewBinding>(), View.OnClickListener,
    PlatformActionListener {
    /**
     * Created in onViewCreated; any use before that, including by an event collector, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MediaPreViewAdapter
    /**
     * Both view models are scoped to the activity, so the preview list, shop fields and refresh
     * flag are shared with the host activity rather than owned by this fragment.
     */
    val mediaViewModel: MediaViewModel by activityViewModels()
    val mediaPreviewViewModel: MediaPreviewViewModel by activityViewModels()
    /**
     * Position of the visible page; it starts from KEY_INDEX, with 0 when no arguments are set,
     * and is overwritten in onPageSelected.
     */
    private var index: Int = 0
    private var shareDialog: ShareDialog? = null // 分享

    override fun initView() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            index = it.getInt(KEY_INDEX, 0)
        }
        // The lazy transitions below call requireContext on first access, which works here because
        // the fragment is already attached in onCreate.
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
    }

    /**
     * 转场动画
     */
    private val exitTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.fade)
    }
    private val enterTransition by lazy {
        TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_right)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player together with the fragment, so a video does not keep playing
        // while the screen is covered.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status bar height so the title row is not drawn under the status
        // bar.
        val statusHeight = BarUtils.getStatusBarHeight(requireActivity())
        binding.rootView.setPadding(0, statusHeight, 0, 0)
        initShareDialog()
        // The adapter must exist before initViewPager attaches it and before initViewModel starts
        // collectors that call notifyItemRemoved on it, which fixes the order of the calls below.
        adapter = MediaPreViewAdapter(mediaViewModel.shopId, mediaViewModel.shopName , requireActivity())
        adapter.data = (mediaPreviewViewModel.getData())
        initViewPager()
        initViewModel()
        initListener()
    }

    override fun initData() {
    }

    private fun initShareDialog() {
        shareDialog = ShareDialog()
        shareDialog?.setScreen(1)
        // The callback receives the name of the chosen platform and shares the item at the current
        // `index`; every branch ends by dismissing the dialog.
        shareDialog?.shareCallback = { item: String ->
            try {
                // Guards against an `index` that has fallen outside the list, for example after
                // deletions shrank it; in that case the dialog just closes.
                if (index < mediaPreviewViewModel.getData().size) {
                    val mediaInfoBean = mediaPreviewViewModel.getData()[index]
                    if (item == Wechat.NAME) {
                        // Only type 2 (video, shared by its file path) and type 4 (snapshot) are
                        // shared; any other type shares nothing, but the dialog is still
                        // dismissed.
                        when (mediaInfoBean.type) {
                            2 -> {
                                mediaInfoBean.videoItem?.apply {
                                    val url = video_address.path
                                    ShareUtils.shareWechatFile(url, this@PreViewFragment)
                                    AnalyticsHelper.trackEvent("share_video_recording")
                                }
                            }

                            4 -> {
                                mediaInfoBean.capturesItem?.apply {

                                    // Null shop and device names are passed as empty strings so
                                    // the share call always gets non-null text.
                                    ShareUtils.shareWechatImg(
                                        shopName ?: "",
                                        device_name ?: "",
                                        url,
                                        this@PreViewFragment
                                    )
                                    AnalyticsHelper.trackEvent("share_video_snapshot")
                                }
                            }
                        }
                        shareDialog?.dismiss()
                    } else if (item == Wework.NAME) {
                        when (mediaInfoBean.type) {
                            2 -> {
                                mediaInfoBean.videoItem?.apply {
                                    val url = video_address.path
                                    ShareUtils.shareWeworkFile(url, this@PreViewFragment)
                                    AnalyticsHelper.trackEvent("share_video_recording")
                                }
                            }

                            4 -> {
                                mediaInfoBean.capturesItem?.apply {
                                    // Unlike the Wechat branch, which uses shareWechatImg, the
                                    // Wework branch sends the snapshot url through the same
                                    // file-sharing call used for videos.
                                    ShareUtils.shareWeworkFile(this.url, this@PreViewFragment)
                                    AnalyticsHelper.trackEvent("share_video_snapshot")
                                }
                            }
                        }
                        shareDialog?.dismiss()
                    } else {
                        shareDialog?.dismiss()
                    }
                } else {
                    shareDialog?.dismiss()
                }
            } catch (e: Exception) {
                shareDialog?.dismiss()
                e.printStackTrace()
            }
        }

    }

    private fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        // Each event stream gets its own coroutine in the view lifecycle scope;
        // repeatOnLifecycle(CREATED) restarts collection whenever the view lifecycle reaches
        // CREATED and cancels it when the view is destroyed. The catch only covers exceptions
        // thrown while launching, such as viewLifecycleOwner being read with no view; failures
        // inside the collectors are not caught here.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.hideTitleBarEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.HideTitleBarEvent -> {
                                // Shows or hides the title row according to the flag carried by
                                // the event.
                                binding.llPreviewTitle.setVisibility(event.isShowTitle)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.deleteEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.DeleteEvent -> {
                                // When the last item has been deleted, the host is told to show
                                // its empty state and the user is taken back; otherwise only the
                                // removed page is animated out of the adapter.
                                if (mediaPreviewViewModel.getData().isEmpty()) {
                                    mediaViewModel.showNoData()
                                    requireActivity().back()
                                } else {
                                    adapter.notifyItemRemoved(event.index)
                                }
                            }
                            else -> {}
                        }

                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.showToastEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.ShowToastEvent -> {
                                // The event carries a string resource id, which is passed straight
                                // to the toast.
                                ToastUtil.toastMsg(event.resId)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.showLoadingEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.LoadingEvent -> {
                                (requireActivity() as? BActivity<*>)?.apply {
                                    if (event.isShowLoading) {
                                        // A content value of 0 means no message resource, so the
                                        // default loading dialog is shown; any other value is
                                        // resolved as a string resource and used as the message.
                                        if (event.content == 0) {
                                            showLoadingDialog()
                                        } else {
                                            showLoadingDialog(this@PreViewFragment.getString(event.content))
                                        }
                                    } else {
                                        dismissLoadingDialog()
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.downLoadSuccessEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.DownLoadSuccessEvent -> {
                                // 刷新数据
                                mediaViewModel.isRefresh = (true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    mediaPreviewViewModel.changeTitleEvent.collect { event ->
                        when (event) {
                            is MediaPreViewUiState.ChangeTitleEvent -> {
                                changeTitle(event.index)
                            }
                            else -> {}
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
    }


    private fun initViewPager() {
        binding.viewpager.apply {
            adapter = this@PreViewFragment.adapter
            // Jumps to the starting page without animation. The callback is registered after this
            // jump and so is not called for it, which is why the title for the first page is set
            // by hand on the next line.
            setCurrentItem(index, false)
            resetTitle(mediaPreviewViewModel.getData()[index])
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps `index` in step with the visible page so the share callback acts on
                    // what the user is looking at.
                    index = position
                    changeTitle(position)
                }
            })

        }
    }

    /**
     * 改变标题
     */
    fun changeTitle(index: Int) {
        // An index that is no longer in the list, for example after a deletion, is caught and
        // printed, and the title stays as it was.
        try {
            val mediaInfoBean = mediaPreviewViewModel.getData()[index]
            resetTitle(mediaInfoBean)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val KEY_INDEX = "key_index"

        const val TAG = "MediaPreViewFragment"
        /**
         * Returns a fragment with no arguments, so `index` stays 0 unless the caller sets a bundle
         * with KEY_INDEX.
         */
        fun getInstance(): PreViewFragment {
            return PreViewFragment()
        }
    }

    private fun resetTitle(item: MediaInfoBean) {
        // Items with a dateBaseId of 0 take their title from their own data: type 1 formats the
        // video's create_time in milliseconds, type 3 shows the capture's createTime text as is,
        // and both hide the share button. Other types with a 0 id leave the title and share button
        // unchanged.
        if (item.dateBaseId == 0) {
            when (item.type) {
                1 -> {
                    binding.ivShare.setVisibility(false)
                    item.videoItem?.let {
                        binding.tvTitle.text =
                            TimeUtils.getDateandSecondFromMillisecond(it.create_time)
                    }
                }

                3 -> {
                    binding.ivShare.setVisibility(false)
                    item.capturesItem?.let {
                        binding.tvTitle.text = it.createTime
                    }
                }

                else -> {

                }
            }
        } else {
            // For a nonzero id the record is looked up through the repository callback; when
            // found, the share button is shown and the title is built from the record's
            // createTime. When the callback gets null, the title and share button keep their
            // previous state.
            VideoInspectionRepository.findMediaById(item.dateBaseId) {
                it?.let {
                    binding.ivShare.setVisibility(true)
                    binding.tvTitle.text = TimeUtils.getDateandSecondFromMillisecond(it.createTime)
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player when the fragment is destroyed, then asks MediaViewModel to resume
        // its own playback.
        GSYVideoManager.releaseAllVideos()
        mediaViewModel.resumePlay()
    }


    override fun onClick(v: View) {
        when (v.id) {
            binding.ivBack.id -> {
                requireActivity().back()
            }

            binding.ivShare.id -> {
                // Shows the dialog on the activity's fragment manager under the tag "share"; the
                // chosen platform then arrives in the callback set in initShareDialog.
                shareDialog?.show(requireActivity().supportFragmentManager, "share")
            }
        }
    }

    /**
     * Reached when a share started through ShareUtils finishes; it only shows a success toast.
     */
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        ToastUtil.toastMsg(getString(R.string.task_share_success))

    }

    /**
     * Share errors are ignored here, with no message to the user.
     */
    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
    }

    /**
     * A cancelled share only shows a toast.
     */
    override fun onCancel(platform: Platform?, i: Int) {
        ToastUtil.toastMsg(getString(R.string.task_share_cancel))
    }
}
