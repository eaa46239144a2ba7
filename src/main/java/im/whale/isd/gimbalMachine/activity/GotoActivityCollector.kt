/*
 * Ignores the empty response and opens the screen H5 page through the shared Router, passing the
 * device serial as sn and the shop id as space_id.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.URLConst
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router
import kotlinx.coroutines.flow.FlowCollector

class GotoActivityCollector(private val sn:String, private val shopId: String) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        val url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.screenH5BaseUrl + "?" + "sn" + "=" + sn + "&" + "space_id" + "=" + shopId
        Router.getSharedInstance().open(url);
    }
}
