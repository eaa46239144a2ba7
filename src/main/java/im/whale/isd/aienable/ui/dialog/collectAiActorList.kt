/*
 * Collects AI actor list events from the view model while the fragment's view lifecycle is at
 * least the given state, and fills the dialog's list. Each list event stops the refresh indicator.
 * A successful, non-null list is appended through splicingData, after clearing the old data on a
 * refresh. The adapter is then given the whole accumulated list.
 */
package im.whale.isd.aienable.ui.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.aienable.ui.AiEnableViewModel

internal suspend fun CheckDetailDialog.collectAiActorList(
    fragment: Fragment,
    state: Lifecycle.State,
) {
    // repeatOnLifecycle starts collecting each time the state is reached and cancels when the
    // lifecycle drops below it, so this call suspends until the lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = state) {
        viewModel.aiActorList.collect { uiData ->
            when (uiData) {
                is AiEnableViewModel.AiEnableUiStat.AiActorEventList -> {
                    // Runs before the success check, so the indicator stops even when loading
                    // failed.
                    finishRefresh()
                    if (uiData.isSuccess) {
                        val list = uiData.list
                        if (list != null) {
                            // Only an empty refresh page hides the list; an empty load-more page
                            // leaves it visible and unchanged.
                            if (viewModel.isRefresh && list.isEmpty()) {
                                binding.recyclerFind.visibility = View.GONE
                            } else {
                                binding.recyclerFind.visibility = View.VISIBLE
                            }
                            if (list.isNotEmpty()) {
                                if (viewModel.isRefresh) {
                                    // Clearing only on refresh lets load-more pages build up in
                                    // aiDataList.
                                    aiDataList.clear()
                                }
                                splicingData(list)
                                currentAdapter.setList(aiDataList)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
