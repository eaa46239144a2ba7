package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOfflineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import com.tencent.event.UIEventListener

class SelfInspectionTableItemDetailActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener,
    UIEventListener {
    companion object {
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            val intent = Intent(context, SelfInspectionTableItemDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("recordId", recordId)
            context.startActivity(intent)
        }
    }

    // 选中的巡检项目名称
    private var selectCheckItemName = ""
    // 选中的巡检项目ID
    private var selectCheckItemId: Long = 0
    // 标准图片
    private var standardImgs = ArrayList<String>()

    private fun showInspectionInfo() {
        // Captured here because the delete callback's own `position` parameter shadows the field,
        // and the callback needs the group index.
        val itemSubPosition = position
        // 巡检项目
        getCheckItemAdapter().itemDeleteClickListener(object : TaskOfflineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            override fun itemClickListener(view: ImageView, position: Int) {
                val adapter = getCheckItemAdapter()
                // Selection goes back to the first detail, which is the one shown at the end of
                // the non-empty branch.
                adapter.index = 0
                var originDeletePosition = -1
                bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(
                    itemPosition,
                )?.details?.getOrNull(
                    position,
                )?.run {
                    // Only details whose name starts with "其他" and whose id is the other-item id
                    // can be deleted; for any other row nothing is removed, but the empty-state,
                    // refresh and cache steps below still run.
                    name?.let { itemName ->
                        if (itemName.startsWith("其他") && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            grade = 2
                            id = -1
                            comments = ""
                            bean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(position)
                            // the last detail of the original data with the same name is the one to drop
                            originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(
                                itemPosition,
                            )?.details?.forEachIndexed { index, itemDetail ->
                                if (itemDetail.name.equals(itemName)) {
                                    // This keeps overwriting, so the last matching index wins. -1
                                    // stays if no name matches.
                                    originDeletePosition = index
                                }
                            }
                            // With no match, nothing is removed from originBean, but -1 is still
                            // passed to updateOtherItemInfo.
                            if (originDeletePosition >= 0) {
                                originBean?.groups?.getOrNull(itemSubPosition)?.items?.getOrNull(itemPosition)?.details?.removeAt(originDeletePosition)
                            }
                            adapter.removeAt(position)
                        }
                    }
                }
                // An empty list hides the scroll view and shows the empty placeholder.
                if (adapter.itemCount == 0) {
                    binding.llItemEmpty.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                } else {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    bean?.groups
                        ?.getOrNull(itemSubPosition)?.items
                        ?.getOrNull(itemPosition)?.details
                        ?.getOrNull(0)
                        ?.let {
                            setCheckItemContent(it)
                        }
                }
                updateOtherItemInfo(itemSubPosition, originDeletePosition)
                adapter.notifyDataSetChanged()
                // The cache is saved after both beans and the adapter have been updated, so it
                // holds the post-delete state.
                saveCache()
            }
        })
        getCheckItemAdapter().setOnItemClickListener { _, _, position ->
            getCheckItemAdapter().apply {
                // Tapping the row that is already selected does nothing, so no redundant refresh
                // happens.
                if (index != position) {
                    index = position
                    notifyDataSetChanged()
                    setCheckItemContent(data[position])
                }
            }
        }
        binding.list.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = getCheckItemAdapter()
            it.itemAnimator = null
        }

        // 我现场照片
        getCheckItemImgAdapter().setItemClick(object : TaskOfflineInspectionCheckItemImgListAdapter.ItemClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.FileInfo) {
                getCheckItemImgAdapter().let { adapter ->
                    val list = adapter.dataList.mapTo(ArrayList()) { it.transformToCaptureBean() }
                    ImgBrowserActivity.startActivity(
                        this@SelfInspectionTableItemDetailActivity,
                        list,
                        position,
                        true,
                    )
                }
            }

            override fun onAddItemClick() {
                getPhoto()
            }

            override fun onDelete(pos: Int) {
                getCheckItemImgAdapter().removeAt(pos)
                // After a removal the "add" tile is appended again if it is gone, so the grid can
                // always take a new photo.
                if (getCheckItemImgAdapter().containsAddViewItem() == false) {
                    getCheckItemImgAdapter().addData(getCheckItemImgAdapter().getAddViewItem())
                }
                val adapter = getCheckItemAdapter()
                // Here `position` is the activity field (the group index), because this callback's
                // parameter is `pos`.
                val itemName = bean?.groups?.getOrNull(position)?.name
                // The current grid contents replace the file list of the detail selected by
                // adapter.index.
                bean?.groups
                    ?.getOrNull(position)?.items
                    ?.getOrNull(itemPosition)?.details
                    ?.getOrNull(adapter.index)
                    ?.let { item ->
                        item.check_file_list?.clear()
                        // The list is read after the "add" tile may have been re-added above.
                        item.check_file_list?.addAll(getCheckItemImgAdapter().getDataList())
                        val imgAdapter = getCheckItemImgAdapter()
                        // 图片上传必填，且完成验收的情况下，删除图片，修改验收状态
                        if (imgAdapter.isDataEmpty() && item.isUpload_file && item.isCompleted) {
                            item.isCompleted = false
                            adapter.notifyDataSetChanged()
                        }

                        // 其他项，且完成验收情况下，删除图片修改验收状态
                        if (itemName.equals("其他") &&
                            imgAdapter.isDataEmpty() &&
                            item.isCompleted
                        ) {
                            item.isCompleted = false
                            item.upload_file_ng = 0
                            adapter.notifyDataSetChanged()
                        }
                    }
                saveCache()
            }
        })
        binding.listImg.let {
            it.itemAnimator = null
            // The grid shows 4 thumbnails per row.
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = getCheckItemImgAdapter()
        }

        bean?.groups
            ?.getOrNull(position)?.items
            ?.getOrNull(itemPosition)?.apply {
                // 仅当前项添加了标准照片，才给出提示说明
                if (standard_files == null || standard_files.isNullOrEmpty()) {
                    standard_files = ArrayList()
                    binding.tvItemStandardImg.visibility = View.GONE
                } else {
                    binding.tvItemStandardImg.visibility = View.VISIBLE
                }
                binding.tvContent.text = desc
                // 特殊标记：其他 项，赋值不同的内容，提供更多的操作
                if (name.equals("其他") && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                    binding.titleBar.setTvCenter("其他")
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                    binding.titleBar.setTvCenter("$name")
                }
                // With details present, the first one is shown and its parent item's id and name
                // are kept as the selection.
                if (details.size > 0) {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE
                    getCheckItemAdapter().setList(details)
                    selectCheckItemId = id
                    selectCheckItemName = name
                    details?.let {
                        if (it.size > 0) {
                            setCheckItemContent(it[0])
                        }
                    }
                    standardImgs.clear()
                    standard_files?.let { standardImgs.addAll(it) }
                } else {
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                }
            }
    }

    private var bean: TaskOnlineInspectionTableBean? = null
    private var originBean: TaskOnlineInspectionTableBean? = null
    /**
     * Index into bean.groups.
     */
    private var position: Int = 0 // 点进来的数据在外面列表的position
    /**
     * Index into that group's items.
     */
    private var itemPosition: Int = 0 // 列表当中的点击位置
}
