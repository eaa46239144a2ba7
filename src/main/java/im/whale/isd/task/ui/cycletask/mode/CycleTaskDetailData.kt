/*
 * Sealed event types for cycle task detail; RecordSortingEvent carries one payload.
 */
package im.whale.isd.task.ui.cycletask.mode

sealed class CycleTaskDetailData<R> {
    data class RecordSortingEvent<T>(
        val data: T
    ) : CycleTaskDetailData<T>()
}
