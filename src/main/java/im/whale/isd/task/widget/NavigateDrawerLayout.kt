/*
 * Changes how the drawer intercepts touches, so that a gesture starting inside the table-name list
 * goes to that list instead of the drawer. On ACTION_DOWN, onInterceptTouchEvent records in
 * isMovingTag whether the touch landed inside the list, then declines every move of that gesture.
 * In all other cases it marks the event as a candidate and lets DrawerLayout decide.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import im.whale.isd.R

class NavigateDrawerLayout : DrawerLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet, defaultStyle: Int) : super(context, attributes, defaultStyle)

    /**
     * True from a DOWN inside the list until the next UP or a DOWN outside it.
     */
    var isMovingTag = false

    // A gesture that starts inside the table list is left to the list instead of the drawer
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        var intercept_drawer = false
        // The list is looked up on every event. If it is not found, intercept stays false and this
        // layout never intercepts.
        findViewById<RecyclerView>(R.id.list_drawer_table_name)?.let { childView ->
            ev?.let { event ->
                val childRect = Rect(
                    childView.left,
                    childView.top,
                    childView.right,
                    childView.bottom
                )
                intercept_drawer = childRect.contains(event.x.toInt(), event.y.toInt())
                // Example: a DOWN inside the list sets the flag and returns false, each MOVE then
                // yields !true = false so the list gets the drag, and UP clears the flag. CANCEL
                // and pointer events fall to else and are not intercepted.
                intercept = when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        if (intercept_drawer) {
                            isMovingTag = true
                            false
                        } else {
                            isMovingTag = false
                            true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        isMovingTag = false
                        true
                    }
                    MotionEvent.ACTION_MOVE -> !isMovingTag
                    else -> false
                }
            }
        }

        // Only candidate events reach DrawerLayout's own logic, which may still decline them.
        return if (intercept) super.onInterceptTouchEvent(ev) else intercept

    }
}
