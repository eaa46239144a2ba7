package im.whale.isd.task.utils

import com.google.gson.Gson
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Online check table scoring: a qualified item takes the top of its score range, a
 * not-applicable one scores nothing, and the "other items" group (-1) stays out of the totals.
 */
class TaskTableScoreCalculatorTest {

    @Test
    fun onlineTableScoresQualifiedItemsAndSkipsOtherGroup() {
        val table = Gson().fromJson(
            """{"groups":[
                 {"id":1,"items":[
                   {"id":11,"score_type":3,"grade":4,"score_range":[0,10]},
                   {"id":12,"score_type":3,"grade":3,"score_range":[0,5]}]},
                 {"id":-1,"items":[{"id":13,"score_type":3,"grade":4,"score_range":[0,99]}]}]}""",
            TaskOnlineInspectionTableBean::class.java
        )

        val score = TaskTableScoreCalculator.calculateOnlineTask(table)!!

        assertEquals(1, score.groupScores.size)
        assertEquals(listOf(10, 0), score.groupScores[0].items.map { it.calculateScore })
        assertEquals(10, score.calculateScore)
        assertEquals(2, score.totalItemCount)
    }
}
