/*
 * Deletes everything inside the app's internal and external cache folders but keeps the folders
 * themselves; a missing external cache is skipped.
 */
package im.whale.isd.common.utils

import android.content.Context
import java.io.File

/**
 * Empties the app's cache folders (internal and external).
 */
object CleanCacheUtil {

    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteChildren(context.cacheDir)
        deleteChildren(context.externalCacheDir)
    }

    private fun deleteChildren(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
