/*
 * Keeps the shop list in memory and in an XEngine file cache so callers can read it without a new
 * search. startCache starts a timer that, while a login access token exists, passes a shop search
 * request with an empty keyword to UserEngine.cacheShopInfo. saveCache parses a search response
 * and, for an empty-keyword request that returned shops, stores them in memory and under a file
 * key built from the SearchList class name plus ":all". getShopCache reads memory first, then that
 * file entry. isLoadingCache is true while saveCache runs, and clearCache resets it.
 */
package im.whale.isd.common.utils

import android.text.TextUtils
import com.tellalor.framework.engine.XEngine
import im.whale.isd.common.DataCenter
import im.whale.isd.common.http.RestResponse
import im.whale.isd.mine.bean.SearchList
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import im.whale.isd.task.data.TaskRecordScope
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description 门店信息缓存工具类
 */
object ShopCacheManager : CoroutineScope by TaskRecordScope() {

    /**
     * Volatile so that the list written by saveCache on the IO dispatcher is visible to readers on
     * other threads.
     */
    @Volatile
    private var cache: MutableList<ShopDetail.ShopBean>? = null

    val isLoadingCache = AtomicBoolean(false)

    /**
     * Only the first startCache call schedules the timer, and setInit(false) lets a later call
     * schedule another one.
     */
    private var isInit = false

    fun getCache(): MutableList<ShopDetail.ShopBean>? {
        return cache
    }

    fun setCache(cache: MutableList<ShopDetail.ShopBean>?) {
        this.cache = cache
    }

    fun isInit(): Boolean {
        return isInit
    }

    fun setInit(isInit: Boolean) {
        this.isInit = isInit
    }

    fun startCache() {
        if (!isInit) {
            isInit = true

            launch {
                try {
                    // The Timer runs on its own thread, so this context only covers creating it;
                    // the first run comes 1 ms after scheduling.
                    withContext(Dispatchers.IO) {
                        // 每10分钟刷新一次门店缓存
                        Timer().schedule(object : TimerTask() {
                            override fun run() {
                                var access_token: String? = ""
                                try {
                                    // If reading the login info throws, the token stays empty, and
                                    // a null loginInfo gives null; either way the search is
                                    // skipped.
                                    access_token = DataCenter.getInstance().loginInfo?.access_token
                                } catch (e: Exception) {
                                }

                                if (!TextUtils.isEmpty(access_token)) {
                                    val request = ShopSearchRequest()

                                    // An empty keyword is the condition saveCache checks before it
                                    // writes either cache.
                                    request.keyword = ""

                                    val deviceInfo = ShopSearchRequest.DeviceInfo()

                                    deviceInfo.need_device = true
                                    deviceInfo.device_category = 2
                                    request.with_device = deviceInfo

                                    UserEngine.getInstance().cacheShopInfo(request)
                                }

                            }

                        }, 1, 600000L)
                    }
                } catch (e: Exception) {
                    WhaleLogUtils.i("ShopCacheManager", "缓存启动失败")
                }
            }
        }
    }

    @JvmStatic
    fun getShopCache(): List<ShopDetail.ShopBean> {
        // An empty list counts as a miss, for example after clearCache, so the file cache is read
        // instead.
        cache?.let {
            if (it.isNotEmpty()) {
                WhaleLogUtils.i("ShopCacheManager", "有内存缓存")
                return it
            }
        }

        try {
            WhaleLogUtils.i("ShopCacheManager", "无内存缓存,走文件缓存逻辑")

            // This key must match the one saveCache writes.
            val cacheResponseString =
                XEngine.getFromFileCache(SearchList::class.java.name + ":" + "all", LongArray(2))

            // The list read from the file is not put back into memory, so each call without a
            // memory hit reads the file again.
            val shopBean = RestResponse.getData(cacheResponseString, SearchList::class.java).shops

            return shopBean
        } catch (e: Exception) {
            // Read or parse failures fall through to the empty list below.
            e.printStackTrace()
        }

        return emptyList()
    }

    @JvmStatic
    fun clearCache() {
        // Empties the existing list in place rather than dropping it, so anyone holding it from
        // getCache also sees it empty.
        cache?.clear()

        isLoadingCache.set(false)
    }

    @JvmStatic
    fun saveCache(content: RestResponse, requestVar: Any) {
        launch {
            try {
                WhaleLogUtils.i("ShopCacheManager", "开始缓存")

                isLoadingCache.set(true)

                withContext(Dispatchers.IO) {
                    val searchList = RestResponse.getData(content.rawString, SearchList::class.java)

                    if (requestVar is ShopSearchRequest) {
                        // Keyword search results and replies with no shops leave both caches
                        // untouched.
                        if (requestVar.keyword.isNullOrEmpty() && searchList.shops.size > 0) {
                            val cacheId = SearchList::class.java.name + ":" + "all"

                            setCache(searchList.shops)

                            XEngine.saveFileCache(cacheId, content.rawString)
                        }
                    }
                }

                WhaleLogUtils.i("ShopCacheManager", "缓存完成")
            } catch (e: Exception) {
                WhaleLogUtils.i("ShopCacheManager", "缓存失败")
            } finally {
                // Resets the flag whether parsing succeeded or threw.
                isLoadingCache.set(false)
            }
        }
    }
}
