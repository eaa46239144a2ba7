/*
 * Writes images and videos into the shared media store or the app cache, and copies files between
 * paths. Gallery saves follow one path: insert a MediaStore row built from ContentValues, open an
 * output stream or file descriptor on the returned Uri, then write into it. The bytes are a
 * JPEG-compressed bitmap, an HTTP body fetched by download, or the contents of an existing file.
 * On API 29 and above several methods mark the row IS_PENDING while writing and clear the flag
 * with an update afterwards, so the entry appears only once its bytes are in. saveBitmap2Folder
 * uses coverPatch together with clearFolder to empty one subfolder before each write, and many
 * failures come back as false or an empty string instead of being thrown.
 */
package im.whale.isd.common.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Log

import com.tellalor.XApp

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.FileChannel

object PhotoUtils {

    /**
     * Evaluated once, when the object is first used, from whichever activity XApp reports as
     * current at that moment. It ends with a slash so a folder name can be appended directly:
     * folderName "a" gives ".../COVER_BITMAP/a".
     */
    val coverPatch: String =
        XApp.getCurActivity()?.cacheDir?.absolutePath + "/COVER_BITMAP/"

    /**
     * 保存bitmap到相册
     */
    fun saveBitmap2Gallery(context: Context, bitmap: Bitmap): Boolean {
        // On API 29 and above the row is inserted with empty ContentValues and the JPEG is
        // streamed into it at quality 100. Below that, insertImage does both the insert and the
        // compression. Only the first branch can return false, when it gets no Uri or no stream;
        // the result of insertImage is not checked.
        var uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            uri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            uri ?: return false
            val os = context.contentResolver.openOutputStream(uri)
            os ?: return false
            // use closes the stream after compress, even if compress throws.
            os.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } else {
            MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, "title", "desc"
            )
        }
        return true
    }


     /** 保存文件到相册  */
    @Throws(IOException::class)
    fun saveFile2Gallery(context: Context, url: String): Boolean {
        // Runs the same way on every API level, with an empty ContentValues row that is then
        // filled from the network.
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()
        )
        uri ?: return false
        val os = context.contentResolver.openOutputStream(uri)
        os ?: return false
        // The download result is the return value: false for a non-200 status. Network errors
        // propagate as IOException after use has closed the stream.
        os.use {
            return download(url, os)
        }
    }

    @Throws(IOException::class)
    fun saveFile2Gallery2(context: Context, url: String): Boolean {
        // The current epoch milliseconds serve as the display name, so two saves within the same
        // millisecond ask for the same name.
        val fileName = System.currentTimeMillis().toString()
        // This path is relative to the shared storage root, giving DCIM/Camera. It is only stored
        // on API 29 and above, where the RELATIVE_PATH column exists.
        val dir = Environment.DIRECTORY_DCIM + "/Camera"
        val values = ContentValues()
        values.apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
                // IS_PENDING keeps the row hidden from other apps until the update below clears
                // it.
                put(MediaStore.Images.Media.IS_PENDING, true)
            }
        }
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        uri ?: return false
        // use closes the stream whatever download returns, and the lambda's last value, ret,
        // becomes the method's result.
        return context.contentResolver.openOutputStream(uri).use { os ->
            os ?: return false
            val ret = download(url, os)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.apply {
                    put(MediaStore.Images.Media.IS_PENDING, false)
                }
                // values still holds the name, type and path, so this update rewrites them along
                // with IS_PENDING = false.
                context.contentResolver.update(uri, values, null, null)
            }
            ret
        }
    }

    /**
     * 保存bitmap到相册
     */
    @Throws(FileNotFoundException::class)
    fun saveBitmap2Gallery2(context: Context, bitmap: Bitmap): Boolean {
        val fileName = System.currentTimeMillis().toString()
        val dir = Environment.DIRECTORY_DCIM + "/Camera"
        val values = ContentValues()

        values.apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, dir)
                put(MediaStore.Images.Media.IS_PENDING, true)
            }
        }
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        uri ?: return false
        // Closing the stream through use before the update means the whole JPEG is written by the
        // time the row stops being pending.
        context.contentResolver.openOutputStream(uri).use { os ->
            os ?: return false
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.apply {
                put(MediaStore.Images.Media.IS_PENDING, false)
            }
            context.contentResolver.update(uri, values, null, null)
        }
        return true
    }

    /**
     * 保存bitmap到cache下路径
     */
    fun saveBitmap2file(bmp: Bitmap, filename: String): String? {
        // Writes to cacheDir/filename.jpg and overwrites any file of that name: "cover" gives
        // .../cache/cover.jpg. Returns that path on success, and an empty string rather than null
        // when opening or writing fails.
        val format = Bitmap.CompressFormat.JPEG
        val quality = 100
        val coverFilePath =
            XApp.app().getCacheDir().getAbsolutePath() + "/" + filename + ".jpg"
        try {
            val stream = FileOutputStream(coverFilePath)
            stream.use {
                bmp.compress(format, quality, stream)
                stream.flush()
            }
            return coverFilePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 保存bitmap到cache下路径，文件名带时间戳
     */
    fun saveBitmap2fileAddTime(bmp: Bitmap, filename: String): String? {
        val format = Bitmap.CompressFormat.JPEG
        val quality = 100
        // The timestamp follows filename with no separator, so repeated calls produce distinct
        // files: "cover" at 123 ms gives cover123.jpg.
        val coverFilePath = XApp.app().getCacheDir().getAbsolutePath()+ "/" + filename + System.currentTimeMillis()+".jpg"
        try {
            val stream = FileOutputStream(coverFilePath)
            stream.use {
                bmp.compress(format, quality, stream)
                stream.flush()
            }
            return coverFilePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 保存bitmap到cache下路径，先清空目标文件夹
     */
    @Throws(IOException::class)
    fun saveBitmap2Folder(bmp: Bitmap, filename: String, folderName: String): String? {
        val format = Bitmap.CompressFormat.JPEG
        val quality = 100
        try {
            val folder = File(coverPatch)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val coverFilePath =
                coverPatch + folderName
            val folder2 = File(coverFilePath)
            // The whole subfolder is deleted and then recreated, so afterwards it holds only the
            // file written by this call.
            if (folder2.exists()) {
                clearFolder(folder2)
            }
            if (!folder2.exists()) {
                folder2.mkdirs()
            }
            // folderName "x" with filename "y" gives coverPatch + "x/y.jpg".
            val filePath = coverFilePath + "/" + filename + ".jpg"
            val stream = FileOutputStream(filePath)
            stream.use {
                bmp.compress(format, quality, stream)
                stream.flush()
            }
            return filePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Deletes depth-first, removing children recursively before the directory itself, because
     * File.delete does not remove a non-empty directory. The folder passed in is removed as well,
     * not just its contents, which is why saveBitmap2Folder calls mkdirs afterwards. Any
     * exception, including the one from listFiles returning null on an unreadable directory, is
     * logged, and the remaining entries at that level are left in place.
     */
    fun clearFolder(file: File) {
        try {
            // 检查是否是文件夹
            if (file.isDirectory) {
                // 遍历文件夹中的所有文件和子文件夹
                val files = file.listFiles()
                for (child in files!!) {
                    // 递归调用自身来删除子文件夹或子文件
                    clearFolder(child)
                }
                file.delete()
            } else {
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("===coverFilePath===", e.message ?: "")
        }
    }

    /**
     * bitmap保存成file
     * @param bmp
     * @param filePath
     */
    fun saveBitmapToFile(bmp: Bitmap, filePath: String) {
        // Here the caller chooses the full path. Failures are only printed, so the caller cannot
        // tell whether the file was written.
        val format = Bitmap.CompressFormat.JPEG
        val quality = 100
        try {
            val stream = FileOutputStream(filePath)
            stream.use {
                bmp.compress(format, quality, stream)
                stream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    private fun download(url: String, os: OutputStream): Boolean {
        // Only HTTP 200 counts as success; any other status returns false without reading the
        // body. The 5000 ms timeout covers connection setup only, since no read timeout is set
        // here.
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 5000

        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            conn.inputStream.use {
                // The body is copied in 2048-byte chunks until read returns -1. The caller owns os
                // and closes it.
                val buf = ByteArray(2048)
                while (true) {
                    val len = it.read(buf)
                    if (len == -1) break
                    os.write(buf, 0, len)
                }
                os.flush()
            }
            return true
        }
        return false
    }   
    
  /**
   * Returns a filesystem-style path, made from the public Pictures directory plus share/ and
   * fileName, not the content Uri. It returns an empty string if the stream is null or the write
   * throws. A null Uri from insert makes the !! below throw, and the catch turns that into the
   * same empty result.
   */
  fun createShareImg(context: Context, bitmap: Bitmap, fileName: String): String {
        val contentResolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/share/")
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.WIDTH, bitmap.width)
            put(MediaStore.MediaColumns.HEIGHT, bitmap.height)
        }

        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            Log.d("PhotoUtils", "创建文件失败")
        } else {
            Log.d("PhotoUtils", "创建文件成功：$uri")
        }
        var outStream: OutputStream? = null
        var uriString = ""
        try {
            outStream = contentResolver.openOutputStream(uri!!)
            if (outStream == null) {
                Log.d("PhotoUtils", "数据异常")
                return uriString
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            // fileName "a.jpg" gives <Pictures>/share/a.jpg.
            uriString = path+ "/share/"+fileName
        } catch (e: Exception) {
            Log.d("PhotoUtils", "写入数据失败：$e")
        } finally {
            // Flush and close run in finally, so the stream is released on success and on failure;
            // errors while closing are ignored.
            try {
                outStream?.flush()
                outStream?.close()
            } catch (e: Exception) {
            }
        }
        return uriString
    }

    /**
     * 保存到相册
     */
    fun saveFileToGallery(context: Context, file: File) {
        // Inserts a row whose DATA column points at the file's absolute path. No bytes are copied,
        // so the row refers to the file where it already is. The scanner broadcast then asks the
        // media scanner to read that file's metadata.
        val resolver = context.contentResolver
        val values = getImageContentValues(context, file, System.currentTimeMillis())
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        //通知媒体库更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
    }

    /**
     * 获取图片保存到媒体库所需参数
     */
    private fun getImageContentValues(context: Context, file: File, timeMillis: Long): ContentValues {
            // One timeMillis fills DATE_TAKEN, DATE_MODIFIED and DATE_ADDED. SIZE is read from the
            // file when this runs, so it reflects only what has been written by then.
            return ContentValues().apply {
                put(MediaStore.Images.ImageColumns.TITLE, file.name)
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeMillis)
                put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeMillis)
                put(MediaStore.Images.ImageColumns.DATE_ADDED, timeMillis)
                put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
                put(MediaStore.Images.ImageColumns.DATA, file.absolutePath)
                put(MediaStore.Images.ImageColumns.SIZE, file.length())
            }
    }

    /**
     * 保存视频到媒体库
     * @param context
     * @param destFile
     * @return false when the copy fails; the half-written video is then not published
     */
    fun saveVideoFileToGallery(context: Context, destFile: File): Boolean {
        // On API 29 and above the video bytes are copied into a new MediaStore row under
        // DCIM/Camera. Below that, the file is copied into DCIM/Camera on disk and a row pointing
        // at the copy is inserted. Returns false when either copy throws, and true otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
             val values = ContentValues()
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/")
                    put(MediaStore.MediaColumns.TITLE, destFile.name)
                    put(MediaStore.MediaColumns.DISPLAY_NAME, destFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    // DATE_ADDED is stored in seconds, hence the division by 1000.
                    put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                }
                context.contentResolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    values)
            } else {
                values.apply {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/")
                    put(MediaStore.MediaColumns.TITLE, destFile.name)
                    put(MediaStore.MediaColumns.DISPLAY_NAME, destFile.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                    put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis() / 1000)
                    put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                    put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
                    put(MediaStore.Images.ImageColumns.DATA, destFile.getAbsolutePath())
                }
                context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.run {
                    put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis())
                    put(MediaStore.Audio.Media.IS_PENDING, 1)
                }
                try {
                    // The descriptor is opened in write mode on the new row. The 8192-byte copy
                    // loop stops as soon as read returns 0 or -1.
                    val pfd: ParcelFileDescriptor? = context.contentResolver.openFileDescriptor(uri!!, "w")
                    val fd = pfd!!.fileDescriptor
                    val fileOutputStream = FileOutputStream(fd)
                    val fileInputStream = FileInputStream(destFile)
                    val buf = ByteArray(8192)
                    var len: Int
                    while (fileInputStream.read(buf).also { len = it } > 0) {
                        fileOutputStream.write(buf, 0, len)
                    }
                    fileOutputStream.close()
                    fileInputStream.close()
                    pfd.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The pending entry of a failed copy is removed rather than published.
                    uri?.let { context.contentResolver.delete(it, null, null) }
                    return false
                }
                // values is cleared so that the update changes only IS_PENDING, leaving the name,
                // type and path set at insert untouched.
                values.clear()
                values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                context.contentResolver.update(uri!!, values, null, null)
            }
        } else {
            var inCh: FileChannel? = null
            var outCh: FileChannel? = null
            try {
                val newFilePath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                .absoluteFile.path + "/Camera/" + System.currentTimeMillis() + destFile.name
                // Mode "rwd" makes each update to the file's content reach the storage device
                // synchronously.
                outCh = RandomAccessFile(newFilePath, "rwd").channel
                inCh = FileInputStream(destFile.absolutePath).channel
                inCh.transferTo(0, inCh.size(), outCh)
                inCh.close()
                outCh.close()
                val contentResolver = context.contentResolver
                // The values are built from the new copy, so SIZE and DATA describe the file in
                // DCIM, not the source.
                val values = getVideoContentValues(File(newFilePath), System.currentTimeMillis())
                val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            } finally {
                // The channels are closed again in finally so they are released when the copy
                // throws. Closing a FileChannel that is already closed has no effect.
                try {
                    inCh?.close()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
                try {
                    outCh?.close()
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        }
        return true
    }

    /**
     * paramLong goes unchanged into DATE_TAKEN, DATE_MODIFIED and DATE_ADDED; the branch below API
     * 29 passes System.currentTimeMillis().
     */
    fun getVideoContentValues(paramFile: File, paramLong: Long): ContentValues {
        val localContentValues = ContentValues()
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.name)
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.name)
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, paramLong)
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong)
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, paramLong)
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.absolutePath)
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length())
        return localContentValues
    }

    /**
     * 复制单个文件
     * @param oldPathName   String  原文件路径
     * @param newPathName   String  复制后路径
     * @return boolean
     */
    fun copyFile(oldPathName: String, newPathName: String): Boolean {
        // The three checks reject a missing path, a directory and an unreadable file before
        // anything is created at the destination. createNewFile makes an empty file only if none
        // exists; FileOutputStream then truncates it, so an existing destination is overwritten.
        // Any exception, such as a missing destination directory, is logged and yields false.
        try {
            val oldFile = File(oldPathName)
            if (!oldFile.exists()) {
                Log.e("copyFile", "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                Log.e("copyFile", "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                Log.e("copyFile", "copyFile:  oldFile cannot read.")
                return false
            }
            val newFile: File = File(newPathName)
            newFile.createNewFile()
            val fileInputStream = FileInputStream(oldPathName)   //读入原文件
            val fileOutputStream = FileOutputStream(newPathName)
            val buffer = ByteArray(1024)
            var byteRead : Int
            while (-1 != fileInputStream.read(buffer).also { byteRead = it }) {
                fileOutputStream.write(buffer, 0, byteRead)
            }
            fileInputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Calling frameAtTime with no argument asks for a representative frame. An invalid path raises
     * IllegalArgumentException, which is caught, so the result stays null. release runs in
     * finally, so the retriever is freed on every path.
     */
    @Throws(IOException::class)
    fun getLocalVideoBitmap(localPath: String): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(localPath)
            bitmap = retriever.frameAtTime
        } catch (ex: java.lang.IllegalArgumentException) {
            ex.printStackTrace();
        }finally {
            retriever.release()
        }
        return bitmap
    }
}
