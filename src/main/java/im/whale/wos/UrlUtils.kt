package im.whale.wos

import java.util.Locale

object UrlUtils {
    private val VIDEO_EXTENSIONS = setOf("mp4", "mov", "avi", "mkv", "flv", "3gp", "m4v", "webm", "ts", "m3u8")

    /**
     * Whether the path or URL names a video file, by its extension.
     */
    fun isVideo(url: String?): Boolean {
        val path = url?.substringBefore('?') ?: return false
        return path.substringAfterLast('.', "").lowercase(Locale.US) in VIDEO_EXTENSIONS
    }
}
