package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.URLConst
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router

import kotlinx.coroutines.flow.FlowCollector

class GotoActivityCollector(val sn: String, val shopId: String) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        // The empty response only signals success. Its body is ignored, and the screen page opens
        // for this sn and shop (space_id).
        val url = "${URLConst.getAliviaH5BaseUrl()}${AliviaH5BaseUtil.screenH5BaseUrl}?sn=${sn}&space_id=${shopId}"
        Router.getSharedInstance().open(url)
    }
}
