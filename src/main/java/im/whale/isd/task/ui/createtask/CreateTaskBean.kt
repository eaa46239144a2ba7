/*
 * Models task creation states: loading, or a chosen validity date range.
 */
package im.whale.isd.task.ui.createtask

import org.joda.time.LocalDate

sealed class CreateTaskBean {

    object Loading: CreateTaskBean()

    data class ExpirationDate(val startTime: LocalDate,
                              val endTime: LocalDate) : CreateTaskBean()

}
