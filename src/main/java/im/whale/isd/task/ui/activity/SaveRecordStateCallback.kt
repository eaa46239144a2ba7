/*
 * State callback that accepts an integer state and ignores it, so invoking it has no effect.
 */
package im.whale.isd.task.ui.activity

internal object SaveRecordStateCallback : (Int) -> Unit {

    override fun invoke(value: Int) {
    }
}
