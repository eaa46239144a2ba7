/*
 * Logs a failed cloud-audio-list request under the "retro-flow" tag with its stack trace; a null
 * throwable logs nothing.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 云录音列表请求错误
 */
internal suspend fun FlowCollector<GetCloudAudioListResponse>.logCloudAudioListError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
