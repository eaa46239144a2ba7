/*
 * Logs a language-list request failure under the retro-flow tag; a null throwable produces no log
 * entry.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.http.login.response.LanguageListResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LanguageListResponse>.logLanguageListError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", it)
    }
}
