/*
 * Suspends while handing every ruleTypeList value to one RuleTypeListCollector built around this
 * fragment.
 */
package im.whale.isd.aienable.ui

/**
 * 收集[AiEnableViewModel.ruleTypeList]
 */
internal suspend inline fun AiEnableFragment.collectRuleTypeList() {
    viewModel.ruleTypeList.collect(RuleTypeListCollector(this))
}
