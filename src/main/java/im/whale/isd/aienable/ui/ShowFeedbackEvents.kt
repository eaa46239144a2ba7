/*
 * Collects viewModel.showFeedbackEvent into an AiEnableFeedbackCollector only while the given
 * fragment's view lifecycle is at least activeState.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 在视图生命周期处于 activeState 时重复收集 showFeedbackEvent。
 * 该方法需在协程中调用。
 */
suspend fun collectShowFeedbackEvents(
    fragment: Fragment,
    activeState: Lifecycle.State,
    owner: AiEnableFragment
) {
    // repeatOnLifecycle cancels the collection whenever the lifecycle drops below activeState and
    // restarts it on return; it stays suspended until the lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(activeState) {
        owner.viewModel.showFeedbackEvent.collect(
            AiEnableFeedbackCollector(owner)
        )
    }
}
