/*
 * A wheel-based time picker whose view comes from the shared buildContent, which the landscape
 * dialog also uses. Its settings are plain fields written by the setters or by showDialog before
 * show. onCreateView reads them when the view is built and wires the listener and dismissal into
 * buildContent's lambdas. On confirm the calendar is changed in place, so the caller's own
 * Calendar object gets the new hour, minute and second.
 */
package im.whale.isd.common.widget.dialog.date

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import im.whale.isd.R
import java.util.Calendar

/**
 * Picks a time on wheels, opening at the given calendar's hour and minute. The style says which
 * wheels show and what confirmCallBack gets: STYLE_DAY_HOUR_MINUTE a span of days (0 to
 * dayCount - 1), hours and minutes, handed as (days, hours, minutes); STYLE_HOUR_MINUTE hour and
 * minute, handed as (0, hour, minute); STYLE_HOUR_MINUTE_SECOND hour, minute and second, handed as
 * they are. When the callback gives true, or there is none, the calendar takes the hour, minute
 * and second, goes to DateSelectListener.onSelected, and the dialog closes.
 * Reset (hidden when the argument KEY_IS_SHOW_RESET is false) calls onReset and closes.
 */
open class DateForHourDialog : DialogFragment() {

    companion object {
        /**
         * Argument key read in onCreateView. When the arguments or this key are missing, the reset
         * button shows.
         */
        const val KEY_IS_SHOW_RESET = "KEY_IS_SHOW_RESET"
        const val STYLE_DAY_HOUR_MINUTE = 1
        const val STYLE_HOUR_MINUTE = 2
        const val STYLE_HOUR_MINUTE_SECOND = 3

        /**
         * The wheels and buttons of both date-for-hour dialogs. Confirm hands confirmCallBack the
         * style's three values; unless it refuses them, the calendar takes the hour, minute and
         * second, onSelected runs and the dialog is dismissed.
         */
        @JvmStatic
        fun buildContent(
            context: Context, title: String?, titleColor: Int, style: Int, dayCount: Int, calendar: Calendar,
            showReset: Boolean, confirmCallBack: ((Int, Int, Int) -> Boolean)?, onSelected: () -> Unit, onReset: () -> Unit,
            dismiss: () -> Unit
        ): View {
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(android.graphics.Color.WHITE)
                // 16 dp of padding in pixels; at density 3 that is 48 px.
                val p = (16 * resources.displayMetrics.density).toInt()
                setPadding(p, p, p, p)
            }
            root.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 16f
                // -1 is the default of tipsColor and of showDialog's tipsColor, and it leaves the
                // TextView's own color.
                if (titleColor != -1) setTextColor(titleColor)
            })
            val wheels = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            // Each wheel is added to the row as it is built, so the call order below sets the
            // left-to-right order: days, hours, minutes, seconds. The starting value is clamped
            // into 0..max.
            fun wheel(max: Int, value: Int, labels: Array<String>? = null) = NumberPicker(context).apply {
                minValue = 0
                maxValue = max
                // The labels replace the numbers shown. The array needs max + 1 entries, as the
                // day wheel's Array(days) has.
                if (labels != null) displayedValues = labels
                this.value = value.coerceIn(0, max)
                wheels.addView(this)
            }
            // A dayCount of 0 or less (the field starts at -1) still gives a one-entry wheel
            // showing 0 days. A dayCount of 3 gives a wheel from 0 to 2.
            val days = if (dayCount > 0) dayCount else 1
            val dayWheel = if (style == STYLE_DAY_HOUR_MINUTE) {
                wheel(days - 1, 0, Array(days) { "$it ${context.getString(R.string.unit_day)}" })
            } else null
            val hourWheel = wheel(23, calendar.get(Calendar.HOUR_OF_DAY))
            val minuteWheel = wheel(59, calendar.get(Calendar.MINUTE))
            // The second wheel exists only in STYLE_HOUR_MINUTE_SECOND. Every other style confirms
            // with second 0.
            val secondWheel = if (style == STYLE_HOUR_MINUTE_SECOND) wheel(59, calendar.get(Calendar.SECOND)) else null
            root.addView(wheels)
            val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            fun button(textId: Int, click: () -> Unit) = Button(context).apply {
                setText(textId)
                setOnClickListener { click() }
                buttons.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            button(R.string.cancel, dismiss)
            // Reset calls onReset and then dismisses, leaving the calendar untouched.
            if (showReset) button(R.string.dialog_date_reset) {
                onReset()
                dismiss()
            }
            button(R.string.confirm) {
                val hour = hourWheel.value
                val minute = minuteWheel.value
                val second = secondWheel?.value ?: 0
                // Whether a second wheel exists picks the argument shape. With it the callback
                // gets (hour, minute, second). Without it, it gets (day, hour, minute), with day 0
                // when there is no day wheel.
                val taken = if (secondWheel != null) confirmCallBack?.invoke(hour, minute, second)
                else confirmCallBack?.invoke(dayWheel?.value ?: 0, hour, minute)
                // taken is null when no callback is set, and null counts as accepted. Only an
                // explicit false keeps the dialog open with the calendar unchanged.
                if (taken != false) {
                    // The chosen day span is never written to the calendar; only the callback sees
                    // it. The calendar's date fields stay as they were.
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    calendar.set(Calendar.SECOND, second)
                    onSelected()
                    dismiss()
                }
            }
            root.addView(buttons)
            return root
        }
    }

    @IntDef(STYLE_DAY_HOUR_MINUTE, STYLE_HOUR_MINUTE, STYLE_HOUR_MINUTE_SECOND)
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogStyle

    interface DateSelectListener {
        fun onSelected(calendar: Calendar)
        fun onReset()
    }

    @JvmField
    var confirmCallBack: ((Int, Int, Int) -> Boolean)? = null
    /**
     * These defaults apply when show is called without showDialog: hour and minute wheels, no day
     * count and no listener.
     */
    private var dialogStyle = STYLE_HOUR_MINUTE
    private var dayCount = -1
    private var dateSelect: DateSelectListener? = null
    private var title: String? = null
    private var tipsColor = -1
    /**
     * After setCalendar this is the caller's own object, set in place on confirm.
     */
    private var calendar: Calendar = Calendar.getInstance()

    fun setDialogStyle(@DialogStyle style: Int) {
        dialogStyle = style
    }

    fun setDayCount(count: Int) {
        dayCount = count
    }

    fun setDateSelect(listener: DateSelectListener?) {
        dateSelect = listener
    }

    fun setConfirmCallBack(callback: ((Int, Int, Int) -> Boolean)?) {
        confirmCallBack = callback
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }

    /**
     * Stores every setting, then shows the dialog under identifier. dayCount is left as it is, so
     * set it beforehand for STYLE_DAY_HOUR_MINUTE.
     */
    fun showDialog(
        manager: FragmentManager,
        @DialogStyle type: Int,
        identifier: String,
        calendar: Calendar,
        title: String,
        callback: DateSelectListener? = null,
        confirmCallback: ((Int, Int, Int) -> Boolean)? = null,
        tipsColor: Int = -1
    ) {
        setDialogStyle(type)
        setCalendar(calendar)
        setTitle(title)
        setDateSelect(callback)
        setConfirmCallBack(confirmCallback)
        this.tipsColor = tipsColor
        show(manager, identifier)
    }

    /**
     * Calls the other overload with the arguments reordered; mDay is passed on as the style.
     */
    fun showDialog(
        mDay: Int, tag: String, calendar: Calendar, title: String, tipsColor: Int,
        listener: DateSelectListener?, manager: FragmentManager, timeListener: ((Int, Int, Int) -> Boolean)?
    ) = showDialog(manager, mDay, tag, calendar, title, listener, timeListener, tipsColor)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are optional; with none, or without the key, reset is shown.
        val showReset = arguments?.getBoolean(KEY_IS_SHOW_RESET, true) ?: true
        // The lambdas read dateSelect only when a button is pressed. dismissAllowingStateLoss lets
        // a press that comes after the state was saved still close the dialog without throwing.
        return buildContent(requireContext(), title, tipsColor, dialogStyle, dayCount, calendar, showReset, confirmCallBack,
            onSelected = { dateSelect?.onSelected(calendar) }, onReset = { dateSelect?.onReset() },
            dismiss = { dismissAllowingStateLoss() })
    }
}
