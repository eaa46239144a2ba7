/*
 * Rebuilds or extends the local fragment's per-day media list from each emitted page and then
 * hides the loading indicator. A refresh replaces the whole list, while a later page is merged
 * into what is already loaded. Items are grouped by createDay in the order each day first appears,
 * and each group becomes one MediaSourceBean.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

class LocalMediaListCollector(private val fragment: LocalSourceFragment) :
    FlowCollector<MediaUIState.LocalMediaList> {
    override suspend fun emit(value: MediaUIState.LocalMediaList) {
        if (value.isRefresh) {//只刷新时清除数据
            fragment.data.clear()
            // For example, items on days A, A, B become two beans, A with two items and then B
            // with one.
            value.source.groupBy {
                it.createDay
            }.forEach {
                fragment.data.add(
                    MediaSourceBean(
                        date = it.key,
                        source = it.value.toMutableList()
                    )
                )
            }
            fragment.showData()
        } else {
            // Example: the list ends with day A and the new page holds days A and B; the A items
            // are appended to that last bean and B becomes a new bean.
            value.source.groupBy {
                it.createDay
            }.entries.forEachIndexed { index, entry ->
                // Only the first day of a new page can continue the last loaded day
                val endData = if (index == 0) fragment.data.lastOrNull() else null
                if (endData != null && endData.date == entry.key) {
                    endData.source.addAll(entry.value)
                } else {
                    fragment.data.add(
                        MediaSourceBean(
                            date = entry.key,
                            source = entry.value.toMutableList()
                        )
                    )
                }
            }
            fragment.showData()
        }
        fragment.viewModel.showLoading(isLoading = false)
    }

}
