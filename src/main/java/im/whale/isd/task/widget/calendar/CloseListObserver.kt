/*
 * Collects the view model's close-list flow until the calling coroutine is cancelled, and hands
 * each event to a new CloseListCollector.
 */
package im.whale.isd.task.widget.calendar

/**
 * 关闭列表事件的观察者
 */
internal class CloseListObserver(
    private val fragment: TaskDateTimeFragment,
) {

    suspend fun observe() {
        fragment.viewModel.closeListEvent.collect {
            CloseListCollector(fragment).emit(it)
        }
    }

}
