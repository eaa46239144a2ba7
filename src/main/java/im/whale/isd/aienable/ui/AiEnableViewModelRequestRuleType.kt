/*
 * Launches a coroutine that asks AiEnableUsecase for rule types matching the request, with results
 * delivered to this view model.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.viewModelScope
import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest
import kotlinx.coroutines.launch

fun AiEnableViewModel.requestRuleType(
    req: AiEnableRequest.RuleList,
) {
    viewModelScope.launch {
        // The callback holds this view model, so responses reach it directly.
        AiEnableUsecase.requestRuleType(
            120100,
            req,
            RuleTypeListCallback(this@requestRuleType)
        )
    }
}
