/*
 * Date check that accepts every year, month and day by always returning true.
 */
package im.whale.isd.task.ui.createtask

internal object AlwaysValidDateCheck : (Int, Int, Int) -> Boolean {
    override fun invoke(year: Int, month: Int, day: Int): Boolean {
        return true
    }
}
