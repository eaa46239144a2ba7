/*
 * Shows recorded video clips as cells with a thumbnail, a duration label and a select toggle. The
 * toggle state lives on each VideoRecordItem. The selection limit is read from shared counters on
 * TaskOnlineInspectionVideoActivity, which this adapter never changes itself; every toggle is
 * reported through ItemClickListener so the owner can keep selectVideoNum current.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.DataTool
import im.whale.isd.task.ui.activity.TaskOnlineInspectionVideoActivity
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse.VideoRecordItem

/**
 * @desc 巡检记录适配器
 *
 */
class TaskOnlineCameraVideoAdapter : BaseQuickAdapter<VideoRecordItem, BaseViewHolder>(R.layout.item_task_online_camera_video) {
    private var childClick: ItemClickListener? = null
    override fun convert(holder: BaseViewHolder, bean: VideoRecordItem) {

        val imgView = holder.getView<ImageView>(R.id.ivItemPic)
        // Shows the clip length as end_time minus start_time, formatted by DataTool.
        holder.setText(R.id.tv_time, DataTool.getDurationPlaceholder2(bean.end_time-bean.start_time))
        Glide.with(imgView).load(bean.image_address.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgView)
        //是否选中--选中和未选中的图标展示
        val checkIcon = holder.getView<ImageView>(R.id.ll_selected)
        // The icon is reset from the bean on every bind, so a recycled holder does not keep a
        // previous item's icon.
        if (bean.isSelect){
            checkIcon.setImageResource(R.drawable.ic_task_online_video_select)
        } else {
            checkIcon.setImageResource(R.drawable.ic_task_online_video_unselect)
        }
        checkIcon.setOnClickListener {
            //已达到最大可选视频数量
            if(!bean.isSelect && TaskOnlineInspectionVideoActivity.maxVideoNum==TaskOnlineInspectionVideoActivity.selectVideoNum){
                ToastUtil.toastMsg(context.getString(R.string.task_video_select_total))
                return@setOnClickListener
            }
            // The flag is stored on the bean so the choice survives scrolling and rebinding.
            bean.isSelect = !bean.isSelect
            if (bean.isSelect){
                checkIcon.setImageResource(R.drawable.ic_task_online_video_select)
            } else {
                checkIcon.setImageResource(R.drawable.ic_task_online_video_unselect)
            }
            // Runs after the icon has been updated and is skipped when the limit toast returned
            // early.
            childClick?.onSelected(bean.isSelect,bean)
        }

    }

    fun setItemClick(childClick: ItemClickListener) {
        this.childClick = childClick
    }
    interface ItemClickListener {
        // 选中状态变化
        fun onSelected(isSelect:Boolean,bean:VideoRecordItem)

    }
}
