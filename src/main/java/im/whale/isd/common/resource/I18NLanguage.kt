/*
 * Loads one locale's string patch as key-to-text maps from two sources: a JSON file under the
 * app's files directory and a JSON file bundled in assets. Both use the relative path from
 * getFileName, so EN reads "i18n-patch/en-US.json" in each place. Any failure, or a missing file,
 * yields an empty map rather than an exception. Both maps are filled once in init and exposed for
 * callers to choose between.
 */
package im.whale.isd.common.resource

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.io.InputStream

class I18NLanguage(context: Context, val locale: I18NLocale) {

    val storageValues: HashMap<String, CharSequence>
    val assetsValues: HashMap<String, CharSequence>

    init {
        storageValues = fromStorage(context)
        assetsValues = fromAssets(context)
    }

    /**
     * 从 assets 里获取补丁资源包
     */
    private fun fromAssets(context: Context): HashMap<String, CharSequence> {
        try {
            val resourceName: String = getFileName()
            val inputStream: InputStream = context.assets.open(resourceName)
            // The stream is closed by use before the bytes are decoded as UTF-8.
            val i18NValues = inputStream.use { it.readBytes() }.toString(Charsets.UTF_8)
            return eval(i18NValues)
        } catch (e: Exception) {
            Log.e(TAG, "I18NLanguage#fromAssets: ", e)
        }
        return HashMap()
    }

    /**
     * 从本地存储里获取补丁包
     */
    private fun fromStorage(context: Context): HashMap<String, CharSequence> {
        try {
            val patchDirectory = context.filesDir
            // A missing directory or file is a normal case and returns empty without logging.
            if (!patchDirectory.exists() || !patchDirectory.isDirectory) {
                return HashMap()
            }
            val patchFile = File(patchDirectory, getFileName())
            if (!patchFile.exists() || !patchFile.isFile) {
                return HashMap()
            }
            val patchValues = patchFile.readBytes().toString(Charsets.UTF_8)
            return eval(patchValues)
        } catch (e: Exception) {
            Log.e(TAG, "I18NLanguage#fromStorage: ", e)
        }
        return HashMap()
    }

    /**
     * 解析 json 文本为键值映射
     */
    private fun eval(i18NValues: String): HashMap<String, CharSequence> {
        val returnValues = HashMap<String, CharSequence>()
        // Only entries whose key and value are strings are kept; numbers, nested objects or nulls
        // in the JSON are logged and skipped.
        val map = Gson().fromJson(i18NValues, Map::class.java)
        for (key in map.keys) {
            val value = map[key]
            if (key is String && value is CharSequence) {
                returnValues[key] = value
            } else {
                Log.e(TAG, "I18NLanguage#eval: $key, $value")
            }
        }
        return returnValues
    }

    private fun getFileName(): String {
        // Fills the locale value into the path template, e.g. ZH gives "i18n-patch/zh-CN.json".
        return String.format(I18N_VALUE_FILE_NAME, locale.value)
    }

    companion object {
        const val TAG = "I18NLanguage"
        const val I18N_VALUE_FILE_NAME = "i18n-patch/%s.json"
    }

    enum class I18NLocale(val value: String) {
        ZH("zh-CN"),
        EN("en-US"),
        JP("ja-JP")
    }
}
