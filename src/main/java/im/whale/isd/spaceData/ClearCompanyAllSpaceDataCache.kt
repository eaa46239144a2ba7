/*
 * Removes the XEngine cache entry for cacheKey on Dispatchers.IO and suspends the caller until the
 * deletion finishes.
 */
package im.whale.isd.spaceData

import com.tellalor.framework.engine.XEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程清除公司全部空间列表的缓存
 */
internal suspend fun clearCompanyAllSpaceDataCache(cacheKey: String) {
    withContext(Dispatchers.IO) { XEngine.deleteMMapCache(cacheKey) }
}
