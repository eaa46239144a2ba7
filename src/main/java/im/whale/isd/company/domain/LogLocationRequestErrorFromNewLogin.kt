/*
 * Writes a throwable to the error log under the retro-flow tag, ignoring the collector it extends.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
import kotlinx.coroutines.flow.FlowCollector

/**
 * 仅在请求失败时记录日志。
 */
fun FlowCollector<UserLocationByIPResp>.logLocationRequestErrorFromNewLogin(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
