/*
 * Shows a bottom-sheet list of dynamic tag rules and reports which row the user picks. Callers
 * fill in the rules, the title and the tag values already chosen through the setters, set a
 * CallBack, and then show the sheet; init reads all of these when the view is built. A tap on a
 * row whose tagValue is already chosen only shows a toast. Any other tap reports the row's
 * position and closes the sheet, and every dismissal also calls CallBack.onDismiss.
 */
package im.whale.isd.mine.widget

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogLabelListViewBinding
import im.whale.isd.mine.adapter.DynamicLabelListItemAdapter
import im.whale.isd.mine.bean.DynamicTagRuleItem

class DynamicLabelListDialog : BaseBottomSheetDialogFragment<DialogLabelListViewBinding>() {

    private lateinit var adapter: DynamicLabelListItemAdapter
    private var callback: CallBack? = null
    private var list: ArrayList<DynamicTagRuleItem> = arrayListOf()
    private var titleStr: String = ""
    /**
     * Values already chosen elsewhere. Each row's tagValue is checked against this list to block
     * duplicates.
     */
    private var hasSelectNameList: ArrayList<String> = arrayListOf()

    override fun init() {
        binding.tvTitle.text = titleStr
        binding.ivClose.setImageResource(R.drawable.ic_back)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        adapter = DynamicLabelListItemAdapter()
        adapter.setHasSelectNameList(hasSelectNameList)
        // The duplicate check runs before the callback. A tagValue already in hasSelectNameList
        // leaves the sheet open with a toast, so the caller never receives a position for an
        // already-added value.
        adapter.setOnItemClickListener { _, _, position ->
            if (hasSelectNameList.contains(list[position].tagValue)) {
                ToastUtil.toastMsg(context?.getString(R.string.filter_item_have_added))
                return@setOnItemClickListener
            }

            callback?.callback(position)
            dismiss()
        }
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        // An empty rule list shows the empty view instead of a blank list.
        if (list.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        adapter.setList(list)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one after a successful pick, so a caller sees
        // callback first and then onDismiss.
        callback?.onDismiss()
    }
    /**************** interface ********************/
    interface CallBack {
        /**
         * ret is the row index within the data passed to setData.
         */
        fun callback(ret: Int)
        fun onDismiss()
    }


    /**************** action ********************/
    fun setData(data: List<DynamicTagRuleItem>) {
        // The items are copied into this sheet's own list rather than keeping the caller's list,
        // so the caller changing its list afterwards does not change the rows used here.
        this.list.clear()
        this.list.addAll(data)
    }

    fun setTitle(title: String) {
        this.titleStr = title
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    fun setHasSelectNameList(hasSelectNameList: List<String>) {
        this.hasSelectNameList.clear()
        this.hasSelectNameList.addAll(hasSelectNameList)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }
}
