/*
 * Clears one filter's part of the shared result when that filter is closed, then for the
 * warning-type and event filters also clears and disables the config item that depends on them.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.configDataList
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.dialog
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.result
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog.typePosition
import im.whale.isd.common.utils.filterDialog.bean.FilterType

/**
 * Description: 筛选条件项单项清除事件回调
 */
class ShowOnCloseCallback : OnCloseCallback{
    override fun onClose(type: FilterType) {
        when(type){
            FilterType.STYLE_REPORT,
            FilterType.STYLE_APPLICATION,
            FilterType.STYLE_TYPE_WARNING,
            FilterType.STYLE_TYPE_TASK,
            FilterType.STYLE_TYPE_EVENT -> {
                // Resetting typePosition to -1 makes the next pick in a type list count as a
                // change, so the dependent-item reset in the pick callbacks runs again.
                typePosition = -1
                result?.typeRule = null
            }
            FilterType.STYLE_TIME -> {
                result?.startTime = null
                result?.endTime = null
            }
            FilterType.STYLE_DEVICE -> {
                result?.shopId = null
                result?.deviceList?.clear()
            }
            FilterType.STYLE_CAR ->{
                result?.carSearchBeanList?.clear()
                // The car filter also drops the selection held in DataCenter alongside the result
                // list.
                DataCenter.getInstance().removeSelectCarCache()
            }
            FilterType.STYLE_SPACE_AND_DEVICE -> {
                result?.selectedShopId = null
                result?.selectedDeviceList?.clear()
                result?.selectedShopList?.clear()
            }
            else -> {}
        }
        // The dialog is refreshed here only when the dependent item exists in configDataList; for
        // other filter types this method does not call setData.
        if (type == FilterType.STYLE_TYPE_WARNING) {
            configDataList.find { it.type == FilterType.STYLE_SPACE_AND_DEVICE }?.run {
                this.hasSelected = false
                this.canSelected = false
                this.extContent = ""
                dialog?.setData(configDataList)
            }
        }
        if (type == FilterType.STYLE_TYPE_EVENT) {
            configDataList.find { it.type == FilterType.STYLE_CAR }?.run {
                this.hasSelected = false
                this.canSelected = false
                this.extContent = ""
                dialog?.setData(configDataList)
            }
        }
    }
}
