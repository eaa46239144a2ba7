/*
 * Times a task as a series of steps on one shared, lazily created instance. Calling start or reset
 * stamps the clock and empties the step list. Each stepComplete records the time since the last
 * stamp and then restamps. printResults sums the steps, sends the total to analytics, logs each
 * step, and clears the list. Every method swallows its exceptions.
 */
package im.whale.isd.common.timer

import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils

class StepTimer private constructor() {

    companion object {
        val instance: StepTimer by lazy { StepTimer() }
    }

    private var startTime: Long = 0
    private val steps = mutableListOf<StepInfo>()

    fun start() {
        try {
            startTime = System.currentTimeMillis()
            steps.clear()
        } catch (e: Exception) {
            // 任务开始失败，忽略异常
        }
    }

    fun reset() {
        try {
            startTime = System.currentTimeMillis()
            steps.clear()
        } catch (e: Exception) {
            // 任务重置失败，忽略异常
        }
    }

    fun stepComplete(stepName: String) {
        try {
            val currentTime = System.currentTimeMillis()
            val duration = Duration(currentTime - startTime)
            steps.add(StepInfo(stepName, duration))
            // Restamping limits each duration to the gap since the previous step: stamps at 100,
            // 250 and 400 give steps of 150 and 150.
            startTime = currentTime
        } catch (e: Exception) {
            // 步骤完成记录失败，忽略异常
        }
    }

    fun printResults(taskName: String) {
        try {
            // Skips reporting if start or reset never ran.
            if (startTime == 0L) return

            // reduce throws on an empty step list, so nothing is reported then
            val totalTime = steps.map { it.duration.milliseconds }.reduce { acc, ms -> acc + ms }
            // The task name is sent as both keyword and page_name.
            val pairs = mapOf<String, Any>("keyword" to taskName, "duration" to totalTime , "page_name" to taskName)
            TrackUtil.trackAnalytics("page_loading_time", pairs)
            WhaleLogUtils.I("StepTimer", "StepTimer", "$taskName 总耗时:$totalTime ms", emptyMap(), "", "", "")
            steps.forEachIndexed { index, step ->
                WhaleLogUtils.I(
                    "StepTimer", "StepTimer",
                    "Step ${index + 1} (${step.name}): ${step.duration.milliseconds} ms",
                    emptyMap(), "", "", ""
                )
            }

            // startTime is not cleared here, so a later stepComplete measures from the last step.
            steps.clear()
        } catch (e: Exception) {
            // 结果打印失败，忽略异常
        }
    }
}
