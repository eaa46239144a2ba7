/*
 * Binds each recorded video clip to a row holding an embedded VideoView, and forwards the player's
 * screenshot, control-bar, long-press and full-screen events and the row's delete, download and
 * create-task button taps to one ItemClickListener. convert gives the player its cover, source and
 * creation-time title. It then installs a VideoListener that also toggles the row's bottom bar, so
 * the bar follows whatever the player reports. Every forward goes through a nullable listener, so
 * events are dropped until setItemClickListener is called. Positions are read from the holder when
 * an event fires, not when the row is bound.
 */
package im.whale.isd.videoShop.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.view.VideoView
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse

import java.io.File

class VideoRecordPreviewListAdapter : BaseQuickAdapter<VideoRecordListResponse.VideoRecordItem, BaseViewHolder>(
    R.layout.item_task_online_video_record_preview_list) {

    override fun convert(helper: BaseViewHolder, item: VideoRecordListResponse.VideoRecordItem) {
        val videoPlayer = helper.getView<VideoView>(R.id.video_player)
        val llBottom = helper.getView<LinearLayout>(R.id.ll_bottom)
        videoPlayer.setCanTakeScreenshots(true)
        videoPlayer.setHideTitleBar()
        //设置封面
        videoPlayer.setCover(item.image_address.path)
        videoPlayer.setUp(
            item.video_address.path, false,
            TimeUtils.getDateandSecondFromMillisecond(item.create_time).toString()
        )

        // The tag joins the video path with the row position, so two rows showing the same clip
        // still get distinct tags; path a.mp4 at row 3 gives a.mp4_3.
        videoPlayer.setPlayTag(item.video_address.path + "_" + helper.layoutPosition)
        videoPlayer.setPlayPosition(helper.layoutPosition)
        videoPlayer.setVideoTitle(TimeUtils.getDateandSecondFromMillisecond(item.create_time).toString())
        videoPlayer.setVideoListener(object : VideoView.VideoListener {
            override fun onScreenShot(
                isPortrait: Boolean,
                file: File?,
                isCover: Boolean,
                converUrl: String
            ) {
                // A cover capture passes no file, only the cover URL; an ordinary capture is
                // forwarded only when a file exists, and then with an empty cover URL.
                if (isCover) {
                    if (itemClick != null) {
                        itemClick?.onScreenShot(item.sn, videoPlayer, isPortrait, null, converUrl)
                    }
                } else {
                    file?.let {
                        itemClick?.onScreenShot(item.sn, videoPlayer, isPortrait, file, "")
                    }
                }
            }

            override fun onScreenShotClick(url: String) {
                if (itemClick != null) {
                    itemClick?.onScreenShotClick(url, item)
                }
            }

            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                // In portrait, INVISIBLE keeps the bar's space while the controls are hidden; in
                // landscape, GONE removes it from the layout whatever isShow says.
                if (isPortrait) {
                    if (isShow) {
                        llBottom.visibility = View.VISIBLE
                    } else {
                        llBottom.visibility = View.INVISIBLE
                    }
                } else {
                    llBottom.visibility = View.GONE
                }
                itemClick?.onControlUi(isPortrait, isShow)
            }

            override fun onSpeed(speed: String) {
            }

            override fun onLongClickListener(isPortrait: Boolean) {
                itemClick?.onLongClickListener(helper.layoutPosition, isPortrait, item)
            }

            override fun onFull(isFull: Boolean) {
                // Entering full screen hides the bottom bar; leaving it shows the bar again
                // regardless of the last control-UI state.
                if (isFull) {
                    llBottom.visibility = View.GONE
                } else {
                    llBottom.visibility = View.VISIBLE
                }
                itemClick?.onFull(isFull)
            }
        })
        // Keeps the bound player on the item, so code holding the data list can reach the player
        // for that row.
        item.videoPlayer = videoPlayer
        // Each button reads layoutPosition when tapped, not when bound, so the reported position
        // follows the row's current place in the layout.
        helper.getView<ImageView>(R.id.iv_delete).setOnClickListener {
            itemClick?.onDelete(helper.layoutPosition, item)
        }
        helper.getView<ImageView>(R.id.iv_download).setOnClickListener {
            itemClick?.onDownload(
                it,
                helper.layoutPosition,
                item
            )
        }
        helper.getView<ImageView>(R.id.iv_create_task).setOnClickListener {
            itemClick?.onCreateTask(helper.layoutPosition, item)
        }
    }

    private var itemClick: ItemClickListener? = null

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onScreenShotClick(url: String, item: VideoRecordListResponse.VideoRecordItem)
        fun onScreenShot(sn: String, videoPlayer: VideoView, isPortrait: Boolean, file: File?, coverUrl: String)

        /**
         * @param isPortrait true 竖屏  false 横屏
         */
        fun onControlUi(isPortrait: Boolean, isShow: Boolean)
        fun onLongClickListener(position: Int, isPortrait: Boolean, item: VideoRecordListResponse.VideoRecordItem)
        fun onFull(isFull: Boolean)
        fun onDownload(
            view: View,
            position: Int,
            item: VideoRecordListResponse.VideoRecordItem
        )

        fun onDelete(position: Int, item: VideoRecordListResponse.VideoRecordItem)

        fun onCreateTask(position: Int, item: VideoRecordListResponse.VideoRecordItem)
    }

}
