/*
 * Binds shop rows in a space picker. Each row loads the shop image, shows an online/total device
 * count, the address, an optional distance and a width-capped row of tag chips, and picks a
 * selection icon based on type and taskType. A tap first passes a gate keyed on taskType, type and
 * haveState. A blocked tap shows a toast and stops. haveState -1 sends a space-check request
 * through TaskEngine and notifies the listener without toggling. Otherwise the tap flips isSelect,
 * redraws the row and calls the listener. convert reads type, taskType and isShowDistance on every
 * bind, so set them before binding.
 */
package im.whale.isd.mine.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskSpaceCheckRequest

class SwitchSpaceListAdapter :
    BaseQuickAdapter<ShopDetail.ShopBean, BaseViewHolder>(R.layout.item_switch_space_list) {
    private var itemClick: ItemClickListener? = null
    /**
     * Adapter mode, 1 to 4, default 2. Type 3 hides the select icon and skips the haveState gate,
     * and type 4 skips the location check.
     */
    private var type = 2
    var isShowDistance: Boolean = false

    /**
     * Click gate mode: 1 requires the shop to have devices, and 2 requires coordinates and a
     * nonzero scope.
     */
    var taskType: Int = 1

    override fun convert(helper: BaseViewHolder, item: ShopDetail.ShopBean) {
        // The index comes from the item's place in the data list, not from the holder, and the
        // click lambda below captures it.
        val position = getItemPosition(item)
        val icon = helper.getView<ImageView>(R.id.iv_img)
        // Clearing the bitmap keeps a recycled view from showing another shop's image while the
        // new load runs.
        icon.setImageBitmap(null)
        // When the icon's tag equals the item id plus "_img_error", the empty layout is shown and
        // no image is loaded.
        if (icon.tag == "${item.id}_img_error") {
            helper.setVisible(R.id.rl_empty, true)
        } else {
            helper.setGone(R.id.rl_empty, true)
            // Loads with 2dp rounded corners, centre crop and full disk caching, with the default
            // device drawable as placeholder and error image.
            try {
                Glide.with(icon)
                    .load(item.image)
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .error(AppCompatResources.getDrawable(context, R.drawable.ic_video_device_defalut))
                    .transform(CornerTransform(context, ViewUtils.dip2px(context, 2f)), CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon)
            } catch (e: Exception) {
            }
        }

        if (type == 3) {
            helper.setGone(R.id.iv_select_status, true)
        } else {
            helper.setVisible(R.id.iv_select_status, true)
        }

        // Null devices gives 0/0; each device with alive_status 1 counts as online, so three
        // devices with two alive shows "2/3".
        var deviceCount = 0
        var onlineCount = 0
        if (item.devices != null) {
            for (device in item.devices) {
                deviceCount++
                if (device.alive_status == 1) onlineCount++
            }
        }
        helper.setText(
            R.id.tv_shop_online_camera_count,
            context.getString(R.string.shop_list_device_num) + onlineCount + "/" + deviceCount
        )
        helper.setText(R.id.tv_shop_name, item.shop_name)
        helper.setText(R.id.tv_shop_address, item.address)
        val status = helper.getView<ImageView>(R.id.iv_select_status)
        if (type == 1) {
            if (taskType == 2) {
                // Shops with both coordinates at 0.0, or a zero scope, get the not-selectable icon
                // whatever isSelect holds.
                if ((item.latitude == 0.0 && item.longitude == 0.0) || item.scope == 0.0) {
                    status.setImageResource(R.drawable.ic_not_selecte)
                } else if (item.isSelect) {
                    status.setImageResource(R.drawable.ic_selected)
                } else {
                    status.setImageResource(R.drawable.ic_unselect)
                }
            } else {
                if (item.isSelect) status.setImageResource(R.drawable.ic_selected)
                else status.setImageResource(R.drawable.ic_unselect)
            }

        } else if (type == 2) {
            if (item.isSelect) {
                status.setImageResource(R.drawable.ic_task_appraisa_selected)
            } else {
                status.setImageResource(R.drawable.ic_task_appraisa_default)
            }
        } else if (type == 4) {
            if (item.isSelect) {
                status.setImageResource(R.drawable.ic_task_appraisa_selected)
            } else {
                status.setImageResource(R.drawable.ic_task_appraisa_default)
            }
        }

        if (isShowDistance) {
            helper.getView<TextView>(R.id.distance).visibility = View.VISIBLE
            val distance = item.distance
            // For an integral distance of 2350, kilometers is 2 and meters is 350 / 100 = 3,
            // giving "2.3km"; the tenths digit is truncated, not rounded.
            if (distance < 1000) {
                helper.setText(R.id.distance, "${distance}m")
            } else {
                val kilometers = distance / 1000
                val meters = distance % 1000 / 100
                helper.setText(
                    R.id.distance,
                    "${kilometers}.${meters}km"
                )
            }
        } else {
            helper.getView<TextView>(R.id.distance).visibility = View.GONE
        }
        XLog.d("haveState==11==" + item.haveState + "===type===" + type)
        // The listener is rebuilt on each bind, so it always uses this bind's item and position.
        helper.itemView.setOnClickListener {
            XLog.d("haveState==22==" + item.haveState + "===select===" + item.isSelect)
            when (taskType) {
                1 -> {
                    // Rows with no devices are refused before any permission check.
                    if (item.devices.isNullOrEmpty()) {
                        ToastUtil.toastMsg(ResourceUtil.getString(R.string.task_online_device_info))
                        return@setOnClickListener
                    }
                    if (type != 3) {
                        //权限判断
                        when (item.haveState) {
                            -1 -> {
                                // For haveState -1 the listener is told first, then a space check
                                // is requested for this one shop id, and the row is not toggled.
                                // States 0 and 2 toast and stop; other values fall through to the
                                // toggle.
                                val shopIds = arrayListOf<String>()
                                shopIds.add(item.id)
                                itemClick?.onClick(item, position)
                                if (shopIds.isNotEmpty()) {
                                    TaskEngine.getInstance().taskCenterSpaceCheck(TaskSpaceCheckRequest()
                                        .apply {
                                            this.shop_ids.clear()
                                            this.shop_ids.addAll(shopIds)
                                        })
                                }

                                return@setOnClickListener
                            }
                            0 -> {
                                ToastUtil.toastMsg(R.string.task_center_inspection_space_network_error)
                                return@setOnClickListener
                            }
                            2 -> {
                                ToastUtil.toastMsg(R.string.task_center_inspection_space_admin_prompt)
                                return@setOnClickListener
                            }
                        }
                    }
                }
                2 -> {//地理空间
                    // Missing location or scope blocks only types 1 and 2; types 3 and 4 still
                    // reach the toggle.
                    if ((item.latitude == 0.0 && item.longitude == 0.0) || item.scope == 0.0) {
                        if (type != 3 && type != 4) {
                            ToastUtil.toastMsg(context.getString(R.string.task_space_no_select))
                            return@setOnClickListener
                        }
                    }

                    // Same haveState gate as taskType 1, but here the check request goes out
                    // before the listener is called.
                    if (type == 1 || type == 2) {
                        when (item.haveState) {
                            -1 -> {
                                val shopIds = arrayListOf<String>()
                                shopIds.add(item.id)
                                if (shopIds.isNotEmpty()) {
                                    TaskEngine.getInstance().taskCenterSpaceCheck(TaskSpaceCheckRequest()
                                        .apply {
                                            this.shop_ids.clear()
                                            this.shop_ids.addAll(shopIds)
                                        })
                                }
                                itemClick?.onClick(item, position)
                                return@setOnClickListener
                            }
                            0 -> {
                                ToastUtil.toastMsg(R.string.task_center_inspection_space_network_error)
                                return@setOnClickListener
                            }
                            2 -> {
                                ToastUtil.toastMsg(R.string.task_center_inspection_space_admin_prompt)
                                return@setOnClickListener
                            }
                        }
                    }
                }
            }

            // The listener sees the already flipped isSelect.
            item.isSelect = !item.isSelect
            notifyItemChanged(position)
            itemClick?.onClick(item, position)
        }

        // Chips are rebuilt on each bind, so removing the old ones first stops recycled rows from
        // piling them up.
        val labelContainer = helper.getView<LinearLayout>(R.id.label_list)
        labelContainer.removeAllViews()
        // Running width starts at 4dp, and each chip adds its measured width plus 4dp. When the
        // sum passes maxWidth, a "+N" chip for the remaining tags replaces the rest: with 5 tags
        // overflowing at pos 2, "+3" is shown.
        var width = context.resources.getDimension(R.dimen.dp_4)
        // An UNSPECIFIED spec lets measure return the chip's natural text width.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (pos in 0 until item.s_tags.size) {
            val view = getLabelText(item.s_tags[pos].value ?: "")
            view.measure(w, w)
            val plusWidth = context.resources.getDimension(R.dimen.dp_4) + view.measuredWidth
            // The limit is 135dp, or 100dp when the app language is Japanese.
            var maxWidth = context.resources.getDimension(R.dimen.dp_135)
            if (MultiLanguages.getAppLanguageEnum(context) == MultiLanguages.SupportLanguage.JAPANESE) {
                maxWidth = context.resources.getDimension(R.dimen.dp_100)
            }
            if (pos == item.s_tags.size - 1) {
                // The last tag gets 25dp more room, so it can fit where an earlier tag of the same
                // width would become a "+N" chip.
                maxWidth += context.resources.getDimension(R.dimen.dp_25)
            }
            //净增加宽度
            width += plusWidth
            if (width > maxWidth) {
                labelContainer.addView(getLabelText("+${item.s_tags.size - pos}"))
                break
            } else {
                labelContainer.addView(view)
            }
        }
    }

    /**
     * Flips selection and redraws the row without calling the click listener, for callers outside
     * the adapter.
     */
    fun updateItemSelect(item: ShopDetail.ShopBean, pos: Int) {
        item.isSelect = !item.isSelect
        notifyItemChanged(pos)
    }

    private fun getLabelText(tag: String): TextView {
        val view = TextView(context)
        view.background = AppCompatResources.getDrawable(
            view.context,
            R.drawable.bg_000_a5_4
        )
        view.setPadding(
            view.context.getResources().getDimension(R.dimen.dp_4).toInt(),
            view.context.getResources().getDimension(R.dimen.dp_1).toInt(),
            view.context.getResources().getDimension(R.dimen.dp_4).toInt(),
            view.context.getResources().getDimension(R.dimen.dp_1).toInt()
        );

        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.rightMargin = view.context.getResources().getDimension(R.dimen.dp_4).toInt()
        view.layoutParams = layoutParams
        view.text = tag
        view.textSize = 12f
        view.maxLines = 1
        view.setTextColor(ContextCompat.getColor(view.context, R.color.black_a_45))
        return view
    }

    /**
     * Only stores the mode, and visible rows change on their next bind.
     */
    fun setAdapterType(type: Int) {
        this.type = type
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * Receives the shop and its adapter position after a tap changes or checks it.
     */
    interface ItemClickListener {
        fun onClick(item: ShopDetail.ShopBean, pos: Int)
    }
}
