/*
 * Plays one recorded video in an embedded player. The item must be set with setData before
 * initView so that playback can be configured and started. After that, visibility changes pause
 * and resume the same player. The isFirst flag keeps onVisible from resuming until initData has
 * run.
 */
package im.whale.isd.videoShop.ui.fragment

import android.os.Message
import androidx.fragment.app.Fragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.event.UIEventListener
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentVideoRecordPreviewBinding
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse

class VideoRecordPreviewFragment: BFragment<FragmentVideoRecordPreviewBinding>(), UIEventListener {
    private var item: VideoRecordListResponse.VideoRecordItem? = null
    private var isFirst = true

    override fun initData() {
        isFirst = false
    }

    override fun initView() {
        item?.let {
            binding.videoPlayer.setCanTakeScreenshots(true)
            (binding.videoPlayer).setUp(it.video_address.path, true, it.create_time.toString())
            binding.videoPlayer.startPlayLogic()
        }
        GSYVideoManager.instance().getPlayPosition()
    }

    /**
     * 做下代替系统onResume和onPause的实现
     */
    override fun onVisible() {
        super.onVisible()
        // Before initData clears isFirst, the player may not be set up yet, so onVisible skips the
        // resume.
        if (!isFirst) {
            binding?.videoPlayer?.showControlUI()
            binding?.videoPlayer?.onVideoResume(false)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Pauses rather than stops, so the next onVisible can resume playback where it was.
        binding?.videoPlayer?.onVideoPause()
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {

        }
    }

    /**
     * Only stores the item. If initView has already run, nothing will play.
     */
    fun setData(item: VideoRecordListResponse.VideoRecordItem) {
        this.item = item
    }

    companion object {
        fun newInstance(): Fragment {
            return VideoRecordPreviewFragment()
        }
    }
}
