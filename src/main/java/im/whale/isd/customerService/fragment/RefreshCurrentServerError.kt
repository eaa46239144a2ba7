package im.whale.isd.customerService.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import kotlinx.coroutines.flow.FlowCollector

/** Catch handler of refreshCurrentServer(): shows the error message. */
internal suspend inline fun FlowCollector<ServerHistoryDetailResponse>.refreshCurrentServerError(e: Throwable) {
    // Nothing is emitted, so the collector never runs and the tabs stay unchanged.
    ToastUtil.toastMsg(e.message)
}
