/*
 * Returns the item's video_auto_player view as a VideoPlayController, or null when that view is
 * absent or of another type.
 */
package im.whale.isd.videoShop.ui.fragment

import android.view.View
import im.whale.isd.R
import im.whale.isd.videoShop.autoplay.VideoAutoPlayHelper

/**
 * 找到item中的播放器
 */
class ItemVideoViewFinder : VideoAutoPlayHelper.AutoVideoViewFinder {
    override fun getVideoPlayController(itemView: View): VideoAutoPlayHelper.VideoPlayController? {
        return itemView.findViewById<View>(R.id.video_auto_player) as? VideoAutoPlayHelper.VideoPlayController
    }
}
