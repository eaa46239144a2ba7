/*
 * Both public methods funnel into one private save, which checks the context and path, fills
 * MediaStore columns, inserts a row and streams the file's bytes into it. A row whose copy fails
 * is deleted again, so a failed save leaves no empty album entry. Every failure, thrown or not,
 * comes back as false.
 */
package im.whale.isd.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies local screenshots and recordings into the phone's album (MediaStore).
 */
object SaveUtils {

    /**
     * createTime is in milliseconds; the default 0 means no DATE_ADDED is written.
     */
    @JvmStatic
    fun saveImgFileToAlbum(context: Context?, filePath: String?, createTime: Long = 0): Boolean =
        save(context, filePath, createTime, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", Environment.DIRECTORY_PICTURES)

    @JvmStatic
    fun saveVideoToAlbum(context: Context?, filePath: String?, createTime: Long = 0): Boolean =
        save(context, filePath, createTime, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES)

    private fun save(context: Context?, filePath: String?, createTime: Long, collection: Uri, mime: String, dir: String): Boolean {
        val file = filePath?.let { File(it) } ?: return false
        if (context == null || !file.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            // DATE_ADDED is stored in seconds, so 5_000 ms becomes 5.
            if (createTime > 0) put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000)
            // RELATIVE_PATH exists only from Android Q, so older releases get no folder column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        return runCatching {
            // runCatching is inline, so this return leaves save itself with false when the insert
            // gives no row.
            val uri = context.contentResolver.insert(collection, values) ?: return false
            val ok = runCatching {
                // True only if a stream was opened and the copy finished; a null stream or an
                // exception gives false.
                context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
            }.getOrDefault(false)
            if (!ok) context.contentResolver.delete(uri, null, null)
            ok
        }.getOrDefault(false)
    }
}
