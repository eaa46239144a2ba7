/*
 * Lists service sessions as swipeable rows showing the customer's avatar and name, the arrival
 * time and one analysis-state badge. Row taps, the unbind icon, the edit button and the delete
 * button report the holder's adapter position to the single `OnItemClickListener` passed in at
 * construction. Swiping is allowed until `forbidSwiper` clears `canLeftSwiper`, and each bind
 * applies the flag to its row. Binding can change the data it shows: any session whose `qc` has a
 * score gets `qc.status` set to 4.
 */
package im.whale.isd.customerService.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.ljp.swipemenu.SwipeMenuLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.customerService.bean.ServerItem

import org.joda.time.format.DateTimeFormat

class ServerHistoryAdapter(private val ctx: Context, listener: OnItemClickListener) :
    BaseQuickAdapter<ServerItem, BaseViewHolder>(
        R.layout.item_server_history,
        null
    ) {
    private var onItemClickListener: OnItemClickListener

    init {
        this.onItemClickListener = listener
    }

    /**
     * This flag is read only in `convert`, so changing it affects rows as they are next bound, not
     * rows already on screen.
     */
    var canLeftSwiper: Boolean = true

    override fun convert(holder: BaseViewHolder, item: ServerItem) {
        val swipeMenuLayout: SwipeMenuLayout = holder.getView(R.id.swipe_menu_layout)
        // Swipe must be set explicitly either way, because recycled holders keep their last
        // setting.
        if (!canLeftSwiper) {
            swipeMenuLayout.setEnableSwipe(false)
        } else {
            swipeMenuLayout.setEnableSwipe(true)
        }
        swipeMenuLayout.setOnClickListener {
            // `adapterPosition` is read when the click happens, not when the row is bound, so the
            // position stays current after items shift.
            onItemClickListener.onItemClick(holder.adapterPosition)
        }
        val ivAvatar: ImageView = holder.getView(R.id.iv_avatar)

        // A known customer has a nonzero `customerId`. Its avatar is loaded from the resource URL,
        // or the image view is cleared when there is no avatar, and the placeholder views are
        // hidden. `return@let` leaves only this lambda, so binding goes on below.
        item.customer?.let {
            if (it.customerId != 0L) {
                // 头像
                item.customer?.avatar?.let {
                    Glide.with(context).load(URLConst.getResourceUrl(it)).into(ivAvatar)
                } ?: Glide.with(context).clear(ivAvatar)
                // 顾客昵称/昵称
                holder.setText(R.id.tv_name, item.customer?.name)
                holder.getView<View>(R.id.tv_avatar_default).visibility = View.GONE
                holder.getView<View>(R.id.tv_avatar_default_text).visibility = View.GONE
                return@let
            }
        }
        // This is the exact complement of the branch above. A missing customer, or an id of 0,
        // shows the "unknown" name, the default image and the placeholder views.
        if (item.customer == null || item.customer!!.customerId == 0L) {
            holder.setText(R.id.tv_name, ctx.getString(R.string.customer_unknow_name))
            Glide.with(context).load(R.mipmap.ic_user_default_2).into(ivAvatar)
            holder.getView<View>(R.id.tv_avatar_default).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_avatar_default_text).visibility = View.VISIBLE
        }

        // 到站时间
        val startTime = item.startTime.toLongOrNull() ?: 0L
        if (startTime == 0L) {
            holder.setText(R.id.tv_time, "-")
        } else {
            val str: String =
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(startTime.times(1000))
            holder.setText(R.id.tv_time, str)
        }
        // All five state views are hidden first so that only the one chosen below is visible on a
        // recycled row.
        val llCount = holder.getView<LinearLayout>(R.id.ll_count)
        llCount.visibility = View.GONE
        val llStatusFail = holder.getView<LinearLayout>(R.id.ll_status_fail)
        llStatusFail.visibility = View.GONE
        val llStatusIng = holder.getView<LinearLayout>(R.id.ll_status_ing)
        llStatusIng.visibility = View.GONE

        val llStatusIng2 = holder.getView<LinearLayout>(R.id.ll_status_ing_2)
        llStatusIng2.visibility = View.GONE
        val llStatusToUpload = holder.getView<LinearLayout>(R.id.ll_status_to_upload)
        llStatusToUpload.visibility = View.GONE

        // 打分
        if (item.qc?.score != null) {
            // This writes to the item itself, so any score marks the session as scored (4) for
            // this bind and for any later reader of the same object.
            item.qc!!.status = 4
        }
        // The order of checks decides precedence. An empty `analysisId` means "to upload" even if
        // `qc` exists. After that, a null `qc` means "to analyse", 4 shows the score (0 if
        // absent), 0 or 3 means "analysing", and any other status means "failed".
        if (item.analysisId.isEmpty()) {
            // 待上传
            llStatusToUpload.visibility = View.VISIBLE
        } else if (item.qc == null) {
            // 待分析
            llStatusIng2.visibility = View.VISIBLE
        } else if (item.qc?.status == 4) {
            // 显示得分
            llCount.visibility = View.VISIBLE
            val score = item.qc?.score ?: 0
            holder.setText(R.id.tv_count, score.toString())
        } else if (item.qc?.status == 0 || item.qc?.status == 3) {
            // 分析中
            llStatusIng.visibility = View.VISIBLE
        } else {
            // 分析失败
            llStatusFail.visibility = View.VISIBLE
        }
        val ivUnbind = holder.getView<ImageView>(R.id.iv_unbind)
        ivUnbind.setOnClickListener {
            onItemClickListener.onItemUnBind(holder.adapterPosition)
        }
        // The unbind icon is hidden only when the session is linked to both user info and arrival
        // info; if either link is missing, the icon is shown.
        if (item.isBindUserInfo() && item.isBindArriveInfo()) {
            ivUnbind.visibility = View.GONE
        } else {
            ivUnbind.visibility = View.VISIBLE
        }

        // 删除
        holder.getView<LinearLayout>(R.id.ll_delete).setOnClickListener {
            onItemClickListener.onDelete(holder.adapterPosition)
        }
        holder.getView<LinearLayout>(R.id.ll_edit).setOnClickListener {
            // The edit button reports through `onItemUnBind`, the same callback as the unbind
            // icon.
            onItemClickListener.onItemUnBind(holder.adapterPosition)
        }
    }

    /**
     * Only the flag is cleared; rows already on screen can still swipe until they are rebound.
     */
    fun forbidSwiper() {
        canLeftSwiper = false
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemUnBind(position: Int)
        fun onDelete(position: Int)
    }

}
