/*
 * Integer task-state codes, with UNKNOWN as -1; the source-only annotation marks Int fields and
 * parameters meant to hold one of these codes.
 */
package im.whale.isd.task.widget

@Retention(AnnotationRetention.SOURCE)
annotation class TaskStatus {
    companion object {
        const val UNKNOWN: Int = -1
        const val PENDING = 1
        const val IMPLEMENTATION = 2
        const val CANCELED = 3
        const val COMPLETED = 4
        const val RECTIFIED = 5
        const val TO_BE_RECTIFIED = 6
        const val TO_BE_REVIEWED = 7
        const val TIME_OUT = 8
    }
}
