/*
 * Logs a debug marker, then collects viewModel.ruleTypeList through a RuleTypeCollector for this
 * fragment.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.utils.XLog

internal suspend fun AiEnableDemoFragment.collectRuleTypeList() {
    XLog.d("aiRuleTypeAdapter========")
    viewModel.ruleTypeList.collect(RuleTypeCollector(this@collectRuleTypeList))
}
