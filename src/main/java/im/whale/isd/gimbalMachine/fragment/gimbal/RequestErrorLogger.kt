package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

/**
 * 输出请求失败日志
 */
internal fun logRequestError(e: Throwable?) {
    // A null error is skipped.
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
