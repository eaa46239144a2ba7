/*
 * A generic version of the company-info row adapter. The constructor's itemTitle function turns
 * each item into the text shown, and a tap on a row passes the original item to itemClickListener.
 */
package im.whale.isd.login.ui.company.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.login.R

class NewCompanyInfoAdapter<T>(private val itemTitle :((T)->String)) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.wl_item_company_info) {

    var itemClickListener: ((T) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: T) {

        // itemTitle runs on every bind, including each time a row is recycled, so it should be
        // cheap.
        holder.getView<TextView>(R.id.tv_content).text = itemTitle(item)

        holder.getView<ConstraintLayout>(R.id.cl_choose_info).setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }
}
