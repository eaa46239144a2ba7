/*
 * Keeps the app on the hotfix patch configured for its exact version code. checkPatchInfo picks
 * the first matching entry and compares its tinker id with the one stored in SharedPreferences. It
 * then downloads, reinstalls or keeps the patch, or rolls back when nothing matches. downloadPatch
 * reuses a cached file whose MD5 matches, otherwise fetches it asynchronously and checks the MD5
 * again; unzipAndInstallPatch extracts it and hands the directory to Tinker. init must run first,
 * because the stored id and installed flag both go through sp.
 */
package im.whale.hotfix

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object HotfixHelper {

    /** TAG */
    private const val TAG = "HotfixHelper"

    private const val KEY_TINKER_PATCH_CONFIG = "tinker-patch"

    /** 存放Patch信息的SharedPreferences名称 */
    private const val KEY_TINKER_PATCH = "tinker_patch"

    /** SP中存放的当前Tinker Patch的Tinker ID */
    private const val KEY_TINKER_PATCH_VERSION = "tinker_patch_version"

    /** SP中存放的当前Tinker Patch是否已安装 */
    private const val KEY_TINKER_PATCH_INSTALLED = "tinker_patch_installed"

    /** Patch Tinker ID */
    private var patchTinkerIdSp: String
        get() = sp.getString(KEY_TINKER_PATCH_VERSION, "") ?: ""
        set(value) = sp.edit().putString(KEY_TINKER_PATCH_VERSION, value).apply()

    /** 配置Patch时是否已经安装过Patch包 */
    private var patchInstalledSp: Boolean
        get() = sp.getBoolean(KEY_TINKER_PATCH_INSTALLED, false)
        set(value) = sp.edit().putBoolean(KEY_TINKER_PATCH_INSTALLED, value).apply()

    /**
     * Reading it before init assigns it throws UninitializedPropertyAccessException. The stored id
     * and flag above read it on every access, and their setters use apply, so a new value is
     * visible in memory at once while the disk write happens later.
     */
    lateinit var sp: SharedPreferences

    private val Context.appVersionCode: Long
        get() {
            // From Android P the long version code is used; older releases widen the int
            // versionCode, and checkPatchInfo compares either result with version_code.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, 0).longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
            }
        }

    private fun getPatchDir(context: Context): File {
        return File(context.filesDir, "tinker").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    @JvmStatic
    fun <T> init(context: Context) {
        sp = context.getSharedPreferences(KEY_TINKER_PATCH, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun checkPatchInfo(context: Context, patches: List<TinkerPatchInfo>) {
        val appVersionCode = context.appVersionCode
        // Only the first entry with an equal version code counts; later entries for the same
        // version are ignored.
        val matchedPatch = patches.firstOrNull { it.version_code == appVersionCode }
        if (matchedPatch != null) {
            // The new id is stored and the flag cleared before downloading, so a failed download
            // or install is retried on the next call through the not-installed branch.
            if (patchTinkerIdSp != matchedPatch.tinker_id) {
                // patch更换了
                Log.d(TAG, "Patch配置更新，下载Patch")
                patchTinkerIdSp = matchedPatch.tinker_id
                patchInstalledSp = false
                downloadPatch(context, matchedPatch)
            } else if (!patchInstalledSp) {
                Log.d(TAG, "Patch已配置，但未安装")
                downloadPatch(context, matchedPatch)
            } else {
                Log.d(TAG, "Patch已配置，且已安装")
            }
        } else {
            // 当前版本没有patch，清除patch
            rollbackPatch(context)
        }
    }

    private fun downloadPatch(context: Context, patch: TinkerPatchInfo) {
        val patchDir = getPatchDir(context)
        val patchFile = File(patchDir, patch.tinker_id)
        // A tinker id with path segments such as ../other resolves outside the patch directory and
        // is refused.
        if (!patchFile.isInside(patchDir)) {
            Log.e(TAG, "Tinker Patch路径不在Patch目录内: ${patch.tinker_id}")
            return
        }
        // A mismatched cached file is deleted so the download below writes a new one.
        if (patchFile.exists()) {
            Log.d(TAG, "Tinker Patch已存在: ${patchFile.absolutePath}")
            val fileMd5 = patchFile.md5()
            if (fileMd5 == patch.patch_md5) {
                Log.d(TAG, "Tinker Patch MD5校验成功")
                unzipAndInstallPatch(context, patch, patchFile)
                return
            } else {
                Log.e(TAG, "Tinker Patch MD5校验失败，预期 ${patch.patch_md5}，实际 $fileMd5")
                Log.d(TAG, "删除旧的Tinker Patch: ${patchFile.absolutePath}")
                patchFile.delete()
            }
        }
        // Patch开始下载
        Log.d(TAG, "Tinker Patch开始下载")
        // enqueue runs the request on OkHttp's background threads, so downloadPatch returns before
        // the file exists, and installation happens on that background thread.
        val client: OkHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().url(patch.patch_url).build()
        client.newCall(request).enqueue(object : Callback {
            // Only logged; the installed flag stays false, so the next checkPatchInfo with the
            // same id downloads again.
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "Tinker Patch下载异常")
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    response.use {
                        val inputStream = response.body()?.byteStream() ?: return
                        inputStream.use {
                            FileOutputStream(patchFile).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream)
                            }
                        }
                    }
                    Log.d(TAG, "Tinker Patch下载完成: ${patchFile.absolutePath}")
                    val fileMd5 = patchFile.md5()
                    // getHex yields lowercase hex, so patch_md5 must be lowercase to match. A
                    // mismatched download stays on disk until the cache check of the next
                    // checkPatchInfo deletes it.
                    if (fileMd5 == patch.patch_md5) {
                        Log.d(TAG, "Tinker Patch MD5校验成功")
                        unzipAndInstallPatch(context, patch, patchFile)
                    } else {
                        Log.e(TAG, "Tinker Patch MD5校验失败，预期 ${patch.patch_md5}，实际 $fileMd5")
                    }
                }
            }
        })
    }

    private fun unzipAndInstallPatch(context: Context, patch: TinkerPatchInfo, patchFile: File) {
        try {
            val patchDir = getPatchDir(context)
            // Example: tinker id abc extracts into filesDir/tinker/abc_unzip, next to the abc
            // patch file; any earlier extraction there is removed first.
            val patchUnzipDir = File(patchDir, "${patch.tinker_id}_unzip")
            if (!patchUnzipDir.isInside(patchDir)) {
                Log.e(TAG, "Tinker Patch解压目录不在Patch目录内: ${patch.tinker_id}")
                return
            }
            if (patchUnzipDir.exists()) {
                Log.d(TAG, "Tinker Patch解压目录已存在: ${patchUnzipDir.absolutePath}, 删除旧目录")
                deleteDir(patchUnzipDir)
            }
            Log.d(TAG, "Tinker Patch开始解压: ${patchFile.absolutePath} -> ${patchUnzipDir.absolutePath}")
            patchFile.unzip(patchUnzipDir)
            Log.d(TAG, "Tinker Patch解压完成")
            TinkerInstaller.onReceiveUpgradePatch(context, patchUnzipDir.absolutePath)
            // Set only after unzip and the Tinker call return without throwing; any exception is
            // caught below and leaves the flag false for a retry.
            patchInstalledSp = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun rollbackPatch(context: Context) {
        // Repeated calls with no matching patch return here instead of asking Tinker to clean
        // again.
        if (patchTinkerIdSp == "" && !patchInstalledSp) {
            // 已经清空无需重复清空
            return
        }
        patchTinkerIdSp = ""
        // cleanPatch runs only once Tinker has loaded; otherwise only the stored id and flag are
        // reset, and the success log is still written.
        with(Tinker.with(context)) {
            // 在Tinker库加载好后才能使用
            if (isTinkerLoaded) cleanPatch()
        }
        Log.d(TAG, "Tinker Patch清理成功")
        patchInstalledSp = false
    }

    private fun File.isInside(baseDir: File): Boolean {
        // The trailing separator keeps a sibling such as tinker2 from passing as inside tinker,
        // and rejects the base directory itself.
        return canonicalPath.startsWith(baseDir.canonicalPath + File.separator)
    }

    private val HEX_CHAR = arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    private fun File.md5(): String {
        return readBytes().md5().getHex()
    }

    private fun ByteArray.md5(): ByteArray {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.digest(this)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // If MD5 is unavailable, a zero-length digest is returned, so getHex gives no
            // characters.
            ByteArray(0)
        }
    }

    private fun ByteArray.getHex(): String {
        // Each byte becomes two characters, high nibble first; masking with 0xf handles negative
        // bytes, so byte -85 gives indices 10 and 11, written as ab.
        return joinToString("") {
            "" + HEX_CHAR[(it.toInt() shr 4) and 0xf] + HEX_CHAR[it.toInt() and 0xf]
        }
    }

    private fun File.unzip(targetDir: File) {
        ZipFile(this).use { zipFile ->
        val entries: Enumeration<out ZipEntry> = zipFile.entries()
        // Each entry's canonical path must start with this prefix, so entries with .. segments
        // that leave the target directory are skipped.
        val targetDirPath = targetDir.canonicalPath + File.separator
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val targetFile = File(targetDir, entry.name)
            // 跳过会解压到目标目录之外的条目
            if (!targetFile.canonicalPath.startsWith(targetDirPath)) {
                continue
            }
            if (entry.isDirectory) {
                targetFile.mkdirs()
            } else {
                // apply returns the parent itself, so continue runs only when there is no parent
                // path; missing parent directories are created even if the archive lists no
                // directory entry for them.
                targetFile.parentFile?.apply {
                    if (!exists()) {
                        mkdirs()
                    }
                } ?: continue
                targetFile.createNewFile()
                zipFile.getInputStream(entry).use { inputStream ->
                    FileOutputStream(targetFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
        }
        }
    }

    private fun deleteDir(dir: File): Boolean {
        // A missing directory counts as deleted; a plain file path returns false without being
        // removed.
        if (!dir.exists()) {
            return true
        }
        if (!dir.isDirectory) {
            return false
        }
        // A null result from listFiles is treated like an empty directory.
        val files = dir.listFiles()
        if (!files.isNullOrEmpty()) {
            for (file in files) {
                if (file.isFile) {
                    // The first failure returns false, leaving the remaining entries and the
                    // directory itself in place.
                    if (!file.delete()) {
                        return false
                    }
                } else if (file.isDirectory) {
                    if (!deleteDir(file)) {
                        return false
                    }
                }
            }
        }
        return dir.delete()
    }
}
