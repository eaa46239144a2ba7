/*
 * Opens a web page through the shared router when a value is emitted, passing sn and shopId as the
 * sn and space_id query parameters; the emitted value itself is ignored.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.URLConst
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router
import kotlinx.coroutines.flow.FlowCollector

class OpenH5Collector(private val sn: String, private val shopId: String) :
    FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        val url = URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.aiH5BaseUrl + "?sn=${sn}&space_id=${shopId}"
        Router.getSharedInstance().open(url)
    }
}
