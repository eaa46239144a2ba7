/*
 * Holds the connection details the server returns for one camera. After the base class has parsed
 * the response, initData copies each field out of data and turns any missing string into an empty
 * one.
 */
package im.whale.isd.videoShop.api.entitys

import com.tellalor.framework.model.ModelUtils

import im.whale.isd.common.http.RestResponse

data class ResVideoInfo(
        var username: String = "",
        var password: String = "",
        var p2p_id: String = "",
        var channel_id: Int = 0,
        var nvr_ip: String = "",
        var video_encode: String = "",
        var audio_encode: String = "",
        var camera_sn: String = ""
) : RestResponse() {

    /**
     * Marked transient so the request kept with this result stays out of serialization; nothing in
     * this class sets it.
     */
    @Transient
    var request: ReqVideoInfo? = null

    /**
     * Calls super first so the base class handles content before data is read.
     */
    override fun initData(content: String) {
        super.initData(content)
        username = ModelUtils.getString(data, "username") ?: ""
        password = ModelUtils.getString(data, "password") ?: ""
        p2p_id = ModelUtils.getString(data, "p2p_id") ?: ""
        channel_id = ModelUtils.getInt(data, "channel_id")
        nvr_ip = ModelUtils.getString(data, "nvr_ip") ?: ""
        video_encode = ModelUtils.getString(data, "video_encode") ?: ""
        audio_encode = ModelUtils.getString(data, "audio_encode") ?: ""
        camera_sn = ModelUtils.getString(data, "camera_sn") ?: ""
    }


    /**
     * Only an exact, case-sensitive match counts, so "H264" returns false.
     */
    fun isH264() = video_encode == "h264"

    override fun toString(): String {
        return "ResVideoInfo(username='$username'," +
                " password='$password'," +
                " p2p_id='$p2p_id'," +
                " channel_id=$channel_id," +
                " nvr_ip='$nvr_ip'," +
                " video_encode='$video_encode'," +
                " audio_encode='$audio_encode')"
    }


}
