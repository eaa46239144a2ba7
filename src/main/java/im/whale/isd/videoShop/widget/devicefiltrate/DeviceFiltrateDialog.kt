/*
 * Bottom sheet that lists up to two filter rows through DeviceFiltrateAdapter. Row 0 is device
 * status, and row 1 is AI event type, added only when aiTypeList is non-empty. Tapping a row opens
 * a sub-dialog whose callback writes the choice into deviceStatus, selectRule or selectItem and
 * into the matching row bean. The close icons and Reset restore default values. Confirm hands the
 * current deviceStatus, selectRule and selectItem to the registered Callback and dismisses. The
 * fields and the adapter's beans are kept in step by hand, and rows 0 and 1 are addressed by fixed
 * index throughout.
 */
package im.whale.isd.videoShop.widget.devicefiltrate

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.task.bean.TaskCenterFiltrateBean
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogDeviceFiltrateBinding
import im.whale.isd.mine.api.AITypeListResponse
import im.whale.isd.videoShop.widget.devicefiltrate.aitypefiltrate.DeviceAITypeFiltrateDialog

class DeviceFiltrateDialog(
    private val taskActivity: AppCompatActivity,
    private var deviceStatus: Int,
    private var aiTypeList: List<AITypeListResponse.AITYpe>,
    private var selectItemList: List<String>,
    private var selectRuleList: List<String>,
) : BaseBottomSheetDialogFragment<DialogDeviceFiltrateBinding>(),
    View.OnClickListener {

    private var adapter: DeviceFiltrateAdapter? = null
    private var callback: Callback? = null
    /**
     * Set to the index of the most recently tapped row.
     */
    private var itemPosition = -1
    private var list = ArrayList<TaskCenterFiltrateBean>()
    /**
     * Working copies start as the constructor lists. Close, Reset and the event-type sub-dialog
     * replace them rather than mutating them, so Confirm reports the latest choice.
     */
    private var selectItem = selectItemList
    private var selectRule = selectRuleList

    /**
     * The rows are built from the constructor arguments before the adapter exists, then handed to
     * it, and only then are the listeners attached.
     */
    override fun init() {
        addTaskCenterData()
        resetIsClickable(true)
        adapter = DeviceFiltrateAdapter()
        binding.recyclerView.apply {
            layoutManager = (LinearLayoutManager(this@DeviceFiltrateDialog.context, LinearLayoutManager.VERTICAL, false))
            adapter = this@DeviceFiltrateDialog.adapter
        }
        adapter?.setList(list)
        addListener()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        adapter?.setCallback(object : DeviceFiltrateAdapter.Callback {
            override fun onItemClick(item: TaskCenterFiltrateBean, position: Int) {
                itemPosition = position
                // Only rows 0 and 1 open a sub-dialog; taps on any other position are ignored.
                when (position) {
                    0 -> {
                        showDeviceTypeDialog()
                    }
                    1 -> {
                        showAITypeFiltrateDialog()
                    }
                    else -> {
                        return
                    }
                }
            }

            // Closing row 0 sets deviceStatus to 0 and shows the plain device-status label,
            // unselected. Closing row 1 empties both event lists and restores the default
            // event-type label. In both cases the tapped bean's iconTitle is then copied into the
            // row's itemContent before that row is redrawn.
            override fun onItemCloseClick(item: TaskCenterFiltrateBean, position: Int) {
                if (position == 0) {
                    deviceStatus = 0
                    selectAllDevice(getString(R.string.device_status), deviceStatus)
                } else if (position == 1) {
                    adapter?.data?.let {
                        if (it.size > 1) {
                            selectRule = mutableListOf()
                            selectItem = mutableListOf()
                            it[1].iconTitle = getString(R.string.ai_event_type)
                            it[1].itemContent = getString(R.string.ai_event_type)
                            it[1].isSelect = false
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
                adapter?.data?.getOrNull(position)?.let {
                    it.itemContent = item.iconTitle
                    it.isSelect = false
                }
                adapter?.notifyItemChanged(position)
                updateAdapterSelect()
            }

        })
    }

    /**
     * Unlike closing row 0, which sets status 0, Reset sets deviceStatus to 1 and marks row 0 as
     * selected with the online label. It also clears the event-type selection.
     */
    private fun reset() {
        deviceStatus = 1
        selectOnline(getString(R.string.device_online_filter), deviceStatus)
        updateAdapterSelect()
        adapter?.data?.let {
            if (it.size > 1) {
                selectRule = mutableListOf()
                selectItem = mutableListOf()
                it[1].iconTitle = getString(R.string.ai_event_type)
                it[1].itemContent = getString(R.string.ai_event_type)
                it[1].isSelect = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The close icon dismisses without notifying the callback. Only Confirm reports the current
     * filters.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                dismissAllowingStateLoss()
            }
            binding.tvReset.id -> {
                reset()
            }
            binding.tvConfirm.id -> {
                callback?.onConfirmClick(deviceStatus, selectRule, selectItem)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Every call in this class re-enables the Reset text.
     */
    private fun updateAdapterSelect() {
        resetIsClickable(true)
    }

    /**
     * Passing false greys the Reset text and stores an empty list in MemoryCache under the
     * event-filter key. Passing true only restores the darker colour. Clickability follows the
     * flag in both cases.
     */
    private fun resetIsClickable(isClick: Boolean) {
        XLog.d("isClick===${isClick}")
        if (isClick) {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
        } else {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
            MemoryCache.getInstance().set("task_center_event_filtrate_data", ArrayList<Any>())
        }
        binding.tvReset.isClickable = isClick
    }

    /**
     * Rows are first built with iconTitle and isSelect, then copied into list with itemContent
     * equal to iconTitle. deviceStatus 0 gives the plain, unselected label, 1 gives online
     * (selected) and 2 gives offline (selected). Any other value leaves the title unset and
     * isSelect at its default.
     */
    private fun addTaskCenterData() {
        val list1 = mutableListOf<TaskCenterFiltrateBean>()
        list1.add(TaskCenterFiltrateBean().apply {
            iconId = R.drawable.icon_task_center_task_state
            when (deviceStatus) {
                0 -> {
                    iconTitle = getString(R.string.device_status)
                    isSelect = false
                }
                1 -> {
                    iconTitle = getString(R.string.device_online_filter)
                    isSelect = true
                }
                2 -> {
                    iconTitle = getString(R.string.device_offline_fliter)
                    isSelect = true
                }
            }
        })

        if (aiTypeList.size > 0) {
            list1.add(TaskCenterFiltrateBean().apply {
                iconId = R.drawable.icon_task_center_task_type
                if (selectItemList.isEmpty()) {
                    iconTitle = getString(R.string.ai_event_type)
                    isSelect = false
                } else {
                    iconTitle = changeName(selectItemList)
                    isSelect = true
                }
            })
        }

        list.clear()
        for (index in list1.indices) {
            list.add(TaskCenterFiltrateBean().apply {
                iconId = list1[index].iconId
                itemContent = list1[index].iconTitle
                iconTitle = list1[index].iconTitle
                isSelect = list1[index].isSelect
            })
        }
    }

    /**
     * Joins the entries with commas and no spaces. For example, ["A","B","C"] becomes "A,B,C", and
     * an empty list gives "".
     */
    private fun changeName(list: List<String>): String {
        val stringBuffer = StringBuffer()
        for (item in list) {
            if (stringBuffer.isEmpty()) {
                stringBuffer.append(item)
            } else {
                stringBuffer.append(",$item")
            }
        }
        return stringBuffer.toString()
    }

    /**
     * @des 设备类型
     */
    private fun showDeviceTypeDialog() {
        // The sub-dialog opens with the current status. Each of its three callbacks routes to the
        // matching select method below.
        val dialog = DeviceTypeFiltrateDialog(deviceStatus)
        dialog.setCallback(object : DeviceTypeFiltrateDialog.Callback {
            override fun onOnlineClick(result: String, _deviceStatus: Int) {
                selectOnline(result, _deviceStatus)
            }

            override fun onOfflineClick(result: String, _deviceStatus: Int) {
                selectOffline(result, _deviceStatus)
            }

            override fun selectAll(result: String, _deviceStatus: Int) {
                selectAllDevice(result, _deviceStatus)
            }
        })
        dialog.show(taskActivity.supportFragmentManager, "deviceTypeFiltrateDialog")
    }

    /**
     * Stores the new status and puts the result text on row 0 as both title and content. The row
     * is marked selected so its close button shows.
     */
    private fun selectOnline(result: String, _deviceStatus: Int) {
        deviceStatus = _deviceStatus
        adapter?.data?.let {
            if (it.size > 0) {
                it[0].iconTitle = result
                it[0].itemContent = result
                it[0].isSelect = true
                adapter?.notifyDataSetChanged()
            }
        }
        updateAdapterSelect()
    }

    private fun selectOffline(result: String, _deviceStatus: Int) {
        deviceStatus = _deviceStatus
        adapter?.data?.let {
            if (it.size > 0) {
                it[0].iconTitle = result
                it[0].itemContent = result
                it[0].isSelect = true
                adapter?.notifyDataSetChanged()
            }
        }
        updateAdapterSelect()
    }

    /**
     * Same as selectOnline, except row 0 is marked unselected, so no close button is shown.
     */
    private fun selectAllDevice(result: String, _deviceStatus: Int) {
        deviceStatus = _deviceStatus
        adapter?.data?.let {
            if (it.size > 0) {
                it[0].iconTitle = result
                it[0].itemContent = result
                it[0].isSelect = false
                adapter?.notifyDataSetChanged()
            }
        }
        updateAdapterSelect()
    }

    /**
     * @des 事件类型
     */
    private fun showAITypeFiltrateDialog() {
        // The sub-dialog receives the current rule list as its starting selection.
        val dialog = DeviceAITypeFiltrateDialog(aiTypeList, selectRule)
        dialog.setCallback(object : DeviceAITypeFiltrateDialog.Callback {
            override fun onConfirmClick(_selectItem: MutableList<String>, _selectRule: MutableList<String>) {
                adapter?.data?.let {
                    // With no row 1, because aiTypeList was empty, the result is dropped and the
                    // fields stay unchanged. For example, _selectItem ["A","B"] titles the row
                    // "A,B" and selects it, while an empty list restores the default unselected
                    // label.
                    if (it.size > 1) {
                        selectRule = _selectRule
                        selectItem = _selectItem
                        if (selectItem.isNotEmpty()) {
                            it[1].iconTitle = changeName(selectItem)
                            it[1].itemContent = changeName(selectItem)
                            it[1].isSelect = true
                        } else {
                            it[1].iconTitle = getString(R.string.ai_event_type)
                            it[1].itemContent = getString(R.string.ai_event_type)
                            it[1].isSelect = false
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

        })
        dialog.show(taskActivity.supportFragmentManager, "aiTypeFiltrateDialog")
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Receives the status last set by this dialog or its sub-dialog: 0, 1 or 2 when it comes from
     * this class.
     */
    interface Callback {
        fun onConfirmClick(deviceStatus: Int, selectRule: List<String>, selectItem: List<String>)
    }
}
