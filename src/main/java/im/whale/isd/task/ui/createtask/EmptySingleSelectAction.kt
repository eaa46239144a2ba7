package im.whale.isd.task.ui.createtask

// Callback that intentionally does nothing.
internal object EmptySingleSelectAction : () -> Unit {
    override fun invoke() {
    }
}
