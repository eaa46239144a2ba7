/*
 * Binds each FilterConfigItem to an item_filter_config row. The FilterType picks the title and
 * icon: unselected items show a fixed default label, and selected items show extContent.
 * hasSelected and canSelected then set the close-button visibility, background and text color.
 * Tapping the close icon clears the item's selection in place, notifies OnCloseCallback, redraws
 * that row and runs the reset-status lambda that FilterDialog supplies.
 */
package im.whale.isd.common.utils.filterDialog

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType

class FilterDialogListAdapter :
    BaseQuickAdapter<FilterConfigItem, BaseViewHolder>(R.layout.item_filter_config) {
    /**
     * Set by FilterDialog in init; when null, closing a row still clears it without notifying
     * anyone.
     */
    private var closeCallback: OnCloseCallback? = null

    override fun convert(holder: BaseViewHolder, item: FilterConfigItem) {
        when (item.type) {
            // These four types share the generic label while unselected; once selected they show
            // extContent and the string icon, which loads with ic_filter_type as a placeholder.
            FilterType.STYLE_TYPE_TASK, FilterType.STYLE_TYPE_EVENT, FilterType.STYLE_TYPE_WARNING, FilterType.STYLE_REPORT -> {
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_type))
                    loadIcon(holder, R.drawable.ic_filter_type)
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                    loadIcon(holder, item.icon)
                }
            }

            FilterType.STYLE_APPLICATION -> {
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_type_application))
                    loadIcon(holder, R.drawable.ic_filter_type)
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                    loadIcon(holder, item.icon)
                }
            }

            // Time and device rows keep the same icon whether selected or not.
            FilterType.STYLE_TIME -> {
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_time))
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                }
                loadIcon(holder, R.drawable.ic_filter_time)
            }

            FilterType.STYLE_DEVICE -> {
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_device))
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                }
                loadIcon(holder, R.drawable.ic_filter_device)
            }

            // canSelected picks the normal or alternate icon, but a selected row always ends with
            // the normal one. For example, canSelected=false with hasSelected=true first loads
            // ic_filter_car2 and then replaces it with ic_filter_car.
            FilterType.STYLE_CAR -> {
                if (item.canSelected) {
                    loadIcon(holder, R.drawable.ic_filter_car)
                } else {
                    loadIcon(holder, R.drawable.ic_filter_car2)
                }
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_car))
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                    loadIcon(holder, R.drawable.ic_filter_car)
                }
            }

            FilterType.STYLE_SPACE_AND_DEVICE -> {
                if (item.canSelected) {
                    loadIcon(holder, R.drawable.ic_filter_device)
                } else {
                    loadIcon(holder, R.drawable.ic_filter_device_2)
                }
                if (!item.hasSelected) {
                    holder.setText(R.id.tv_title, context.getString(R.string.filter_shop_and_device))
                } else {
                    holder.setText(R.id.tv_title, item.extContent)
                    loadIcon(holder, R.drawable.ic_filter_device)
                }
            }

            else -> {}
        }
        holder.setTextColor(R.id.tv_title, Color.parseColor("#80000022"))
        // parseColor reads #AARRGGBB, so these title colors differ only in their alpha byte.
        if (item.hasSelected) {
            holder.setVisible(R.id.iv_close, true)
            holder.setBackgroundResource(R.id.cl_container, R.drawable.bg_filter_dialog_item_selected)
            holder.setTextColor(R.id.tv_title, Color.parseColor("#D9000022"))
        } else {
            holder.setVisible(R.id.iv_close, false)
            holder.setBackgroundResource(R.id.cl_container, R.drawable.bg_filter_dialog_item)
            holder.setTextColor(R.id.tv_title, Color.parseColor("#80000022"))
        }
        // Runs last, so a row that cannot be selected gets the disabled background and faintest
        // text even when it is selected.
        if (!item.canSelected) {
            holder.setBackgroundResource(R.id.cl_container, R.drawable.bg_filter_dialog_enable_click)
            holder.setTextColor(R.id.tv_title, Color.parseColor("#40000022"))
        }
        // The listener is reassigned on each bind, so it always acts on the item currently bound
        // to this holder.
        holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
            closeCallback?.onClose(item.type)
            item.apply {
                hasSelected = false
                extContent = ""
            }
            // Redraws only this row, then lets the dialog recompute the reset button color from
            // the updated item.
            notifyItemChanged(holder.adapterPosition)
            myResetStatus.invoke()
        }
    }

    fun loadIcon(holder: BaseViewHolder, drawable: Int) {
        Glide.with(context)
            .load(drawable)
            .into(holder.getView<ImageView>(R.id.iv_icon))
    }
    
    /**
     * Used for the selected-state icon of the generic types; the placeholder shows while the image
     * loads.
     */
    fun loadIcon(holder: BaseViewHolder, drawable: String) {
        Glide.with(context)
            .load(drawable)
            .placeholder(R.drawable.ic_filter_type)
            .into(holder.getView<ImageView>(R.id.iv_icon))
    }

    fun setOnCloseCallback(callback: OnCloseCallback) {
        this.closeCallback = callback
    }

    /**
     * A no-op until setResetStatus replaces it.
     */
    private var myResetStatus: () -> Unit = {}

    fun setResetStatus(resetStatus: () -> Unit) {
        this.myResetStatus = resetStatus
    }
}
