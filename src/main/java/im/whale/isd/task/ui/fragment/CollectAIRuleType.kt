/*
 * Copies each AI rule type change from aiEnableViewModel into selectAIEventName while the given
 * fragment's view is active.
 */
package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.aienable.ui.AiEnableViewModel

private suspend fun VideoInspectionSingleScreenFragment.collectAIRuleType(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    // Collection is cancelled when the view falls below minActiveState and restarts each time it
    // reaches that state again.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        aiEnableViewModel.typeChangeEvent.collect {
            // Other event kinds on this flow are ignored.
            when (it) {
                is AiEnableViewModel.AiEnableUiStat.TypeChangeEvent -> {
                    selectAIEventName = it.type
                }
                else -> {}
            }
        }
    }
}
