/*
 * Bottom sheet that lists managers with one row highlighted. Tapping a row moves the highlight and
 * reports its position through CallBack, and dismissal is reported as well. setTitle and setIndex
 * must be called before init for the title and the starting highlight to be used, because init
 * copies those fields into the view and into a new adapter.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogCommonListViewBinding
import im.whale.isd.task.adapter.HandlerListDialogAdapter
import im.whale.isd.task.engine.response.UserOrgsResponse

class HandlerListDialog: BaseBottomSheetDialogFragment<DialogCommonListViewBinding>(){
    private  var adapter : HandlerListDialogAdapter? = null
    private var data = ArrayList<UserOrgsResponse.Manager>()
    private var index = 0
    private var callback : CallBack? = null
    private var titleStr = ""


    /**
     * The empty view reflects data only at this point; a later setData does not update it.
     */
    override fun init() {
        binding.tvTitle.text = titleStr
        adapter =  HandlerListDialogAdapter(data)
        adapter!!.index = index
        // A tap does not dismiss the sheet, and the callback fires even when the tapped row is
        // already highlighted.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            this.adapter?.index = position
            this.adapter?.notifyDataSetChanged()
            callback?.callback(position)
        }
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        if (data.size == 0){binding.emptyView.visibility = View.VISIBLE}else{binding.emptyView.visibility = View.GONE}
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    /**
     * Before init, only the field changes and init builds the adapter from it; after init, the
     * adapter's list is replaced as well.
     */
    fun setData(data: ArrayList<UserOrgsResponse.Manager>) {
        this.data = data
        adapter?.setList(data)
    }

    fun setTitle(title: String) {
        this.titleStr = title
    }
    fun setIndex(index: Int){
        this.index = index

        adapter?.index = index
        adapter?.notifyDataSetChanged()
    }
    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    override fun canCancelable(): Boolean =true

    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme


    interface CallBack {
        fun callback(ret: Int)
        fun onDismiss()
    }
}
