/*
 * Acts as the collector for a successful create-service response. It records a start-of-service
 * analytics event tagged with the scene name, then asks the activity to reload its service
 * history. The response value itself is not read.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.customerService.bean.CreateServiceResponse
import im.whale.isd.customerService.bean.ServerScene

import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求成功回调
 */
class CreateServiceWithoutResourceSuccessCollector(private val serverScene: ServerScene, private val activity:CustomerReceptionServiceActivity):FlowCollector<CreateServiceResponse>{
    override suspend fun emit(vaule: CreateServiceResponse) {
        //埋点标识开始服务
        TrackUtil.trackAnalytics("customer_server_start",mapOf("type" to serverScene.sceneName))
        //核心服务请求成功之后，主动重新拉取历史记录
        activity.initServerHistoryData()
    }
}
