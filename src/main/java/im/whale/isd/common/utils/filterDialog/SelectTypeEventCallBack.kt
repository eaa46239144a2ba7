/*
 * Handles a pick from the event list held in the shared rules: the picked rule decides whether the
 * car filter item can be used, then the rule's name, icon and rule string go into the config item
 * and the shared result, and the dialog is refreshed.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.configDataList
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.dialog
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.result
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.rules
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.typePosition
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.common.widget.dialog.CommonListWithIconDialog

/**
 * Description: 事件选择项选中回调
 */
class SelectTypeEventCallBack(
    private val data: FilterConfigItem
) :
    CommonListWithIconDialog.CallBack {
    override fun callback(ret: Int) {
        // Only a change of index touches the car item: it is cleared either way, enabled for the
        // "ai-search-car" rule and disabled for any other; re-picking the current index keeps its
        // state.
        if (rules[ret].rule == "ai-search-car" && ret != typePosition) {
            configDataList.find { it.type == FilterType.STYLE_CAR }?.run {
                this.canSelected = true
                this.extContent = ""
                this.hasSelected = false
            }
        } else if (rules[ret].rule != "ai-search-car" && ret != typePosition){
            configDataList.find { it.type == FilterType.STYLE_CAR }?.run {
                this.canSelected = false
                this.extContent = ""
                this.hasSelected = false
            }
        }
        // typePosition is shared with the other type callbacks and with ShowOnCloseCallback, which
        // sets it to -1.
        typePosition = ret
        data.hasSelected = true
        data.extContent = rules[ret].eventName
        data.icon = rules[ret].appIcon
        result?.label = rules[ret].eventName
        result?.typeRule = rules[ret].rule
        result?.icon = rules[ret].appIcon
        dialog?.setData(configDataList)
    }

    override fun onDismiss() {

    }
}
