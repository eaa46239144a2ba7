/*
 * Binds shop names into a row where the first item gets 12dp left padding and hides its arrow,
 * while every later item shows the arrow. The last item's text is gray and the others are blue.
 * Styling depends on layoutPosition and itemCount, so when items are added or removed, rows
 * already bound keep old colours until they are rebound.
 */
package im.whale.isd.mine.adapter

import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.mine.bean.ShopDetail

class SwitchSpaceOrganizationAdapter :
    BaseQuickAdapter<ShopDetail.ShopBean, BaseViewHolder>(R.layout.switch_space_organization_layout) {

    override fun convert(helper: BaseViewHolder, item: ShopDetail.ShopBean) {
        val pos = helper.layoutPosition
        if (pos == 0) {
            //左边距
            helper.getView<LinearLayout>(R.id.ll_organization_layout)
                .setPadding(ViewUtils.dip2px(context, 12f), 0, 0, 0)
            helper.setGone(R.id.iv_arrow, true)
        } else {
            helper.getView<LinearLayout>(R.id.ll_organization_layout)
                .setPadding(0, 0, 0, 0)
            helper.setVisible(R.id.iv_arrow, true)
        }

        helper.setText(R.id.tv_content, item.shop_name)
        // Compared against itemCount, so only the final position gets the muted colour.
        if (pos == itemCount - 1) {
            helper.setTextColor(
                R.id.tv_content,
                ContextCompat.getColor(context, R.color.black_a_45)
            )
        } else {
            helper.setTextColor(
                R.id.tv_content,
                ContextCompat.getColor(context, R.color.blue_006BD6)
            )
        }
    }

    /**
     * Delegates straight to the base click handling.
     */
    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }
}
