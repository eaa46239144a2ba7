/*
 * Keeps start timestamps per key in a concurrent map, so a page's load time can be measured once
 * by popping its start.
 */
package im.whale.wpk.performance

import java.util.concurrent.ConcurrentHashMap

/**
 * 页面加载监听，用于了解每个页面加载时间
 */
object PageLoadingManager {

    //页面记录
    private val pageRecord = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun savePageStartTime(key: String) {
        pageRecord[key] = System.currentTimeMillis()
    }

    @JvmStatic
    fun popPageStartTime(key: String): Long? {
        // Returns null for an unknown or already popped key; saving the same key again overwrites
        // the earlier time.
        return pageRecord[key]?.also {
            pageRecord.remove(key)
        }
    }
}
