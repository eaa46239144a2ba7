/*
 * Keeps the refresh layout's load-more switch in step with the view model. While the fragment's
 * view lifecycle is at least the given state, each LoadMoreEnableEvent turns load-more on or off,
 * and other events are ignored.
 */
package im.whale.isd.aienable.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.aienable.ui.AiEnableViewModel

internal suspend fun CheckDetailDialog.collectLoadMoreEnable(
    fragment: Fragment,
    state: Lifecycle.State,
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = state) {
        viewModel.loadMoreEnableEvent.collect { uiData ->
            when (uiData) {
                is AiEnableViewModel.AiEnableUiStat.LoadMoreEnableEvent -> {
                    binding.refreshLayout.setEnableLoadMore(uiData.isEnable)
                }

                else -> {}
            }
        }
    }
}
