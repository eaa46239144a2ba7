package im.whale.isd.videoShop.api

import im.whale.isd.videoShop.api.entitys.MediaAllListReq
import im.whale.isd.videoShop.api.entitys.MediaListReq
import im.whale.isd.videoShop.api.entitys.ReqDelVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqListVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqUploadCapture
import im.whale.isd.videoShop.api.entitys.ReqVideoCapture
import im.whale.isd.videoShop.api.entitys.ReqVideoInfo
import im.whale.isd.videoShop.api.entitys.RtspTokenReq
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Describe:门店巡检接口
 *
 */
interface ShopTourApi {
    //历史视频列表
    @GET("/bapi/alivia/device/playback")
    fun getCameraVideoHistoryList(
        @Query("camera_sn") camera_sn: String,
        @Query("start_time") start_time: Long,
        @Query("end_time") end_time: Long
    ): Call<String>

    //获取视频配置信息
    @POST("/bapi/alivia/device/camera-p2p")
    fun getVideoConfig(@Body request: ReqVideoInfo): Call<String>

    //列表设备视频
    @POST("/bapi/alivia/device/media/list")
    fun getMediaList(@Body req: MediaListReq): Call<String>

    //列表设备视频
    @POST("/bapi/alivia/device/batch-media/list")
    fun getMediaAllList(@Body req: MediaAllListReq): Call<String>

    //列出抓拍图片
    @POST("/bapi/alivia/device/list-video-capture")
    fun listVideoCapture(@Body req: ReqListVideoCapture): Call<String>

    //列出分组抓拍图片
    @POST("/bapi/alivia/device/list-video-capture-group")
    fun getVideoCapture(@Body req: ReqVideoCapture): Call<String>

    //上传抓拍图片信息
    @POST("/bapi/alivia/device/save-video-capture")
    fun uploadCapture(@Body req: ReqUploadCapture): Call<String>

    //删除抓拍图片
    @POST("/bapi/alivia/device/delete-capture")
    fun delVideoCapture(@Body req: ReqDelVideoCapture): Call<String>

    //获取rtsp 获取token
    @POST("/bapi/alivia/avp/batch-avp-play-token")
    fun getRtspToken(@Body req: RtspTokenReq): Call<String>

}
