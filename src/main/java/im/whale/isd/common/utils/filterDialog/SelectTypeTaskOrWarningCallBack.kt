/*
 * Handles a pick from a task or warning list, keyed by a type string: the picked entry's label and
 * icon go to the config item, its key, label and icon to the shared result, its index to
 * typePosition, and the dialog is refreshed.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.model.bean.WarningOrTaskBean
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.configDataList
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.dialog
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.result
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.typePosition
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.common.widget.dialog.CommonListWithIconDialog

/**
 * Description: 任务和警告的选择项选中回调
 */
class SelectTypeTaskOrWarningCallBack(
    private val type: String,
    private val data: FilterConfigItem,
    private val list: MutableList<WarningOrTaskBean>
) : CommonListWithIconDialog.CallBack {

    override fun callback(ret: Int) {
        // Only the "warning" string with a new index clears and re-enables the space-and-device
        // item; other type strings never touch it.
        if (type == "warning" && ret != typePosition) {
            configDataList.find { it.type == FilterType.STYLE_SPACE_AND_DEVICE }?.run {
                this.canSelected = true
                this.extContent = ""
                this.hasSelected = false
            }
        }
        typePosition = ret
        data.hasSelected = true
        data.extContent = list[ret].label
        data.icon = list[ret].icon
        result?.typeRule = list[ret].key
        result?.label = list[ret].label
        result?.icon = list[ret].icon
        dialog?.setData(configDataList)
    }

    override fun onDismiss() {

    }
}
