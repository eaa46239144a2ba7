/*
 * Repository with one no-argument detail method whose body is empty.
 */
package im.whale.isd.task.ui.correctiond.data

class CorrectionRepository {

    fun getCorrectionDetail() {
    }

}
