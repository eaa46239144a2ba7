/*
 * Acts as a collector for a successful bind: emit ignores its value and opens an H5 page through
 * the router, addressed by sn and shopId.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.URLConst
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil
import im.whale.isd.router.Router
import kotlinx.coroutines.flow.FlowCollector

class ScanDevice2ActivityGotoActivity2Next(
	private val sn: String,
	private val shopId: String
) : FlowCollector<EmptyResponse> {
	override suspend fun emit(value: EmptyResponse) {
		// The URL is the base URL, then aiH5BaseUrl, then the query. For example, sn A1 and shopId
		// 7 give …?sn=A1&space_id=7.
		val url = "" + URLConst.getAliviaH5BaseUrl() + AliviaH5BaseUtil.aiH5BaseUrl + "?sn=" + sn + "&space_id=" + shopId
		Router.getSharedInstance().open(url)
	}
}
