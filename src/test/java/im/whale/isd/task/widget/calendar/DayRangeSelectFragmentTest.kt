package im.whale.isd.task.widget.calendar

import im.whale.isd.AppSession
import im.whale.isd.R
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import im.whale.isd.common.TestApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The day-range picker opened through the calendar manager: a preset tapped and confirmed comes
 * back as its shortcut and day amounts, and the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
class DayRangeSelectFragmentTest {

    @Test
    fun confirmedPresetComesBackAsShortcutAndDayAmounts() {
        TestApps.start(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<DayRangeSelectFragment.DayRangeResult>()
        val fragment = WhaleCalendarManager.showSelectDayRangeDialog(
            activity, "range",
            object : DayRangeSelectFragment.OnDayRangeSelectedListener {
                override fun onDayRangeSelected(dayRangeResult: DayRangeSelectFragment.DayRangeResult) {
                    results.add(dayRangeResult)
                }

                override fun onClearDayRange() {}
            })
        ShadowLooper.idleMainLooper()

        // "Custom range" heads the custom pick on a line of its own, not run into the presets' "Date range"
        assertTrue(fragment.binding.llSelectDayRange.bottom > 0 && fragment.binding.dateSelectDayRangeCustomTitle.top >= fragment.binding.llSelectDayRange.bottom)
        val list = fragment.binding.list
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // the eighth preset: the last 7 days, ending yesterday
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 7)
        // The picked range's name shows beside its dates
        assertEquals(activity.getString(R.string.date_select_day_range_last7), fragment.binding.tvSelectDayRangeTitle.text.toString())
        AppSession.tap(fragment.binding.btnDateDayRangeConfirm)
        ShadowLooper.idleMainLooper()

        assertEquals(1, results.size)
        assertEquals("last7", results[0].shortcut)
        assertEquals(listOf(7, 1), results[0].timeRange!!.amount.toList())
        assertEquals("DAY", results[0].timeRange!!.unit)
        assertNull(activity.supportFragmentManager.findFragmentByTag("range"))
    }
}
