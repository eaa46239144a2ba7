/*
 * Logs a non-null throwable from a failed private person-company creation request under the
 * retro-flow tag and emits nothing to the collector.
 */
package im.whale.isd.company.domain

import android.util.Log

import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp

import kotlinx.coroutines.flow.FlowCollector

class CreatePersonCompanyPrivateErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<CreateUserAndCompanyResp>, e: Throwable?) {
        if (null != e) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
