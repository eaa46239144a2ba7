/*
 * Keeps a process-wide map from tag to IWebViewHolder, with every access guarded by a single lock.
 * addWebCache refuses new entries once the map reaches WhaleWeb.maxHolderCacheSize.
 * getNotUsedWebCache hides holders that report they are in use, while getWebCache returns any
 * stored holder. Removing entries, one at a time or all at once, calls removeTag on each holder's
 * config before dropping it.
 */
package im.whale.isd.web.impl.web

import android.util.Log
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IWebViewHolder

internal object WebHolderCache {
    private const val TAG = "[web-holder-c]"

    private val webHolderCache: MutableMap<String, IWebViewHolder> = mutableMapOf()
    private val lock = Any()

    /**
     * 添加缓存
     */
    fun addWebCache(key: String, webHolder: IWebViewHolder): Boolean {
        synchronized(lock) {
            // The size check comes before the key is looked at. With a limit of 2 and two entries,
            // even re-adding an existing key returns false and leaves the old holder stored.
            if (webHolderCache.size >= WhaleWeb.maxHolderCacheSize) {
                return false
            }
            webHolderCache[key] = webHolder
            Log.d(TAG, "cache object count: ${webHolderCache.size}")
        }
        return true
    }

    /**
     * 获取一个缓存的web
     */
    fun getNotUsedWebCache(key: String?): IWebViewHolder? {
        if (key == null) {
            return null
        }
        val webHolder: IWebViewHolder?
        synchronized(lock) {
            webHolder = webHolderCache[key]
            if (webHolder != null) {
                Log.d(TAG, "Get a cached web holder")
            }
            // An in-use holder stays in the map; the caller just gets null, the same as for an
            // unknown tag.
            if (webHolder != null && webHolder.isWebInUse()) {
                Log.d(TAG,"Cached web holder is in use")
                return null
            }
        }
        return webHolder
    }

    /**
     * 获取一个缓存的web
     */
    fun getWebCache(key: String?): IWebViewHolder? {
        if (key == null) {
            return null
        }
        val webHolder: IWebViewHolder?
        synchronized(lock) {
            webHolder = webHolderCache[key]
        }
        return webHolder
    }

    /**
     * 删除一个缓存的web
     */
    fun removeWebCache(key: String) {
        synchronized(lock) {
            if (webHolderCache.containsKey(key)) {
                // Clears the tag on the holder's config before the entry is dropped; clear does
                // the same for every entry.
                webHolderCache[key]?.webConfig?.removeTag()
                webHolderCache.remove(key)
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            webHolderCache.entries.forEach {
                it.value.webConfig?.removeTag()
            }
            webHolderCache.clear()
        }
    }

    fun getSize(): Int = synchronized(lock) {
        webHolderCache.size
    }

}
