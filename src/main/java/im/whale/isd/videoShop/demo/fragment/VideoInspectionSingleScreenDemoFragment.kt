package im.whale.isd.videoShop.demo.fragment

import android.content.res.Configuration
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentVideoInspectionSingleDemoScreenBinding
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.demo.videoplayer.VideoViewDemo
import java.io.File

/**
 * Demo 版视频巡检单屏幕播放 Fragment。
 */
class VideoInspectionSingleScreenDemoFragment : BFragment<FragmentVideoInspectionSingleDemoScreenBinding>(),UIEventListener {

    companion object {
        // 作用：创建视频巡检单屏幕播放 Demo Fragment。
        // 参数说明：无参数。
        // 返回值：新的 Fragment 实例。
        fun newInstance(): Fragment {
            return VideoInspectionSingleScreenDemoFragment()
        }
    }


    override fun initView() {

    }

    /**
     * This must be set through setDeviceBean before startPlay runs. While it is null, startPlay
     * does nothing.
     */
    var videoDeviceBean: VideoDeviceBean? = null

    // 作用：初始化视频巡检单屏幕播放 Demo Fragment 的页面数据或 UI。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    override fun initData() {
        initListener()
        startPlay()
    }

    // 作用：在 Fragment 或 Activity 的生命周期回调中处理切换，保证页面状态同步。
    // 参数说明：newConfig：传入 Configuration 配置，用于读取当前语言、屏幕或环境配置。
    // 返回值：无返回值。
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // In full screen the player's width takes the larger screen dimension and its height the
        // smaller (a 1080x2400 screen gives 2400x1080); back in portrait it fills its page again.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT)
            // Posted, so the resize runs after the view has handled the configuration change.
            binding.videoPlayer.post {
                val coverWidth = ScreenUtils.getRealScreenWidth(context).coerceAtLeast(
                    ScreenUtils.getScreenRealHeight(context))
                val coverHeight = ScreenUtils.getRealScreenWidth(context).coerceAtMost(
                    ScreenUtils.getScreenRealHeight(context))
                val layoutParams = binding.videoPlayer.layoutParams
                layoutParams.width = coverWidth
                layoutParams.height = coverHeight
                binding.videoPlayer.layoutParams = layoutParams
            }
        else binding.videoPlayer.post {
            binding.videoPlayer.layoutParams = binding.videoPlayer.layoutParams.apply { width = 0; height = 0 }
        }
    }

    // 作用：组织视频巡检单屏幕播放 Demo Fragment 相关的页面逻辑。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    fun startPlay() {
        val videoDeviceBean1 = videoDeviceBean
        if (videoDeviceBean1 != null) {
            binding.videoPlayer.setHideTitleBar()
            // The device sn is passed as the video source and also as the cover.
            binding.videoPlayer.setUp(videoDeviceBean1.sn, true, "")
            binding.videoPlayer.setCover(videoDeviceBean1!!.sn)
            binding.videoPlayer.setVideoTitle(videoDeviceBean1!!.sp_name)
            binding.videoPlayer.startPlayLogic()
        }
    }

    // 作用：设置视频巡检单屏幕播放 Demo Fragment 相关逻辑或属性。
    // 参数说明：canScreenShots：传入布尔状态，用于设置开关、显示或可用状态。
    // 返回值：无返回值。
    fun setCanTakeScreenshots(canScreenShots: Boolean){
        binding.videoPlayer.setCanTakeScreenshots(canScreenShots)
    }
    // 作用：重新开始播放。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    fun onReplay(){
        // Posted, so the restart runs from the view's message queue and not inline with the
        // caller.
        binding.videoPlayer.post { binding.videoPlayer.startPlayLogic() }
    }

    // 作用：设置视频巡检单屏幕播放 Demo Fragment 相关逻辑或属性。
    // 参数说明：deviceBean：视频巡检设备实体，包含设备 SN 和名称，用于设置播放器视频源、封面和标题。
    // 返回值：无返回值。
    fun setDeviceBean(deviceBean: VideoDeviceBean) {
        this.videoDeviceBean = deviceBean
    }

    // 作用：初始化 videoPlayer 相关监听器。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    private fun initListener(){
        // 添加监听
        binding.videoPlayer.setVideoListener(object : VideoViewDemo.VideoListener {
            // 截屏
            override fun onScreenShot(
                isPortrait: Boolean,
                file: File?,
                isCover: Boolean,
                converUrl: String?
            ) {
                Log.e("VideoPlayerActivity", "onScreenShot=file=${file?.absolutePath}")
            }

            override fun onScreenShotClick(url: String?) {

            }

            // 速度
            override fun onSpeed(speed: String) {
                Log.e("VideoPlayerActivity", "onSpeed=speed=$speed")
            }

            override fun onLongClickListener(isPortrait: Boolean) {

            }

            // 控件的操作
            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                Log.e(
                    "VideoPlayerActivity",
                    "onControlUi=isPortrait=$isPortrait,isShow=$isShow"
                )
            }

            override fun onFull(isFull: Boolean) {

            }
        })
    }

    // 作用：刷新视频巡检单屏幕播放 Demo Fragment 相关 UI 展示。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    fun refreshLayout(){
        // Despite the name, this only restarts playback.
        binding.videoPlayer.startPlayLogic()
    }

    /**
     * Fragment 停留 后台 处理
     */
    // 作用：在 Fragment 或 Activity 的生命周期回调中处理视频巡检单屏幕播放 Demo Fragment 相关切换，保证页面状态同步。
    // 参数说明：无参数。无参数。
    // 返回值：无返回值。
    override fun onStop() {
        super.onStop()
        // On stop the player is only paused. It is released in onDestroy.
        binding.videoPlayer.onVideoPause()
    }

    override fun onDestroy() {
        binding.videoPlayer.release()
        super.onDestroy()
    }

    // 作用：处理当前 Demo 页面关注的 UI 事件。
    // 参数说明：msg：传入 Message 消息对象。
    // 返回值：无返回值。
    override fun handleUIEvent(msg: Message?) {

    }

}
