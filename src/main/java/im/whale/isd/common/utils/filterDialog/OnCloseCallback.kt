/*
 * Declares a callback that receives the FilterType whose close button was pressed.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.common.utils.filterDialog.bean.FilterType

/**
 * 关闭按钮的监听
 */
interface OnCloseCallback {

    fun onClose(type: FilterType)

}
