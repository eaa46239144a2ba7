/*
 * Plays one video passed in the launching intent and ties the shared GSYVideoManager player to
 * this activity's lifecycle. startActivity packs the url, title and delete flag into extras, and
 * init reads them back, wires the back and delete buttons and starts playback at once. onPause and
 * onResume pause and resume the shared player, and onDestroy releases all its videos before the
 * activity goes.
 */
package im.whale.isd.common.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tellalor.base.utils.FileIOUtils
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityVideoPlayerBinding

/**
 * Plays one video, a downloaded file or a URL, full screen; canDelete shows a button that deletes
 * the local file and closes the player.
 */
class VideoPlayerActivity : BActivity<ActivityVideoPlayerBinding>() {

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_CAN_DELETE = "canDelete"

        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, url: String?, title: String?, canDelete: Boolean = false) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_CAN_DELETE, canDelete)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so setUp and deleteFile never receive null.
        val url = intent.getStringExtra(KEY_URL).orEmpty()
        val title = intent.getStringExtra(KEY_TITLE).orEmpty()
        binding.ivDelete.visibility = if (intent.getBooleanExtra(KEY_CAN_DELETE, false)) View.VISIBLE else View.GONE
        binding.ivDelete.setOnClickListener {
            // The url is used as a local file path here, and the player closes whether or not the
            // delete succeeds.
            FileIOUtils.deleteFile(url)
            finish()
        }
        binding.videoPlayer.ivBack.setOnClickListener { finish() }
        binding.videoPlayer.setUp(url, true, title)
        binding.videoPlayer.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onDestroy() {
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
