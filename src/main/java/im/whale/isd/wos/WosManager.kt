/*
 * Uploads files through the WOS client, first shrinking eligible JPEG images into a temporary
 * copy. asyncUploadFile calls compress, which applies config-driven size and quality passes from
 * WhaleImageUtils and then saveBitmap. It uploads that copy when it exists, forwards every
 * callback, and deletes the copy once the upload succeeds or fails. uploadFile runs several such
 * uploads inside one suspending call. It resumes with the success and failure lists after every
 * file has reported once, and sends videos to the backup upload only when asked. On cancellation
 * it reports the files that have not yet finished.
 */
package im.whale.isd.wos

import android.graphics.BitmapFactory
import im.whale.isd.MApp
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.utils.TrackUtil
import im.whale.wos.UrlUtils
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult
import im.whale.wos.WosUploadCallback
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * wos上传图片用到的信息
 */
object WosManager {
    /**
     * @param appId 平台 appId
     * @param extern 平台对应的业务标识
     * @param wosCallback 上传文件回调
     */
    fun asyncUploadFile(appId: String, extern: String, file: File, wosCallback: WosUploadCallback?) {
        // The original file is uploaded when it is a video, is not JPEG, or compression produced
        // no existing file.
        var uploadFile = file
        var compressFilePath: String? = null
        // The MIME type comes from a bounds-only decode, so PNGs and undecodable files skip
        // compression.
        if (!UrlUtils.isVideo(file.path) && getImgMimeType(file) == "image/jpeg") {
            val path = compress(file)
            compressFilePath = path
            if (path != null) {
                val file1 = File(path)
                if (file1.exists()) {
                    // Savings are reported before the upload starts, whatever its outcome.
                    trackCompressInfo(file.length(), file1.length())
                    uploadFile = file1
                }
            }

        }
        WOSManager.getInstance().asyncUploadFile(
            appId,
            extern,
            uploadFile,
            object : WosUploadCallback {

                override fun onSuccess(url: String?) {
                    wosCallback?.onSuccess(url)
                    // Only the compressed copy is deleted; when no copy was made, compressFilePath
                    // is null and the caller's file is left alone.
                    compressFilePath?.let {
                        val file2 = File(it)
                        if (file2.exists()) {
                            file2.delete()
                        }
                    }
                }

                // The progress sizes refer to the file actually sent, which may be the compressed
                // copy.
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    wosCallback?.onProgress(currentSize, totalSize)
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    wosCallback?.onFail(errorCode, msg)
                    compressFilePath?.let {
                        val file2 = File(it)
                        if (file2.exists()) {
                            file2.delete()
                        }
                    }
                }

            })
    }


    /**
     * @param appId 平台 appId
     * @param extern 平台对应的业务标识
     * @param files 文件列表
     * @param isUseMultiChannel 是否采用多通道上传，默认不是多通道
     * @param uploadCallback 单个文件上传成功、进度、失败及取消的回调
     */
    suspend fun uploadFile(
        appId: String,
        extern: String,
        files: List<File>,
        isUseMultiChannel: Boolean = false,
        uploadCallback: ((WOSResult.OnSingleFileUploadSuccess?, WOSResult.OnSingleFileUploadProgress?, WOSResult.OnSingleFileUploadFail?, WOSResult.OnCancel?) -> Unit)? = null
    ): WOSResult {
        // The coroutine stays suspended until every file has called onSuccess or onFail once.
        return suspendCancellableCoroutine { continuation ->
            val uploadSuccessList = mutableListOf<File>()
            val uploadFailList = mutableListOf<File>()
            // This holds the not-yet-finished files, which are the ones reported on cancellation.
            val unUploadFiles = mutableListOf<File>()
            unUploadFiles.addAll(files)


            // All callbacks share this counter, which counts successes and failures alike. For
            // example, with 3 files, 2 successes and 1 failure bring it to 3 and resume OnComplete
            // with lists of 2 and 1.
            var count = 0
            fun dealWithResult(completeFile: File) {
                removeCompleteFile(unUploadFiles, completeFile)
                // The isActive check prevents resuming after cancellation or resuming a second
                // time, which would throw.
                if (count == files.size && continuation.isActive) {
                    continuation.resume(WOSResult.OnComplete(uploadSuccessList, uploadFailList))
                }
            }
            for ((index, file) in files.withIndex()) {
                // 视频采用多通道备份 需要设置isUseMultiChannel为true
                val callBack = object : WosUploadCallback {
                    override fun onSuccess(url: String) {
                        // The count passed to OnSingleFileUploadSuccess is the number of finished
                        // files so far, failures included.
                        count++
                        uploadSuccessList.add(file)
                        uploadCallback?.invoke(
                            WOSResult.OnSingleFileUploadSuccess(
                                url,
                                index,
                                count,
                                files.size
                            ), null, null, null
                        )
                        dealWithResult(file)
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {
                        uploadCallback?.invoke(
                            null,
                            WOSResult.OnSingleFileUploadProgress(currentSize, totalSize, index),
                            null,
                            null
                        )
                    }

                    override fun onFail(errorCode: Int, msg: String) {
                        count++
                        uploadFailList.add(file)
                        uploadCallback?.invoke(
                            null,
                            null,
                            WOSResult.OnSingleFileUploadFail(errorCode, msg, index),
                            null
                        )
                        dealWithResult(file)
                    }
                }
                when {
                    // Videos use the transcoding backup path only when isUseMultiChannel is true;
                    // everything else goes through asyncUploadFile, which may compress JPEGs.
                    UrlUtils.isVideo(file.path) && isUseMultiChannel -> {
                        WOSManager.getInstance().asyncUploadVideoCloudTranscodingBackup(
                            appId,
                            extern,
                            file,
                            callBack
                        )
                    }
                    else -> {
                        asyncUploadFile(
                            appId = appId,
                            extern = extern,
                            file = file,
                            wosCallback = callBack
                        )
                    }
                }
            }
            // With an empty list no callback ever fires, so the call resumes immediately with two
            // empty lists.
            if (files.isEmpty()) {
                continuation.resume(WOSResult.OnComplete(uploadSuccessList, uploadFailList))
            }
            // 协程取消时回调尚未上传完成的文件
            continuation.invokeOnCancellation {
                uploadCallback?.invoke(null, null, null, WOSResult.OnCancel(unUploadFiles))
            }
        }
    }

    /**
     * Matches by path and removes every matching entry, so two list entries with the same path
     * both leave the list when either finishes.
     */
    private fun removeCompleteFile(unUploadFiles: MutableList<File>, completeFile: File) {
        val removeList = mutableListOf<File>()
        for (uploadFile in unUploadFiles) {
            if (uploadFile.path == completeFile.path) {
                removeList.add(uploadFile)
            }
        }
        for (removeFile in removeList) {
            unUploadFiles.remove(removeFile)
        }
    }

    fun compress(file: File): String?{
        // Returns null without an application context, which makes the caller upload the original
        // file.
        val context = MApp.app() ?: return null
        // Values are read with safe casts, so a Long or Double in the config map falls back to the
        // defaults: 1024 KB, 2220 by 1080, and both passes on.
        val map = WIConfigCenter.getMap("wos_image_config") ?: emptyMap<String, Any>()
        val maxSize = map["maxSize"] as? Int ?: 1024
        val useSizeCompress = map["useSizeCompress"] as? Boolean ?: true
        val useQualityCompress = map["useQualityCompress"] as? Boolean ?: true
        try {
            var bitmap =
                if (useSizeCompress) {
                    val maxHeight = map["maxHeight"] as? Int ?: 2220
                    val maxWidth = map["maxWidth"] as? Int ?: 1080
                    WhaleImageUtils.imageSizeCompress(
                        file.path, maxHeight, maxWidth
                    )
                } else {
                    // With size compression off, the image is decoded at full resolution.
                    BitmapFactory.decodeFile(file.path)
                }
            if (bitmap != null && useQualityCompress) {
                bitmap = WhaleImageUtils.imageQualityCompress(bitmap!!, maxSize)
            }
            return if (bitmap != null) WhaleImageUtils.saveBitmap(context, bitmap!!) else null
        }
        catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun getImgMimeType(imgFile: File): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgFile.path, options)
        // outMimeType is null when the file cannot be decoded, so the JPEG comparison fails.
        return options.outMimeType
    }

    /**
     * 仅在压缩后文件变小时上报压缩信息
     */
    private fun trackCompressInfo(totalSize: Long, contentSize: Long) {
        // Nothing is reported unless the copy is strictly smaller.
        if (contentSize >= totalSize) {
            return
        }
        val map = HashMap<String, Any>()
        map["type"] = "wos_image_compress"
        map["file_name"] = "image"
        map["total_size"] = totalSize / 1024
        // This is the saved amount, not the compressed size. For example, 3,000,000 bytes shrunk
        // to 1,000,000 reports total_size 2929 and content_size 1953.
        map["content_size"] = (totalSize - contentSize) / 1024
        TrackUtil.trackAnalytics("app_wos_upload_process", map)
    }
}
