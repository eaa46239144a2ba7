/*
 * Shows the submitted results of an evaluation table that arrives as the "table" intent extra. A
 * cached flag named "task_online_inspection" decides which of two group adapters is attached to
 * the list. Both adapters receive the table's groups. Each one opens ImgBrowserActivity when an
 * image is tapped, and only when the item has images. The groups' items are also flattened into
 * itemList. The back button finishes the activity.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.databinding.ActivityTaskSubmitDetailBinding
import im.whale.isd.task.adapter.TaskInspectionSubmitDetailsGroupAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupSubmitAdapter
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskOnlineTableItemBean

class TaskSubmitDetailActivity : BActivity<ActivityTaskSubmitDetailBinding>(), View.OnClickListener {

    // adapter
    val adapter by lazy { TaskInspectionSubmitDetailsGroupAdapter() }
    /**
     * Used when the cached flag equals 1. Otherwise the lazily created adapter above is shown.
     */
    private val onlineSubmitAdapter by lazy { TaskOnlineInspectionGroupSubmitAdapter() }
    var table: TaskEvaluationTableData? = null
    /**
     * Holds the value read from MemoryCache in init. It stays 0 when the key is absent.
     */
    private var type = 0
    private var itemList = ArrayList<TaskOnlineTableItemBean>()

    override fun init(bundle: Bundle?) {
        intent.extras?.let {
            // The cast targets a non-null type, so an extras Bundle without "table" throws here
            // instead of leaving table null.
            table = it["table"] as TaskEvaluationTableData
            table?.apply {
                binding.tvTableName.text = tableName
            }
        }
        type = MemoryCache.getInstance().getInt("task_online_inspection", 0)    // 1表示线上巡检
        initListener()
        // This runs after type is read, because initViews uses type to choose the adapter.
        initViews()
    }

    private fun initViews() {
        binding.list.layoutManager = LinearLayoutManager(this)
        if (type == 1) {
            binding.list.adapter = onlineSubmitAdapter
        } else {
            binding.list.adapter = adapter
        }
        // Both adapters are filled with data, but only the one attached above is visible. A null
        // table gives the default adapter an empty list.
        adapter.setList(table?.data?.groups ?: ArrayList())
        // Tapping an item's standard image opens every standard file, starting at the first one.
        // An item with a null or empty list opens nothing.
        adapter.standardImagePreviewListener = { item ->
            val list = arrayListOf<String>()
            if (item.standard_files != null && item.standard_files.size > 0) {
                list.addAll(item.standard_files)
                ImgBrowserActivity.startActivity(this@TaskSubmitDetailActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(list),
                    0,
                    false)
            }
        }

        onlineSubmitAdapter.setList(table?.data?.groups)
        onlineSubmitAdapter.setOnTableItemClickListener(object :
            TaskOnlineInspectionGroupSubmitAdapter.OnTableItemClickListener {
            override fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int) {
                // Collects the file URL of each check_files entry and opens the browser at
                // deleteImagePosition within that list.
                val list = arrayListOf<String>()
                if (item.check_files != null && item.check_files.size > 0) {
                    item.check_files?.forEach { img ->
                        list.add(img.file)
                    }
                    ImgBrowserActivity.startActivity(this@TaskSubmitDetailActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(list),
                        deleteImagePosition,
                        false)
                }
            }

            override fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int) {
                val list = arrayListOf<String>()
                if (item.standard_files != null && item.standard_files.size > 0) {
                    list.addAll(item.standard_files)
                    ImgBrowserActivity.startActivity(this@TaskSubmitDetailActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(list),
                        0,
                        false)
                }
            }
        })
        // Copies every group item into a TaskOnlineTableItemBean tagged with its group's name. For
        // example, group A with 2 items and group B with 1 item give 3 entries: two named A and
        // one named B. Every item must be a TaskOnlineInspectionTableBean.Item, or the cast
        // throws.
        table?.data?.groups?.forEach {
            val size = it.items.size
            for (i in 0 until size) {
                val item: TaskOnlineInspectionTableBean.Item =
                    it.items[i] as TaskOnlineInspectionTableBean.Item
                val itemNew = TaskOnlineTableItemBean(item)
                itemNew.name = it.name
                itemList.add(itemNew)
            }
        }
    }

    private fun initListener() {
        binding.clBack.setOnClickListener(this)
    }

    companion object {
        /**
         * A Context extension that launches this screen. The extra key "table" must match the key
         * read in init.
         */
        fun Context.startTaskSubmitDetailActivity(table: TaskEvaluationTableData) {
            val intent = Intent(this, TaskSubmitDetailActivity::class.java)
            intent.putExtra("table", table)
            startActivity(intent)
        }
    }

    /**
     * Only the back container is registered as a click target, so it is the only id handled here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.clBack.id -> {
                finish()
            }
        }
    }
}
