/*
 * Applies the rule-type list result. It keeps only the types with if_user_set_up set and shows the
 * not-set placeholder when none remain. Otherwise it shows the list views, picks a type and makes
 * that type's rule the current rule in the view model, in adapterType and in the content UI. Only
 * then does it start an auto refresh and change the adapter type. A failed result only shows its
 * msg as a toast, if there is one.
 */
package im.whale.isd.aienable.ui

import android.view.View
import com.tellalor.base.utils.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * uiStat 收集器，处理 uiStat 为 [AiEnableViewModel.AiEnableUiStat.AiEnableRuleTypeList] 的逻辑。
 * 主要负责获取规则类型列表的回调处理，即更新布局状态、处理规则数据、更新Adapter和刷新数据等逻辑。
 */
internal class RuleTypeListCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat> {
    @Suppress("CyclomaticComplexMethod")
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat) {
        if (value is AiEnableViewModel.AiEnableUiStat.AiEnableRuleTypeList) {
            if (value.isSuccess) {
                // A null list and a list with no user-set types both reach the run block, whose
                // return leaves emit so nothing below it runs.
                val list = value.list
                    ?.filter { it.if_user_set_up }
                    ?.takeIf {
                        it.isNotEmpty()
                    } ?: run {
                    fragment.binding.refreshLayout.visibility = View.GONE
                    fragment.binding.clNotSet.visibility = View.VISIBLE
                    fragment.binding.rvType.visibility = View.GONE
                    fragment.binding.ivSelectDate.visibility = View.GONE
                    fragment.binding.ivFilter.visibility = View.GONE
                    return
                }
                fragment.binding.clNotSet.visibility = View.GONE
                fragment.binding.refreshLayout.visibility = View.VISIBLE
                fragment.binding.rvType.visibility = View.VISIBLE
                fragment.binding.ivSelectDate.visibility = View.VISIBLE
                fragment.binding.rvContent.visibility = View.VISIBLE
                // 选中第一个与当前规则匹配的类型，找不到时选中第一项
                var selectedIndex = list.indexOfFirst { ruleType ->
                    ruleType.rule == fragment.viewModel.rule
                }
                // Example: with list rules [A, B] and viewModel.rule C, indexOfFirst gives -1, so
                // index 0 is used and type A is selected.
                if (selectedIndex < 0) {
                    selectedIndex = 0
                }
                val type = list[selectedIndex]
                // The adapter receives the list and the index, and isSelected is also set on the
                // chosen item itself.
                fragment.aiRuleTypeAdapter.setList(list)
                fragment.aiRuleTypeAdapter.selectedIndex = selectedIndex
                type.isSelected = true
                fragment.binding.rvType.smoothScrollToPosition(selectedIndex)
                // The view model's rule is overwritten with the chosen type's rule, so a rule not
                // in the list falls back to the first type's rule.
                fragment.viewModel.rule = type.rule
                fragment.viewModel.type = type
                fragment.viewModel.changeType(type.rule)
                fragment.updateContentUi(type)
                // The auto refresh starts only after the view model's rule, type and changeType
                // have been updated.
                fragment.binding.refreshLayout.autoRefresh()
                fragment.adapterType = type.rule
                fragment.changeAdapterType(fragment.adapterType)
            } else {
                value.msg?.let { msg ->
                    ToastUtil.toastMsg(msg)
                }
            }
        }
    }
}
