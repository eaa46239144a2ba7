/*
 * Drives the message-center filter dialog through state shared on MsgCenterFilterDialog: the
 * configDataList rows, the dialog and the result. callback routes a tapped row by its FilterType
 * to the matching selector, and holds back the car and space-and-device rows until their
 * canSelected flag is set. onReset clears every row and the result and redraws the dialog.
 * onConfirm wipes the result fields of rows left unselected, hands the result to the caller and
 * dismisses the dialog. onDismiss only relays to the caller.
 */
package im.whale.isd.common.utils.filterDialog

import android.content.Context

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.filterDialog.bean.FilterType

class ShowFilterDialogCallBack(private val context: Context, private val callback: MessageCenterFilterDialogCallBack) : FilterDialogCallBack {
    override fun callback(type: FilterType) {
        // Set before routing, so the type code is stored even when a locked row is rejected below.
        MsgCenterFilterDialog.buriedPointEvent = type.type.toString()
        when (type) {
            FilterType.STYLE_TYPE_TASK,
            FilterType.STYLE_TYPE_WARNING,
            FilterType.STYLE_APPLICATION,
            FilterType.STYLE_REPORT -> {
                // first throws NoSuchElementException if configDataList has no row of this type,
                // so every type routed this way must be present in the list.
                val item = MsgCenterFilterDialog.configDataList.first { it.type == type }
                MsgCenterFilterDialog.selectType(context, item, type)
            }
            FilterType.STYLE_TYPE_EVENT -> {
                val item = MsgCenterFilterDialog.configDataList.first { it.type == type }
                MsgCenterFilterDialog.selectTypeEvent(context, item)
            }
            FilterType.STYLE_TIME -> {
                val item = MsgCenterFilterDialog.configDataList.first { it.type == type }
                MsgCenterFilterDialog.selectTime(context, item)
            }
            FilterType.STYLE_CAR -> {
                val item = MsgCenterFilterDialog.configDataList.first { it.type == type }
                // Stays locked until canSelected is true; onReset sets it back to false, so after
                // a reset a toast shows instead of the car dialog.
                if (!item.canSelected) {
                    ToastUtil.toastMsg(context.getString(R.string.please_select_type_car))
                    return
                }
                MsgCenterFilterDialog.showFiltrateCarDialog(context)
            }
            FilterType.STYLE_DEVICE -> {
                // Opened without a config lookup, so this row has no lock and no lookup that could
                // throw.
                MsgCenterFilterDialog.showFiltrateDeviceDialog(context)
            }
            FilterType.STYLE_SPACE_AND_DEVICE -> {
                val item = MsgCenterFilterDialog.configDataList.first { it.type == type }
                if (!item.canSelected) {
                    ToastUtil.toastMsg(context.getString(R.string.please_select_type_first))
                    return
                }
                MsgCenterFilterDialog.selectSpaceAndDevice(context)
            }
            else -> {

            }
        }
    }

    override fun onReset() {
        MsgCenterFilterDialog.typePosition = -1
        DataCenter.getInstance().removeSelectCarCache()
        // Every row loses its selected flag and extra text, so a later onConfirm treats all of
        // them as unselected.
        MsgCenterFilterDialog.configDataList.forEach {
            it.hasSelected = false
            it.extContent = ""
        }
        // firstOrNull skips a missing row quietly, unlike the first lookups in callback, which
        // would throw.
        MsgCenterFilterDialog.configDataList.firstOrNull { it.type == FilterType.STYLE_CAR }?.canSelected = false
        MsgCenterFilterDialog.configDataList.firstOrNull { it.type == FilterType.STYLE_SPACE_AND_DEVICE }?.canSelected = false
        // Redraws the open dialog with the cleared rows; does nothing if no dialog is held.
        MsgCenterFilterDialog.dialog?.setData(MsgCenterFilterDialog.configDataList)
        // Clears the shared result in place rather than replacing it, so anyone holding the same
        // object sees empty fields; lists are emptied, not nulled.
        MsgCenterFilterDialog.result?.apply {
            typeRule = null
            label = ""
            icon = ""
            shopId = null
            startTime = null
            endTime = null
            deviceList.clear()
            carSearchBeanList.clear()
            selectedShopId = null
            selectedDeviceList.clear()
            selectedShopList.clear()
        }
        DataCenter.getInstance().removeSelectCarCache()
    }

    override fun onConfirm() {
        // Only rows with hasSelected false are touched, so stale values from an earlier pick don't
        // reach the caller. Example: if time was picked and then deselected, startTime and endTime
        // become null while other rows' values stay.
        MsgCenterFilterDialog.configDataList.forEach {
            if (!it.hasSelected) {
                when (it.type) {
                    FilterType.STYLE_CAR -> {
                        MsgCenterFilterDialog.result?.carSearchBeanList?.clear()
                    }
                    FilterType.STYLE_DEVICE -> {
                        MsgCenterFilterDialog.result?.shopId = null
                        MsgCenterFilterDialog.result?.deviceList?.clear()
                    }
                    FilterType.STYLE_TIME -> {
                        MsgCenterFilterDialog.result?.startTime = null
                        MsgCenterFilterDialog.result?.endTime = null
                    }
                    // The event row also clears icon and label; the task, warning, application and
                    // report rows clear only typeRule.
                    FilterType.STYLE_TYPE_EVENT -> {
                        MsgCenterFilterDialog.result?.typeRule = null
                        MsgCenterFilterDialog.result?.icon = ""
                        MsgCenterFilterDialog.result?.label = ""
                    }
                    FilterType.STYLE_TYPE_TASK,
                    FilterType.STYLE_TYPE_WARNING,
                    FilterType.STYLE_APPLICATION,
                    FilterType.STYLE_REPORT -> {
                        MsgCenterFilterDialog.result?.typeRule = null
                    }
                    FilterType.STYLE_SPACE_AND_DEVICE -> {
                        MsgCenterFilterDialog.result?.selectedShopId = null
                        MsgCenterFilterDialog.result?.selectedDeviceList?.clear()
                        MsgCenterFilterDialog.result?.selectedShopList?.clear()
                    }
                    else -> {

                    }
                }
            }
        }
        // A fresh FilterResult is sent when none exists yet, so the caller always gets a non-null
        // value before the dialog closes.
        callback.callback(MsgCenterFilterDialog.result ?: FilterResult())
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the host's
        // state has been saved.
        MsgCenterFilterDialog.dialog?.dismissAllowingStateLoss()
    }

    /**
     * Forwards dismissal without touching configDataList or the result, so unconfirmed picks stay
     * in shared state.
     */
    override fun onDismiss() {
        callback.onDismiss()
    }
}
