/*
 * Deletes the XEngine cache entry named by cacheKey on Dispatchers.IO and suspends the caller
 * until the call completes.
 */
package im.whale.isd.spaceData

import com.tellalor.framework.engine.XEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在IO线程清除已选空间信息的缓存
 */
internal suspend fun clearSelectedSpaceDataCache(cacheKey: String) {
    withContext(Dispatchers.IO) { XEngine.deleteMMapCache(cacheKey) }
}
