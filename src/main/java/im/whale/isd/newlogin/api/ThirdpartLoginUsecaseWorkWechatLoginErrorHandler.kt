/*
 * Logs a failed work WeChat login request under the retro-flow tag, and does nothing when the
 * throwable is null.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<ThirdpartLoginResp>.`logWorkWechatLoginError`(
    e: Throwable?,
) {
    e?.let {
        Log.e("retro-flow","request error",it)
    }
}
