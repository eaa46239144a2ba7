/*
 * Renders cloud recording entries as rows with a short name, validity badge, start time and
 * duration, and reports toggle and delete taps to one listener. The name joins the last four
 * characters of the serial with the voice file name cut at its first dot. Status 1 is shown as
 * valid with a set-invalid action. Any other status is shown as invalid with a set-valid action,
 * and a tap requests the opposite value, 2 or 1.
 */
package im.whale.isd.deviceCenter.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.deviceCenter.entitys.rsp.BadeCloudDataListResponse

class BadeCloudDataListListAdapter: BaseQuickAdapter<BadeCloudDataListResponse.BadeCloudDataBean, BaseViewHolder>(R.layout.item_bade_cloud_data_list){


    private var itemClick: ItemClickListener? = null

    interface ItemClickListener {

        /**
         * 修改有效数据状态
         */
        fun onSetIsEffective(position: Int, status:Int, bean: BadeCloudDataListResponse.BadeCloudDataBean)


        /**
         * 删除条目
         */
        fun onDelete(position: Int, bean: BadeCloudDataListResponse.BadeCloudDataBean)


    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    override fun convert(holder: BaseViewHolder, item: BadeCloudDataListResponse.BadeCloudDataBean) {
        // The layout position is read when the row is bound and passed unchanged to both
        // callbacks.
        val position=holder.layoutPosition

        // When sn is null the name view is not set at all in this bind.
        item.sn?.let {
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
            // A voice_name of rec.01.wav splits to rec, giving 2345_rec; a name with no dot is
            // used as is.
            val name =item.voice_name.split(".")[0]
            holder.setText(R.id.tv_name,"${sbStr}_${name}")
        }

        val llIsEffective=holder.getView<LinearLayout>(R.id.ll_is_effective)
        val tvIsEffective=holder.getView<TextView>(R.id.tv_is_effective)
        val llSetIsEffective=holder.getView<LinearLayout>(R.id.ll_set_is_effective)
        val ivSetIsEffective=holder.getView<ImageView>(R.id.iv_set_is_effective)
        val tvSetIsEffective=holder.getView<TextView>(R.id.tv_set_is_effective)

        // Both branches set every styled view, so a recycled row takes on the styling of its new
        // state.
        if(item.status==1){
            //设为无效
            llIsEffective.setBackgroundResource(R.drawable.bg_30b4b6_a10_4)
            tvIsEffective.setText(R.string.device_bade_data_effective)
            tvIsEffective.setTextColor(Color.parseColor("#30B4B6"))

            llSetIsEffective.setBackgroundColor(Color.parseColor("#A2A7BB"))
            ivSetIsEffective.setImageResource(R.drawable.ic_close_5)
            tvSetIsEffective.setText(R.string.device_bade_data_set_invalid)
        }else{
            //设为有效
            llIsEffective.setBackgroundResource(R.drawable.bg_000022_a5_4)
            tvIsEffective.setText(R.string.device_bade_data_invalid)
            tvIsEffective.setTextColor(Color.parseColor("#80000022"))

            llSetIsEffective.setBackgroundColor(Color.parseColor("#2D76FF"))
            ivSetIsEffective.setImageResource(R.drawable.ic_finish_2)
            tvSetIsEffective.setText(R.string.device_bade_data_set_effective)
        }


        // start_time is multiplied by 1000 before each TimeUtils call; a value of zero or below
        // shows -- instead.
        if(item.start_time>0){

            /**
             * 获取当前年
             */
            val currentYear=TimeUtils.getYearFromMillsecond(System.currentTimeMillis())

            /**
             * 数据时间年
             */
            val dataYear= TimeUtils.getYearFromMillsecond(item.start_time*1000)

            // An entry from the current year drops the year and uses MM-dd HH:mm; older entries
            // use the full yyyy-MM-dd HH:mm form.
            if(currentYear==dataYear){
                holder.setText(R.id.tv_time,TimeUtils.getDateFromMillisecond(item.start_time*1000,"MM-dd HH:mm"))
            }else{
                holder.setText(R.id.tv_time,TimeUtils.getDateFromMillisecond(item.start_time*1000,"yyyy-MM-dd HH:mm"))
            }

        }else{
            holder.setText(R.id.tv_time,"--")
        }
        // Duration is passed straight from the entry to getDurationPlaceholder, with no zero
        // check.
        holder.setText(R.id.tv_duration,""+TimeUtils.getDurationPlaceholder(item.duration))


        llSetIsEffective.setOnClickListener {
            if (item.status == 1) {
                // A valid entry requests status 2 and any other requests 1; the item is not
                // changed here, so the listener has to update it and refresh the row.
                itemClick?.onSetIsEffective(position, 2, item)
            } else {
                itemClick?.onSetIsEffective(position, 1, item)
            }
        }

        holder.getView<LinearLayout>(R.id.ll_delete).setOnClickListener {
            // With no listener set, delete taps are ignored.
            itemClick?.onDelete(position, item)
        }
    }
}
