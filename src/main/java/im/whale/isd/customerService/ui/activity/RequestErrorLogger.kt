/*
 * Logs a non-null request error from a ServerSceneResponse flow collector and emits nothing.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

import im.whale.isd.customerService.bean.ServerSceneResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ServerSceneResponse>.logRequestError(e:Throwable?){
    if (e != null){
        Log.e("retro-flow", "request error", e)
    }
}
