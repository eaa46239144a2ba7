/*
 * Shows a bottom-sheet list of labels and reports the chosen one, with a second step for labels
 * that carry dynamic rules. Callers set the data, title, already-chosen values and a CallBack
 * before showing it. A plain label reports its position through callback(ret). A label of tagType
 * 2 opens a nested DynamicLabelListDialog on the child fragment manager, and a pick there reports
 * both indices through callback(ret, dynamicRet) and closes this sheet as well.
 */
package im.whale.isd.mine.widget

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogLabelListViewBinding
import im.whale.isd.mine.adapter.LabelListItemAdapter
import im.whale.isd.mine.bean.LabelBean

class LabelListDialog : BaseBottomSheetDialogFragment<DialogLabelListViewBinding>() {
    internal var callback: CallBack? = null
    private var list: ArrayList<LabelBean> = arrayListOf()
    private var titleStr: String = ""
    private var hasSelectIdList: ArrayList<String> = arrayListOf()
    private lateinit var adapter: LabelListItemAdapter
    /**
     * Created anew in each init and reused for every dynamic label that is tapped. Each tap
     * reloads its data, title, chosen list and callback before showing it.
     */
    private lateinit var dynamicLabelListDialog: DynamicLabelListDialog

    override fun init() {
        binding.tvTitle.text = titleStr
        adapter = LabelListItemAdapter()
        dynamicLabelListDialog = DynamicLabelListDialog()
        adapter.setHasSelectIdList(hasSelectIdList)
        adapter.setList(list)
        // Dispatches on tagType. For 2, the choices come from dynamicOption.dynamicTagRule; any
        // other value is picked directly.
        adapter.setOnItemClickListener { _, _, position ->
            when (list[position].tagType) {
                2 -> {
                    val collection = list[position].dynamicOption?.dynamicTagRule
                    // Tapping a tagType 2 row whose rule list is null or empty does nothing: no
                    // nested sheet opens and no callback fires.
                    if (!collection.isNullOrEmpty()) {
                        //动态标签
                        dynamicLabelListDialog.setData(list[position].dynamicOption?.dynamicTagRule!!)
                        dynamicLabelListDialog.setTitle(list[position].name)
                        // The same chosen list is handed on, and there it is compared with each
                        // rule's tagValue rather than with this row's value.
                        dynamicLabelListDialog.setHasSelectNameList(hasSelectIdList)
                        dynamicLabelListDialog.setCallback(object : DynamicLabelListDialog.CallBack {
                            override fun callback(ret: Int) {
                                // Example: picking rule 1 under the label at position 3 calls
                                // callback(3, 1), then this outer sheet is dismissed too.
                                callback?.callback(position, ret)
                                dismiss()
                            }

                            // Left empty, so closing the nested sheet without a pick keeps this
                            // list open.
                            override fun onDismiss() {

                            }
                        })
                        dynamicLabelListDialog.show(childFragmentManager, "dynamicLabelListDialog")
                    }
                }
                else -> {
                    // A value already chosen only shows a toast and keeps the sheet open, so no
                    // duplicate position is reported.
                    if (hasSelectIdList.contains(list[position].value)) {
                        ToastUtil.toastMsg(context?.getString(R.string.filter_item_have_added))
                        return@setOnItemClickListener
                    }
                    callback?.callback(position)
                    dismiss()
                }
            }
        }
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal of this sheet, including the ones that follow either callback.
        callback?.onDismiss()
    }

    /**************** action ********************/
    fun setData(data: List<LabelBean>) {
        this.list.clear()
        this.list.addAll(data)
    }

    fun setTitle(title: String) {
        this.titleStr = title
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    fun setHasSelectIdList(hasSelectIdList: List<String>) {
        this.hasSelectIdList.clear()
        this.hasSelectIdList.addAll(hasSelectIdList)
    }

    /**************** interface ********************/
    interface CallBack {
        fun callback(ret: Int)
        /**
         * Used only for dynamic labels: ret is the row in this list, and dynamicRet is the row in
         * the nested sheet.
         */
        fun callback(ret: Int, dynamicRet: Int)
        fun onDismiss()
    }

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme
}
