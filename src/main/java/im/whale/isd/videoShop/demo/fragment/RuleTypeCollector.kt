/*
 * Applies the list of rule types. Only types the user has set up are shown, and the first is
 * always selected and loaded. The adapter type follows the chosen device position. If no type is
 * set up, the not-set panel replaces the list views.
 */
package im.whale.isd.videoShop.demo.fragment

import android.view.View

import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理规则类型列表，刷新类型栏与内容区的显示状态。
 */
internal class RuleTypeCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        // This log runs for every state, before the type check.
        XLog.d("selectDevicePosition===" + owner.viewModel.selectDevicePosition + "==adapterType==" + owner.adapterType + "==")
        if (it is AiDemoEnableViewModel.AiDemoEnableUiStat.AiEnableRuleTypeList) {
            XLog.d(
                "selectDevicePosition===" + owner.viewModel.selectDevicePosition + "==adapterType==" + owner.adapterType + "==type==" + it.list?.getOrNull(
                    0
                )?.rule
            )
            // A null list is treated like an empty one, so it also ends in the not-set branch.
            val ruleTypes: List<AiEnableResponse.RuleType> =
                it.list?.filter { rt -> rt.if_user_set_up } ?: mutableListOf()
            if (ruleTypes.isNotEmpty()) {
                owner.binding.clNotSet.visibility = View.GONE
                owner.binding.refreshLayout.visibility = View.VISIBLE
                owner.binding.rvType.visibility = View.VISIBLE
                owner.binding.ivSelectDate.visibility = View.VISIBLE
                owner.binding.rvContent.visibility = View.VISIBLE
                var selectedPosition = ruleTypes.indexOfFirst { rt -> rt.rule == owner.viewModel.rule }
                    .coerceAtLeast(0)
                // The first type is selected whatever rule was selected before.
                val selectedRule = ruleTypes[0]
                owner.aiRuleTypeAdapter.setList(ruleTypes)
                owner.aiRuleTypeAdapter.selectedIndex = 0
                // 选中第一个
                selectedRule.isSelected = true
                owner.binding.rvType.smoothScrollToPosition(0)
                owner.viewModel.rule = selectedRule.rule
                owner.viewModel.type = selectedRule
                // The view model holds the new rule and type before the content UI is updated and
                // a refresh is started.
                owner.viewModel.changeType(selectedRule.rule)
                owner.updateContentUi(selectedRule)
                owner.binding.refreshLayout.autoRefresh()
                owner.adapterType = selectedRule.rule
                XLog.d("selectDevicePosition===111===" + owner.viewModel.selectDevicePosition + "==adapterType==" + owner.adapterType + "==type==" + it.list?.get(0)?.rule)
                // changeAdapterType is called only for positions 0 and 1. Position 0 passes the
                // selected rule, and position 1 passes "ai-search-mask". Other positions skip the
                // call, although adapterType was already set above.
                if (owner.viewModel.selectDevicePosition == 0){
                    owner.changeAdapterType(owner.adapterType)
                }else if (owner.viewModel.selectDevicePosition == 1) {
                    owner.changeAdapterType("ai-search-mask")
                }
            } else {
                // The filter icon is hidden only in this branch, and rvContent keeps its
                // visibility.
                owner.binding.refreshLayout.visibility = View.GONE
                owner.binding.clNotSet.visibility = View.VISIBLE
                owner.binding.rvType.visibility = View.GONE
                owner.binding.ivSelectDate.visibility = View.GONE
                owner.binding.ivFilter.visibility = View.GONE
            }
        }
    }
}
