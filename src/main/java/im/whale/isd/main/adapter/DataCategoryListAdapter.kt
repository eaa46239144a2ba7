/*
 * Lists dashboard categories, showing each DashBoard's name and shading the row whose position
 * equals index darker than the others. Selection lives only in index, so the caller changes it and
 * then refreshes the adapter to repaint the rows.
 */
package im.whale.isd.main.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.main.engine.response.DashBoardResponse

class DataCategoryListAdapter :
    BaseQuickAdapter<DashBoardResponse.DashBoard, BaseViewHolder>(R.layout.item_data_category_list) {

    /**
     * Position in data of the highlighted row; it starts at 0, so the first row is highlighted
     * before any change.
     */
    var index = 0

    override fun convert(holder: BaseViewHolder, item: DashBoardResponse.DashBoard) {
        holder.setText(R.id.tv_content, item.name)
        // The position is looked up on every bind, so with equal items the first one's position
        // decides; for example, index 2 highlights only the third row.
        data.indexOf(item).let { i ->
            // 选中项与未选中项使用不同背景
            val contentView = holder.itemView
            if (i == index) {
                contentView.background =
                    ContextCompat.getDrawable(contentView.context, R.color.black_a_10)
            } else {
                contentView.background =
                    ContextCompat.getDrawable(contentView.context, R.color.gray_eff0f2)
            }
        }
    }
}
