/*
 * Styles a text view by exposing a task status code as a custom drawable state. setTaskStatus
 * stores the code, applies a selector background and color state list, then refreshes;
 * onCreateDrawableState merges the attribute matching the stored code so the selectors resolve to
 * it.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import im.whale.isd.R

class TaskStatusView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, attr: Int = 0) :
    AppCompatTextView(context, set, attr) {

    /**
     * One single-attribute state set per status code, merged into the drawable state for the
     * selectors to match.
     */
    companion object {
        val TASK_STATUS_PENDING = intArrayOf(R.attr.task_status_pending)
        val TASK_STATUS_IMPLEMENTATION = intArrayOf(R.attr.task_status_implementation)
        val TASK_STATUS_COMPLETED = intArrayOf(R.attr.task_status_completed)
        val TASK_STATUS_CANCELED = intArrayOf(R.attr.task_status_canceled)
        val TASK_STATUS_RECTIFIED = intArrayOf(R.attr.task_status_rectified)
        val TASK_STATUS_TO_BE_RECTIFIED = intArrayOf(R.attr.task_status_to_be_rectified)
        val TASK_STATUS_TO_BE_REVIEWED = intArrayOf(R.attr.task_status_to_be_reviewed)
        val TASK_STATUS_TIME_OUT = intArrayOf(R.attr.task_status_time_out)
    }

    /**
     * Starts at UNKNOWN (-1), so no custom state is merged before a known code is set.
     */
    @TaskStatus
    private var curStatus = -1

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Four extra slots are reserved and at most one state is merged; codes with no case below,
        // such as UNKNOWN, add nothing.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)
        when (curStatus) {
            TaskStatus.PENDING -> mergeDrawableStates(drawableState, TASK_STATUS_PENDING)
            TaskStatus.IMPLEMENTATION -> mergeDrawableStates(drawableState, TASK_STATUS_IMPLEMENTATION)
            TaskStatus.COMPLETED -> mergeDrawableStates(drawableState, TASK_STATUS_COMPLETED)
            TaskStatus.CANCELED -> mergeDrawableStates(drawableState, TASK_STATUS_CANCELED)
            TaskStatus.RECTIFIED -> mergeDrawableStates(drawableState, TASK_STATUS_RECTIFIED)
            TaskStatus.TO_BE_RECTIFIED -> mergeDrawableStates(drawableState, TASK_STATUS_TO_BE_RECTIFIED)
            TaskStatus.TO_BE_REVIEWED -> mergeDrawableStates(drawableState, TASK_STATUS_TO_BE_REVIEWED)
            TaskStatus.TIME_OUT -> mergeDrawableStates(drawableState, TASK_STATUS_TIME_OUT)
        }

        return drawableState
    }

    fun setTaskStatus(@TaskStatus status: Int) {
        // A repeat of the current code returns early; because curStatus starts at -1, a first call
        // with UNKNOWN also returns without applying the background or text colors.
        if (status == curStatus) {
            return
        }

        this.curStatus = status
        setBackgroundResource(R.drawable.selector_task_status)
        setTextColor(ContextCompat.getColorStateList(context, R.color.tv_task_status))
        // curStatus is assigned first because this refresh calls onCreateDrawableState, which
        // reads it.
        refreshDrawableState()
    }
}
