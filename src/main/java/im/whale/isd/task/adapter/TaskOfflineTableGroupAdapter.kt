/*
 * Shows inspection-table groups in a list, where each group row has a title and a nested list
 * driven by a new TaskOfflineTableItemAdapter fed that group's items. Every callback from the
 * nested adapter is passed on to one OnTableGroupItemClickListener, with the group's adapter
 * position added and usually the group id too. The host therefore receives group, item and detail
 * coordinates together. The two show flags are copied into each child adapter only when a row
 * binds. setData swaps one item in the backing data and rebinds its whole group row.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.databinding.ItemTaskOfflineTableGroupBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.ItemDetail

/**
 * Each element of data is one group, and its items populate the nested RecyclerView.
 */
class TaskOfflineTableGroupAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.item_task_offline_table_group) {

    /**
     * Stays null until setOnTableGroupItemClickListener is called; until then every relayed
     * callback is silently dropped by the ?. calls.
     */
    private var onTableGroupItemClickListener: OnTableGroupItemClickListener? = null

    /**
     * These flags are read only inside convert, where each bound row's child adapter receives
     * them.
     */
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false

    override fun convert(
        holder: BaseViewHolder,
        groupItem: TaskOnlineInspectionTableBean.Group
    ) {
        val binding = ItemTaskOfflineTableGroupBinding.bind(holder.itemView)
        // The position is captured once per bind and closed over by every relayed callback below,
        // so callbacks report the position the row had when it was last bound.
        val groupPosition = holder.adapterPosition
        val groupId = groupItem.id
        // Ordinary groups always show their own name; the group whose id matches the "other"
        // constant shows a fixed string instead, and only under the conditions below.
        if (groupId != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.tvGroupTitle.visibility = View.VISIBLE
            binding.tvGroupTitle.text = groupItem.name
        } else {
            // An "other" group with a null or empty item list shows no title at all.
            if (groupItem.items.isNullOrEmpty()) {
                binding.tvGroupTitle.visibility = View.GONE
            } else {
                // The first item with details shows the "other" title
                for (item in groupItem.items!!) {
                    // For example, detail sizes [0, 0, 2] set GONE, GONE, then VISIBLE and stop;
                    // sizes [0, 0] leave the title GONE.
                    if (item.details.size > 0) {
                        binding.tvGroupTitle.visibility = View.VISIBLE
                        binding.tvGroupTitle.text =
                            context.getString(R.string.task_offline_group_item_other_name)
                        break
                    } else {
                        binding.tvGroupTitle.visibility = View.GONE
                    }
                }
            }
        }
        // A fresh child adapter is built on every bind, so nothing held in a previous child
        // adapter for this row survives a rebind.
        val tableItemAdapter = TaskOfflineTableItemAdapter(groupPosition)
        binding.rvGroupContent.run {
            adapter = tableItemAdapter
            layoutManager = LinearLayoutManager(this@TaskOfflineTableGroupAdapter.context)
        }
        // The child gets the group's own list object along with this adapter's current flag
        // values.
        tableItemAdapter.setList(groupItem.items)
        tableItemAdapter.setShowNotApplyItem(isShowNotApply)
        tableItemAdapter.setShowRemitItem(isShowRemit)
        // Each override adds groupPosition, and usually groupId, to the child's arguments before
        // passing them to the host.
        tableItemAdapter.setOnTableItemClickListener(object :
            TaskOfflineTableItemAdapter.OnTableItemClickListener {
            override fun onAssessmentItem(
                view: LinearLayout,
                position: Int,
                id: Long
            ) {
                // The child's position becomes itemPosition here; for example, tapping the third
                // item of the second group reports itemPosition 2 and groupPosition 1.
                onTableGroupItemClickListener?.onAssessmentItem(
                    view,
                    position,
                    groupPosition,
                    id,
                    groupId
                )
            }

            override fun onSubAssessmentItem(
                item: ItemDetail,
                position: Int,
                itemPosition: Int,
                id: Long,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onSubAssessmentItem(
                    item,
                    position,
                    itemPosition,
                    groupPosition,
                    id,
                    itemId,
                    groupId
                )
            }

            override fun onImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                fileList: ArrayList<String>,
                position: Int
            ) {
                // Image preview adds groupPosition but no groupId.
                onTableGroupItemClickListener?.onImagePreview(item, fileList, position,groupPosition)
            }

            override fun onQualified(
                view: ConstraintLayout,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                // The child's position and itemPosition pass through unchanged, and groupPosition
                // is inserted just before itemId; the other detail-level callbacks follow the same
                // argument order.
                onTableGroupItemClickListener?.onQualified(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onUnqualified(
                view: ConstraintLayout,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onUnqualified(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onNotApply(
                view: ImageView,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onNotApply(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onRemit(
                view: ImageView,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onRemit(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            // The linear variants match the ones above but hand over a plain View instead of a
            // specific widget type.
            override fun onLinearQualified(
                view: View,//在多行布局里用到的view
                itemDetail: ItemDetail,//父items补充信息
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onLinearQualified(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onLinearUnqualified(
                view: View,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onLinearUnqualified(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onLinearNotApply(
                view: View,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                onTableGroupItemClickListener?.onLinearNotApply(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onLinearRemitApply(
                view: View,
                itemDetail: ItemDetail,
                position: Int,
                itemPosition: Int,
                itemId: Long
            ) {
                // The child's onLinearRemitApply is routed to the host's onLinearRemit, whose name
                // differs.
                onTableGroupItemClickListener?.onLinearRemit(
                    view, itemDetail, position, itemPosition, groupPosition, itemId,
                    groupId
                )
            }

            override fun onDeleteOtherItem(view: View, position: Int, itemPosition: Int,itemDetail:ItemDetail){
                // Deleting an "other" entry reports only positions and the detail; no ids are
                // passed.
                onTableGroupItemClickListener?.onDeleteOtherItem(view,position,itemPosition,groupPosition,itemDetail)
            }
        })
    }

    fun setOnTableGroupItemClickListener(onTableGroupItemClickListener: OnTableGroupItemClickListener) {
        // Only one listener is held at a time, and a later call replaces the earlier one.
        this.onTableGroupItemClickListener = onTableGroupItemClickListener
    }

    fun setShowNotApplyItem(isShow: Boolean) {
        // This only stores the flag and triggers no refresh, so rows already on screen keep the
        // old value until they are bound again.
        this.isShowNotApply = isShow
    }

    fun setShowRemitItem(isShow: Boolean) {
        // Like setShowNotApplyItem, the value reaches a row only when that row is next bound.
        this.isShowRemit = isShow
    }

    /**
     * Replaces one item inside one group, then redraws that group's row so convert rebuilds its
     * nested list from the updated data.
     */
    fun setData(
        groupPosition: Int,
        itemPosition: Int,
        newItem: TaskOnlineInspectionTableBean.Item
    ) {
        // An out-of-range groupPosition or a null items list leaves the data untouched; an
        // out-of-range itemPosition makes the list assignment throw IndexOutOfBoundsException.
        data.getOrNull(groupPosition)?.let { group ->
            group.items?.let {
                it[itemPosition] = newItem
            }
        }
        // This runs even when no group was found at groupPosition.
        notifyItemChanged(groupPosition)
    }

    /**
     * This is the host-facing contract, in which every callback identifies its target by group
     * position plus the child's positions or ids.
     */
    interface OnTableGroupItemClickListener {
        /**
         * The itemPosition parameter receives the child adapter's position argument.
         */
        fun onAssessmentItem(view: LinearLayout, itemPosition: Int, groupPosition: Int, itemId: Long, groupId: Long)
        fun onSubAssessmentItem(
            item: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            id: Long,
            itemId: Long,
            groupId: Long
        )

        /**
         * standardFilesList is the child's fileList, passed through unchanged.
         */
        fun onImagePreview(
            item: TaskOnlineInspectionTableBean.Item,
            standardFilesList: ArrayList<String>,
            position: Int,
            groupPosition: Int
        )

        /**
         * @param groupId 小组id
         * @param itemId 考核内容Id
         */
        fun onQualified(
            view: ConstraintLayout,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        /**
         * @param groupId 小组id
         * @param itemId 考核内容Id
         */
        fun onUnqualified(
            view: ConstraintLayout,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        /**
         * @param groupId 小组id
         * @param itemId 考核内容Id
         */
        fun onNotApply(
            view: ImageView,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        /**
         * @param groupId 小组id
         * @param itemId 考核内容Id
         */
        fun onRemit(
            view: ImageView,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        fun onLinearQualified(
            view: View,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        fun onLinearUnqualified(
            view: View,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        fun onLinearNotApply(
            view: View,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        fun onLinearRemit(
            view: View,
            itemDetail: ItemDetail,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemId: Long,
            groupId: Long
        )

        /**
         * This method has an empty default body, so an implementer may skip it; every other method
         * must be overridden.
         */
        fun onDeleteOtherItem(
            view: View,
            position: Int,
            itemPosition: Int,
            groupPosition: Int,
            itemDetail: ItemDetail
        ) {
        }
    }
}
