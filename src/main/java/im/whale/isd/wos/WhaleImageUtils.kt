/*
 * Shrinks images in two separate stages and writes the result to disk, with no shared state
 * between methods. imageSizeCompress decodes a file with an integer sample size taken from its
 * longer side. imageQualityCompress re-encodes a bitmap as JPEG at falling quality until it fits a
 * kilobyte limit, then decodes it back. saveBitmap writes a bitmap as a full-quality JPEG under
 * the app's external Pictures directory. Callers chain them in that order.
 */
package im.whale.isd.wos

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * @Description :图片压缩工具类
 */
object WhaleImageUtils {
    const val TAG = "WhaleImageUtils"

    /**
     * 按照一定比例 进行图片尺寸压缩
     *
     * @param srcPath 图片路径
     * @param maxHeight 最大高度
     * @param maxWidth 最大宽度
     * @return 压缩后的图片
     */
    @JvmOverloads
    fun imageSizeCompress(srcPath: String, maxHeight: Int = 800, maxWidth: Int = 480): Bitmap? {
        val newOpts = BitmapFactory.Options()
        // A zero for either limit skips the bounds pass, so the image is decoded at full size with
        // default options.
        if (maxWidth != 0 && maxHeight != 0) {
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
            newOpts.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight; the flag
            // is cleared next so that the second decode returns pixels.
            BitmapFactory.decodeFile(srcPath, newOpts)
            newOpts.inJustDecodeBounds = false
            val w = newOpts.outWidth
            val h = newOpts.outHeight
            var be = 1
            // Only the longer side is checked; when width equals height the width is used. With
            // 4000x3000 and maxWidth 1080, be = 4000 / 1080 = 3.
            if (w >= h && w > maxWidth) { //如果宽度大的话根据宽度固定大小缩放
                be = newOpts.outWidth / maxWidth
            } else if (w < h && h > maxHeight) { //如果高度高的话根据高度固定大小缩放
                be = newOpts.outHeight / maxHeight
            }
            // The branches above only divide when the side exceeds a positive limit, giving at
            // least 1; this clamps any non-positive result, such as one from a negative limit, to
            // 1 (no subsampling).
            if (be <= 0) be = 1
            newOpts.inSampleSize = be //设置采样率

            // Returns null when the file cannot be decoded.
            return BitmapFactory.decodeFile(srcPath, newOpts)
        } else {
            return BitmapFactory.decodeFile(srcPath, newOpts)
        }
    }

    fun imageQualityCompress(image: Bitmap, maxSize: Int = 1024): Bitmap? {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Size of the quality-100 JPEG in whole kilobytes; integer division makes 1023 bytes count
        // as 0.
        val bitmapSize = baos.toByteArray().size / 1024

        // Picks a coarse first quality by size band. For example, 4500 KB is re-encoded at quality
        // 20, while 2000 KB or less keeps the quality-100 bytes.
        if (bitmapSize > 5000){
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, 10, baos)
        }else if (bitmapSize > 4000){
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, 20, baos)
        }else if (bitmapSize > 3000){
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        }else if (bitmapSize > 2000){
            baos.reset()
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos)
        }

        var options = 90
        // Each pass re-encodes the original bitmap, not the previous output, at quality 90, 80, 70
        // and so on. The first pass uses 90 whatever quality the band step chose.
        while (baos.toByteArray().size / 1024 > maxSize) { //循环判断如果压缩后图片是否大于 maxSize kb,大于继续压缩
            //清空baos
            baos.reset()
            //压缩quality%，把压缩后的数据存放到baos中

            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
            // After quality 0 has been tried, later passes reuse quality 1.
            if (options < 0) {
                options = 1
            }
        }
        val isBm = ByteArrayInputStream(baos.toByteArray())
        // Decoding the final bytes gives a new bitmap that carries the JPEG loss; its in-memory
        // size still depends on its dimensions, not on maxSize.
        val bitmap = BitmapFactory.decodeStream(isBm, null, null)
        return bitmap
    }

    /**
     * 保存图片
     *
     * @param context 上下文
     * @param mBitmap 要保存的图片
     * @return 保存后的文件路径，失败时为 null
     */
    fun saveBitmap(context: Context, mBitmap: Bitmap): String? {
        var savePath: String?
        val filePic: File
        try {
            // The file name is the current time in milliseconds, so two saves within the same
            // millisecond share a path and the second overwrites the first.
            filePic = File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
                    + File.separator
                    + System.currentTimeMillis() + ".jpg"
            )

            Log.d(TAG, "saveBitmap: filePic=" + filePic.absolutePath)
            // Parent directories and an empty file are created first, so the exists check below
            // can pass before writing.
            if (!filePic.exists()) {
                filePic.parentFile?.mkdirs()
                filePic.createNewFile()
            }
            if (filePic.exists()) {
                val fos: FileOutputStream
                fos = FileOutputStream(filePic)
                try {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                } finally {
                    // The stream is closed in finally, so a failing compress or flush still
                    // releases the file handle.
                    fos.close()
                }
                savePath = filePic.absolutePath
                return savePath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }
}
