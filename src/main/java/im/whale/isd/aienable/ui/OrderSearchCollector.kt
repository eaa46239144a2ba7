/*
 * Turns each order search result into search entries built with a false flag and hands them to the
 * fragment's noCashierFilterDialog.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.mode.AiEnableResponse.OrderSearchResponse
import im.whale.isd.aienable.mode.CommonSearchBean
import kotlinx.coroutines.flow.FlowCollector

class OrderSearchCollector(private val fragment: AiEnableFragment) :
    FlowCollector<OrderSearchResponse> {
    override suspend fun emit(result: OrderSearchResponse) {
        val list = ArrayList<CommonSearchBean>()
        // When orderIds is null the list stays empty, yet the dialog is still refreshed, so it
        // shows no entries.
        result.orderIds?.map {
            CommonSearchBean(
                it,
                false
            )
        }?.let {
            list.addAll(it)
        }
        fragment.noCashierFilterDialog.refreshList(list)
    }
}
