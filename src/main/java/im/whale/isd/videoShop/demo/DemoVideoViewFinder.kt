/*
 * Finds the auto-play video controller inside an item view for VideoAutoPlayHelper.
 */
package im.whale.isd.videoShop.demo

import android.view.View

import im.whale.isd.R
import im.whale.isd.videoShop.autoplay.VideoAutoPlayHelper

internal class DemoVideoViewFinder : VideoAutoPlayHelper.AutoVideoViewFinder {
    override fun getVideoPlayController(itemView: View): VideoAutoPlayHelper.VideoPlayController? {
        // Null when the view is absent or isn't a controller.
        return itemView.findViewById<View>(R.id.video_auto_player) as? VideoAutoPlayHelper.VideoPlayController
    }
}
