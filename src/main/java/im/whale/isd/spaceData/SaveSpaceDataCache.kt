/*
 * Stores the given JSON text in the XEngine file cache under cacheKey.
 */
package im.whale.isd.spaceData

import com.tellalor.framework.engine.XEngine

internal suspend fun saveSpaceDataCache(cacheKey:String, json: String) {
    XEngine.saveFileCache(cacheKey, json)
}
