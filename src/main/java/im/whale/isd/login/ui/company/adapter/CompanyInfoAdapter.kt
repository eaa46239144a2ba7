/*
 * Binds a list of plain strings to the company-info row layout. Each row shows its string and
 * passes that same string to itemClickListener when the row is tapped.
 */
package im.whale.isd.login.ui.company.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.login.R

class CompanyInfoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wl_item_company_info) {

    var itemClickListener: ((String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tv_content).text = item

        holder.getView<ConstraintLayout>(R.id.cl_choose_info).setOnClickListener {
            // If no listener is set, a tap does nothing.
            itemClickListener?.invoke(item)
        }
    }
}
