package im.whale.isd.common.view.selectrecycleview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-select for a RecyclerView. While active, a finger put down on an item starts a
 * selection there (onSelectStart); moving it over other items reports the range from the first
 * item to the one under the finger as selected, and items the finger moved back off as
 * unselected (onSelectChange).
 */
class DragSelectTouchListener : RecyclerView.OnItemTouchListener {

    interface onSelectListener {
        fun onSelectStart(start: Int, isSelected: Boolean)
        fun onSelectChange(start: Int, end: Int, isSelected: Boolean)
    }

    private var selectListener: onSelectListener? = null
    private var isActive = false
    private var dragging = false
    private var startPosition = RecyclerView.NO_POSITION
    private var lastPosition = RecyclerView.NO_POSITION
    private var downX = 0f
    private var downY = 0f

    fun setSelectListener(listener: onSelectListener?) {
        selectListener = listener
    }

    fun setIsActive(active: Boolean) {
        isActive = active
        dragging = false
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!isActive) return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                startPosition = positionAt(rv, e)
                lastPosition = startPosition
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val position = positionAt(rv, e)
                // A horizontal move onto another item turns the gesture into a drag selection.
                if (!dragging && startPosition != RecyclerView.NO_POSITION && position != startPosition &&
                    Math.abs(e.x - downX) > Math.abs(e.y - downY)) {
                    dragging = true
                    selectListener?.onSelectStart(startPosition, true)
                    moveTo(position)
                    return true
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dragging) moveTo(positionAt(rv, e))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun moveTo(position: Int) {
        if (position == RecyclerView.NO_POSITION || position == lastPosition) return
        val listener = selectListener ?: return
        val oldMin = minOf(startPosition, lastPosition)
        val oldMax = maxOf(startPosition, lastPosition)
        val newMin = minOf(startPosition, position)
        val newMax = maxOf(startPosition, position)
        // Items that left the range go back; the new range is reported as selected.
        if (oldMin < newMin) listener.onSelectChange(oldMin, newMin - 1, false)
        if (oldMax > newMax) listener.onSelectChange(newMax + 1, oldMax, false)
        listener.onSelectChange(newMin, newMax, true)
        lastPosition = position
    }

    private fun positionAt(rv: RecyclerView, e: MotionEvent): Int {
        val child = rv.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
        return rv.getChildAdapterPosition(child)
    }
}
