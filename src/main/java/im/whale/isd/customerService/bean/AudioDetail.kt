/*
 * Holds one audio entry's fields, and every property has a default, with bind_status starting at
 * 1.
 */
package im.whale.isd.customerService.bean

data class AudioDetail(
    val id: Int = 0,

    //音频名字
    val name: String = "",

    //时长
    val duration: Long = 0,

    //开始的时间
    val start_time: Long = 0,

    //音频绑定状态
    val bind_status: Int = 1,

    //服务资源id
    val sdpId: Int = 0,
    val status : Int = 0
)
