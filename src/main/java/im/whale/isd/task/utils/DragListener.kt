/*
 * Moves TaskCenterNavBean items between two RecyclerViews, recycler_view_1 and recycler_view_2, by
 * drag and drop, taking each item out of the source CustomAdapter list and adding it to the target
 * list. The dragged row view travels as the drag's local state: its parent gives the source list
 * and its tag the source index. A drop on a list or its empty-placeholder text appends to that
 * list, while a drop on a row (frame_layout_item) inserts at that row's tagged index in the row's
 * parent list. Items of type 1 never move, and with type 0 a move is refused with a toast when the
 * target holds more items than the source. Until a drop is recorded in the current drag, each
 * event ends by making the dragged view visible again.
 */
package im.whale.isd.task.utils

import android.annotation.SuppressLint
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.adapter.CustomAdapter
import im.whale.isd.task.adapter.CustomListener
import im.whale.isd.task.bean.TaskCenterNavBean

open class DragListener(
    private val listener: CustomListener,
    /**
     * 为 0 时，目标列表数量多于源列表则不允许拖入
     */
    private val type: Int,
    private val isDrop: Boolean,
) : View.OnDragListener {


    /**
     * Set on a drop and cleared when a new drag starts.
     */
    private var isDropped = false
    @SuppressLint("NotifyDataSetChanged","LogNotTimber")
    override fun onDrag(v: View, event: DragEvent): Boolean {
        when (event.action) {
            // Reset at each new drag so that the visibility restore at the end of onDrag applies
            // until this drag reaches a drop.
            DragEvent.ACTION_DRAG_STARTED -> {
                isDropped = false
            }
            DragEvent.ACTION_DROP -> {
                isDropped = true
                // localState is the object handed over when the drag began, here the dragged row
                // view; it is null if nothing was passed.
                val endView = event.localState as View?
                when (v.id) { //dragged dropped onto recyclerview

                    R.id.empty_list_text_view_1, R.id.empty_list_text_view_2, R.id.recycler_view_1, R.id.recycler_view_2, R.id.frame_layout_item -> {

                        var source_recyclerview: RecyclerView? = null
                        var startView: View? = null
                        var index = -1
                        val targetRecyclerview: RecyclerView
                        // The placeholder text views resolve their list through the root view by
                        // the matching 1 or 2 id, so both lists must share one view hierarchy that
                        // holds these ids.
                        if (v.id == R.id.empty_list_text_view_1 || v.id == R.id.recycler_view_1) {
                            targetRecyclerview =
                                v.rootView.findViewById(R.id.recycler_view_1)
                        } else if (v.id == R.id.empty_list_text_view_2 || v.id == R.id.recycler_view_2) {
                            targetRecyclerview =
                                v.rootView.findViewById(R.id.recycler_view_2)
                        } else {
                            // A drop onto a row: the target list is the row's parent and the row's
                            // tag becomes the insertion index, e.g. dropping on the row tagged 2
                            // inserts the moved item at index 2 of the target list.
                            targetRecyclerview =
                                v.parent as RecyclerView

                            startView = v
                            index = startView.tag as Int
                        }
                        // From here startView is the dragged row, and its tag must be an Int index
                        // into the source list; a null localState skips the whole move.
                        startView = endView
                        startView?.let {
                            source_recyclerview = startView!!.parent as RecyclerView
                            val source_adapter = source_recyclerview!!.adapter as
                                    CustomAdapter?
                            val startIndex =
                                it.tag as Int
                            val sourceItem: TaskCenterNavBean? =
                                source_adapter?.list?.get(startIndex)
                            // Items of type 1 stay in place; returning true still accepts the drop
                            // event.
                            if (sourceItem?.type == 1) {
                                return true
                            }
                            val ListTarget = targetRecyclerview.adapter as
                                    CustomAdapter?
                            val list =
                                ListTarget?.list
                            XLog.d(
                                "DragListener==type="
                                        + "=" + type + "=adapterTarget=" + ListTarget?.itemCount + "==adapterSource==" + source_adapter?.itemCount
                            )
                            // With type 0, a 5-item target and a 3-item source refuse the move,
                            // while equal sizes allow it; the !! calls require both lists to have
                            // CustomAdapter adapters at this point.
                            if (type == 0 && (ListTarget!!.itemCount > source_adapter!!.itemCount)) {
                                ToastUtil.toastMsg(
                                    ResourceUtil.getString(R.string.task_center_navigation_bar_count)
                                )
                                return true
                            }


                            // The item leaves the source before it is added to the target, so a
                            // move within one list uses the indices of the already shortened list.
                            val sourceList = source_adapter?.list
                            sourceList?.removeAt(startIndex)

                            if (sourceList != null) source_adapter?.updateList(sourceList)
                            source_adapter?.notifyDataSetChanged()

                            // index is set only by a drop on a row; drops on a list or a
                            // placeholder append to the end.
                            if (index >= 0) {
                                if (sourceItem != null && list != null) {
                                    list.add(
                                        index, sourceItem
                                    )
                                }
                            } else {
                                if (sourceItem != null && list != null) {
                                    list.add(sourceItem)
                                }
                            }

                            if (list != null) ListTarget?.updateList(list)
                            ListTarget?.notifyDataSetChanged()

                            if (source_recyclerview!!.id == R.id.recycler_view_2)
                                if (source_adapter != null) {
                                    source_adapter!!.itemCount
                                }
                            if (source_recyclerview!!.id == R.id.recycler_view_1)
                                if (source_adapter != null) {
                                    source_adapter!!.itemCount
                                }
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {}
        }
        // Runs after every event: until a drop is recorded, the dragged view is shown again, e.g.
        // on the drag-ended event when nothing was dropped.
        if (!isDropped && event.localState != null) {
            (event.localState as View).visibility = View.VISIBLE
        }
        return true
    }


}
