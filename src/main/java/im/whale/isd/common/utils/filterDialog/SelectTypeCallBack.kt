/*
 * Handles a pick from the type list: it stores the picked entry's label and icon on the config
 * item, copies its key, label and icon into the shared result, records the index in the shared
 * typePosition, then refreshes the dialog with the shared config list.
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
 * Description: 类型筛选选择项选中回调
 */
class SelectTypeCallBack(
    private val type: FilterType,
    private val data: FilterConfigItem,
    private val list: MutableList<WarningOrTaskBean>
) :
    CommonListWithIconDialog.CallBack {
    override fun callback(ret: Int) {
        // Picking a different warning type clears and re-enables the space-and-device item;
        // picking the same index again, e.g. typePosition 2 and ret 2, leaves that item as it was.
        if (type == FilterType.STYLE_TYPE_WARNING && ret != typePosition) {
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
