/*
 * Collects the rule type list only while the fragment's view lifecycle is at least minActiveState,
 * restarting collection each time it returns there.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 收集[AiEnableViewModel.ruleTypeList]
 */
internal suspend inline fun launchRuleTypeCollection(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    aiEnableFragment: AiEnableFragment
) {
    // The view lifecycle owner must already exist, so call this after the view is created; it
    // suspends until that view lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle
        .repeatOnLifecycle(minActiveState) { aiEnableFragment.collectRuleTypeList() }
}
