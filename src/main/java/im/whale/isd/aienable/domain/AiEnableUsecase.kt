/*
 * Routes AI event requests to a single lazily built AiEnableEngine and delivers the replies to
 * ResultCallback listeners. Each request method stores its callback under its requestId in
 * requestRecord and then queues the call. When the engine reports back, the anonymous
 * HttpEngineCallBack parses the body into a type chosen by businessId and hands it to
 * processResult, which picks onSuccess or onError. Both of those notify every callback stored
 * under that id and then clear the entry, so a callback fires at most once per registration.
 */
package im.whale.isd.aienable.domain

import im.whale.isd.aienable.api.HttpEngineCallBack
import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.data.AiEnableEngine
import im.whale.isd.aienable.mode.AiEnableRequest.AiActorEventListReq
import im.whale.isd.aienable.mode.AiEnableRequest.AiCaptureListReq
import im.whale.isd.aienable.mode.AiEnableRequest.EventFeedbackInvalidReq
import im.whale.isd.aienable.mode.AiEnableRequest.ReftypeReq
import im.whale.isd.aienable.mode.AiEnableRequest.RuleList
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEventListResponse
import im.whale.isd.aienable.mode.AiEnableResponse.CaptureListResponse
import im.whale.isd.aienable.mode.AiEnableResponse.CheckTaskIsCreatedResponse
import im.whale.isd.aienable.mode.AiEnableResponse.InvalidFeedback
import im.whale.isd.aienable.mode.AiEnableResponse.RuleTypeListResponse
import im.whale.isd.common.http.RestResponse
import retrofit2.Response

/**
 * 描述：感觉 调用
 */
object AiEnableUsecase {

    /**
     * Pending callbacks per id, where a null value means nothing is waiting. Two
     * requestCaptureList calls with the same id before a reply both land in one list. Both are
     * told by the first reply, and a second reply finds null and notifies no one.
     */
    private  val requestRecord = mutableMapOf<Int?, MutableList<ResultCallback?>?>()

    /**
     * lazy defers construction until first use, by which point httpEngineCallBack below has been
     * assigned. Building it eagerly here would run before that field's initializer and pass null.
     */
    private  val aiEnableEngine: AiEnableEngine by lazy {
        AiEnableEngine(
            httpEngineCallBack
        )
    }


    private val  httpEngineCallBack  = object : HttpEngineCallBack{
        @Synchronized
        override fun onHttpSuccessResponse(
            content: RestResponse,
            httpCode: Int,
            uniqueId: Long,
            businessId: Int,
            requestVar: Any?,
            cacheKey: String?,
            response: Response<String>?
        ) {
            // Shadows the response parameter. It stays null for BUSINESS_ACTOR_CARNOS and unknown
            // ids, which processResult then reports as an error.
            var response: RestResponse? = null
            when (businessId) {
                AiEnableEngine.BUSINESS_EVENT_RULE_LIST -> {
                    response = RestResponse.getData(
                        content.rawString,
                        RuleTypeListResponse::class.java
                    )
                }
                AiEnableEngine.BUSINESS_EVENT_CAPTURE_LIST -> {
                    response = RestResponse.getData(
                        content.rawString,
                        CaptureListResponse::class.java
                    )
                }
                AiEnableEngine.BUSINESS_ACTOR_EVENT_LIST -> {
                    response = RestResponse.getData(
                        content.rawString,
                        AiActorEventListResponse::class.java
                    )
                }
                AiEnableEngine.BUSINESS_ACTOR_CARNOS -> {
                }
                AiEnableEngine.BUSINESS_REFTYPE -> {
                    response = RestResponse.getData(
                        content.rawString,
                        CheckTaskIsCreatedResponse::class.java
                    )
                }
                AiEnableEngine.BUSINESS_EVENT_FEEDBACK_INVALID -> {
                    response = RestResponse.getData(
                        content.rawString,
                        InvalidFeedback::class.java
                    )
                }

            }

            // content is passed along so processResult can fall back to its errmsg.
            processResult(response, businessId, httpCode, content)
        }

        @Synchronized
        override fun onHttpUnSuccessResponse(
            content: String?,
            httpCode: Int,
            uniqueId: Long,
            businessId: Int,
            requestVar: Any?,
            cacheKey: String?
        ) {
            // Only the six known ids reach onError, with a null body turned into an empty message.
            // Callbacks saved under any other id are left in requestRecord.
            when (businessId) {
                AiEnableEngine.BUSINESS_EVENT_RULE_LIST,
                AiEnableEngine.BUSINESS_EVENT_CAPTURE_LIST,
                AiEnableEngine.BUSINESS_ACTOR_EVENT_LIST,
                AiEnableEngine.BUSINESS_EVENT_FEEDBACK_INVALID,
                AiEnableEngine.BUSINESS_ACTOR_CARNOS,
                AiEnableEngine.BUSINESS_REFTYPE -> onError(businessId, httpCode, content ?: "")

                else -> {}
            }
        }


    }

    private fun processResult(
        response: RestResponse?,
        businessId: Int,
        httpCode: Int,
        content: RestResponse
    ) {
        // Success needs both a parsed body and its isSuccess flag. In every other case the message
        // comes from the raw content's errmsg.
        if (response != null) {
            if (response.isSuccess) {
                onSuccess(businessId, response, httpCode)
            } else {
                onError(businessId, httpCode, content.errmsg)
            }
        } else {
            onError(businessId, httpCode, content.errmsg)
        }
    }

    private fun onError(businessId: Int, httpCode: Int, errorMsg: String) {
        val list = requestRecord[businessId]
        list?.forEach {
            it?.onError(httpCode, errorMsg)
        }
        // Clearing after notifying lets the next saveCallback start a fresh list.
        requestRecord[businessId] = null
    }

    private fun onSuccess(businessId: Int, response: RestResponse, httpCode: Int) {
        val list = requestRecord[businessId]
        list?.forEach {
            it?.onSuccess(response, httpCode)
        }
        requestRecord[businessId] = null
    }


    fun requestCaptureList(
        requestId: Int, req: AiCaptureListReq,
        callback: ResultCallback
    ) {
        // The callback is saved before the call is queued, so a reply arriving at once still finds
        // it.
        saveCallback(requestId, callback)
        aiEnableEngine.appDeviceVideoCaptureList(requestId, req)
    }

    @Synchronized
    private fun saveCallback(requestId: Int, callback: ResultCallback?) {
        val list = requestRecord[requestId]
        // isNullOrEmpty also covers an entry cleared to null by onSuccess or onError.
        if (list.isNullOrEmpty()) {
            requestRecord[requestId] = mutableListOf(callback)
        } else {
            list.add(callback)
            requestRecord[requestId] = list
        }
    }


    /**
     * 事件记录的规则
     */
    fun requestRuleType(
        requestId: Int,
        req: RuleList, callback: ResultCallback
    ) {
        saveCallback(requestId, callback)
        aiEnableEngine.appDeviceAiActorEventRuleList(requestId, req)
    }

    /**
     * 查询感觉具体事件
     */
    fun requestDeviceAiActorEventList(
        requestId: Int,
        req: AiActorEventListReq,
        callback: ResultCallback
    ) {
        saveCallback(requestId, callback)

        aiEnableEngine.appDeviceAiActorEventList(requestId, req)

    }

    /**
     * 检测云服务是否开通
     */
    fun checkTaskIsCreated(
        requestId: Int,
        req: ReftypeReq, callback: ResultCallback
    ) {
        saveCallback(requestId, callback)
        aiEnableEngine.listByReftype(requestId, req)


    }

    /**
     * 提交反馈
     */
    fun eventFeedbackInvalid(
        requestId: Int,
        req: EventFeedbackInvalidReq, resultCallback: ResultCallback
    ) {
        saveCallback(requestId, resultCallback)
        aiEnableEngine.appDeviceAiActorEventFeedback(requestId, req)

    }
}
