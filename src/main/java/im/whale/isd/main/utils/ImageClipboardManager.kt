package im.whale.isd.main.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Puts a picture on the clipboard: the bitmap is saved as a PNG in the cache folder and its
 * content URI (the app's FileProvider) is copied.
 */
class ImageClipboardManager(private val context: Context) {

    fun copyImageToClipboard(bitmap: Bitmap): Boolean {
        val file = File(context.cacheDir, "clipboard_image.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "im.whale.isd.fileprovider", file)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newUri(context.contentResolver, "image", uri))
        return true
    }
}
