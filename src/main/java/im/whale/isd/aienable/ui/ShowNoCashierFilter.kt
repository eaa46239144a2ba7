/*
 * Turns the response's order IDs into unselected CommonSearchBean rows, loads them into
 * noCashierFilterDialog, and shows it when an activity is available.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.mode.CommonSearchBean

internal fun AiEnableFragment.showNoCashierFilter(data: AiEnableResponse.OrderSearchResponse) {
    val orderList = arrayListOf<CommonSearchBean>().apply {
        val orderIds = data.orderIds
        // Null orderIds yield an empty list.
        addAll(orderIds?.map { CommonSearchBean(it, false) }?.toList() ?: arrayListOf())
    }
    noCashierFilterDialog.setList(orderList)
    activity?.supportFragmentManager?.let { noCashierFilterDialog.show(it, "noCashierFilter") }
}
