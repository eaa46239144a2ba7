/*
 * Integer codes for the selectable periods; the IntDef lets lint check that annotated Int
 * parameters take only these values.
 */
package im.whale.isd.task.widget.calendar

import androidx.annotation.IntDef

@IntDef(TimeType.DAY, TimeType.WEEK, TimeType.MONTH, TimeType.HALF_YEAR, TimeType.YEAR, TimeType.CUSTOMER)
@Retention(AnnotationRetention.SOURCE)
annotation class TimeType {
    companion object {
        const val DAY = 1
        const val WEEK = 2
        /**
         * TimeProcessor branches only on MONTH, HALF_YEAR and YEAR.
         */
        const val MONTH = 3
        const val HALF_YEAR = 4
        const val YEAR = 5
        const val CUSTOMER = 6
    }
}
