/*
 * Downloads zipped web resource bundles, checks them and unpacks each one into a folder per app
 * under the web cache directory. downloadWebCacheList drops items whose download key is already
 * pending and queues a DownloadJob for each remaining item on one background thread. Each job
 * checks free storage, the config and the stored MD5, then starts an asynchronous OkHttp download.
 * The response callback writes a zip, unpacks it into a staging folder and swaps that folder into
 * place. Callers and jobs share the pending-key set under its own lock, and each job's onFinished
 * callback releases its key.
 */
package im.whale.isd.web.cache

import android.os.Environment
import android.os.StatFs
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object WebCacheDownloader {

    const val TAG = "[web-res-cache]"

    /**
     * Minimum free bytes on the data partition before a job downloads: 64 × 1024 × 1024 =
     * 67,108,864.
     */
    const val MIN_AVAILABLE_MEMORY = 64 * 1024 * 1024L

    /**
     * The client is created on first use and shared by all jobs; only the connect timeout is set,
     * so other timeouts keep OkHttp's defaults.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * With one worker thread, the checks in DownloadJob.run execute one job at a time in
     * submission order, while the downloads themselves continue on OkHttp's callback threads.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Holds the download keys of jobs that are queued or running; it is read and changed only
     * while synchronized on this set.
     */
    private val downloadRes = mutableSetOf<String>()

    /**
     * Callers on different threads share the pending set through the lock taken here.
     */
    fun downloadWebCacheList(list: List<WebCacheConfig.WebCacheInfo>) {
        synchronized(downloadRes) {
            if (list.isEmpty()) {
                return
            }
            for (webCacheInfo in list) {
                // add returns false when the key is already pending, so two calls in a row with
                // the same item submit only one job; the key is accepted again once that job's
                // onFinished removes it.
                if (downloadRes.add(webCacheInfo.getDownloadKey())) {
                    executor.submit(DownloadJob(webCacheInfo) {
                        // This callback runs on the worker thread or an OkHttp thread, so it takes
                        // the same lock before removing the key.
                        synchronized(downloadRes) {
                            downloadRes.remove(webCacheInfo.getDownloadKey())
                        }
                    })
                }
            }
        }
    }

    /**
     * Free bytes are available blocks × block size; for example, 20,000 blocks of 4,096 bytes give
     * 81,920,000, which passes the 64 MiB check in run.
     */
    @Suppress("DEPRECATION")
    fun getAvailableInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Runs the checks and the download for one item; onFinished releases the item's key in
     * downloadWebCacheList, so the skip, failure and success branches below call it before ending.
     */
    class DownloadJob(
        private val webCacheInfo: WebCacheConfig.WebCacheInfo,
        private val onFinished: () -> Unit
    ) : Runnable {

        override fun run() {
            // A skip here records nothing, so a later downloadWebCacheList call with the same item
            // tries again.
            if (getAvailableInternalMemorySize() < MIN_AVAILABLE_MEMORY) {
                Log.e(TAG, "Available memory is too small, skip download.")
                onFinished()
                return
            }

            if (!WebCacheConfig.checkWebCacheInfoValid(webCacheInfo)) {
                Log.d(TAG, "WebCacheInfo is invalid.")
                onFinished()
                return
            }
            // The app counts as cached only when the stored MD5 equals the bundle's MD5 and its
            // folder exists with at least one entry; a null id makes isAppfyCacheDirExists return
            // null, which == true treats as not cached.
            if (WebCacheSP.getLocalCacheMD5(webCacheInfo.appfyId) == webCacheInfo.bundleMd5
                && isAppfyCacheDirExists(webCacheInfo.appfyId) == true
            ) {
                Log.d(TAG, "App[${webCacheInfo.appfyId}] has already cached.")
                onFinished()
                return
            }

            // downloadPatch returns once the request is enqueued, so run ends before the file
            // arrives, and these lambdas run later on an OkHttp callback thread.
            downloadPatch(webCacheInfo, { file: File ->
                try {
                    if (webCacheInfo.bundleMd5 != file.md5()) {
                        Log.e(TAG, "Downloaded file md5 not match.")
                        file.delete()
                    }
                    // getWebCacheDownloadDir creates the app folder if it is missing; the bundle
                    // is first unpacked into a sibling folder with a _download suffix, so a failed
                    // unzip leaves the current cache folder as it was.
                    val downloadDir = getWebCacheDownloadDir(webCacheInfo).absolutePath
                    val targetDir = downloadDir + "_download"
                    val unzipSuccess = unzipFile(file.absolutePath, targetDir)
                    Log.d(TAG, "unzip file: ${file.absolutePath} to $targetDir")
                    // On success the old folder is removed, the new MD5 is stored, the staging
                    // folder takes the old name and the app id is recorded, and then the zip is
                    // deleted.
                    if (unzipSuccess) {
                        // 删除原目录
                        if (File(downloadDir).exists()) {
                            File(downloadDir).deleteRecursively()
                        }
                        // 更新缓存的 md5
                        WebCacheSP.saveAppfyCacheCurrentMD5(webCacheInfo)
                        // 将下载的目录重命名为原目录
                        File(targetDir).renameTo(File(downloadDir))
                        // 保存已经下载的目录
                        WebCacheSP.appendCachedAppfy(webCacheInfo.appfyId)
                        // 删除下载的文件
                        file.delete()
                        Log.d(TAG, "unzip file success")
                    } else {
                        // 删除解压目录
                        if (File(targetDir).exists()) {
                            // Removing a partly written staging folder means the next attempt
                            // unpacks into an empty one.
                            File(targetDir).deleteRecursively()
                        }
                    }
                    onFinished()
                } catch (e: Exception) {
                    // An exception from hashing, folder work or preferences ends up here, so the
                    // key is still released.
                    Log.e(TAG, "unzip file failed", e)
                    onFinished()
                }
            }, {
                Log.e(TAG, "download file failed")
                onFinished()
            })
        }

        /**
         * Reads the whole file into memory before hashing it.
         */
        private fun File.md5(): String {
            return getMd5(readBytes()).getHex()
        }

        /**
         * Returns an empty array when MD5 is unavailable, and getHex turns that into an empty
         * string.
         */
        private fun getMd5(byteArray: ByteArray): ByteArray = try {
            MessageDigest.getInstance("MD5").digest(byteArray)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ByteArray(0)
        }

        /**
         * Each byte becomes two lowercase hex digits, high nibble first, and the 0x0f mask undoes
         * sign extension: byte 0xAB is -85 as an Int, -85 shr 4 and 0x0f gives 10 and -85 and 0x0f
         * gives 11, so the result is "ab".
         */
        private fun ByteArray.getHex(HEX_CHAR: Array<Char> = arrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        )): String {
            return joinToString(separator = "") { char ->
                "${HEX_CHAR[char.toInt() shr 4 and 0x0f]}${HEX_CHAR[char.toInt() and 0x0f]}"
            }
        }

        /**
         * Returns null for a null id; otherwise it returns true only for an existing, non-empty
         * directory named after the id, and false if listFiles returns null.
         */
        private fun isAppfyCacheDirExists(appfyId: String?): Boolean? {
            appfyId ?: return null
            val tempCacheDir = WebCache.getWebCacheDir() + File.separator + appfyId
            File(tempCacheDir).apply {
                return exists() && isDirectory && listFiles()?.isNotEmpty() == true
            }
        }

        /**
         * Returns the folder for the app, calling mkdirs first when no directory exists at that
         * path.
         */
        private fun getWebCacheDownloadDir(webCacheInfo: WebCacheConfig.WebCacheInfo): File {
            val appfyId = webCacheInfo.appfyId
            val tempCacheDir = WebCache.getWebCacheDir() + File.separator + appfyId
            File(tempCacheDir).apply {
                if (exists() && isDirectory) {
                    return this
                } else {
                    mkdirs()
                }
                return this
            }
        }

        /**
         * Extracts the zip's entries under destinationDirectory and returns false instead of
         * throwing on any error; the ZipFile is closed in finally on both paths.
         */
        private fun unzipFile(zipFilePath: String, destinationDirectory: String): Boolean {
            var zipFile: ZipFile? = null
            try {
                val zip = ZipFile(zipFilePath).also { zipFile = it }
                val destinationRoot = File(destinationDirectory).canonicalFile
                val entries = zip.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val destinationFile = File(destinationDirectory, entry.name)
                    // Entries whose names start with the __MACOSX prefix are skipped.
                    if (entry.name.startsWith("__MACOSX")) {
                        continue
                    }
                    val canonicalPath = destinationFile.canonicalPath
                    // Each entry's resolved path must be the root itself or lie inside it; an
                    // entry such as ../x resolves above the root, so the IOException stops
                    // extraction and the method returns false.
                    if (canonicalPath != destinationRoot.path
                        && !canonicalPath.startsWith(destinationRoot.path + File.separator)
                    ) {
                        throw IOException("Zip entry is outside of the target dir: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        destinationFile.mkdirs()
                    } else {
                        // Missing parent folders are created first, and an entry whose path has no
                        // parent is skipped by continue.
                        destinationFile.parentFile?.let { parentFile ->
                            if (!parentFile.exists()) {
                                parentFile.mkdirs()
                            }
                        } ?: continue
                        destinationFile.createNewFile()
                        zip.getInputStream(entry).use { input ->
                            FileOutputStream(destinationFile).use { output -> input.copyTo(output) }
                        }
                    }
                }
                return true
            } catch (e: Exception) {
                Log.e(TAG, "unzip file failed", e)
                return false
            } finally {
                zipFile?.close()
            }
        }


        /**
         * Fetches bundleUrl, writes the body to a zip in the web cache directory and hands the
         * file to onSuccess; network errors, status codes outside 200–299 and write errors go to
         * onFailed.
         */
        private fun downloadPatch(
            webCacheInfo: WebCacheConfig.WebCacheInfo?,
            onSuccess: (File) -> Unit,
            onFailed: () -> Unit
        ) {
            webCacheInfo ?: return
            webCacheInfo.bundleUrl ?: return
            val downloadUrl = webCacheInfo.bundleUrl
            val request = Request.Builder()
                .url(downloadUrl!!)
                .build()
            Log.d(TAG, "start download patch file")
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "download patch file failed", e)
                    onFailed.invoke()
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        val cacheDir = File(WebCache.getWebCacheDir())
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                        }
                        // For appfyId id1 and bundleMd5 m1 the file is named id1_m1.zip, so
                        // downloading the same bundle again overwrites it.
                        val cacheFile = File(
                            cacheDir,
                            "${webCacheInfo.appfyId}_${webCacheInfo.bundleMd5}.zip"
                        )
                        try {
                            val inputStream = response.body()?.byteStream()
                            val outputStream = FileOutputStream(cacheFile)
                            inputStream?.use { input ->
                                outputStream.use { output ->
                                    input.copyTo(output)
                                }
                            }
                            // This closes the stream when the body was null and use never ran;
                            // after use, it is a second close.
                            outputStream.close()
                        } catch (e: IOException) {
                            Log.d(TAG, "download patch file failed", e)
                            response.close()
                            onFailed.invoke()
                            return
                        }
                        Log.d(TAG, "download patch file success, file: ${cacheFile.absolutePath}")
                        // The success callback, unzipping included, runs on this OkHttp thread.
                        onSuccess.invoke(cacheFile)
                    } else {
                        Log.d(TAG, "download patch file failed, code: ${response.code()}")
                        response.close()
                        onFailed.invoke()
                    }
                }

            })
        }

    }

}
