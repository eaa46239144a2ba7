package im.whale.isd.common.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityVideoPlayerBinding

/**
 * Plays one video full screen: the url and the title the caller gives.
 */
class VideoPlayerActivity : BActivity<ActivityVideoPlayerBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        binding.ivDelete.visibility = View.GONE
        binding.videoPlayer.setUp(intent.getStringExtra(EXTRA_URL), true, intent.getStringExtra(EXTRA_TITLE) ?: "")
        binding.videoPlayer.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.onVideoPause()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun startActivity(context: Context, url: String?, title: String?) {
            context.startActivity(Intent(context, VideoPlayerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title))
        }
    }
}
