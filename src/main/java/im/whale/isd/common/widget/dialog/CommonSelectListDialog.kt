/*
 * Shows a bottom-sheet list of strings in which one row is marked as chosen. Callers set the data,
 * title, index and callback before the dialog is shown; init then copies the strings into the
 * adapter, marks the row at index and reports each row tap through CallBack.callback with its
 * position. Once the adapter exists, later calls to setData and setIndex push their values
 * straight into it.
 */
package im.whale.isd.common.widget.dialog

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogCommonListViewBinding
import im.whale.isd.common.widget.dialog.adapter.CommonSelectListDialogAdapter

class CommonSelectListDialog : BaseBottomSheetDialogFragment<DialogCommonListViewBinding>() {

    /**
     * Stays null until init runs, which is how setData and setIndex decide whether to update the
     * list or only store the value for init.
     */
    private var adapter: CommonSelectListDialogAdapter? = null
    private var index = 0
    private var data = arrayListOf<String>()
    private var titleStr = ""
    private var callback: CallBack? = null

    override fun init() {
        binding.tvTitle.text = titleStr
        // The adapter takes a list of nullable strings, so the entries are copied one by one into
        // a new list.
        val adapterData = ArrayList<String?>()
        for (v in data) {
            adapterData.add(v)
        }
        adapter = CommonSelectListDialogAdapter(adapterData)
        adapter!!.index = index
        // A tap moves the mark and redraws all rows, since the previously marked row changes too;
        // the dialog stays open after the callback.
        adapter!!.setOnItemClickListener { _, _, position ->
            adapter?.index = position
            adapter?.notifyDataSetChanged()
            callback?.callback(position)
        }
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        binding.listView.layoutManager = manager
        binding.listView.adapter = adapter
        // Shown only when the list present at init time has no entries.
        if (adapterData.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal, whether it came from the close
        // button or elsewhere.
        callback?.onDismiss()
    }

    fun setData(data: ArrayList<String>){
        this.data = data
        val adapterData = ArrayList<String?>()
        if (adapter != null){
            for (v in data) {
                adapterData.add(v)
            }
            adapter!!.setList(adapterData)
        }
    }
    fun setTitle(title: String){
        this.titleStr = title
    }
    fun setIndex(index: Int){
        this.index = index
        if(adapter!=null){
            adapter!!.index = this.index
            adapter!!.notifyDataSetChanged()
        }
    }
    fun setCallback(callback: CallBack){
        this.callback = callback
    }

    interface CallBack{
        fun callback(ret: Int)
        fun onDismiss()
    }

}
