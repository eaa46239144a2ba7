/*
 * Plain value holder for one log record's user, device and session ids, platform, time, network,
 * level, message, module and three optional tags.
 */
package im.whale.isd.common.utils

data class UploadInfo(
    val _uid: String,
    val _did: String,
    val _sid: String,
    val os: String,
    val time: String,
    val network: String,
    val level: String,
    val msg: String,
    val msg_extra: String,
    val module: String,
    val tag1: String? = "",
    val tag2: String? = "",
    val tag3: String? = "",
)
