/*
 * Binds each video record to a VideoView player, with the record's image as cover, its video path
 * as source and its create_time as text. Player events and the delete, download and create-task
 * buttons all go to one ItemClickListener set through setItemClickListener. Each callback uses a
 * safe call, so events that arrive before a listener is set are dropped. After binding, the player
 * is stored on the record, so code holding the record can reach its player.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.view.VideoView
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import java.io.File

class TaskOnlineVideoRecordPreviewListAdapter :
        BaseQuickAdapter<VideoRecordListResponse.VideoRecordItem, BaseViewHolder>(
                R.layout.item_task_online_video_record_preview_list, null) {

    override fun convert(holder: BaseViewHolder, item: VideoRecordListResponse.VideoRecordItem) {
        val videoPlayer = holder.getView<VideoView>(R.id.video_player)
        val ll_bottom = holder.getView<LinearLayout>(R.id.ll_bottom)
        videoPlayer.setCanTakeScreenshots(true)
        videoPlayer.setHideTitleBar()
        videoPlayer.setCover(item.image_address.path)
        videoPlayer.setUp(item.video_address.path, false, (item.create_time).toString())
        // The tag joins the path and the row position, so for example "a.mp4" at position 3
        // becomes "a.mp4_3". The same video in two rows therefore gets two different tags.
        videoPlayer.setPlayTag(item.video_address.path + "_" + holder.layoutPosition)
        videoPlayer.setPlayPosition(holder.layoutPosition)
        videoPlayer.setVideoListener(object : VideoView.VideoListener {
            override fun onScreenShot(isPortrait: Boolean, file: File?, isCover: Boolean, converUrl: String) {
                // A cover screenshot passes no file and the cover URL. Any other screenshot is
                // forwarded with an empty URL, and only if a file was produced.
                if (isCover) {
                    itemClick?.onScreenShot(item.sn, videoPlayer, isPortrait, null, converUrl)
                } else {
                    if (file != null) itemClick?.onScreenShot(item.sn, videoPlayer, isPortrait, file, "")
                }
            }

            override fun onScreenShotClick(url: String) {
                itemClick?.onScreenShotClick(url, item)
            }

            // Control-UI and speed events are handled by doing nothing.
            override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {

            }

            override fun onLongClickListener(isPortrait: Boolean) {
                // layoutPosition is read when the event fires rather than at bind time, so it
                // reflects the row's current position.
                itemClick?.onLongClickListener(holder.layoutPosition, isPortrait, item)
            }

            override fun onSpeed(speed: String) {
            }

            override fun onFull(isFull: Boolean) {
                itemClick?.onFull(isFull)
            }

        })
        // This keeps a reference from the data record to the view that was bound for it.
        item.videoPlayer = videoPlayer
        // The bottom bar is hidden on every bind, yet its buttons still get listeners below.
        ll_bottom.visibility = View.GONE
        // Like the player callbacks, these handlers read the holder's position at click time.
        holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
            itemClick?.onDelete(holder.layoutPosition, item)
        }
        holder.getView<ImageView>(R.id.iv_download).setOnClickListener {
            itemClick?.onDownload(holder.layoutPosition, item)
        }
        holder.getView<ImageView>(R.id.iv_create_task).setOnClickListener {
            itemClick?.onCreateTask(holder.layoutPosition, item)
        }
    }

    interface ItemClickListener {
        fun onLongClickListener(position: Int, isPortrait: Boolean, item: VideoRecordListResponse.VideoRecordItem)
        fun onScreenShot(sn: String, videoPlayer: VideoView, isPortrait: Boolean, file: File?, coverUrl: String)
        fun onControlUi(isPortrait: Boolean, isShow: Boolean)
        fun onFull(isFull: Boolean)
        fun onScreenShotClick(url: String, item: VideoRecordListResponse.VideoRecordItem)
        fun onDelete(position: Int, item: VideoRecordListResponse.VideoRecordItem)
        fun onDownload(position: Int, item: VideoRecordListResponse.VideoRecordItem)
        fun onCreateTask(position: Int, item: VideoRecordListResponse.VideoRecordItem)
    }

    private var itemClick: ItemClickListener? = null
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
