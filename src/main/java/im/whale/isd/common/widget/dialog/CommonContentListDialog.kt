/*
 * Shows a centred, content-sized dialog with a title, a text block and a tappable list of strings.
 * A row tap reports its position through CallBack.callback without closing the dialog, and every
 * dismissal calls CallBack.onDismiss. Title and content set before the views exist are stored and
 * applied in init, while setters called later write straight to the views. One list instance holds
 * the rows: init hands it to a new adapter and setListData refills it.
 */
package im.whale.isd.common.widget.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.common.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.databinding.DialogCommonContentListBinding
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.widget.dialog.adapter.CommonContentListDialogAdapter

class CommonContentListDialog : BaseDialogFragment<DialogCommonContentListBinding>() {

    private var callback: CallBack? = null
    private var adapter: CommonContentListDialogAdapter? = null

    private val data = arrayListOf<String>()
    private var title = ""
    private var content: TextView? = null
    private var contentStr = ""

    override fun init() {
        binding.tvTitle.text = title
        binding.tvContent.text = contentStr

        // The adapter is created only here, so any setListData call made earlier fills data alone
        // and reaches the screen through setList below.
        adapter = CommonContentListDialogAdapter().apply {
            // position is passed through unchanged, for example 2 for the third row, and the
            // dialog stays open.
            setOnItemClickListener { _, _, position ->
                callback?.callback(position)
            }
        }
        val manager = LinearLayoutManager(context)
        binding.listView.layoutManager = manager
        binding.listView.adapter = adapter
        adapter?.setList(data)
    }

    override fun getWindowBackground(): Drawable? = ResourceUtil.getDrawable(R.drawable.shape_white_4radius)

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    override fun canCancelable(): Boolean = true

    override fun getStyle(): Int = STYLE_NORMAL

    fun setTitle(title: String) {
        // Once bound, the text goes to the view and the title field is left unchanged; before
        // that, only the field is set for init to read.
        if (isBindingInitialized()) {
            binding.tvTitle.text = title
        } else {
            this.title = title
        }
    }

    fun setContent(content: String) {
        if (isBindingInitialized()) {
            binding.tvContent.text = content
        } else {
            contentStr = content
        }
    }

    fun setListData(listData: List<String>) {
        // The same list is cleared and refilled in place, so init and the adapter always see the
        // latest rows; before init the adapter is null and only the list changes.
        data.clear()
        data?.addAll(listData)
        adapter?.setList(data)
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base class handles the dismissal first, then the listener hears about it, whatever
        // closed the dialog.
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    interface CallBack {
        fun callback(ret: Int)
        fun onDismiss()
    }
}
