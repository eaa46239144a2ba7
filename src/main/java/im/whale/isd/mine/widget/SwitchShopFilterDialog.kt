/*
 * Shows a bottom sheet where the user builds a list of label filters and toggles a device filter,
 * then returns both through FilterDialogCallBack. Callers set the starting state with setData and
 * setNeedShowDeviceFilter before init runs, because init reads those fields only once to set up
 * the views. init builds the filter list with an "add" footer, then initLabelList creates a nested
 * LabelListDialog and fetches every label. Picks made in that nested dialog are appended to
 * filterLabelList, which is pushed back to the adapter, and initEmptyView then refreshes the
 * visibility state. Confirm records analytics, hands back the current state and dismisses.
 */
package im.whale.isd.mine.widget

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.databinding.DialogSwitchShopFilterBinding
import im.whale.isd.mine.adapter.FilterLabelListAdapter
import im.whale.isd.mine.api.LabelApiImpl
import im.whale.isd.mine.api.LabelListRequest
import im.whale.isd.mine.bean.LabelBean
import im.whale.isd.mine.bean.LabelFilterBean

class SwitchShopFilterDialog : BaseBottomSheetDialogFragment<DialogSwitchShopFilterBinding>() {

    private lateinit var filterLabelListAdapter: FilterLabelListAdapter
    private var callback: FilterDialogCallBack? = null
    /**
     * Assigned only in initLabelList, so addAFilter must not run before init has finished.
     */
    private lateinit var labelListDialog: LabelListDialog
    /**
     * The full label catalogue from the server; LabelListDialog reports picks as indexes into this
     * list, and it stays empty until the request returns.
     */
    private var labelList: MutableList<LabelBean> = mutableListOf()

    /**
     * 设备筛选，默认打开
     */
    private var select = true

    /**
     * initEmptyView changes this footer's visibility, so it must be inflated before initEmptyView
     * is first called, as init does.
     */
    private lateinit var addFilterFooter: View

    /**
     * 标签筛选
     */
    private val filterLabelList: MutableList<LabelFilterBean> = mutableListOf()

    /**
     * 是否需要显示设备筛选筛选
     */
    private var needShowDeviceFilter = true

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun init() {
        val type = if (needShowDeviceFilter) {
            "switchShop"
        } else {
            "switchSpace"
        }
        AnalyticsHelper.trackEvent("LabelFilter", mapOf(AnalyticsKeyEnum.Type.key to type))
        binding.tvDeviceFilter.visibility =
            if (needShowDeviceFilter) View.VISIBLE else View.GONE
        binding.clDeviceFilter.visibility =
            if (needShowDeviceFilter) View.VISIBLE else View.GONE
        binding.ivCycleTask.isSelected = select

        filterLabelListAdapter = FilterLabelListAdapter()
        filterLabelListAdapter.setCallback(
            object : FilterLabelListAdapter.FilterDialogCallBack {
                // position is an index into filterLabelList; the list is re-sent to the adapter so
                // the row disappears, and the empty state is re-evaluated.
                override fun closeCallback(position: Int) {
                    filterLabelList.removeAt(position)
                    filterLabelListAdapter.setList(filterLabelList)
                    initEmptyView()
                }

            }
        )
        binding.labelList.adapter = filterLabelListAdapter
        val mLinearLayoutManager = LinearLayoutManager(context)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.labelList.layoutManager = mLinearLayoutManager
        addFilterFooter = LayoutInflater.from(context)
            .inflate(R.layout.footer_add_filter, binding.labelList, false)
        filterLabelListAdapter.addFooterView(addFilterFooter)
        addFilterFooter.setOnClickListener {
            addAFilter()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.labelList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The Kotlin indexed set calls Rect.set(left, top, right, bottom), so each item
                // gets only a 12dp bottom offset.
                outRect[0, 0, 0] = ViewUtils.dip2px(
                    context,
                    12f
                )
            }
        })

        filterLabelListAdapter.setList(filterLabelList)

        initClickListeners()

        // This must run after the footer is inflated and the saved filters are loaded, so the
        // empty view matches the restored state.
        initEmptyView()

        initLabelList()
    }

    /**
     * 初始化点击事件
     */
    private fun initClickListeners() {
        binding.ivCycleTask.setOnClickListener {
            it.isSelected = !it.isSelected
            select = it.isSelected
        }
        // Reset clears only the label filters; the device toggle in select keeps its value.
        binding.tvReset.setOnClickListener {
            filterLabelList.clear()
            filterLabelListAdapter.setList(filterLabelList)
            initEmptyView()
        }
        binding.tvConfirm.setOnClickListener {
            trackData()
            callback?.callback(
                select,
                filterLabelList
            )
            dismiss()
        }
        binding.tvAddAFilter.setOnClickListener {
            addAFilter()
        }
    }

    /**
     * Sends one event per entry in values, or a single event with value when values is empty. For
     * example, a bean with values [a, b] sends two events.
     */
    private fun trackData() {
        filterLabelList.forEach { filter ->
            if (filter.values.isNotEmpty()) {
                filter.values.forEach {
                    AnalyticsHelper.trackEvent("label_filter_value", mapOf(AnalyticsKeyEnum.Value.key to it))
                }
            } else {
                AnalyticsHelper.trackEvent("label_filter_value", mapOf(AnalyticsKeyEnum.Value.key to filter.value))
            }
        }
    }

    /**
     * 初始化空状态
     */
    private fun initEmptyView() {
        // The empty view appears only when there are no label filters and the device filter is
        // hidden. While the device filter is shown, the list and footer stay visible even with no
        // labels, and Reset stays enabled.
        if (filterLabelList.isEmpty() && !needShowDeviceFilter) {
            binding.emptyLabelListView.visibility = View.VISIBLE
            binding.labelList.visibility = View.GONE
            addFilterFooter.visibility = View.GONE
            binding.tvReset.setTextColor(
                ContextCompat.getColor(context!!,
                    R.color.black_a_25
                )
            )
            binding.tvReset.isEnabled = false
        } else {
            binding.emptyLabelListView.visibility = View.GONE
            binding.labelList.visibility = View.VISIBLE
            addFilterFooter.visibility = View.VISIBLE
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!,
                R.color.black_a_85
            ))
            binding.tvReset.isEnabled = true
        }
    }

    /**
     * 初始化标签列表
     */
    private fun initLabelList() {
        labelListDialog = LabelListDialog()
        labelListDialog.setTitle(context?.getString(R.string.label_filter) ?: "")
        labelListDialog.setCallback(object : LabelListDialog.CallBack {
            // ret indexes labelList; this adds a tagType 1 bean holding the label's value, or an
            // empty string when that value is null.
            override fun callback(ret: Int) {
                filterLabelList.add(
                    LabelFilterBean(
                        labelList[ret].id,
                        1,
                        labelList[ret].value ?: ""
                    )
                )
                filterLabelListAdapter.setList(filterLabelList)
                initEmptyView()
            }

            // For an option at dynamicRet under label ret, the tagValue is appended to the
            // existing bean with the same id if there is one; otherwise a new tagType 2 bean is
            // created. Picking two options of one label therefore gives one bean with two values.
            // A missing rule index adds an empty string.
            override fun callback(ret: Int, dynamicRet: Int) {
                val idList = filterLabelList.map { it.id }
                if (idList.contains(labelList[ret].id)) {
                    val filterBean = filterLabelList.first { it.id == labelList[ret].id }
                    filterBean.values.add(
                        labelList[ret].dynamicOption?.dynamicTagRule?.getOrNull(dynamicRet)?.tagValue ?: ""
                    )
                } else {
                    filterLabelList.add(
                        LabelFilterBean(
                            labelList[ret].id,
                            2
                        ).apply {
                            values.add(
                                labelList[ret].dynamicOption?.dynamicTagRule?.getOrNull(dynamicRet)?.tagValue ?: ""
                            )
                        }
                    )
                }
                filterLabelListAdapter.setList(filterLabelList)
                initEmptyView()
            }

            override fun onDismiss() {

            }

        })
        requestAllLabelList()
    }

    /**
     * Replaces labelList with the response list; when the response has no data the list stays
     * empty. then runs after the update and does nothing by default.
     */
    private fun requestAllLabelList(then: () -> Unit = {}) {
        LabelApiImpl.observe(lifecycleScope).getAllLabelList(
            LabelListRequest(
                DataCenter.getInstance().companyID,
                null
            )
        ) {
            val labelBeans = it.data?.list
            labelList.clear()
            labelBeans?.let { data -> labelList.addAll(data) }
            then()
        }
    }

    private fun addAFilter() {
        //弹出标签选择列表弹窗，并传入已选的标签值
        val hasSelectIdList = arrayListOf<String>()
        filterLabelList.forEach {
            when (it.tagType) {
                1 -> {
                    hasSelectIdList.add(it.value)
                }
                else -> {
                    hasSelectIdList.addAll(it.values)
                }
            }
        }
        labelListDialog.setHasSelectIdList(hasSelectIdList)
        // Covers the request not yet having returned or returning no labels: a toast is shown and
        // the nested dialog is not opened.
        if (labelList.isEmpty()) {
            ToastUtil.toastMsg(context?.getString(R.string.no_tags_enabled_yet))
            return
        }
        labelListDialog.setData(labelList)
        labelListDialog.show(childFragmentManager, "labelListDialog")
    }

    fun setCallback(callback: FilterDialogCallBack) {
        this.callback = callback
    }

    /**
     * 设置已选的筛选项
     *
     * @param filterLabelList 原来已选的筛选项
     */
    fun setData(filterLabelList: List<LabelFilterBean>) {
        // Only references are copied, so the caller's beans are shared, and later appends to a
        // bean's values change the caller's objects too.
        this.filterLabelList.clear()
        this.filterLabelList.addAll(filterLabelList)
    }

    /**
     * 设置已选数据
     *
     * @param select 原来是否选中设备筛选
     * @param filterLabelList 原来已选的筛选项
     */
    fun setData(select: Boolean, filterLabelList: List<LabelFilterBean>) {
        this.select = select
        this.filterLabelList.clear()
        this.filterLabelList.addAll(filterLabelList)
    }

    /**
     * 设置是否需要显示设备筛选筛选
     */
    fun setNeedShowDeviceFilter(bool: Boolean) {
        // Controls the analytics type, the visibility of the device filter views and the
        // empty-state rule in initEmptyView.
        this.needShowDeviceFilter = bool
    }

    /**
     * Receives the device toggle and the live filterLabelList instance when Confirm is tapped.
     */
    interface FilterDialogCallBack {
        /**
         * 筛选结果结果回显
         *
         * @param deviceFilter 是否选中设备筛选
         * @param labelFilterList 标签筛选数组
         */
        fun callback(deviceFilter: Boolean, labelFilterList: List<LabelFilterBean>)
    }

}
