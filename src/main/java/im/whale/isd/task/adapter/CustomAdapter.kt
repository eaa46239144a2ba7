/*
 * Binds TaskCenterNavBean rows into a RecyclerView whose non-"all" rows can be dragged and
 * toggled. updateList rebuilds the shared list in place with type 1 rows first, applying the
 * selection mode chosen by setAdapterType. Each DragListener receives adapterType when it is
 * created, so call setAdapterType before updateList and before rows are bound. onTouch starts a
 * drag on press, every row's frame gets a DragListener, and the add/delete icon reports taps to
 * the Callback.
 */
package im.whale.isd.task.adapter

import android.content.ClipData
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskCenterNavBean
import im.whale.isd.task.utils.DragListener

class CustomAdapter(
    list: ArrayList<TaskCenterNavBean>,
    private val listener: CustomListener?
) : RecyclerView.Adapter<CustomAdapter.CustomViewHolder>(), View.OnTouchListener {

    /**
     * Receives taps on a non-"all" row's add/delete icon, with the item and the position it was
     * bound at.
     */
    interface Callback {
        fun onUpdateItemDataClick(item: TaskCenterNavBean?, position: Int)
    }

    private var callback: Callback? = null
    /**
     * Same list object the caller passed in. updateList clears and refills it rather than
     * replacing it, so the caller's reference sees every change.
     */
    var list: ArrayList<TaskCenterNavBean> = list
        private set
    /**
     * Selection mode: 0 marks every non-"all" item selected in updateList, 1 clears them, and the
     * default -1 leaves each item's isSelect as it came.
     */
    private var adapterType = -1
    private var isDrop= true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return CustomViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 更新列表数据，“全部”项排在最前
     *
     * @param list
     */
    fun updateList(list: ArrayList<TaskCenterNavBean>) {
        // Rows are split into type 1 and others and copied into tempList before this.list is
        // cleared, so passing this.list itself as the argument still works. Example: types [3,1,2]
        // become [1,3,2], with order kept within each group.
        val allTaskList: MutableList<TaskCenterNavBean> = mutableListOf()
        val othersTaskList: MutableList<TaskCenterNavBean> = mutableListOf()
        val tempList: MutableList<TaskCenterNavBean> = mutableListOf()
        if (list.isNotEmpty()) {
            list.forEach {
                if (it.type == 1) {
                    allTaskList.add(it)
                } else {
                    when (adapterType) {
                        0 -> {
                            it.isSelect = true
                        }
                        1 -> {
                            it.isSelect = false
                        }
                    }
                    othersTaskList.add(it)
                }
            }
        }
        //“全部”项置顶
        if (allTaskList.isNotEmpty()){
            tempList.addAll(allTaskList)
            tempList.addAll(othersTaskList)
        } else {
            tempList.addAll(othersTaskList)
        }
        // The data changes here without any notify call, so the caller must refresh the
        // RecyclerView afterwards.
        this.list.apply {
            clear()
            addAll(tempList)
        }
    }

    fun setAdapterType(type: Int) {
        adapterType = type
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only a press starts the drag, using the touched view both for the shadow and as the
        // drag's local state. Returning true consumes the press, and other actions fall through as
        // unhandled.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            XLog.d("MotionEvent==ACTION_DOWN")
            val data = ClipData.newPlainText("", "")
            val builder = View.DragShadowBuilder(v)
            v?.startDragAndDrop(data, builder, v, 0)
            return true
        }
        return false
    }

    /**
     * Builds a DragListener with the current adapterType, or logs and returns null when no
     * listener was given.
     */
    fun getDragInstance(): DragListener? {
        return if (listener != null) {
            DragListener(listener,adapterType,isDrop)
        } else {
            Log.e(javaClass.simpleName , "Listener not initialized")
            null
        }
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        // A recycled holder keeps its old tag and listeners, so every bind resets the tag to this
        // position and attaches a fresh DragListener.
        holder.frameLayout?.tag = position
        holder.frameLayout?.setOnDragListener(
            DragListener(listener!!,adapterType,isDrop)
        )
        /**
         * type， 1=全部，2=我是经办人，3=已处理，4=我已发起，5=我被抄送
         */
        if (list[position].type == 1) {
            holder.ivUserDefinedAdd?.setImageResource(R.drawable.icon_task_center_user_defined_all)
            holder.ivUserDefinedRight?.visibility = View.GONE
            holder.frameLayout?.setOnTouchListener(null)
            holder.ivUserDefinedAdd?.setOnClickListener(null)
        } else{
            holder.frameLayout?.setOnTouchListener(this)
            // Selected rows show the delete icon and unselected rows the add icon.
            if (list[position].isSelect){
                holder.ivUserDefinedAdd?.setImageResource(R.drawable.icon_task_center_defined_delete)
            } else {
                holder.ivUserDefinedAdd?.setImageResource(R.drawable.icon_task_center_defined_add)
            }
            holder.ivUserDefinedRight?.visibility = View.VISIBLE
        }
        if (list[position].type != 1) {
            // The click passes the position captured at bind time, not one looked up when tapped.
            holder.ivUserDefinedAdd?.setOnClickListener {
                callback?.onUpdateItemDataClick(list[position], position)
            }
        }
        if (list.size > 0) {
            // The divider is hidden only on the last row.
            if (position == (list.size - 1)) {
                holder.line?.visibility = View.GONE
            } else {
                holder.line?.visibility = View.VISIBLE
            }
        }
        // 按位置和列表大小设置背景
        when (position) {
            // Branch order matters because position 1 is tested before list.size - 1. With 2 rows,
            // the second row gets the top_left_right_0 background through the size == 2 check.
            // With 3 rows, positions 0, 1 and 2 get bottom_left_right_0, the plain _0 and
            // top_left_right_0. A single row gets the _8 background.
            0 -> {
                if (list.size == 1) {
                    holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
                } else {
                    holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_bottom_left_right_0)
                }
            }
            1 -> {
                if (list.size == 2) {
                    holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_top_left_right_0)
                } else {
                    holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_0)
                }
            }
            list.size - 1 -> {
                holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_top_left_right_0)
            }
            else -> {
                holder.frameLayout?.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_0)
            }
        }
        // Title text and left icon depend only on type. A type outside 1 to 5 keeps whatever a
        // recycled holder showed before.
        when (list[position].type) {
            1 -> {
                holder.text?.text = ResourceUtil.getString(R.string.task_offline_item_state_all)
                holder.ivUserDefinedLeft?.setImageResource(R.drawable.icon_task_center_all_not_select)
            }
            2 -> {
                holder.text?.text = ResourceUtil.getString(R.string.task_status_pending)
                holder.ivUserDefinedLeft?.setImageResource(R.drawable.icon_task_center_to_be_done_not_select)
            }
            3 -> {
                holder.text?.text = ResourceUtil.getString(R.string.task_status_processed)
                holder.ivUserDefinedLeft?.setImageResource(R.drawable.icon_task_center_done_not_select)
            }
            4 -> {
                holder.text?.text = ResourceUtil.getString(R.string.task_status_i_initiated)
                holder.ivUserDefinedLeft?.setImageResource(R.drawable.icon_task_center_initiate_not_select)
            }
            5 -> {
                holder.text?.text = ResourceUtil.getString(R.string.task_status_cc_me)
                holder.ivUserDefinedLeft?.setImageResource(R.drawable.icon_task_center_cc_not_select)
            }
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }


    /**
     * Looks up the views of R.layout.list_item once per holder. Each field is null if its id is
     * missing from the layout.
     */
    class CustomViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item, parent, false)) {
        var text: TextView? = itemView.findViewById(R.id.tv_user_defined_title)
        var ivUserDefinedAdd: ImageView? = itemView.findViewById(R.id.iv_user_defined_add)
        var ivUserDefinedLeft: ImageView? = itemView.findViewById(R.id.iv_user_defined_left)
        var ivUserDefinedRight: ImageView? = itemView.findViewById(R.id.iv_user_defined_right)
        var line: View? = itemView.findViewById(R.id.line1)
        var frameLayout: FrameLayout? = itemView.findViewById(R.id.frame_layout_item)

    }
}
