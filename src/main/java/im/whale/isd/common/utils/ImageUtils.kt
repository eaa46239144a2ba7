package im.whale.isd.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import im.whale.isd.media.SaveUtils
import java.io.File

/**
 * A file to put in the album, with the time it was taken.
 */
data class CloudItem(val filePath: String, val createTime: Long = 0)

object ImageUtils {

    /** The picture in the file; null when it can't be read. */
    @JvmStatic
    fun getBitmap(file: File): Bitmap? = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null

    @JvmStatic
    fun drawable2Bitmap(drawable: Drawable?): Bitmap? {
        drawable ?: return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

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
