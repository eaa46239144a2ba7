/*
 * Logs a non-null throwable under the retro-flow tag and emits nothing; a null argument does
 * nothing.
 */
package im.whale.isd.login.usecase.company

import android.util.Log

import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoginInfoResponse>.createPersonCompanyRequestFlowCatch(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", it)
    }
}
