/*
 * Shows a bottom-sheet picker with a title, string rows of which one is highlighted, an
 * empty-state view when there are no rows, and a close icon. The rows, the selected index and the
 * title live in fields, and init copies them into a new adapter. A row tap moves the highlight,
 * redraws the list and reports the position without dismissing. Every dismissal, including one
 * from the close icon, reports onDismiss. showDialog sets the data, the index, the title and the
 * callback, then shows the dialog only if it is not already added.
 */
package im.whale.isd.common.widget.dialog

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogCommonListViewBinding
import im.whale.isd.common.widget.dialog.adapter.CommonListDialogAdapter

/**
 * 底部弹出的通用的列表筛选对话框
 */
class CommonListDialog : BaseBottomSheetDialogFragment<DialogCommonListViewBinding>() {

    companion object {
        /**
         * 列表数据的分隔符
         */
        const val COMMON_LIST_DIALOG_SEPARATOR = "___#___"
    }

    private var data: Array<String> = arrayOf()
    private var callback: CallBack? = null
    /**
     * Selected row position; the default 0 highlights the first row.
     */
    private var index = 0
    private var adapter: CommonListDialogAdapter? = null
    private var titleStr = ""

    override fun init() {
        binding.tvTitle.text = titleStr
        // This local list shadows the field and copies the array into a list for the adapter.
        val data = arrayListOf<String>()
        this.data.forEach {
            data.add(it)
        }
        adapter = CommonListDialogAdapter(data).apply {
            index = this@CommonListDialog.index
            setOnItemClickListener { _, _, position ->
                this@CommonListDialog.adapter?.index = position
                // The whole list is redrawn so that the previously highlighted row loses its mark.
                this@CommonListDialog.adapter?.notifyDataSetChanged()
                callback?.callback(position)
            }
        }
        val manager = LinearLayoutManager(context)
        binding.listView.layoutManager = manager
        binding.listView.adapter = adapter
        // Emptiness is checked only here, so a later setData does not toggle the empty view.
        if (data.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        binding.ivClose.setOnClickListener {
            // Closing this way still goes through onDismiss, so cancelCallback in showDialog runs
            // here too.
            dismissAllowingStateLoss()
        }
    }

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    fun setData(data: Array<String>) {
        // Before init the adapter is null and only the field is replaced for init to copy.
        this.data = data
        adapter?.run {
            val list = arrayListOf<String>()
            data.forEach {
                list.add(it)
            }
            setList(list)
        }
    }

    fun setTitle(title: String) {
        // The title is read only in init, so calling this while the dialog is shown does not
        // change the visible title.
        this.titleStr = title
    }

    fun setIndex(index: Int) {
        this.index = index
        adapter?.run {
            this.index = index
            notifyDataSetChanged()
        }
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    /**
     * Shows [list] with row [select] highlighted; a pick goes to [callback], every dismissal to
     * [cancelCallback].
     */
    fun showDialog(
        fragmentManager: FragmentManager, list: Array<String>, select: Int, tag: String, title: String,
        callback: (Int) -> Unit, cancelCallback: () -> Unit
    ) {
        setData(list)
        setIndex(select)
        setTitle(title)
        setCallback(object : CallBack {
            override fun callback(ret: Int) = callback(ret)

            override fun onDismiss() = cancelCallback()
        })
        // If the dialog is already added, the new rows and index reach the live adapter, but the
        // title does not change and show is not called again.
        if (!isAdded) show(fragmentManager, tag)
    }

    interface CallBack {
        fun callback(ret: Int)
        fun onDismiss()
    }
}
