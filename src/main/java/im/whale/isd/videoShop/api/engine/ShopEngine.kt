/*
 * Sends the shop-video requests through the ShopTourApi Retrofit interface and turns their results
 * into app events. Each request method builds a request entity and enqueues the call on the
 * BEngine base, tagged with a private business id. Later, onHttpSuccessResponse and
 * onHttpUnSuccessResponse switch on that id, parse the body and post an OK or FAIL event through
 * XApp.sendEvent, so callers listen for events rather than reading results. Camera play config and
 * camera history first read a file cache and treat entries as fresh for 5 minutes and 10 seconds.
 * Only the config handler writes its successful body back to that cache.
 */
package im.whale.isd.videoShop.api.engine

import android.text.TextUtils
import com.tellalor.XApp
import com.tellalor.base.utils.CommonUtil
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.http.BEngine
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoShop.api.ShopTourApi
import im.whale.isd.videoShop.api.entitys.CameraVideoHistoryList
import im.whale.isd.videoShop.api.entitys.ListVideoCapture
import im.whale.isd.videoShop.api.entitys.MediaAllListReq
import im.whale.isd.videoShop.api.entitys.MediaListReq
import im.whale.isd.videoShop.api.entitys.ReqDelVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqListVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqUploadCapture
import im.whale.isd.videoShop.api.entitys.ReqVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqVideoHistory
import im.whale.isd.videoShop.api.entitys.ReqVideoInfo
import im.whale.isd.videoShop.api.entitys.ResRtspToken
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.api.entitys.ResVideoInfo
import im.whale.isd.videoShop.api.entitys.RtspTokenReq
import im.whale.isd.videoShop.engine.response.MediaListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Subclass of BEngine whose two overridden response hooks receive the business id, request and
 * cache key that the methods below pass to enqueue.
 */
class ShopEngine : BEngine() {

    /**
     * 删除视频抓拍图
     */
    fun delVideoCapture(url: String, sn: String) {
        // The single url is wrapped in a one-element list. The only result events come from the
        // success handler, because the failure handler has no branch for this id.
        enqueue(
                create(ShopTourApi::class.java).delVideoCapture(
                        ReqDelVideoCapture(mutableListOf(url), sn)
                ),
                BUSINESS_DEL_VIDEO_CAPTURE
        )
    }

    /**
     * 视频抓拍相册
     * @param sn 设备编号
     * @param limit   每页显示总数量
     * @param offset  偏移量
     * @param shopId  sn 为空时按店铺查询
     * @param start_time 时间戳
     * @param end_time
     */
    fun getVideoCapture(sn: String, limit: Int, offset: Int, shopId: String = "", start_time: Long = 0, end_time: Long = 0) {
        // The shop id list is filled only when sn is empty. For example, sn "" with shopId "12"
        // sends shop_ids ["12"]. A non-empty sn leaves shop_ids at the entity's own value, and an
        // empty sn with the default shopId adds an empty string.
        val shop = ArrayList<String>()
        if (TextUtils.isEmpty(sn)) {
            shop.add(shopId)
        }
        create(ShopTourApi::class.java).getVideoCapture(ReqVideoCapture(0, limit, offset, 0, sn, start_time, end_time).apply {
            if (shop.size > 0) this.shop_ids = shop
        }).apply {
            // Inside apply the Retrofit call is this, so the call itself is handed to enqueue.
            enqueue(
                    this,
                    BUSINESS_GET_VIDEO_CAPTURE
            )
        }
    }

    /**
     * 查询指定设备图片/视频抓拍 列表
     *
     */
    fun getMediaList(sn: String, start_time: Long, end_time: Long, captureLastId: String, videoLastId: String, limit: Int) {
        // The parsed MediaListResponse arrives as EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK.
        enqueue(
                create(ShopTourApi::class.java).getMediaList(MediaListReq(sn, start_time, end_time, captureLastId, videoLastId, limit)),
                BUSINESS_DEL_MEDIA_LIST
        )
    }

    /**
     * 查询多个设备图片/视频抓拍列表
     */
    fun getMediaAllList(sns: ArrayList<String>, offset: Int, start_time: Long, end_time: Long, captureLastId: String, videoLastId: String,
                        limit: Int, shop_id: String) {
        // Results are posted under the ALL_LIST events, which keeps them apart from the
        // single-device getMediaList results.
        enqueue(
                create(ShopTourApi::class.java).getMediaAllList(MediaAllListReq(sns, offset, start_time, end_time, captureLastId, videoLastId, limit, shop_id)),
                BUSINESS_DEL_MEDIA_ALL_LIST
        )
    }

    /**
     * 上传视频抓拍
     */
    fun saveVideoCapture(cameraSn: String,
                         url: String,
                         currentTimeMillis: Long): Int {
        // Returns whatever enqueue returns. The outcome is posted as EVENT_SAVE_VIDEO_CAPTURE_OK
        // or FAIL.
        return enqueue(create(ShopTourApi::class.java).uploadCapture(
                ReqUploadCapture(
                        currentTimeMillis, cameraSn, url
                )
        ), BUSINESS_UPLOAD_VIDEO_CAPTURE)
    }

    /**
     * 获取播放配置
     * 缓存 5 分钟内有效时直接返回缓存，否则发起请求并返回 null
     */
    fun getVideoConfig(request: ReqVideoInfo): ResVideoInfo? {
        // getFromFileCache fills this array, and index 0 is compared with System.currentTimeMillis
        // as the entry's time in milliseconds.
        val timeKey = LongArray(2)
        // Keyed by camera serial plus the class name, so each camera has one config entry whatever
        // the other request fields hold.
        val cacheKey = request.camera_sn + ResVideoInfo::class.java.name
        val cache = BEngine.getFromFileCache(cacheKey, timeKey)
        var useCache = false
        var response: ResVideoInfo? = null
        if (cache.isNotEmpty()) {
            useCache = true
            response = RestResponse.getData(cache, ResVideoInfo::class.java)
            // Entries older than 300000 ms count as stale. For example, an entry stored at 1000000
            // is still fresh at 1200000 (1300000 is not below it) but stale at 1400000.
            val timedOut = timeKey[0] + 5 * 60 * 1000 < System.currentTimeMillis()
            if (timedOut) {
                useCache = false
            }
            if (null != response) {
                // The parsed response gets the current request attached, so listeners can tell
                // which camera it belongs to.
                response.request = request
            }
        }
        if (!useCache) {
            val uniqueId = CommonUtil.getUniqueId()
            // Passing the request and cacheKey lets the success handler reattach the request and
            // save the body under the same key this method reads.
            enqueue(
                    create(
                            ShopTourApi::class.java
                    ).getVideoConfig(request),
                    uniqueId.toLong(),
                    BUSINESS_GET_CAMERA_CONFIG,
                    request,
                    cacheKey
            )
        }
        // A stale entry returns null even though it was parsed. The caller then waits for
        // EVENT_GET_CAMERA_CONFIG or its FAIL event.
        return if (useCache) {
            response
        } else {
            null
        }
    }

    /**
     * A non-empty captures list is posted as EVENT_LIST_VIDEO_CAPTURE_OK with a ListVideoCapture.
     * An empty or missing list posts the FAIL event.
     */
    fun listVideoCapture(sn: String): Int {
        return enqueue(create(ShopTourApi::class.java).listVideoCapture(ReqListVideoCapture(0, 0, sn)), BUSINESS_LIST_VIDEO_CAPTURE)
    }

    /**
     * 获取映射设备历史资源
     * 缓存超过 10 秒时重新请求
     */
    fun getCameraVideoHistoryList(request: ReqVideoHistory): CameraVideoHistoryList? {
        val timeKey = LongArray(2)

        // The key includes the time range, so each window is cached separately, for example
        // "sn1:100:200".
        val cacheKey = request.camera_sn + ":" + request.start_time + ":" + request.end_time
        val cache = BEngine.getFromFileCache(cacheKey, timeKey)
        var useCache = false
        var response: CameraVideoHistoryList? = null
        if (!TextUtils.isEmpty(cache)) {
            useCache = true
            response = RestResponse.getData(cache, CameraVideoHistoryList::class.java)
            // Entries older than 10000 ms trigger a new request. For example, an entry stored at
            // 50000 is reused at 59000 but refreshed at 61000.
            val timedOut = timeKey[0] + 10 * 1000 < System.currentTimeMillis()
            if (timedOut) {
                useCache = false
            }
            if (null != response) {
                response.request = request
            }
        }

        if (!useCache) {
            getCameraVideoHistory(request, cacheKey)
        }

        // Unlike getVideoConfig, this returns the parsed entry even when stale while a refresh is
        // also enqueued. A caller can therefore get an old value now and an event later.
        return response
    }

    /**
     * 获取映射设备历史资源
     */
    private fun getCameraVideoHistory(request: ReqVideoHistory, cacheKey: String): Int {
        // The id generated here is both handed to enqueue and returned.
        val uniqueId = CommonUtil.getUniqueId()
        enqueue(create(ShopTourApi::class.java).getCameraVideoHistoryList(request.camera_sn, request.start_time, request.end_time), uniqueId.toLong(), BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST, request, cacheKey)
        return uniqueId
    }

    /**
     * Retrofit invokes the caller's callback directly. Neither onHttp handler of this class sees
     * this call.
     */
    fun getRtspToken(sn: String, callback: Callback<String>) {
        val rtspCall: Call<String> = create(ShopTourApi::class.java).getRtspToken(RtspTokenReq(arrayListOf(sn)))
        rtspCall.enqueue(callback)
    }

    /**
     * Dispatches each finished call by the business id given to enqueue. Each branch posts the
     * events its request method's callers listen for.
     */
    override fun onHttpSuccessResponse(content: RestResponse, httpCode: Int, uniqueId: Long, businessId: Int, requestVar: Any?, cacheKey: String?, response: Response<String>) {
        when (businessId) {
            BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST -> {
                if (content.isSuccess) {
                    val res = RestResponse.getData(content.rawString, CameraVideoHistoryList::class.java)
                    // A null parse and an empty list both post FAIL. In the else branch res is
                    // therefore non-null.
                    if (res?.list.isNullOrEmpty()) {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, res!!.list)
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL)
                }
            }
            BUSINESS_LIST_VIDEO_CAPTURE -> {
                if (content.isSuccess) {
                    val res = RestResponse.getData(content.rawString, ListVideoCapture::class.java)
                    if (res?.captures.isNullOrEmpty()) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, res)
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL)
                }
            }
            BUSINESS_GET_CAMERA_CONFIG -> {
                // The body is parsed whatever content.isSuccess says, and the branch is chosen by
                // the parsed isSuccess. If parsing yields null, no event is posted.
                val res = RestResponse.getData(content.rawString, ResVideoInfo::class.java)
                if (null != res) {
                    // The cast relies on requestVar being the ReqVideoInfo that getVideoConfig
                    // passed to enqueue.
                    res.request = requestVar as ReqVideoInfo
                    if (res.isSuccess) {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG, res)
                        // Only successful config bodies are stored, as raw text, so getVideoConfig
                        // can parse them again on its next lookup.
                        BEngine.saveFileCache(cacheKey, content.rawString)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL)
                    }
                }
            }
            BUSINESS_UPLOAD_VIDEO_CAPTURE -> {
                if (content.isSuccess) {
                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK)
                } else {
                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL)
                }
            }
            BUSINESS_GET_VIDEO_CAPTURE -> {
                if (content.isSuccess) {
                    var r = RestResponse.getData(content.rawString, ResVideoCapture::class.java)
                    // This shares EVENT_LIST_VIDEO_CAPTURE_OK with listVideoCapture but carries a
                    // ResVideoCapture instead of a ListVideoCapture, so listeners must check the
                    // payload type.
                    r?.let { XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, it) } ?: run { XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL) }
                } else {
                    XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL)
                }
            }
            BUSINESS_DEL_VIDEO_CAPTURE -> {
                if (content.isSuccess) {
                    XApp.sendEvent(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS)
                } else {
                    XApp.sendEvent(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL)
                }
            }
            BUSINESS_DEL_MEDIA_LIST -> {
                // If parsing yields null, FAIL is posted with no message. A parsed body that is
                // not a success posts FAIL with content.errmsg.
                var r = RestResponse.getData(content.rawString, MediaListResponse::class.java)
                r?.apply {
                    if (content.isSuccess) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, r)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, content.errmsg)
                    }
                } ?: XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL)
            }
            BUSINESS_DEL_MEDIA_ALL_LIST -> {
                var r = RestResponse.getData(content.rawString, MediaListResponse::class.java)
                r?.apply {
                    if (content.isSuccess) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_OK, r)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL, content.errmsg)
                    }
                } ?: XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL)
            }
            BUSINESS_RTSP_TOKEN -> {
                // The token is stored in DataCenter before the OK event, so listeners can read it
                // when they receive the event. If parsing yields null, no event is posted.
                val r = RestResponse.getData(content.rawString, ResRtspToken::class.java)
                r?.apply {
                    if (this.isSuccess && this.gb_play_token != null && !TextUtils.isEmpty(this.gb_play_token.token)) {
                        DataCenter.getInstance().setGBRtspToken(this.gb_play_token.token)
                        XApp.sendEvent(EventConst.EVENT_GET_RTSP_TOKEN_OK)
                    } else {
                        XApp.sendEvent(EventConst.EVENT_GET_RTSP_TOKEN_FAIL)
                    }
                }
            }
        }
    }


    /**
     * Only five ids post a FAIL event here. Every id then falls through to the base handling,
     * whose result is returned.
     */
    override fun onHttpUnSuccessResponse(content: String?, httpCode: Int, uniqueId: Long, businessId: Int, requestVar: Any?, cacheKey: String?): Boolean {
        when (businessId) {
            BUSINESS_LIST_VIDEO_CAPTURE -> {
                XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL)
            }
            BUSINESS_GET_CAMERA_CONFIG -> {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_CONFIG_FAIL)
            }
            BUSINESS_DEL_MEDIA_LIST -> {
                XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL)
            }
            BUSINESS_DEL_MEDIA_ALL_LIST -> {
                XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_ALL_LIST_FAIL)
            }
            BUSINESS_RTSP_TOKEN -> {
                XApp.sendEvent(EventConst.EVENT_GET_RTSP_TOKEN_FAIL)
            }
        }
        return super.onHttpUnSuccessResponse(content, httpCode, uniqueId, businessId, requestVar, cacheKey)
    }

    /**
     * Business ids that tag each enqueued call, so the response hooks can tell which request
     * finished.
     */
    companion object {

        /**
         * 查询原 摄像头历史视频列表
         */
        private const val BUSINESS_GET_CAMERA_VIDEO_HISTORY_LIST = 60100

        /**
         * 视频列表上传抓拍图片记录
         */
        private const val BUSINESS_LIST_VIDEO_CAPTURE = 60101

        /**
         * 获取摄像头播放配置
         */
        private const val BUSINESS_GET_CAMERA_CONFIG = 60102

        /**
         * 获取所有店铺
         */
        private const val BUSINESS_GET_ALL_SHOP = 60103

        /**
         * 视频列表上传抓拍图片记录
         */
        private const val BUSINESS_UPLOAD_VIDEO_CAPTURE = 60104

        /**
         * 视频抓拍相册
         */
        private const val BUSINESS_GET_VIDEO_CAPTURE = 60105

        /**
         * 删除视频抓拍图
         */
        private const val BUSINESS_DEL_VIDEO_CAPTURE = 60106

        /**
         * 查询指定设备图片/视频抓拍列表
         */
        private const val BUSINESS_DEL_MEDIA_LIST = 60107

        /**
         * 图片/视频抓拍列表
         */
        private const val BUSINESS_DEL_MEDIA_ALL_LIST = 60108

        /**
         * 国标 RTSP token
         */
        private const val BUSINESS_RTSP_TOKEN = 60109

        /**
         * Casts the shared instance that BEngine keeps for this class.
         */
        fun getInstance(): ShopEngine = BEngine.shareInstance(ShopEngine::class.java) as ShopEngine
    }
}
