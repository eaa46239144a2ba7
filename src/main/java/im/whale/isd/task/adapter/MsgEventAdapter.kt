/*
 * Binds each message event to a swipeable list row: selection radio, unread dot, texts, event
 * icon, first image, and a card height chosen by whether an event tag exists. Content, long-press,
 * icon, radio and delete taps all go to one OnItemClickListener, with the item and the position
 * from the last bind; with no listener set they are ignored. Swipe state drives the image corners
 * and the delete panel background through updateDeleteLayoutBackground, applied from both a touch
 * listener and a state listener. While selection mode (isShow) is on, swiping is turned off.
 */
package im.whale.isd.task.adapter

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import cn.ljp.swipemenu.SwipeMenuLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.engine.response.TaskMsgEventListResponse.MessageEvent

/**
 * 消息事件列表adapter
 */
class MsgEventAdapter : BaseQuickAdapter<MessageEvent, BaseViewHolder>(R.layout.item_msg_event) {

    /**
     * Holds one listener; a later setOnItemClickListener replaces it, and while it is null every
     * tap is dropped.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: MessageEvent) {
        // Read once per bind; every click lambda below reports this value, so it is the row's
        // position as of its last bind.
        val position = holder.layoutPosition
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        val llDelete = holder.getView<LinearLayout>(R.id.ll_delete)
        val ivEventSelect = holder.getView<ImageView>(R.id.iv_event_select)
        val llContent = holder.getView<LinearLayout>(R.id.ll_content)
        val ivEventImage = holder.getView<RoundedImageView>(R.id.iv_event_image)
        val swipeMenu = holder.getView<SwipeMenuLayout>(R.id.swipe_menu)
        val tvPlateNumber = holder.getView<TextView>(R.id.tv_plateNumber)
        val tvSpName = holder.getView<TextView>(R.id.tv_sp_name)
        val tvWearInfoContent = holder.getView<TextView>(R.id.tv_wear_info_content)
        val tvAddress = holder.getView<TextView>(R.id.tv_address)
        val tvWearInfo = holder.getView<TextView>(R.id.tv_wear_info)
        val ivWearingHelmet = holder.getView<ImageView>(R.id.iv_wearing_helmet)
        val tvEventTime = holder.getView<TextView>(R.id.tv_event_time)
        val ivInfoDot = holder.getView<ImageView>(R.id.iv_info_dot)
        val cvEventCard = holder.getView<CardView>(R.id.cv_event_card)
        // isShow drives selection mode: the radio appears here, and swiping is turned off further
        // down.
        if (item.isShow) {
            ivSelect.visibility = View.VISIBLE
        } else {
            ivSelect.visibility = View.GONE
        }

        if (item.isSelect) {
            ivSelect.setImageResource(R.drawable.ic_msg_radio_select)
        } else {
            ivSelect.setImageResource(R.drawable.ic_msg_radio_un_select)
        }

        llDelete.setOnClickListener {
            onItemClickListener?.onDeleteItemClickListener(item, position)
        }
        tvSpName.text = item.sp_name.toString()
        // Cleared when there is no shop name, so a recycled row does not keep the address of the
        // item it showed before.
        item.shop_name?.let {
            tvAddress.text = it.trim().toString()
        } ?: run {
            tvAddress.text = ""
        }
        val dateBySecond = TimeUtils.getDateFromFromMillisecond2(item.event_time)
        if (dateBySecond.isNotEmpty()) {
            tvEventTime.text = dateBySecond
        } else {
            tvEventTime.text = ""
        }
        // Only a read_status of exactly 1 hides the unread dot; 0, 2 or any other value shows it.
        if (item.read_status == 1) {
            ivInfoDot.visibility = View.GONE
        } else {
            ivInfoDot.visibility = View.VISIBLE
        }
        // Title and result are written only when non-null; otherwise these views keep whatever
        // text they held before.
        item.title?.let {
            tvWearInfo.text = it.toString()
        }
        item.result?.let {
            tvWearInfoContent.text = it
        }
        // The icon is shown only for a non-empty value; both null and an empty string hide it.
        item.event_icon?.let {
            if (it.isNotEmpty()) {
                ivWearingHelmet.visibility = View.VISIBLE
                Glide.with(ivWearingHelmet)
                    .load(it)
                    .placeholder(R.drawable.ic_msg_wearing_helmet_image_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivWearingHelmet)
            } else {
                ivWearingHelmet.visibility = View.GONE
            }
        } ?: run {
            ivWearingHelmet.visibility = View.GONE
        }

        // This is null when images is null or empty; Glide then has no model to load and the
        // placeholder stays in view.
        val imageSrc = item.images?.getOrNull(0)
        Glide.with(ivEventImage)
            .load(imageSrc)
            .placeholder(R.drawable.ic_video_device_defalut)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivEventImage)

        // A non-empty tag shows the tag text and makes the card and the delete panel dp_136 tall.
        // An empty or null tag hides it and uses dp_104. Both views always get the same height, so
        // they stay level.
        item.getEventTag(context)?.let {
            if (it.isNotEmpty()) {
                tvPlateNumber.visibility = View.VISIBLE
                tvPlateNumber.text = it
                // post queues the height change on the view's message queue, so it runs after
                // convert returns rather than during the bind.
                cvEventCard.post {
                    cvEventCard.updateLayoutParams<ViewGroup.LayoutParams> {
                        height =
                            context.resources.getDimensionPixelSize(R.dimen.dp_136)
                    }
                }
                llDelete.post {
                    llDelete.updateLayoutParams<ViewGroup.LayoutParams> {
                        height =
                            context.resources.getDimensionPixelSize(R.dimen.dp_136)
                    }
                }
            } else {
                tvPlateNumber.visibility = View.GONE
                cvEventCard.post {
                    cvEventCard.updateLayoutParams<ViewGroup.LayoutParams> {
                        height =
                            context.resources.getDimensionPixelSize(R.dimen.dp_104)
                    }
                }
                llDelete.post {
                    llDelete.updateLayoutParams<ViewGroup.LayoutParams> {
                        height =
                            context.resources.getDimensionPixelSize(R.dimen.dp_104)
                    }
                }
            }
        } ?: run {
            tvPlateNumber.visibility = View.GONE
            cvEventCard.post {
                cvEventCard.updateLayoutParams<ViewGroup.LayoutParams> {
                    height =
                        context.resources.getDimensionPixelSize(R.dimen.dp_104)
                }
            }
            llDelete.post {
                llDelete.updateLayoutParams<ViewGroup.LayoutParams> {
                    height =
                        context.resources.getDimensionPixelSize(R.dimen.dp_104)
                }
            }
        }

        // Swiping is allowed only outside selection mode, so a selectable row cannot be dragged
        // open.
        swipeMenu.setEnableSwipe(!item.isShow)
        swipeMenu.quickExpandMenu()
        // The close call runs last, so each newly bound row starts with its menu closed.
        swipeMenu.quickCloseMenu()
        // 统一处理 ivEventImage 和 llDelete 的状态更新
        swipeMenu.setOnTouchListener { _, event ->
            when(event.action) {
                // Every move event during a drag flattens all image corners and refreshes the
                // delete panel background.
                MotionEvent.ACTION_MOVE -> {
                    ivEventImage.cornerRadius = 0f
                    updateDeleteLayoutBackground(item.isShowBorder, llDelete)
                }

                // Letting go while the menu is still closed rounds the corners again. The state
                // listener sets them again when the state changes.
                MotionEvent.ACTION_UP -> {
                    if (!swipeMenu.isExpandMenu()) {
                        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
                        // Rounds only the second and fourth corner arguments by dp_14; the other
                        // two stay square.
                        ivEventImage.setCornerRadius(0f, cornerRadius, 0f, cornerRadius)
                        updateDeleteLayoutBackground(item.isShowBorder, llDelete)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so SwipeMenuLayout still gets the touch
            // and does its own swiping.
            false
        }
        // Both branches pass the same isShowBorder value, so the delete panel background depends
        // only on that flag, never on whether the menu is open.
        swipeMenu.setSwipeMenuStateListener { isExpand ->
            if (isExpand) {
                // 展开状态：无圆角
                ivEventImage.cornerRadius = 0f
                updateDeleteLayoutBackground(item.isShowBorder, llDelete)
            } else {
                // 收起状态：有圆角
                val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
                ivEventImage.setCornerRadius(0f, cornerRadius, 0f, cornerRadius)
                updateDeleteLayoutBackground(item.isShowBorder, llDelete)
            }
        }

        ivSelect.setOnClickListener {
            onItemClickListener?.onSelectItemClickListener(item, position)
        }

        // Highlighted rows get the blue-border card and a marquee name; the rest get the white
        // rounded card and an end ellipsis.
        if (item.isShowBorder) {
            cvEventCard.background =
                ContextCompat.getDrawable(context, R.drawable.shape_rect_corners_blue)
            tvSpName.ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            cvEventCard.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rect_white_14_radius)
            tvSpName.ellipsize = TextUtils.TruncateAt.END
        }

        llContent.setOnClickListener {
            onItemClickListener?.onItemClickListener(item, position)
        }

        ivEventSelect.setOnClickListener {
            onItemClickListener?.onMsgEventItemClickListener(item, position)
        }

        llContent.setOnLongClickListener {
            onItemClickListener?.onItemLongClickListener(item, position)
            // Returning true consumes the long press, so no ordinary click on llContent follows
            // it.
            true
        }

    }

    /**
     * isChange receives the item's isShowBorder: true gives the blue rounded panel and false the
     * red one.
     */
    private fun updateDeleteLayoutBackground(isChange: Boolean, llDelete: LinearLayout) {
        if (isChange) {
            llDelete.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_rect_blue_14_radius
            )
        } else {
            llDelete.background = ContextCompat.getDrawable(
                context,
                R.drawable.bg_rect_red_14_radius
            )
        }
    }

    /**
     * Each method takes a nullable item, but every call from this adapter passes the bound,
     * non-null item.
     */
    interface OnItemClickListener {
        fun onItemClickListener(item: MessageEvent?, position: Int)
        fun onItemLongClickListener(item: MessageEvent?, position: Int)
        fun onMsgEventItemClickListener(item: MessageEvent?, position: Int)
        fun onSelectItemClickListener(item: MessageEvent?, position: Int)
        fun onDeleteItemClickListener(item: MessageEvent?, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }
}
