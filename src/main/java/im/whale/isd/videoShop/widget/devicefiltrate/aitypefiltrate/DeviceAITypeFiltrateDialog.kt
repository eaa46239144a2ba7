/*
 * Bottom sheet that lists AI rule types as selectable rows, preselected from the rule values the
 * caller passes, and returns the confirmed titles and rules. init() turns aiTypeList into beans,
 * hands them to the adapter, wires the listeners, then syncs the reset button. Selection lives
 * only in each bean's isSelect flag inside the adapter data; the row and close callbacks set or
 * clear it, redraw the row and rerun updateAdapterSelect, so reset stays enabled only while
 * something is selected. Confirm collects the selected titles and rules in list order, reports
 * them, and closes.
 */
package im.whale.isd.videoShop.widget.devicefiltrate.aitypefiltrate

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.view.LinearLineItemDecoration
import im.whale.isd.databinding.DialogDeviceAiTypeFiltrateBinding
import im.whale.isd.mine.api.AITypeListResponse

class DeviceAITypeFiltrateDialog(private var aiTypeList: List<AITypeListResponse.AITYpe>, var selectRuleList: List<String>) : BaseBottomSheetDialogFragment<DialogDeviceAiTypeFiltrateBinding>(), View.OnClickListener {

    private var callback: Callback? = null
    private var adapter: DeviceAITypeFiltrateAdapter? = null

    /**
     * Rows that back the adapter, filled by addTaskCenterData before setList in init.
     */
    private val list = ArrayList<DeviceAITypeFiltrateBean>()
    /**
     * Output buffers for confirm, cleared on each press; these same instances are passed to the
     * callback.
     */
    private val selectItem = ArrayList<String>()
    private val selectRule = ArrayList<String>()

    override fun init() {

        //添加数据
        addTaskCenterData()

        adapter = DeviceAITypeFiltrateAdapter()
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter

        this@DeviceAITypeFiltrateDialog.context?.let {
            binding.recyclerView.addItemDecoration(LinearLineItemDecoration(it))
        }

        // setList has to follow addTaskCenterData, and updateAdapterSelect runs last so the reset
        // button reflects the preselected rules.
        adapter?.setList(list)

        addListener()

        updateAdapterSelect()
    }

    private fun addListener() {
        binding?.let {
            it.ivClose.setOnClickListener(this)
            it.tvReset.setOnClickListener(this)
            it.tvConfirm.setOnClickListener(this)
        }

        adapter?.setCallback(object : DeviceAITypeFiltrateAdapter.Callback {

            override fun onItemClick(item: DeviceAITypeFiltrateBean, position: Int) {
                // getOrNull ignores a position that is out of range for the current data.
                adapter?.data?.getOrNull(position)?.isSelect = true
                adapter?.notifyItemChanged(position)

                updateAdapterSelect()
            }

            override fun onItemCloseClick(item: DeviceAITypeFiltrateBean, position: Int) {

                adapter?.data?.getOrNull(position)?.isSelect = false
                adapter?.notifyItemChanged(position)

                updateAdapterSelect()
            }
        })
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme

    }

    override fun onClick(view: View) {
        if (view.id == binding.ivClose.id) {
            dismissAllowingStateLoss()
        } else if (view.id == binding.tvReset.id) {
            // Reset clears every flag locally; nothing is reported until confirm.
            adapter?.data?.forEach {
                it.isSelect = false
            }
            adapter?.notifyDataSetChanged()
            updateAdapterSelect()
        } else if (view.id == binding.tvConfirm.id) {
            selectItem.clear()
            selectRule.clear()
            // The output keeps adapter order: rows A (selected), B, C (selected) yield titles [A,
            // C] with their matching rules.
            adapter?.data?.forEach {
                if(it.isSelect){
                    selectItem.add(it.iconTitle)
                    selectRule.add(it.rule)
                }
            }
            callback?.onConfirmClick(selectItem,selectRule)
            dismissAllowingStateLoss()
        }
    }

    private fun updateAdapterSelect() {

        // isCount counts the unselected rows scanned, and the loop returns on the first selected
        // one, so reaching the size check means none was selected. With empty data the count 0
        // equals the size 0, so reset is disabled too. If adapter is null, neither branch runs.
        var isCount = 0
        adapter?.data?.let {
            for (value in it) {
                if(value.isSelect){
                    resetIsClickable(true)
                    return
                }
                isCount++
            }
        }

        // nothing selected: disable reset
        adapter?.data?.let {
            if(isCount == it.size){
                resetIsClickable(false)
            }
        }
    }

    /**
     * Needs the fragment attached, since context is forced non-null. Disabling also stores an
     * empty list of DeviceAITypeItemFiltrateBean in MemoryCache under
     * task_center_event_filtrate_data, so that cached value is emptied whenever no row is
     * selected.
     */
    private fun resetIsClickable(isClick: Boolean) {
        XLog.d("isClick===" + isClick)
        if (isClick) {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
            binding.tvReset.isClickable = true
        } else {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
            binding.tvReset.isClickable = false
            MemoryCache.getInstance().set("task_center_event_filtrate_data",MutableList(0){DeviceAITypeItemFiltrateBean()})
        }
    }

    /**
     * Builds an intermediate DeviceAITypeItemFiltrateBean for each AI type and marks it selected
     * when its rule appears in selectRuleList. It then copies the four fields into fresh
     * DeviceAITypeFiltrateBean rows, replacing whatever list held before. A duplicate AI type
     * yields a duplicate row, and each copy is selected on its own.
     */
    private fun addTaskCenterData() {

        val list = ArrayList<DeviceAITypeItemFiltrateBean>()

        aiTypeList.forEach {
            val bean = DeviceAITypeItemFiltrateBean()
            bean.iconId = it.app_icon
            bean.iconTitle = it.rule_name
            bean.rule = it.rule
            if(selectRuleList.contains(bean.rule)){
                bean.isSelect = true
            }
            list.add(bean)
        }
        this.list.clear()
        list.forEach {
            val entity = DeviceAITypeFiltrateBean()
            entity.iconId = it.iconId
            entity.rule = it.rule
            entity.iconTitle = it.iconTitle
            entity.isSelect =it.isSelect
            this.list.add(entity)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onConfirmClick(selectItem:MutableList<String>,selectRule:MutableList<String>)
    }
}
