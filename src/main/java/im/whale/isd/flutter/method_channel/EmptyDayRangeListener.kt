/*
 * Day-range listener that ignores both selecting and clearing a range, so a DayRangeSelectFragment
 * can be given a listener that reacts to nothing.
 */
package im.whale.isd.flutter.method_channel

import im.whale.isd.task.widget.calendar.DayRangeSelectFragment

internal class EmptyDayRangeListener : DayRangeSelectFragment.OnDayRangeSelectedListener
{
    override fun onDayRangeSelected(result: DayRangeSelectFragment.DayRangeResult) {
        return
    }

    override fun onClearDayRange() {
        return
    }

}
