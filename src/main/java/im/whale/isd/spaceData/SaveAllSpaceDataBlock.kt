/*
 * Saves the JSON under the cache key via XEngine.saveFileCache on the IO dispatcher, off the
 * caller's thread.
 */
package im.whale.isd.spaceData

import com.tellalor.framework.engine.XEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveAllSpaceDataBlock(
    private val cacheKey: String,
    private val json: String
) {
    suspend fun run() = withContext(Dispatchers.IO) {
        XEngine.saveFileCache(cacheKey, json)
    }
}
