/*
 * Wraps the AiEnableApi Retrofit endpoints for the AI event feature. Each public method builds a
 * call through BEngine's create, queues it with enqueue and returns enqueue's result. Replies come
 * back through the two BEngine overrides, which forward every argument unchanged to the
 * HttpEngineCallBack given at construction. Parsing and dispatch therefore happen in that
 * callback, not here. AiEnableUsecase matches the returned business id against the companion
 * constants.
 */
package im.whale.isd.aienable.data

import im.whale.isd.aienable.api.AiEnableApi
import im.whale.isd.aienable.api.HttpEngineCallBack
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import retrofit2.Response

/**
 * 描述：感觉Api
 *
 */
class AiEnableEngine(
    private val httpEngineCallBack: HttpEngineCallBack

) : BEngine() {

    /**
     * Business ids that AiEnableUsecase's response handler compares against. A reply carrying any
     * other id is neither parsed nor routed to an error by it.
     */
    companion object {
        const val TEMP = ""

        // 事件规则列表
        const val BUSINESS_EVENT_RULE_LIST = 120100
        // 设备抓拍接口
        const val BUSINESS_EVENT_CAPTURE_LIST = 120101
        // 事件列表
        const val BUSINESS_ACTOR_EVENT_LIST = 120102
        // 查询批次事件中的快照列表
        const val BUSINESS_ACTOR_CARNOS = 120103
        // 根据对象类型获取物联网云保存业务状态
        const val BUSINESS_REFTYPE = 120104
        // 事件反馈接口
        const val BUSINESS_EVENT_FEEDBACK_INVALID = 120105
    }

    /**
     * 查询设备抓拍接口
     */
    fun appDeviceVideoCaptureList(requestId: Int, req: AiEnableRequest.AiCaptureListReq): Int {
        val call = create(AiEnableApi::class.java).appDeviceVideoCaptureList(req)
        // requestId goes straight to enqueue, and AiEnableUsecase keys its saved callbacks by the
        // same number.
        return enqueue(call, requestId)
    }

    /**
     * 查询事件规则列表
     *
     */
    fun appDeviceAiActorEventRuleList(requestId: Int, req: AiEnableRequest.RuleList): Int {
        val call = create(AiEnableApi::class.java).appDeviceAiActorEventRuleList(req)
        return enqueue(call, requestId)
    }


    /**
     * 查询事件列表
     *
     */
    fun appDeviceAiActorEventList(requestId: Int, req: AiEnableRequest.AiActorEventListReq): Int {
        val call = create(AiEnableApi::class.java).appDeviceAiActorEventList(req)
        return enqueue(call, requestId)
    }


    /**
     * 查询批次事件中的快照列表
     *
     */
    fun appDeviceAiActorEventCarnos(req: AiEnableRequest.CarnosReq): Int {
        val call = create(AiEnableApi::class.java).appDeviceAiActorEventCarnos(req)
        // Unlike the other methods, this one takes no requestId and always queues under
        // BUSINESS_ACTOR_CARNOS.
        return enqueue(call, BUSINESS_ACTOR_CARNOS)
    }

    /**
     * 根据对象类型获取物联网云保存业务状态
     *
     */
    fun listByReftype(requestId: Int, req: AiEnableRequest.ReftypeReq): Int {
        val call = create(AiEnableApi::class.java).listByReftype(req)
        return enqueue(call, requestId)
    }

    /**
     * 事件反馈
     *
     */
    fun appDeviceAiActorEventFeedback(
        requestId: Int,
        req: AiEnableRequest.EventFeedbackInvalidReq
    ): Int {
        val call = create(AiEnableApi::class.java).appDeviceAiActorEventFeedback(req)
        return enqueue(call, requestId)
    }

    override fun onHttpSuccessResponse(
        content: RestResponse,
        httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?,
        cacheKey: String?,
        response: Response<String>?
    ) {
        // Raw content is passed on, and the callback picks the response type from businessId.
        httpEngineCallBack.onHttpSuccessResponse(
            content,
            httpCode,
            uniqueId,
            businessId,
            requestVar,
            cacheKey,
            response
        )

    }

    /**
     * Notifies the callback first, then returns BEngine's own decision, so this class adds no
     * failure handling of its own.
     */
    override fun onHttpUnSuccessResponse(
        content: String?,
        httpCode: Int,
        uniqueId: Long,
        businessId: Int,
        requestVar: Any?,
        cacheKey: String?
    ): Boolean {
        httpEngineCallBack.onHttpUnSuccessResponse(
            content,
            httpCode,
            uniqueId,
            businessId,
            requestVar,
            cacheKey
        )
        return super.onHttpUnSuccessResponse(
            content,
            httpCode,
            uniqueId,
            businessId,
            requestVar,
            cacheKey
        )
    }

    fun checkTaskIsCreated(requestId: Int, req: AiEnableRequest.ReftypeReq) {

    }


}
