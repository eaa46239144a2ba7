/*
 * Single-choice list of companies. Each row shows a circular logo, the name, a checked or
 * unchecked icon, and a tag view that appears only on row 0. index holds the checked position and
 * starts at 0, so the first row is checked until a click changes it or the caller sets index. A
 * row click moves index, rebinds every row, then notifies the ItemClickListener.
 */
package im.whale.isd.mine.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.mine.bean.CompanyBean
import im.whale.isd.common.ext.setVisibility

class SwitchCompanyListAdapter :
    BaseQuickAdapter<CompanyBean, BaseViewHolder>(R.layout.item_switch_company_list) {

    private var itemClick: ItemClickListener? = null
    /**
     * Public, so the caller can preset the checked row. It is compared with each row's position,
     * not with a company id.
     */
    var index = 0


    override fun convert(holder: BaseViewHolder, item: CompanyBean) {
        val lp = getItemPosition(item)
        item.let {
            val image = holder.getView<ImageView>(R.id.iv_img)
            // A null or empty logo loads the default drawable directly; any other logo is turned
            // into a full URL by URLConst.getResourceUrl. CenterCrop runs before CircleCrop, so
            // the circle is cut from a filled square.
            Glide.with(image)
                .load(if (item.logo == null || TextUtils.isEmpty("${item.logo}")) R.drawable.ic_company_default else URLConst.getResourceUrl(item.logo))
                .placeholder(R.drawable.ic_company_default)
                .transform(CenterCrop(), CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image)
            holder.setText(R.id.tv_shop_name, item.name)
            val checkStatus = holder.getView<ImageView>(R.id.iv_select_status)
            val tag = holder.getView<TextView>(R.id.tag)
            if (lp == index) {
                checkStatus.setImageResource(R.drawable.ic_checked)
            } else {
                checkStatus.setImageResource(R.drawable.ic_uncheck)
            }
            if (lp == 0) {
                tag.setVisibility(true)
            } else {
                tag.setVisibility(false)
            }
            // lp is the position captured when the row was bound. notifyDataSetChanged is needed
            // so the previously checked row also redraws as unchecked.
            holder.itemView.setOnClickListener {
                index = lp
                notifyDataSetChanged()
                itemClick?.onClick(item)
            }
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(bean: CompanyBean)
    }
}
