/*
 * Shows a bottom-sheet list of IconTextItem rows with one highlighted index and an optional
 * replacement close icon. The rows, the index, the title and the icon are kept in fields that init
 * applies to a new adapter and to the views. A row tap updates the highlight, starts the dismissal
 * and then reports the position, so the dialog is already closing when callback runs. Any
 * dismissal also reports CallBack.onDismiss.
 */
package im.whale.isd.common.widget.dialog

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogCommonListViewBinding
import im.whale.isd.common.widget.dialog.adapter.CommonListDialogWithIconAdapter

class CommonListWithIconDialog() : BaseBottomSheetDialogFragment<DialogCommonListViewBinding>() {

    private var data: MutableList<IconTextItem> = mutableListOf()
    private var callback: CallBack? = null
    private var index = 0
    private var adapter: CommonListDialogWithIconAdapter? = null
    private var titleStr = ""
    /**
     * -1 keeps the close icon from the layout, and any other value is used as a drawable resource
     * id.
     */
    private var backDrawable:Int = -1

    override fun init() {
        binding.tvTitle.text = titleStr
        adapter = CommonListDialogWithIconAdapter().apply {
            setIndex(this@CommonListWithIconDialog.index)
        }
        // The adapter is given the same list instance that setData clears and refills.
        adapter?.setList(data)
        adapter?.setOnItemClickListener { _, _, position ->
            this@CommonListWithIconDialog.adapter?.setIndex(position)
            this@CommonListWithIconDialog.adapter?.notifyItemChanged(position)
            // The dismissal is requested before the callback, so handlers should not expect the
            // sheet to stay visible.
            dismissAllowingStateLoss()
            callback?.callback(position)
        }
        val manager = LinearLayoutManager(context)
        binding.listView.layoutManager = manager
        binding.listView.adapter = adapter
        // Emptiness is checked once here, so a later setData does not update the empty view.
        if (data.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        // The icon is applied only in init, so setBackDrawble has to be called before the dialog
        // is shown to take effect.
        if (backDrawable != -1)binding.ivClose.setImageResource(backDrawable)
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    fun setData(data: MutableList<IconTextItem>) {
        // The items are copied into this dialog's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.data.clear()
        this.data.addAll(data)
        adapter?.setList(this.data)
    }

    fun setTitle(title: String) {
        this.titleStr = title
    }

    fun setIndex(index: Int) {
        // Kept for init. If the adapter exists, it redraws the old and the new row.
        this.index = index
        adapter?.run {
            this.setIndex(index)
        }
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    interface CallBack {
        fun callback(ret: Int)
        fun onDismiss()
    }

    /**
     * 设置关闭按钮图标,默认关闭图标
     */
    fun setBackDrawble(drawable:Int){
        this.backDrawable = drawable
    }
}
