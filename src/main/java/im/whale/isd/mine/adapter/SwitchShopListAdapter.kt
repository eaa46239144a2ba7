/*
 * Shop picker list with tri-state check icons, optional drill-down into child levels, a
 * child-count badge and a shortened row of tag entries. The display flags and the child count map
 * only store values when set, so changes show after the next rebind. Check taps report the item
 * and its bind-time position through onCheckClick, and next-layer taps report the item through
 * onNextLayerClick. Neither tap changes selectState here, so the caller must update the items and
 * refresh the list. Tag entries are built by getLabelText and fitted, on each bind, into a fixed
 * width.
 */
package im.whale.isd.mine.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.mine.bean.ShopDetail

class SwitchShopListAdapter :
    BaseQuickAdapter<ShopDetail.ShopBean, BaseViewHolder>(R.layout.item_switch_shop_list) {
    private var itemClick: ItemClickListener? = null
    private var needShowChildCount = false
    private var needShowNextLayer = true
    /**
     * Child counts keyed by shop id; an id missing from the map counts as 0 in the visibility
     * test.
     */
    private var childCountMap: Map<String, Int> = mutableMapOf()
    private var needShowDeviceInfo= true
    override fun convert(holder: BaseViewHolder, item: ShopDetail.ShopBean) {
        // When the flag is false, the device info block is hidden and the image comes from
        // orgPlaceholder instead of placeholder.
        if (!needShowDeviceInfo) {
            holder.getView<LinearLayout>(R.id.ll_device_info).visibility = View.GONE
        }
        val lp = getItemPosition(item)
        item.let {
            val view: ImageView = holder.getView(R.id.iv_img)
            if (needShowDeviceInfo) {
                // Both branches show firstPlaceHolder while loading. They round the corners by
                // 4dp, converted to pixels, before CenterCrop.
                Glide.with(view)
                    .load(it.placeholder)
                    .placeholder(it.firstPlaceHolder)
                    .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)),
                        CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view)
            } else {
                Glide.with(view)
                    .load(it.orgPlaceholder)
                    .placeholder(it.firstPlaceHolder)
                    .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)),
                        CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view)
            }
            holder.setText(R.id.tv_shop_name, it.shop_name)
            val checkStatus = holder.getView<ImageView>(R.id.iv_select_status)
            val checkSpace = holder.getView<ConstraintLayout>(R.id.cl_check_space)
            val nextLayer = holder.getView<TextView>(R.id.tv_next_layer)
            val childCount = holder.getView<TextView>(R.id.tv_child_count)
            val count = childCountMap[it.id] ?: 0
            // A count of 1 or less hides the badge, so a shop with one child shows no number.
            if (needShowChildCount && count > 1) {
                childCount.visibility = View.VISIBLE
            } else {
                childCount.visibility = View.GONE
            }
            childCount.text = "${childCountMap[it.id]}"
            // State 2 shows the selected icon and disables next-layer with the greyed color. State
            // 0 shows unselected, and any other value shows the partly-selected icon. Both of
            // these re-enable next-layer, so a recycled row does not stay disabled.
            when (it.selectState) {
                2 -> {
                    checkStatus.setImageResource(R.drawable.ic_shop_select)
                    nextLayer.isEnabled = false
                    nextLayer.setTextColor(ContextCompat.getColor(context,
                        R.color.color_2D76FF_grey_25))
                }
                0 -> {
                    nextLayer.isEnabled = true
                    checkStatus.setImageResource(R.drawable.ic_unselect)
                    nextLayer.setTextColor(ContextCompat.getColor(context, R.color.color_2D76FF))
                }
                else -> {
                    nextLayer.isEnabled = true
                    checkStatus.setImageResource(R.drawable.ic_selected_some)
                    nextLayer.setTextColor(ContextCompat.getColor(context, R.color.color_2D76FF))
                }
            }
            checkSpace.setOnClickListener {
                itemClick?.onCheckClick(item, lp)
            }
            // Next-layer is hidden for last-level shops, or when drill-down is switched off for
            // the whole adapter.
            nextLayer.visibility = if (it.isLastLevel || !needShowNextLayer) View.GONE else View.VISIBLE
            nextLayer.setOnClickListener {
                itemClick?.onNextLayerClick(item)
            }
            holder.getView<TextView>(R.id.tv_device_num).text = "${it.childDeviceCount}"
            val llTagList = holder.getView<LinearLayout>(R.id.label_list)
            // The tag container is cleared on each bind, because a recycled holder still holds the
            // entries from its previous shop.
            llTagList.removeAllViews()

            holder.getView<View>(R.id.label_divider).visibility = if (it.s_tags != null &&
                it.s_tags.size > 0) View.VISIBLE else View.GONE

            // UNSPECIFIED with size 0 lets each entry measure its natural width, padding included,
            // before it is attached.
            val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var currentWidth = 0.0
            var maxWidth = 0.0f
            // Each tag costs its measured width plus dp_4. The limit is dp_175, raised by dp_25
            // when testing the last tag, since no "+N" entry follows it. The first tag that
            // overflows is replaced by a "+N" entry counting it and every later tag, and the loop
            // stops. For example, 5 tags overflowing at index 3 show three tags followed by "+2".
            for (index in it.s_tags.indices) {
                val value = it.s_tags[index].value ?: ""
                val tagText = getLabelText(value)
                tagText.measure(width,width)
                currentWidth += context.resources.getDimension(R.dimen.dp_4) + tagText.measuredWidth
                maxWidth = context.resources.getDimension(R.dimen.dp_175)
                if (index == it.s_tags.size - 1) {
                    maxWidth += context.resources.getDimension(R.dimen.dp_25)
                }
                if (currentWidth > maxWidth) {
                    llTagList.addView(getLabelText("+${it.s_tags.size - index}"))
                    break
                } else {
                    llTagList.addView(tagText)
                }
            }
        }
    }

    /**
     * Builds one tag entry: 10sp single-line text on the bg_000_a5_4 background, with dp_4
     * horizontal and dp_1 vertical padding. Its dp_4 right margin matches the dp_4 the fitting
     * loop adds for each entry.
     */
    private fun getLabelText(label: String) : TextView {
        val textView = TextView(context)
        textView.background =
            AppCompatResources.getDrawable(textView.context, R.drawable.bg_000_a5_4)
        textView.setPadding(
            textView.context.resources.getDimension(R.dimen.dp_4).toInt(),
            textView.context.resources.getDimension(R.dimen.dp_1).toInt(),
            textView.context.resources.getDimension(R.dimen.dp_4).toInt(),
            textView.context.resources.getDimension(R.dimen.dp_1).toInt()
        )
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = textView.context.resources.getDimension(R.dimen.dp_4).toInt()
        textView.layoutParams = params
        textView.text = label
        textView.textSize = 10.0f
        textView.maxLines = 1
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black_a_45))

        return textView
    }

    fun setNeedShowChildCount(needShowChildCount: Boolean){
        this.needShowChildCount = needShowChildCount
    }

    fun setNeedShowNextLayer(needShowNextLayer: Boolean) {
        this.needShowNextLayer = needShowNextLayer
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * Keeps the given map reference and reads it on every bind.
     */
    fun setChildCountMap(childCountMap: Map<String, Int>) {
        this.childCountMap = childCountMap
    }

    fun setNeedShowDeviceInfo(needShowDeviceInfo: Boolean) {
        this.needShowDeviceInfo = needShowDeviceInfo
    }
    interface ItemClickListener {
        fun onCheckClick(bean: ShopDetail.ShopBean, position: Int)
        fun onNextLayerClick(bean: ShopDetail.ShopBean)
    }

}
