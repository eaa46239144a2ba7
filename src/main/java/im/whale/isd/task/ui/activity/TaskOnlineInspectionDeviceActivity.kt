/*
 * Shows a searchable list of video devices read from the in-memory cache, marks the item at the
 * passed position as selected, and returns the tapped device to the caller. initData reads the
 * intent extras and the cached list, then builds the adapter. initListener wires the search box,
 * so that every filter runs against the full list held in allListData. Tapping an item, or the
 * optional select-all button, ends the screen with RESULT_OK.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDeviceBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionDeviceListAdapter
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.io.Serializable
import java.util.Locale

class TaskOnlineInspectionDeviceActivity :
    BActivity<ActivityTaskOnlineInspectionDeviceBinding>(),
    View.OnClickListener {
    /**
     * Stays null until initData runs, and searchData does nothing while it is null.
     */
    private var adapter: TaskOnlineInspectionDeviceListAdapter? = null
    /**
     * Unfiltered source for every search, and an empty query puts it back into the adapter. It
     * stays empty when the cache has no entry.
     */
    private var allListData: ArrayList<VideoDeviceBean> = ArrayList()
    private var state = 0

    /**
     * Taken from the "selectState" extra, -1 when absent, and passed unchanged to the adapter.
     */
    private var selectState = 0

    /**
     * Only the value 1 adds the select-all button. The companion launcher never sets this extra,
     * so on that path it stays 0.
     */
    private var type = 0

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_device_title))
        // Defaults to -1, which matches no index, so nothing is selected. For example, position 2
        // marks only the third item.
        val position = intent.getIntExtra("position", -1)
        selectState = intent.getIntExtra("selectState", -1)
        XLog.d("selectState==11=" + selectState)
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            binding.titleBar.setTvRight(
                getString(R.string.task_online_inspection_device_select_all),
                0,
            ) {
                // The result carries no position or bean extras, unlike the item-tap result.
                setResult(RESULT_OK)
                finish()
            }
        }
        // The cached object is cast to a device list without a check. If the key is missing,
        // allListData keeps its empty list.
        if (MemoryCache.getInstance().getObj("task_online_inspection_device_list_data") != null) {
            allListData =
                MemoryCache.getInstance()
                    .getObj("task_online_inspection_device_list_data") as ArrayList<VideoDeviceBean>
            XLog.d("allListData==" + allListData.size)
        } else {
            XLog.d("allListData==null")
        }
        // Each other item's flag is cleared, so at most one item is marked.
        for (i in 0 until allListData.size) {
            allListData[i].isSelect = position == i
        }

        adapter = TaskOnlineInspectionDeviceListAdapter()
        adapter?.selectState = selectState
        adapter?.setItemClickListener(object : TaskOnlineInspectionDeviceListAdapter.ItemClickListener {
            override fun onClick(
                position: Int,
                bean: VideoDeviceBean,
            ) {
                val intent = Intent()
                intent.putExtra("position", position)
                intent.putExtra("bean", bean as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

        binding.list.layoutManager = LinearLayoutManager(this@TaskOnlineInspectionDeviceActivity)
        binding.list.adapter = adapter
        // Turns off item animations, because the list is replaced on every keystroke.
        binding.list.itemAnimator = null
        adapter?.setList(allListData)
    }

    private fun initListener() {
        binding.clearText.setOnClickListener(this)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Reads the whole field rather than the changed span, so every edit runs a full
                // search.
                searchData(binding.searchEt.getText().toString())
            }

            override fun afterTextChanged(s: Editable) {
                // The clear button is visible only while the field holds text.
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (v.id == binding.clearText.id) {
            // Clearing triggers the watcher with an empty query, which restores the full list and
            // hides this button.
            binding.searchEt.getText().clear()
        }
    }

    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    private fun searchData(name: String) {
        if (null != adapter) {
            if (null == adapter!!.data) {
                return
            }
            if (name.isEmpty()) {
                adapter?.setList(allListData)
                binding.includeEmpty.llEmpty.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
                return
            }
            // 循环所有数据，获取匹配关键字的数据
            val result: ArrayList<VideoDeviceBean> = ArrayList()
            for (item in allListData) {
                // Case-insensitive substring match, since both sides are uppercased with the root
                // locale. For example, "cam" keeps an item named "Front Camera".
                if (item.spName.uppercase(Locale.ROOT)
                        .contains(name.uppercase(Locale.ROOT))
                ) {
                    result.add(item)
                }
            }

            // With no match, only visibility changes: the empty view appears and the list hides.
            if (result.isEmpty()) {
                binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
                return
            }
            adapter?.setList(result)
            binding.includeEmpty.llEmpty.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        }
    }

    companion object {
        fun startActivity(
            context: Context,
            position: Int,
            selectState: Int,
        ) {
            // Launches with plain startActivity and no type extra, so the select-all button never
            // appears on this path.
            val intent = Intent(context, TaskOnlineInspectionDeviceActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("selectState", selectState)
            context.startActivity(intent)
        }
    }
}
