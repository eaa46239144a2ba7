package im.whale.isd.common.utils

import android.webkit.MimeTypeMap

object UrlUtils {

    /** Video file extensions and their MIME types. */
    private val map = mapOf(
        "mp4" to "video/mp4", "3gp" to "video/3gpp", "mov" to "video/quicktime", "mkv" to "video/x-matroska",
        "webm" to "video/webm", "avi" to "video/x-msvideo", "ts" to "video/mp2t", "m3u8" to "application/x-mpegURL"
    )

    fun isVideo(url: String) : Boolean{
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
        XLog.d("type=="+type)
        // The MIME type is compared with the map values without regard to case; an unknown
        // extension gives null, which matches nothing.
        return map.values.any { it.equals(type, ignoreCase = true) }
    }
}
