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
            if (createTime > 0) put(MediaStore.MediaColumns.DATE_ADDED, createTime / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        }
        return runCatching {
            val uri = context.contentResolver.insert(collection, values) ?: return false
            context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return false
            true
        }.getOrDefault(false)
    }
}

/**
 * A file to put in the album, with the time it was taken.
 */
data class CloudItem(val filePath: String, val createTime: Long = 0)

object ImageUtils {
    /**
     * Saves each item to the album, videos (.mp4) as videos and the rest as pictures; fails if
     * any of them could not be saved, else gives the number saved.
     */
    fun saveToGallery(context: Context, items: List<CloudItem>): Result<Int> {
        val failed = items.count {
            val saved = if (it.filePath.endsWith(".mp4", true)) {
                SaveUtils.saveVideoToAlbum(context, it.filePath, it.createTime)
            } else {
                SaveUtils.saveImgFileToAlbum(context, it.filePath, it.createTime)
            }
            !saved
        }
        return if (failed == 0) Result.success(items.size) else Result.failure(IllegalStateException("$failed not saved"))
    }
}
