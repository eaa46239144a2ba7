/*
 * Logs a non-null throwable under the retro-flow tag and emits nothing; a null argument does
 * nothing.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ThirdpartLoginResp>.logWechatBindPhoneError(e: Throwable?) {
    e?.also {
        Log.e("retro-flow", "request error", it)
    }
}
