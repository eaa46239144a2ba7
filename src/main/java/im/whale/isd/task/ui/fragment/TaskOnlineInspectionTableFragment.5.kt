package im.whale.isd.task.ui.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * Shows an online inspection table as a list of groups, each holding items that are graded,
 * photographed, remarked or deleted. Changes are kept in two places, the table from getBean() and
 * the adapter data, and both must stay in step.
 */
class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {

    private var bean: TaskOnlineInspectionTableBean? = null

    lateinit var adapter: TaskOnlineInspectionGroupAdapter

    /**
     * It must be filled before a photo click, because onTakePhotoClick reads it and an unset
     * lateinit throws.
     */
    private lateinit var onlineExaminationImageSourceList: ArrayList<String>

    /**
     * Wires every row action of the group adapter to this fragment. It must run after adapter is
     * assigned, since adapter is lateinit.
     */
    private fun addAdapterListener() {

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        adapter.setOnTableItemClickListener(object :
            TaskOnlineInspectionGroupAdapter.OnTableItemClickListener {


            override fun onQualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // Each grading handler calls this first, before any dialog or data change it
                // triggers.
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        // The "other" item is graded in place without a dialog: grade 1 here, 2
                        // for unqualified, 3 for not applicable and 4 for remitted. An
                        // out-of-range group or item position makes getOrNull yield null and the
                        // write is skipped.
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            1
                        val id = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        getBean()?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id){
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted = bean.isCompleted
                                    }
                                }
                            }
                            // The score is recalculated only when getBean() returns a table; with
                            // no table, only the adapter copy changes.
                            calculateScore()
                        }
                        // The adapter rows are groups, so the whole group at groupPosition is
                        // redrawn and not just the one item.
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> showQualifiedItemGrade(
                        view,
                        item,
                        1,
                        true,
                        groupPosition,
                        position
                    )
                }
            }

            override fun onUnqualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            2
                        val id = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        getBean()?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id){
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted = bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> showUnQualifiedItemGrade(
                        view,
                        item,
                        2,
                        false,
                        groupPosition,
                        position
                    )
                }
            }

            override fun onNotApplyClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                XLog.d("onNotApplyClick=============onNotApplyClick")
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            3
                        // Unlike the other branches, isCompleted is not refreshed here, and the
                        // score is recalculated even when getBean() is null.
                        calculateScore()
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> {
                        // The same item lives both in the table from getBean() and in the adapter
                        // data, matched by id, so both copies get the new grade, score and photos.
                        getBean()?.let {
                            for (group in it.groups) {
                                for (selectBean in group.items) {
                                    if (item.id == selectBean.id) {
                                        selectBean.grade = 3
                                        selectBean.score = 0
                                        // The clicked item's photos are carried into the table
                                        // copy, so marking an item not applicable does not drop
                                        // its photos.
                                        selectBean.check_files = item.check_files
                                    }
                                }
                            }
                        }
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.apply {
                            // The position can point at a different item than the one clicked, so
                            // the adapter copy is updated only when its id matches the clicked
                            // item.
                            if (id == item.id) {
                                grade = 3
                                score = 0
                                check_files = item.check_files
                            }
                        }
                        // The id is read back from the adapter slot rather than taken from the
                        // clicked item, so a stale position updates the completion of whatever
                        // item now sits there.
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        getBean()?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    // Logs every item in the table on each click, not only the
                                    // matching one.
                                    XLog.d("completedStatus===${bean.getCompletedStatus()}==isCompleted==${bean.isCompleted}")
                                    if (bean.id == id) {
                                        // Grade and score are written above before this runs, so
                                        // getCompletedStatus sees the new grade and not the
                                        // previous one.
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                }
            }

            override fun onRemitClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            4
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        getBean()?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id) {
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> {
                        getBean()?.let {
                            for (group in it.groups) {
                                for (selectBean in group.items) {
                                    if (item.id == selectBean.id) {
                                        selectBean.grade = 4
                                        selectBean.check_files = item.check_files
                                        // Remitted items are credited with the item's full score
                                        // from getMaxItemScore, while not-applicable items score
                                        // 0.
                                        selectBean.score = item.getMaxItemScore()
                                    }
                                }
                            }
                        }
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.apply {
                            if (id == item.id) {
                                grade = 4
                                score = item.getMaxItemScore()
                                check_files = item.check_files
                            }
                        }
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        getBean()?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id) {
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                }
            }

            override fun onLlItemQualifiedClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemUnqualifiedClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemRemitClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemNotApplyClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
            }

            override fun onRemarkClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                showRemark(item, groupPosition, position)
            }

            override fun onTakePhotoClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // With no allowed image source, a permission message is shown and no picker dialog
                // opens.
                if (onlineExaminationImageSourceList.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
                } else {
                    showSelectImageDialog(item, groupPosition, position)
                }
            }

            override fun onDeleteItemClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                deleteOtherItem(item, groupPosition, position)
            }

            override fun onDeleteItemImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // The image is deleted before the check below, which reads item.comments and
                // item.check_files afterwards.
                deleteItemImage(item, groupPosition, itemPosition, deleteImagePosition)
                XLog.d("onDeleteItemImageClick==${item.comments}===${item.check_files}")
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        // an "other" item left without remark and photos is removed
                        if ("" == item.comments && item.check_files.isEmpty()) {
                            deleteOtherItem(item, groupPosition, itemPosition)
                        }
                    }
                }
            }

            override fun onItemPreviewImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                itemPreviewImage(item, itemPosition, deleteImagePosition, false)
            }

            override fun onItemLastGradeFailImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // true selects the images of the last failed grade, while ordinary item photos
                // pass false.
                itemPreviewImage(item, itemPosition, deleteImagePosition, true)
            }

            override fun onItemStandardFilesClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int
            ) {
                itemStandardImage(item)
            }
        })
    }
}
