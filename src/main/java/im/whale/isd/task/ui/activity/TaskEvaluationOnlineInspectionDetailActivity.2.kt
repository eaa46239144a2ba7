package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.videoDevice.bean.DateBean
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(), View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var currentTime: Long = 0L
    var selectDateTime: Long = 0L
    private var toPos: Int = 0
    private var currentTabPosition = 0 //当前tab位置

    private val dateBeans: ArrayList<DateBean> = ArrayList()
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    var dataSelectCalendar: Calendar = Calendar.getInstance()

    /**
     * 日期选择
     */
    private fun setDateBeans(time: Long) {
        val date = Date(time)
        date.hours = 0
        date.minutes = 0
        date.seconds = 0
        // Midnight (local time) of the chosen day, truncated to whole seconds. The video list and
        // the calendar both use this value.
        selectDateTime = date.time / 1000 * 1000 // 选中时间
        dateBeans.clear()
        // 选中日期及之前 15 天，按时间先后插入列表头部
        for (i in 1..16) {
            // Int arithmetic is enough here: the largest offset is 15 * 86,400,000 = 1,296,000,000
            // ms, which stays below Int.MAX_VALUE.
            date.time = time - (i - 1) * 3600 * 24 * 1000
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            // The last argument is true only when that day's midnight is not after currentTime.
            val dateBean = DateBean(
                DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000 * 1000, date.time / 1000 * 1000 <= currentTime
            )
            dateBean.isSelected = false
            dateBeans.add(
                0, dateBean
            )
        }
        // 选中日期之后 14 天
        for (i in 2..15) {
            date.time = (i - 1) * 3600 * 24 * 1000.toLong() + time
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            val dateBean = DateBean(
                DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000 * 1000, date.time / 1000 * 1000 <= currentTime
            )
            dateBean.isSelected = false
            dateBeans.add(
                dateBean
            )
        }
        // The first loop inserts the selected day first and then 15 earlier days ahead of it, so
        // it ends at index 15. The second loop appends 14 later days, giving 30 entries in all.
        toPos = 15
        dateBeans[toPos].isSelected = true

        getTaskOnlineVideoFragment()?.getVideoList(selectDateTime)

        dataSelectCalendar.time = Date(selectDateTime)
    }

    /**
     * 列表过滤
     */
    private fun filterType(type: Int) {
        when (type) {
            0 -> {
                // Filters always read from originalTabListData, so switching filters never narrows
                // an already filtered list. map copies the list (not the items), so tabListData
                // never shares a list with the original.
                tabListData[currentTabPosition].items = originalTabListData[currentTabPosition].items.map { it }
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            1 -> {
                val tempListData = originalTabListData[currentTabPosition].items
                val checkItemListData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                for (j in tempListData) {
                    if (j.isCompleted && j.grade == 2) {
                        checkItemListData.add(j)
                    }
                }
                tabListData[currentTabPosition].items = checkItemListData
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            2 -> {
                // This local shadows the field. The qualified this@ assignment below writes the
                // field.
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 1 }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)

            }

            3 -> {
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 3 }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)
            }

            4 -> {
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { !it.isCompleted }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)
            }

        }
        // This runs for every type, even one no branch matches. It resets the selection and shows
        // the first item, or the empty view when nothing matches.
        checkItemAdapter?.run {
            setIndex(0)
            setItemId(0L) // 清除记录
            if (itemCount == 0) {
                binding.llItemEmpty.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                setCheckItemContent(tabListData[currentTabPosition].items[0])
            }
        }
    }

}
