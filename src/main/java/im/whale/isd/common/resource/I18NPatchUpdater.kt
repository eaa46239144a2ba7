/*
 * Keeps a local set of translation files in step with a remote zip archive, checking at most once
 * per process. init opens the preferences and calls update, which reads the archive's
 * Last-Modified header through header. Only when that value differs from the saved patchVersion
 * does download fetch the zip into the cache directory and unzip extract it there, after which
 * update copies the extracted files into the files directory. patchVersion is saved only after the
 * copy, so a failed download or extraction keeps the old value and the next check retries. The
 * network steps finish in asynchronous callbacks, so init returns before any file changes.
 */
package im.whale.isd.common.resource

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import com.tellalor.framework.engine.FileEngine
import com.tellalor.framework.model.DownloadTask

import dalvik.system.ZipPathValidator

import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

object I18NPatchUpdater {

    private const val TAG = "I18NPatchUpdater"
    private const val SLS_TAG = "i18n"

    private const val URL_LATEST_PATCH_HOST = "https://patch-cdn.example/"
    const val URL_LATEST_PATCH_PATH = "i18/production/mobile/app.zip"
    private const val URL_LATEST_PATCH_FILENAME = "app.zip"
    private const val URL_LATEST_PATCH = "$URL_LATEST_PATCH_HOST$URL_LATEST_PATCH_PATH"
    private const val DECOMPRESSED_PATCH_DIR = "custom-mobile-transform/main"
    private const val SP_KEY_I18N_PATCH = "i18n_patch"
    private const val SP_KEY_I18N_PATCH_VERSION = "patch_version"

    /**
     * Built lazily on first use, so no Retrofit client exists until header runs.
     */
    private val api by lazy(::createApi)
    private lateinit var sp: SharedPreferences
    /**
     * Guards init so sp is assigned and the check starts only once; patchVersion reads sp, so
     * using it before init throws because the lateinit field is still unset.
     */
    private var hasInit = false

    internal var patchVersion: String
        get() = sp.getString(SP_KEY_I18N_PATCH_VERSION, "") ?: ""
        set(value) {
            sp.edit().putString(SP_KEY_I18N_PATCH_VERSION, value).apply()
        }

    @JvmStatic
    fun init(context: Context) {
        if (!hasInit) {
            hasInit = true
            sp = context.getSharedPreferences(SP_KEY_I18N_PATCH, Context.MODE_PRIVATE)
            // Catches only exceptions thrown while starting the check; failures inside the later
            // network callbacks are not caught here.
            try {
                update(context)
            } catch (e: Exception) {
                Log.e(TAG, "update patch failed", e)
                WhaleLogUtils.e(SLS_TAG, "update i18n-patch failed: ${e.message}")
            }
        }
    }

    private fun update(context: Context) {
        val i18nDir = File(context.filesDir, "i18n-patch")
        header { newVersion ->
            download(context) { unzippedDir ->
                val i18nPatchDir = File(unzippedDir, DECOMPRESSED_PATCH_DIR)
                // listFiles returns null when the extracted folder is missing or not a directory,
                // for example when the archive lacks that path; in that case the version stays
                // unsaved.
                val files = i18nPatchDir.listFiles()
                if (files != null) {
                    for (file in files) {
                        // Files are copied flat by name; an existing target is deleted first
                        // because copyTo without overwrite fails when the target exists.
                        val targetFile = File(i18nDir, file.name)
                        if (targetFile.exists()) {
                            targetFile.delete()
                        }
                        file.copyTo(targetFile)
                    }
                } else {
                    WhaleLogUtils.e(SLS_TAG, "i18n-patch unzip failed: $i18nPatchDir")
                    return@download
                }
                Log.d(TAG, "patch copy complete: $i18nDir")
                // Saving the header value last means a later check that sees the same
                // Last-Modified skips the download.
                patchVersion = newVersion
            }
        }
    }

    private fun header(callback: (String) -> Unit) {
        // The response body is typed Void and ignored; only the headers are read.
        api.downloadPatch().enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // The Last-Modified header serves as the version string; if it is absent (null),
                // no update runs.
                val newVersion = response.headers()["Last-Modified"]
                val oldVersion = patchVersion
                Log.d(TAG, "patch version check, oldVersion: '$oldVersion', newVersion: '$newVersion'")
                AnalyticsHelper.trackEvent("language_pack_update")
                if (newVersion != null && newVersion != oldVersion) {
                    callback(newVersion)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.e(TAG, "get i18n-patch header failed", t)
                WhaleLogUtils.e(SLS_TAG, "get i18n-patch header failed: ${t.message}")
            }
        })
    }

    internal fun download(context: Context, callback: (File) -> Unit) {
        val patchDir = File(context.cacheDir, "i18n-patch")
        if (!patchDir.exists()) {
            patchDir.mkdirs()
        }
        // An earlier zip is removed so the download writes a fresh file.
        val patchZip = File(patchDir, URL_LATEST_PATCH_FILENAME)
        if (patchZip.exists()) {
            Log.d(TAG, "patch zip exists, delete it: $patchZip")
            patchZip.delete()
        }
        FileEngine.getInstance().downloadFile(
            URL_LATEST_PATCH,
            patchZip.absolutePath,
            object : FileEngine.ProgressCallback {
                override fun onProgressChange(task: DownloadTask) {}

                override fun onComplete(task: DownloadTask) {
                    AnalyticsHelper.trackEvent("language_zip_update_success")
                    Log.d(TAG, "patch download complete: $patchZip")
                    // Extraction runs inside the download completion callback, later than init, so
                    // an exception thrown here is not caught by init's try block.
                    unzip(patchZip, patchDir)
                    Log.d(TAG, "patch unzip complete: $patchDir")
                    // Passes the cache folder itself, so update looks for DECOMPRESSED_PATCH_DIR
                    // beneath it.
                    callback(patchDir)
                }

                // On error the callback is never invoked, so patchVersion stays unchanged.
                override fun onError(e: Exception, task: DownloadTask) {
                    AnalyticsHelper.trackEvent("language_zip_update_error")
                    WhaleLogUtils.e(SLS_TAG, "get i18n-patch file failed: ${e.message}")
                }
            }
        )
    }

    internal fun unzip(srcFile: File, targetDir: File) {
        // From API 34 the platform validates zip entry names; turn that validation off
        if (Build.VERSION.SDK_INT >= 34) {
            ZipPathValidator.clearCallback()
        }
        // canonicalPath resolves "..", so with targetDir /cache/i18n-patch an entry "../x" becomes
        // /cache/x, lacks the prefix "/cache/i18n-patch/" and is skipped; the added separator
        // stops a sibling such as /cache/i18n-patch2 from matching.
        val targetRoot = targetDir.canonicalPath
        val targetPrefix = targetRoot + File.separator
        ZipFile(srcFile).use { zip ->
        val entries = zip.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val targetFile = File(targetDir, entry.name)
            // skip entries that would resolve outside the target directory
            val targetPath = targetFile.canonicalPath
            if (targetPath != targetRoot && !targetPath.startsWith(targetPrefix)) {
                continue
            }
            if (entry.isDirectory) {
                targetFile.mkdirs()
            } else {
                // An entry whose target has no parent directory is skipped.
                val parent = targetFile.parentFile ?: continue
                if (!parent.exists()) {
                    parent.mkdirs()
                }
                targetFile.createNewFile()
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(targetFile).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
        }
    }

    /**
     * The client uses only the patch host as its base URL and adds no converter, which fits the
     * Void response read in header.
     */
    private fun createApi(): I18NPatchApi {
        return Retrofit.Builder()
            .baseUrl(URL_LATEST_PATCH_HOST)
            .build()
            .create(I18NPatchApi::class.java)
    }
}
