/*
 * Holds the cycle task form state: the cycle mode, the chosen start points, start times and
 * durations in state flows, plus plain fields for the chosen date, the validity range and the
 * loaded task. generateStartPoint turns this state into strings based on the current mode.
 */
package im.whale.isd.task.ui.createtask

import androidx.lifecycle.ViewModel

import im.whale.isd.common.widget.dialog.adapter.Entity
import im.whale.isd.task.engine.response.CycleTaskDetailResponse

import kotlinx.coroutines.flow.MutableStateFlow

import org.joda.time.LocalDateTime

class CreateTaskViewModel:ViewModel() {

    private val _cycleMode = MutableStateFlow(-1)
    /**
     * Refers to the same flow object, so collectors see the values set through setMode.
     */
    var cycleMode = _cycleMode

    private val _startPoints = MutableStateFlow<List<Entity>>(mutableListOf())
    var startPoints = _startPoints

    private val _startTime = MutableStateFlow<List<String>>(listOf())
    var startTime = _startTime

    private val _singleDuration = MutableStateFlow(listOf<String>())
    var singleDuration = _singleDuration


    var cycleSelectedTime: LocalDateTime? = null  //周期或者月份默认一天 所选时间。

    var taskDetail: CycleTaskDetailResponse? = null
    var cycleTaskId: Int? = null //周期性任务ID

    var expirationStartTime: LocalDateTime? = null  //生效日期 起始时间
    var expirationEndTime: LocalDateTime? = null //生效日期 结束时间

    /**
     * 生成 起始日/周/月
     */
    fun generateStartPoint(): List<String> {
        // Modes 0 and 1 map each entity's zero-based index to a one-based string, so indexes 0 and
        // 4 give "1" and "5". Mode 3 joins the year, month and day with hyphens, without zero
        // padding, so month 3 stays "3".
        return when (_cycleMode.value) {
            0, 1 -> _startPoints.value.map {
                (it.index + 1).toString()
            }
            2 -> listOf()
            3 ->
               listOf("${cycleSelectedTime?.year}-${cycleSelectedTime?.monthOfYear}-${cycleSelectedTime?.dayOfMonth}")
                 else -> listOf()
        }
    }

    fun setMode(cycleMode: Int) {
        _cycleMode.value = cycleMode
    }

    /**
     * Leaves cycleMode and cycleSelectedTime untouched; resetStartPoint clears the latter.
     */
    fun reset() {
        _startPoints.value = mutableListOf()
        _startTime.value = listOf()
        _singleDuration.value = listOf()
        expirationStartTime = null
        expirationEndTime = null
    }

    fun resetStartPoint() {
        cycleSelectedTime = null
    }
}
