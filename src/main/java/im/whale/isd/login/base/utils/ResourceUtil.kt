/*
 * Context extension shortcuts for resource lookups, plus helpers that read a text asset into one
 * string and grab a video frame. The extensions sit in the companion object, so callers need it in
 * scope to use them.
 */
package im.whale.isd.login.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class ResourceUtil {
    companion object {

        @JvmStatic
        fun Context.getDimen(res: Int): Int {
            // getDimension returns pixels as a float and toInt truncates, so 10.7 becomes 10.
            return this.resources.getDimension(res).toInt()
        }

        fun Context.getDrawable(res: Int): Drawable {
            return this.resources.getDrawable(res, null)
        }

        fun Context.getColor(res: Int): Int {
            // This overload resolves the color without a theme.
            return this.resources.getColor(res)
        }

        fun Context.getString(res: Int): String {
            return this.resources.getString(res)
        }

        fun Context.getStringArray(res: Int): Array<String> {
            return this.resources.getStringArray(res)
        }

        fun Context.getIntArray(res: Int): IntArray {
            return this.resources.getIntArray(res)
        }


        /**
         * Lines are appended with their line breaks stripped, so a two-line asset "{" and "}"
         * yields "{}". On an IOException the text read so far is returned, possibly empty; a null
         * fileName throws at the !!.
         */
        fun getJson(fileName: String?, context: Context): String {
            val stringBuilder = StringBuilder()
            try {
                val assetManager = context.assets
                BufferedReader(InputStreamReader(
                    assetManager.open(fileName!!))).use { bf ->
                    var line: String?
                    while (bf.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return stringBuilder.toString()
        }

        /**
         * Any exception from setDataSource propagates, but the finally still releases the
         * retriever; frameAtTime may itself be null.
         */
        fun getVideoThumb(path: String?): Bitmap? {
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(path)
                return media.frameAtTime
            } finally {
                media.release()
            }
        }
    }

    @Throws(IOException::class)
    private fun createVideoThumbnail(url: String, width: Int, height: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            // The empty header map is passed so the two-argument overload, which accepts network
            // URLs, is used.
            retriever.setDataSource(url, HashMap())
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            null
        } finally {
            try {
                retriever.release()
            } catch (e: RuntimeException) {
                // ignored
            }
        }
    }
}
