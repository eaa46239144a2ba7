/*
 * Persists web cache state in one private SharedPreferences file: a Gson-serialized
 * WebCacheConfig, a semicolon-joined list of cached appfy ids, and one "<appfyId>_md5" entry per
 * cached bundle. init must run first, because every other method reads the lateinit cacheSP and
 * throws if it was never set. Writes use apply(), so they reach disk asynchronously. The list
 * helpers read, modify and rewrite the whole list.
 */
package im.whale.isd.web.cache

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

object WebCacheSP {

    private const val SP_NAME = "web_cache_sp"

    private lateinit var cacheSP: SharedPreferences

    /**
     * Uses the application context, so the stored preferences handle does not keep an Activity
     * alive.
     */
    fun init(context: Context) {
        cacheSP = context.applicationContext
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    @Synchronized
    fun saveWebCacheConfigJson(webCacheConfig: WebCacheConfig) {
        cacheSP.edit().putString(KEY_CONFIG, Gson().toJson(webCacheConfig))
            .apply()
    }

    /**
     * clear() wipes the whole file, including the appfy list and every md5 entry, not just the
     * config.
     */
    @Synchronized
    fun clearWebCacheConfig() {
        cacheSP.edit().clear().apply()
    }

    /**
     * Returns null when the key is missing, the value is empty, or Gson fails to parse it.
     */
    fun getWebCacheConfigJson(): WebCacheConfig? {
        cacheSP.getString(KEY_CONFIG, null)?.run {
            if (isNotEmpty()) {
                return try {
                    Gson().fromJson<WebCacheConfig>(this, WebCacheConfig::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }

    /**
     * Does not check for duplicates, so appending "a" twice stores "a;a".
     */
    @Synchronized
    fun appendCachedAppfy(appfyId: String?) {
        appfyId ?: return
        val list = getCachedApplyList()?.toMutableList() ?: mutableListOf()
        list.add(appfyId)
        saveCachedAppfyList(list)
    }

    /**
     * MutableList.remove drops only the first match, so after "a;a" one "a" stays listed, although
     * its md5 entry is removed either way.
     */
    @Synchronized
    fun removeCachedAppfy(appfyId: String?) {
        appfyId ?: return
        val list = getCachedApplyList()?.toMutableList() ?: mutableListOf()
        list.remove(appfyId)
        saveCachedAppfyList(list)
        cacheSP.edit().remove("${appfyId}_md5").apply()
    }

    @Synchronized
    fun saveCachedAppfyList(appfyList: List<String>?) {
        appfyList ?: return
        val list = appfyList.joinToString(separator = ";")
        cacheSP.edit().putString(KEY_APPFY_LIST, list).apply()
    }

    /**
     * Splits on ";", so an id that itself contains ";" comes back as several ids.
     */
    fun getCachedApplyList(): List<String>? {
        cacheSP.getString(KEY_APPFY_LIST, null)?.run {
            if (isNotEmpty()) {
                return split(";")
            }
        }
        return null
    }

    fun saveAppfyCacheCurrentMD5(cacheInfo: WebCacheConfig.WebCacheInfo?) {
        if (cacheInfo == null) return

        val key = "${cacheInfo.appfyId}_md5"
        cacheSP.edit().putString(key, cacheInfo.bundleMd5).apply()
    }

    fun getLocalCacheMD5(appfyId: String?): String? {
        appfyId ?: return null

        val key = "${appfyId}_md5"

        return cacheSP.getString(key, null)
    }

    private const val KEY_APPFY_LIST = "cached_appfy_list"
    private const val KEY_CONFIG = "web_cache_config"

}
