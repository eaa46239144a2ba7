/*
 * Previews one video whose address comes from the fragment arguments, and plays it in either a
 * portrait or a landscape player view depending on the orientation held by the activity-scoped
 * view model. When the view is created, the "url" argument is read into a field, and collectors
 * are started on two view model event streams. A stop event pauses both players, and an
 * orientation event logs the change and reloads the video into the matching player. onResume
 * reloads too, and both players are released in onDestroy.
 */
package im.whale.isd.cms.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import im.whale.isd.cms.viewmodel.CmsProgramEditUiState
import im.whale.isd.cms.viewmodel.CmsProgramEditViewModel
import im.whale.isd.cms.viewmodel.ScreenOrientation
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.asUrl
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.view.VideoView
import im.whale.isd.databinding.FragmentCmsVideoPreBinding
import im.whale.isd.common.ext.setVisibility
import java.io.File
import kotlinx.coroutines.launch

class CmsVideoFragment : BFragment<FragmentCmsVideoPreBinding>(){
    companion object {
        /**
         * Callers pass a bundle with a "url" string; a null bundle leaves the url empty.
         */
        fun getInstance(bundle: Bundle? = null): CmsVideoFragment{
            val fragment = CmsVideoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The view model is shared with the host activity, so pause and orientation events emitted
     * there reach this fragment.
     */
    private val viewModel: CmsProgramEditViewModel by activityViewModels()
    private val gson by lazy { Gson() }
    /**
     * Holds the address that loadVideo plays; it stays empty unless a non-empty argument was
     * supplied.
     */
    private var url: String = ""
    private fun initViews() {
        val bundle = arguments
        if (bundle != null) {
            val tempUrl = bundle.getString("url")
            // A missing or empty argument leaves the field unchanged instead of overwriting it.
            if (tempUrl != null && tempUrl.isNotEmpty()) {
                url = tempUrl.asUrl
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 日志埋点
        val logJoAttr = gson.toJson(
            mapOf(
                "event" to "onViewCreated"
            )
        )
        WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "CmsVideoFragment创建完成", extra = logJoAttr)
        // initViews runs before the collectors start, so an orientation event reloads the argument
        // url rather than the empty default.
        initViews()
        initUiState()
    }

    private fun initUiState() {
        // This collector is not wrapped in repeatOnLifecycle, so it runs until the view lifecycle
        // scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 停止播放
            viewModel.pausePlayEvent.collect { event ->
                when (event) {
                    is CmsProgramEditUiState.StopPlayEvent -> {
                        // Both players are paused, so this works whichever one is currently
                        // visible.
                        binding.videoPlayerPortrait.onVideoPause()
                        binding.videoPlayerLand.onVideoPause()
                    }

                    else -> {

                    }
                }
            }
        }

        try{
            // 使用 Fragment提供的API，保证了在Fragment的View 生命周期内做收集
            viewLifecycleOwner.lifecycleScope.launch {
                // With CREATED, collection continues while the view is stopped in the background
                // and is cancelled only when the view lifecycle is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.changeOrientationEvent.collect { event ->
                        when (event) {
                            is CmsProgramEditUiState.ChangeOrientationEvent -> {
                                // 日志埋点
                                val logJoAttr = gson.toJson(
                                    mapOf(
                                        "screen" to "CmsVideoFragment",
                                        "orientation" to viewModel.screenOrientation.toString()
                                    )
                                )
                                WhaleLogUtils.i(tag = "MODULE_APPFY_CMS", msg = "横竖屏切换", extra = logJoAttr)
                                // This reloads from the start, using whichever player matches the
                                // new orientation.
                                loadVideo(url)
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
            // 日志埋点
            WhaleLogUtils.e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                this.toString()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoPlayerPortrait.release()
        binding.videoPlayerLand.release()
    }


    /**
     * 播放视频
     */
    private fun loadVideo(url: String) {
        // For example, LANDSCAPE shows the landscape player and hides the portrait one, while any
        // other orientation value shows the portrait player.
        val videoPlayer = if(viewModel.screenOrientation == ScreenOrientation.LANDSCAPE) {
            binding.videoPlayerPortrait.setVisibility(false)
            binding.videoPlayerLand.setVisibility(true)
            binding.videoPlayerLand
        } else {
            binding.videoPlayerPortrait.setVisibility(true)
            binding.videoPlayerLand.setVisibility(false)
            binding.videoPlayerPortrait
        }
        videoPlayer.setCanTakeScreenshots(false)
        videoPlayer.setHideTitleBar()
        videoPlayer.setCover("")
        // The source is set before startPlayLogic, and the same url is reused as the play tag.
        videoPlayer.setUp(url, false, "")
        videoPlayer.showSpeed(false)
        videoPlayer.showFull(false)
        videoPlayer.setPlayTag(url)
        // Playback always begins from position zero, so a reload restarts the video.
        videoPlayer.setPlayPosition(0)
        // Every callback is a no-op because this preview uses no controls, screenshots, speed or
        // fullscreen.
        videoPlayer.setVideoListener(object : VideoView.VideoListener{
            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                // do nothing
            }

            override fun onScreenShotClick(url: String) {
                // do nothing
            }

            override fun onLongClickListener(isPortrait: Boolean) {
                // do nothing
            }

            override fun onFull(isFull: Boolean) {
                // do nothing
            }

            override fun onSpeed(speed: String) {
                // do nothing
            }

            override fun onScreenShot(
                isPortrait: Boolean,
                file: File,
                isCover: Boolean,
                coverUrl: String
            ) {
                // do nothing
            }
        })
        videoPlayer.startPlayLogic()
    }

    override fun onResume() {
        super.onResume()
        // Each resume, such as a return from the background, loads the video again and restarts it
        // from the beginning.
        loadVideo(url)
    }
}
