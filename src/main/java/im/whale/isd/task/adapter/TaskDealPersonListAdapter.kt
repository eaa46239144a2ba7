/*
 * Lists task handler candidates. Each row shows an avatar resolved through URLConst, the name, a
 * manager badge and a selection icon. In single-choice mode the icon follows the public index
 * field. In multiple-choice mode each person's isSelect flag overrides it. Row taps only report
 * the person and position to the listener. Updating index or isSelect and refreshing the list is
 * left to the caller.
 */
package im.whale.isd.task.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.wos.WOSGlide

/**
 * @description 任务处理人列表
 */
class TaskDealPersonListAdapter(data: List<TaskDealPerson>) :
    BaseQuickAdapter<TaskDealPerson, BaseViewHolder>(R.layout.item_task_deal_person_list, (data as? MutableList<TaskDealPerson>) ?: data.toMutableList()) {

    /**
     * Row tap callback. With none set, taps do nothing.
     */
    private var childClick: ItemClickListener? = null

    /**
     * Must be set before binding for the isSelect icons to appear.
     */
    private var isMultipleChoice=false
    fun setMultipleChoice(isMultiple:Boolean){
        this.isMultipleChoice=isMultiple
    }

    override fun convert(helper: BaseViewHolder, item: TaskDealPerson) {
        // This position is compared against index and is also passed to the click callback.
        val position=helper.layoutPosition

        val ivSelect=helper.getView<ImageView>(R.id.iv_select)
        val ivHead=helper.getView<ImageView>(R.id.iv_head)
        // The avatar field is turned into a full URL first, then loaded circle-cropped through
        // WOSGlide.
        WOSGlide.loadCircleCropImage(URLConst.getResourceUrl(item.avatar), ivHead, null)
        helper.setText(R.id.tv_name, item.name)

        // The single-choice icon is always set first. In multiple-choice mode the block below
        // overwrites it on the same view.
        if (position == index) {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_checked)
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_uncheck)
        }

        // Example: with multiple choice on and isSelect true, the row shows ic_selected, even when
        // position equals index.
        if (isMultipleChoice){
            if (item.isSelect){
                ivSelect.setImageResource(R.drawable.ic_selected)
            }else{
                ivSelect.setImageResource(R.drawable.ic_unselect)
            }
        }

        // Only reports the tap. Neither index nor isSelect is changed here.
        helper.itemView.setOnClickListener(View.OnClickListener {
            childClick?.onClick(item, position)
        })

        // The badge's visibility is set on every bind, so recycled rows don't keep a stale badge.
        val isshow_manager = helper.getView<View>(R.id.isshow_manager)
        if (item.is_manager){
            isshow_manager.visibility = View.VISIBLE
        }else{
            isshow_manager.visibility = View.GONE

        }
    }

    /**
     * Single-choice selected row. -1 means no row is selected.
     */
    var index = -1

    interface ItemClickListener {
        fun onClick(bean: TaskDealPerson, position: Int)
    }

    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }

    /**
     * dp转化px px = dp * 屏幕密度
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px
     */
    fun dp2px(context: Context, dp: Float): Float {
        // Example: at density 3.0, 4dp becomes 12px.
        val scale = context.resources.displayMetrics.density //屏幕密度
        return dp * scale
    }
}
