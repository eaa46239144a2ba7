/*
 * Wraps a single MultiSampleVideo, created in init and added as the only child. It forwards URL
 * setup, cover loading, start, stop, rewind to zero and release to that player.
 */
package im.whale.isd.videoShop.demo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import im.whale.isd.common.view.MultiSampleVideo

class DemoAutoVideoPlay @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    private var videoView: MultiSampleVideo? = null

    init {
        initVideoView()
    }

    private fun initVideoView() {
        videoView = MultiSampleVideo(context)

        addView(videoView)
    }

    fun setUrl(url: String) {
        videoView?.apply {
            setUp(url, false, "")
            // The URL also serves as the player's play tag.
            setPlayTag(url)
        }
    }

    fun loadCover(url: String) {
        videoView?.loadCoverImage(url)
    }

    fun startPlay() {
        videoView?.startPlayLogic()
    }

    fun stopPlay() {
        videoView?.onClickStop("", null)
    }

    fun resetSeek() {
        videoView?.seekTo(0)
    }

    fun releasePlayer() {
        videoView?.release()
    }


}
