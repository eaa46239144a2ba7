/*
 * Holds a repository; its detail method takes a task id but has an empty body.
 */
package im.whale.isd.task.ui.correctiond.domain

import im.whale.isd.task.ui.correctiond.data.CorrectionRepository

class CorrectionUsecase(val repository: CorrectionRepository) {

    fun getCorrectionDetail(taskId: String) {

    }


}
