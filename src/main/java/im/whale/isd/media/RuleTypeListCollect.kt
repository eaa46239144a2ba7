/*
 * Collects viewModel.ruleTypeList into an AiEnableRuleTypeCollector for this fragment and never
 * returns normally.
 */
package im.whale.isd.media

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun MediaSourceFragment.ruleTypeListCollect(): Nothing = viewModel.ruleTypeList
  .collect(AiEnableRuleTypeCollector(this))
