/*
 * Logs a non-null throwable with its stack trace at error level under the "retro-flow" tag;
 * nothing happens when the throwable is null.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

import im.whale.isd.customerService.bean.CreateServiceResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * flow异常
 */
class RequestCreateServiceErrorLogger {
    suspend operator fun invoke(emit:FlowCollector<CreateServiceResponse>,throwable: Throwable?){
       throwable?.apply {
           Log.e("retro-flow", "request error", this)
       }
    }
}
