/*
 * Renders each member of a cycle task's scope: the operator's avatar and name, their shops joined
 * by slashes, an optional first reviewer and a list of notifiers. Notifiers go into a nested
 * flexbox list that is clipped to one line while collapsed. Tapping the arrow sets the member's
 * isExpand flag and rebinds the row. The close item appended while expanded clears that flag
 * again. The expand and overflow flags live on the member item itself, so they survive every
 * rebind of the row.
 */
package im.whale.isd.task.ui.cycletask.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.adapter.TaskFlowPersonListAdapter
import im.whale.isd.task.bean.TaskFlowPersonBean
import im.whale.isd.task.bean.TaskProcessNode
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.wos.WOSGlide

class EffectScopeAdapter() :
    BaseQuickAdapter<CycleTaskDetailResponse.Member, BaseViewHolder>(R.layout.item_effect_scope) {

    override fun convert(holder: BaseViewHolder, item: CycleTaskDetailResponse.Member) {
        WOSGlide.loadCircleCropImage(
            URLConst.getResourceUrl(item.operator.avatar),
            holder.getView<ImageView>(R.id.iv_head),
            null
        )
        holder.getView<TextView>(R.id.tv_name).text = item.operator.name
        val reviewers = item.reviewers
        val shopList = item.shop_list
        // Shop names are joined as "A/B", and an empty shop list gives empty text.
        holder.getView<TextView>(R.id.tv_space).text = shopList.map {
            it.shop_name
        }.joinToString("/")
        // The reviewer group is hidden first so a recycled row never keeps a previous member's
        // reviewer; it is shown again only when a first reviewer is found.
        holder.getView<View>(R.id.group_reviewer).setVisibility(false)
        if (reviewers != null) {
            try {
                // first() throws on an empty list, and the catch below turns that into a hidden
                // reviewer group; a null first element also leaves the group hidden.
                reviewers.first()?.let { reviewer ->
                    holder.getView<View>(R.id.group_reviewer).setVisibility(true)
                    WOSGlide.loadCircleCropImage(
                        URLConst.getResourceUrl(reviewer.avatar),
                        holder.getView<ImageView>(R.id.iv_reviewer_head),
                        null
                    )
                    holder.getView<TextView>(R.id.tv_reviewer_name).text = reviewer.name
                }
            } catch (ex: Exception) {
                holder.getView<View>(R.id.group_reviewer).setVisibility(false)
            }
        }
        val notifiers = item.notifiers
        if (notifiers != null && notifiers.isNotEmpty()) {
            holder.getView<View>(R.id.group_notifiers).setVisibility(true)
            showNotifiers(holder, item)
        } else {
            holder.getView<View>(R.id.group_notifiers).setVisibility(false)
        }
    }

    private fun showNotifiers(helper: BaseViewHolder, item: CycleTaskDetailResponse.Member) {
        val notifiers = item.notifiers
        if (notifiers != null) {
            val persons = asTaskFlowPersons(notifiers)

            // The position is captured at bind time, and both the expand and collapse actions
            // rebind this row through it.
            val layoutPosition = helper.adapterPosition
            val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
            val personAdapter = TaskFlowPersonListAdapter()
            personAdapter.setItemClick(object : TaskFlowPersonListAdapter.ItemClickListener {
                override fun onCloseExpand() {
                    item.isExpand = false
                    personAdapter.data.let {
                        // Drops the last entry, which is the close item appended while expanded,
                        // before the row is rebound in its collapsed state.
                        it.removeAt(it.lastIndex)
                    }
                    notifyItemChanged(layoutPosition)
                }
            })
            ivArrow.setOnClickListener {
                item.isExpand = true
                notifyItemChanged(layoutPosition)
            }
            personAdapter.isExpand = item.isExpand
            // A value of -1 means no line limit; 1 keeps only the first flex line while collapsed.
            val fixMaxLine: Int
            if (item.isExpand) {
                fixMaxLine = -1
                ivArrow.visibility = View.GONE
            } else {
                fixMaxLine = 1
            }
            val recyclerView = helper.getView<RecyclerView>(R.id.list_person)
            recyclerView.adapter = personAdapter
            // A single notifier never needs the arrow, and the layout manager below skips clipping
            // in that case too.
            if (notifiers.size < 2) {
                ivArrow.visibility = View.GONE
            }
            // While collapsed, only the first fixMaxLine flex lines are laid out
            val flexboxLayoutManager = object : FlexboxLayoutManager(context) {
                override fun getFlexLinesInternal(): MutableList<FlexLine?> {
                    val flexLines = super.getFlexLinesInternal()
                    if (fixMaxLine == -1 || notifiers.size < 2) {
                        return flexLines
                    }
                    val size = flexLines.size
                    if (size > fixMaxLine) {
                        flexLines.subList(fixMaxLine, size).clear()
                        item.isMoreThan = true
                    }
                    // Posting defers the visibility change to run after the current layout pass
                    // rather than during it.
                    ivArrow.post {
                        if (item.isMoreThan && !item.isExpand) {
                            ivArrow.visibility = View.VISIBLE
                        } else {
                            ivArrow.visibility = View.GONE
                        }
                    }
                    return flexLines
                }

            }
            // While expanded, an extra entry of item type 1 with no user is appended after the
            // people; onCloseExpand later removes exactly this last entry.
            if (item.isExpand) {
                val closeExpand = TaskFlowPersonBean()
                closeExpand.itemType = 1
                closeExpand.user = null
                persons.add(closeExpand)
            }
            recyclerView.layoutManager = flexboxLayoutManager
            personAdapter.setList(persons)

        } else {
            helper.getView<ImageView>(R.id.iv_arrow).visibility = View.GONE
        }
    }

    /**
     * Maps each notifier to a person bean of item type 0, with a new user carrying the notifier's
     * id, name and avatar. The list is returned mutable so the close entry can be appended.
     */
    private fun asTaskFlowPersons(list: List<CycleTaskDetailResponse.Notifiers>): MutableList<TaskFlowPersonBean> {
        return list.map {
            TaskFlowPersonBean().apply {
                itemType = 0
                user = TaskProcessNode.User().apply {
                    id = it.id
                    name = it.name
                    avatar = it.avatar
                }
            }
        }.toMutableList()
    }
}
