/*
 * Lets the user move task-center navigation entries between a shown list and a hidden list inside
 * a bottom sheet, then hands both lists back when the user saves. The caller passes the two lists
 * through setList before init runs, because init builds one CustomAdapter per list from whatever
 * the fields hold at that moment. Tapping an entry in one adapter moves it to the other list. A
 * selected entry leaves the shown list for the front of the hidden list, and an unselected one
 * leaves the hidden list for the end of the shown list, with at most three shown. Save passes the
 * same list objects to Callback.onSaveClick and dismisses.
 */
package im.whale.isd.task.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogTaskCenterNavigationBinding
import im.whale.isd.task.adapter.CustomAdapter
import im.whale.isd.task.adapter.CustomListener
import im.whale.isd.task.bean.TaskCenterNavBean

class TaskCenterNavigationDialog : BaseBottomSheetDialogFragment<DialogTaskCenterNavigationBinding>(),
    View.OnClickListener, CustomListener {

    /**
     * The move callbacks edit these lists in place, and setList stores the caller's list
     * references here, so moves also change the caller's lists.
     */
    private var showList: ArrayList<TaskCenterNavBean> = arrayListOf()
    private var hideList: ArrayList<TaskCenterNavBean> = arrayListOf()

    private var showAdapter: CustomAdapter? = null
    private var hideAdapter: CustomAdapter? = null

    var activityContext: AppCompatActivity? = null

    private var callBack: Callback? = null

    override fun init() {

        addListener()

        // The adapters are built from the current showList and hideList, so setList has to come
        // before init for the adapters to see the caller's lists.
        initShowAdapter(binding.recyclerShow, showList, binding.emptyListTextView1)
        initHideAdapter(binding.recyclerHide, hideList, binding.emptyListTextView2)
    }

    private fun initShowAdapter(
        recyclerShow: RecyclerView,
        list: ArrayList<TaskCenterNavBean>,
        emptyListTV: TextView
    ) {
        recyclerShow.layoutManager = LinearLayoutManager(recyclerShow.context, LinearLayoutManager.VERTICAL, false)
        showAdapter = CustomAdapter(list, this)
        showAdapter?.setAdapterType(0)
        showAdapter?.setCallback(object : CustomAdapter.Callback {
            override fun onUpdateItemDataClick(item: TaskCenterNavBean?, position: Int) {
                item ?: return
                val temp: ArrayList<TaskCenterNavBean> = arrayListOf()
                val _temp: ArrayList<TaskCenterNavBean> = arrayListOf()
                // Only a selected entry is moved out; for an unselected one temp stays empty and
                // nothing changes.
                if (item.isSelect) {
                    for (debbtBean in showList) {
                        // Entries are matched by type, not by identity, so the first shown entry
                        // with that type is the one moved.
                        if (debbtBean.type == item.type) {
                            debbtBean.isSelect = false
                            temp.add(debbtBean)
                            // The break stops iteration right after the removal, since continuing
                            // over a modified ArrayList can throw ConcurrentModificationException.
                            showList.remove(debbtBean)
                            break
                        }
                    }
                    showAdapter?.updateList(showList)
                    showAdapter?.notifyDataSetChanged()
                }

                // Example: hideList [B, C] with moved A becomes [A, B, C], so the entry goes to
                // the front; hideList is rebuilt in place so the field keeps the same list object.
                if (temp.isNotEmpty()) {
                    _temp.addAll(temp)
                    _temp.addAll(hideList)
                    hideList.clear()
                    hideList.addAll(_temp)
                    hideAdapter?.updateList(_temp)
                    hideAdapter?.notifyDataSetChanged()
                }
            }
        })
        recyclerShow.adapter = showAdapter
        // Both the RecyclerView and its empty-state TextView send drag events to this adapter's
        // drag listener.
        emptyListTV.setOnDragListener(showAdapter?.getDragInstance())
        recyclerShow.setOnDragListener(showAdapter?.getDragInstance())
    }

    private fun initHideAdapter(
        recyclerHide: RecyclerView,
        list: ArrayList<TaskCenterNavBean>,
        emptyListTV: TextView
    ) {
        recyclerHide.layoutManager = LinearLayoutManager(recyclerHide.context, LinearLayoutManager.VERTICAL, false)
        hideAdapter = CustomAdapter(list, this)
        hideAdapter?.setAdapterType(1)
        hideAdapter?.setCallback(object : CustomAdapter.Callback {
            override fun onUpdateItemDataClick(item: TaskCenterNavBean?, position: Int) {
                item ?: return
                val temp: ArrayList<TaskCenterNavBean> = arrayListOf()
                val _temp: ArrayList<TaskCenterNavBean> = arrayListOf()
                if (!item.isSelect) {
                    // At most three entries may be shown; when three are already shown, the tap
                    // only shows a toast and nothing moves.
                    if (showList.size >= 3) {
                        ToastUtil.toastMsg(getString(R.string.task_center_navigation_bar_count))
                        return
                    }
                    for (debbtBean in hideList) {
                        if (debbtBean.type == item.type) {
                            hideList.remove(debbtBean)
                            debbtBean.isSelect = true
                            temp.add(debbtBean)

                            break
                        }
                    }
                    hideAdapter?.updateList(hideList)
                    hideAdapter?.notifyDataSetChanged()
                }

                // Example: showList [A, B] with moved C becomes [A, B, C], so the entry joins the
                // end of the shown list.
                if (temp.isNotEmpty()) {
                    _temp.addAll(showList)
                    _temp.addAll(temp)
                    showList.clear()
                    showList.addAll(_temp)
                    showAdapter?.updateList(_temp)
                    showAdapter?.notifyDataSetChanged()
                }
            }
        })
        recyclerHide.adapter = hideAdapter
        emptyListTV.setOnDragListener(hideAdapter?.getDragInstance())
        recyclerHide.setOnDragListener(hideAdapter?.getDragInstance())
    }

    fun setContext1(context: AppCompatActivity) {
        activityContext = context
    }

    fun setList(
        showList: ArrayList<TaskCenterNavBean>,
        hideList: ArrayList<TaskCenterNavBean>
    ) {
        this.showList = showList
        this.hideList = hideList
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
    }

    override fun setEmptyList(visibility: Int, recyclerView: Int, emptyTextView: Int) {}

    override fun onClick(v: View) {
        when(v.id) {
            binding.ivClose.id -> dismissAllowingStateLoss()
            binding.tvSave.id -> {
                // Save skips both the callback and the dismissal only when both adapters, or both
                // of their lists, are null, for example before init has built them.
                if (hideAdapter?.list == null && showAdapter?.list == null) {
                    return
                }
                callBack?.onSaveClick(showList, hideList)
                dismissAllowingStateLoss()
            }
        }
    }

    // 暴露点击事件
    fun setCallback(back: Callback) {
        this.callBack = back
    }

    // 点击事件 暴露给外部监听
    interface Callback {
        fun onSaveClick(
            showList: ArrayList<TaskCenterNavBean>,
            hideList: ArrayList<TaskCenterNavBean>
        )
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }
}
