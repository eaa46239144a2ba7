/*
 * Integer constants for selection kinds; source retention means the annotation itself is dropped
 * at compile time.
 */
package im.whale.isd.task.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class SelectType {
    companion object {
        const val UNKNOWN = 0
        const val DEAL_PERSON = 1
        const val REVIEWER = 2
        const val TRANSFER = 3
    }
}
