/*
 * Publishes the rule type list into the view model's state holder, holding the response list on
 * success or a failure state with code and message on error.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat.AiEnableRuleTypeList
import im.whale.isd.common.http.RestResponse

class RuleTypeListCallback constructor(private val model: AiEnableViewModel) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        if (t is AiEnableResponse.RuleTypeListResponse)
            // Replaces the current value, so the latest reply wins, and a response of any other
            // type leaves it as it was.
            model._ruleTypeList.value = AiEnableRuleTypeList(
                true,
                t.list, code
            )
    }

    override fun onError(code: Int, msg: String?) {
        model._ruleTypeList.value = AiEnableRuleTypeList(false, null, code, msg)
    }
}
