/*
 * Renders locally stored device transfer records as rows with a short name, transfer status badge,
 * start time, duration, validity badge and an upload progress bar. Duration is derived from the
 * record's total byte size instead of being read from it, and the validity badge follows from that
 * derived value. The progress bar depends on the transfer status and both sizes. Delete taps go to
 * one listener set through setItemClickListener, and all other parts of the row are display only.
 */
package im.whale.isd.deviceCenter.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.db.DeviceTransfer

class BadeLocalDataListListAdapter: BaseQuickAdapter<DeviceTransfer, BaseViewHolder>(R.layout.item_bade_data_list){


    /**
     * Null until setItemClickListener is called, so delete taps before that do nothing.
     */
    private var itemDeleteClick: ItemDeleteClickListener?=null



    interface ItemDeleteClickListener{

        fun onClick(bean: DeviceTransfer)

    }


    override fun convert(holder: BaseViewHolder, item: DeviceTransfer) {
        val tvName=holder.getView<TextView>(R.id.tv_name)
        val tvStatus=holder.getView<TextView>(R.id.tv_status)
        val llStatus=holder.getView<LinearLayout>(R.id.ll_status)
        val tvTime=holder.getView<TextView>(R.id.tv_time)
        val tvDuration=holder.getView<TextView>(R.id.tv_duration)
        val progressBar=holder.getView<ProgressBar>(R.id.progress_bar)
        val llDelete=holder.getView<LinearLayout>(R.id.ll_delete)
        val tvIsEffective=holder.getView<TextView>(R.id.tv_is_effective)
        val llIsEffective=holder.getView<LinearLayout>(R.id.ll_is_effective)

        // The click handler is reattached on every bind, so it always reports the item now shown
        // in the row.
        llDelete.setOnClickListener {
            itemDeleteClick?.onClick(item)
        }


        item.let {
            // When deviceSn is null, the name view is not set at all in this bind.
            it.deviceSn?.let {

                val sbStr = StringBuffer()
                //取后四位
                if (it.length > 4) {
                    // For a serial such as ABC12345 the four appends give 2345; a serial of four
                    // characters or fewer is used whole.
                    sbStr.append(it[it.length - 4])
                    sbStr.append(it[it.length - 3])
                    sbStr.append(it[it.length - 2])
                    sbStr.append(it[it.length - 1])
                } else {
                    sbStr.append(it)
                }
                // A fileName of rec.01.wav splits to rec, giving 2345_rec; a name with no dot is
                // used as is.
                val name =item.fileName.split(".")[0]
                tvName.text="${sbStr}_${name}"
            }

            // Codes 1 to 6 cover the sync and upload stages. Any other value, such as 0, falls
            // back to the pending-sync styling of code 1, and codes 2 and 5 share the same
            // colours.
            when(it.transferStatus){
                //待同步
                1->{
                    tvStatus.setText(R.string.device_bade_data_status_to_be_sync)
                    tvStatus.setTextColor(Color.parseColor("#C05FFB"))
                    llStatus.setBackgroundResource(R.drawable.bg_c05ffb_a10_4)
                }
                //同步中
                2->{
                    tvStatus.setText(R.string.device_bade_data_status_syncing)
                    tvStatus.setTextColor(Color.parseColor("#FD7311"))
                    llStatus.setBackgroundResource(R.drawable.bg_fd7311_a10_4)
                }
                //同步失败
                3->{
                    tvStatus.setText(R.string.device_bade_data_status_sync_failed)
                    tvStatus.setTextColor(Color.parseColor("#FF4A19"))
                    llStatus.setBackgroundResource(R.drawable.bg_ff4a19_a10_4)
                }
                //待上传
                4->{
                    tvStatus.setText(R.string.device_bade_data_status_to_be_upload)
                    tvStatus.setTextColor(Color.parseColor("#D29301"))
                    llStatus.setBackgroundResource(R.drawable.bg_d29301_a10_4)
                }
                //上传中
                5->{
                    tvStatus.setText(R.string.device_bade_data_status_uploading)
                    tvStatus.setTextColor(Color.parseColor("#FD7311"))
                    llStatus.setBackgroundResource(R.drawable.bg_fd7311_a10_4)
                }
                //上传失败
                6->{
                    tvStatus.setText(R.string.device_bade_data_status_upload_failed)
                    tvStatus.setTextColor(Color.parseColor("#FF4A19"))
                    llStatus.setBackgroundResource(R.drawable.bg_ff4a19_a10_4)
                }

                else ->{
                    tvStatus.setText(R.string.device_bade_data_status_to_be_sync)
                    tvStatus.setTextColor(Color.parseColor("#C05FFB"))
                    llStatus.setBackgroundResource(R.drawable.bg_c05ffb_a10_4)
                }

            }


            // startTime goes to TimeUtils as is, with no seconds-to-milliseconds scaling like the
            // cloud adapter; zero or below shows --.
            if(it.startTime>0){

                /**
                 * 获取当前年
                 */
                val currentYear=TimeUtils.getYearFromMillsecond(System.currentTimeMillis())

                /**
                 * 数据时间年
                 */
                val dataYear= TimeUtils.getYearFromMillsecond(it.startTime)

                // A record from the current year drops the year and uses MM-dd HH:mm; older
                // records use yyyy-MM-dd HH:mm.
                if(currentYear==dataYear){
                    tvTime.text=TimeUtils.getDateFromMillisecond(it.startTime,"MM-dd HH:mm")
                }else{
                    tvTime.text=TimeUtils.getDateFromMillisecond(it.startTime,"yyyy-MM-dd HH:mm")
                }

            }else{
                tvTime.text="--"
            }

            /**
             * 时长
             */
            val duration=it.totalSize/16
            // Duration is totalSize divided by 16 in integer division, so 480000 gives 30000; a
            // size below 16 gives 0 and shows --.
            if(duration>0){
                tvDuration.text=TimeUtils.getDurationPlaceholder(duration)
            }else{
                tvDuration.text="--"
            }

            /**
             * 是否有效
             */
            if((duration<43200000L&&duration>30000L)||duration==0.toLong()){
                tvIsEffective.setText(R.string.device_bade_data_effective)
                tvIsEffective.setTextColor(Color.parseColor("#30B4B6"))
                // Passing a null theme loads the drawable with no theme attributes applied.
                llIsEffective.setBackground(context.resources.getDrawable(R.drawable.bg_30b4b6_a10_4,null))
            }else{
                tvIsEffective.setText(R.string.device_bade_data_invalid)
                tvIsEffective.setTextColor(Color.parseColor("#80000022"))
                llIsEffective.setBackground(context.resources.getDrawable(R.drawable.bg_000022_a5_r4,null))
            }


            /**
             * 是否显示进度条
             */
            if(it.currentSize>0&& it.totalSize>0&&it.transferStatus==5){
                // The bar shows only while uploading (status 5) with both sizes positive, so the
                // division below never divides by zero.
                progressBar.visibility=View.VISIBLE
                /**
                 * 进度
                 */
                val progress=it.currentSize*100.0/(it.totalSize+0.0)
                // Progress is a percentage truncated toward zero: 250 of 1000 gives 25.0, and the
                // bar gets 25.
                progressBar.progress=(progress).toInt()
            }else{
                // Hidden in every other case, so a recycled row never keeps the previous record's
                // bar.
                progressBar.visibility=View.GONE
            }

        }

    }

    /**
     * Replaces any listener set earlier; only one listener is kept at a time.
     */
    fun setItemClickListener(itemDeleteClick: ItemDeleteClickListener) {
        this.itemDeleteClick = itemDeleteClick
    }


}
