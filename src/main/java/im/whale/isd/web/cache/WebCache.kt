/*
 * Serves a WebView's requests for offline H5 packages from files under the app's files directory
 * instead of the network. init sets the cache root, starts WebCacheSP and subscribes to the
 * "offlineWeb" config. Each config push is turned into an appfyId-to-WebCacheInfo map, stale
 * package folders are deleted, and the listed packages are handed to WebCacheDownloader.
 * checkAndMockResponse then maps each request URL, first as an index HTML page and then as a
 * static resource, to a file inside that appfyId's folder, gated by deploy type and company
 * whitelist. init must run first, since every path starts from webCacheDir.
 */
package im.whale.isd.web.cache

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import com.google.gson.Gson
import im.whale.isd.MApp
import im.whale.isd.common.DataCenter
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.config.model.ConfigItemListener
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.external.WhaleWebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * Holds only companion members, so all state is process-wide and the private constructor is never
 * used.
 */
class WebCache private constructor() {
    companion object {
        private const val TAG = "[web-res-cache]"

        private const val CONFIG_KEY = "offlineWeb"

        private const val WEB_CACHE_PATH: String = "h5_static_cache"

        /**
         * Stays empty until init runs, so any path joined before that is relative to the process
         * working directory.
         */
        private var webCacheDir: String = ""

        @JvmStatic
        internal fun getWebCacheDir(): String {
            return webCacheDir
        }

        //每个appfyId的名字 -> WebCacheInfo
        internal val h5AppWebCacheMap = mutableMapOf<String, WebCacheConfig.WebCacheInfo>()
        /**
         * Updated on every config push by initH5WebCacheMap; a config with no deployType falls
         * back to All.
         */
        private var cacheDeployType: Int = WebCacheConfig.DeployType.All.type
        /**
         * Replaced only when the pushed config carries a whitelist, so a config without one keeps
         * the previous entries.
         */
        private var companyWhiteList: MutableSet<String> = mutableSetOf()

        @JvmStatic
        fun init(context: Context?) {
            // A null context falls back to the application instance from MApp.
            val appContext = context?.applicationContext ?: MApp.app()

            // The trailing slash lets joinStrToPath append an appfyId without adding another
            // separator.
            webCacheDir = appContext.filesDir.absolutePath + "/$WEB_CACHE_PATH/"

            WebCacheSP.init(appContext)

            // Runs before any permission manager is available, so entries that require a
            // permission are not downloaded here.
            checkWebCacheConfigAndDownloadResourceNoPerm()
        }


        @JvmStatic
        private fun checkWebCacheConfigAndDownloadResourceNoPerm() {
            loadWebCacheMap { cacheMap ->
                if (cacheMap.isEmpty()) {
                    Log.d(TAG, "web cache config is empty")
                    return@loadWebCacheMap
                } else {
                    Log.d(TAG, "web cache config is ${Gson().toJson(cacheMap)}")
                }
                val cacheList = mutableListOf<WebCacheConfig.WebCacheInfo>()

                // An entry is queued only when checkPermission is not true, so null and false both
                // download; the map stored below still keeps every entry.
                cacheMap.entries.forEach {
                    if (it.value.checkPermission == true) {
                    } else {
                        cacheList.add(it.value)
                    }
                }

                if (cacheList.isNotEmpty()) {
                    WebCacheDownloader.downloadWebCacheList(cacheList)
                }

                // Replaced under the same lock that checkAndReplaceUrl takes, so readers see
                // either the old or the new config as a whole.
                synchronized(h5AppWebCacheMap) {
                    h5AppWebCacheMap.clear()
                    h5AppWebCacheMap.putAll(cacheMap)
                }
            }
        }

        /**
         * 检查权限并下载资源（需要权限管理器）
         */
        @JvmStatic
        fun checkWebCacheConfigAndDownloadResource(){
            // Unlike the no-permission path, the map is replaced even when the config is empty,
            // which clears every lookup.
            loadWebCacheMap { cacheMap ->
                if (cacheMap.isEmpty()) {
                    Log.d(TAG, "web cache config is empty")
                } else {
                    Log.d(TAG, "web cache config is ${Gson().toJson(cacheMap)}")
                    
                    val cacheList = mutableListOf<WebCacheConfig.WebCacheInfo>()

                    val bizPermission = Beans.factory().getOrNull(IBizPermission::class.java)
                    // Without a registered IBizPermission the callback returns before downloading
                    // and before the map is replaced.
                    if (bizPermission == null) {
                        return@loadWebCacheMap
                    }

                    cacheMap.entries.forEach {
                        // Only an explicit false skips the check; a null checkPermission also goes
                        // through bizPermission with the appfyId key.
                        if (it.value.checkPermission == false) {
                        } else {
                            if (bizPermission.checkPermission(it.key)) {
                            } else {
                                return@forEach
                            }
                        }
                        cacheList.add(it.value)
                    }

                    if (cacheList.isNotEmpty()) {
                        WebCacheDownloader.downloadWebCacheList(cacheList)
                    }
                }

                synchronized(h5AppWebCacheMap) {
                    h5AppWebCacheMap.clear()
                    h5AppWebCacheMap.putAll(cacheMap)
                }
            }
        }

        //返回null表示不强制使用缓存
        @JvmStatic
        fun checkAndMockResponse(web: IWebViewHolder, url: String?, appfyId: String?): WhaleWebResourceResponse? {
            // Null means "let the WebView load normally"; every early return below has that
            // meaning.
            if (url == null) {
                return null
            }

            // 首先检查是否需要重定向到本地文件
            val localFilePath = checkAndReplaceUrl(url)
            // HTML index pages are matched before the static-resource filter because their URLs
            // usually carry none of the listed extensions.
            if (localFilePath != null && localFilePath.isNotEmpty()) {
                return WhaleWebResourceResponse(
                    "text/html",
                    "utf-8",
                    FileInputStream(localFilePath)
                )
            }

            //非js，css等文件直接返回
            if (!isUrlNeedCheckCache(url)) {
                return null
            }

            //禁用
            if (cacheDeployType == WebCacheConfig.DeployType.None.type) {
                Log.d(TAG, "$url -> no deploy")
                return null
            }

            //检查是否在公司的白名单
            val companyID = DataCenter.getInstance().companyID
            // Under CompanyWhiteList, an empty company ID or one not on the list disables the
            // cache for this request.
            if (cacheDeployType == WebCacheConfig.DeployType.CompanyWhiteList.type) {
                if (companyID.isEmpty() || !companyWhiteList.contains(companyID)) {
                    Log.d(TAG, "$url -> no in whitelist")
                    return null
                }
            }

            val res = checkUrlCache(url, appfyId, isLoadLocalHtmlUrl(web))

            if (res != null && res.isNotEmpty()) {
                // getCachePathByUrl can fall back to a resUrlPrefix-based http path; such a result
                // is not served, so the WebView fetches it itself.
                if (!res.startsWith("http")) {
                    try {
                        var mimetype: String? = null
                        // Any URL containing ".js" gets text/javascript without a MimeTypeMap
                        // lookup; other types come from the extension in the URL path.
                        if (url.contains(".js")) {
                            mimetype = "text/javascript"
                        } else {
                            mimetype =
                                MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(getFileExtensionFromUrl(url))
                        }

                        if (mimetype.isNullOrEmpty()) {
                            Log.d(TAG, "no mime type find: $url")
                            return null
                        }

                        Log.d(TAG, "cached $url -> $res")

                        val webResourceResponse = WhaleWebResourceResponse(
                            mimetype,
                            "utf-8",
                            FileInputStream(res)
                        )

                        val responseHeaders: MutableMap<String, String> =
                            HashMap()
                        // The long max-age tells the WebView it may keep the served file in its
                        // own cache.
                        responseHeaders["Cache-Control"] =
                            "max-age=31536000"
                        webResourceResponse.setResponseHeaders(responseHeaders)
                        return webResourceResponse
                    } catch (e: Exception) {
                        Log.e(TAG, "checkAndMockResponse error: ${e.message}", e)
                    }
                }
            }

            return null
        }

        /**
         * 检查是否需要替换URL（支持本地文件路径）
         * 从缓存信息中获取htmlIndexUrl匹配对应配置，然后拼接 webCacheDir/appfyId/ 得到完整路径
         * @param url 要检查的URL
         * @return 如果需要替换，返回处理后的本地文件路径；否则返回null
         */
        @JvmStatic
        fun checkAndReplaceUrl(url: String?): String? {
            // Repeats the deploy-type and whitelist checks so the method gives the same answer
            // when called on its own.
            if (url == null) {
                return null
            }

            // 检查是否禁用
            if (cacheDeployType == WebCacheConfig.DeployType.None.type) {
                return null
            }

            // 检查是否在公司的白名单
            val companyID = DataCenter.getInstance().companyID
            if (cacheDeployType == WebCacheConfig.DeployType.CompanyWhiteList.type) {
                if (companyID.isEmpty() || !companyWhiteList.contains(companyID)) {
                    return null
                }
            }

            // 直接从缓存中查找URL匹配的配置
            synchronized(h5AppWebCacheMap) { h5AppWebCacheMap.filter { webCacheInfo ->
                WebCacheConfig.checkWebCacheInfoValid(webCacheInfo.value) && 
                webCacheInfo.value.let { 
                    // An entry matches when its htmlIndexUrl is a substring of the URL and its
                    // localHtmlPath file exists inside the appfyId folder.
                    var htmlIndexUrl = it.htmlIndexUrl
                    // A null appPath rejects this entry instead of aborting the whole search.
                    val appPath = joinStrToPath(webCacheDir, it.appfyId)?:return@filter false

                    // 检查URL是否包含htmlIndexUrl
                    if (!htmlIndexUrl.isNullOrEmpty() && url.contains(htmlIndexUrl)) {
                        val fullPath = joinStrToPath(appPath, it.localHtmlPath)?:return@filter false
                        val file = File(fullPath)
                        // Checking isFile rejects a localHtmlPath that names a directory.
                        return@filter file.exists() && file.isFile
                    } else {
                        return@filter false
                    }
                }
            } }.values.firstOrNull()?.let {
                // 拼接完整路径：webCacheDir/appfyId
                val appPath = joinStrToPath(webCacheDir, it.appfyId)?:return@let null
                // 拼接最终路径：appPath/localHtmlPath
                val fullPath = joinStrToPath(appPath, it.localHtmlPath)?:return@let null
                // The path is rebuilt from the first matching entry; map iteration order decides
                // the winner when several entries match.
                val absolutePath = File(fullPath).absolutePath

                Log.d(TAG, "url load:$url -> $absolutePath")
                return absolutePath
            }
            return null
        }


        private fun isLoadLocalHtmlUrl(web: IWebViewHolder): Boolean {
            // A holder with no last URL is treated as a remote page.
            val lastUrl = web.lastOpenUrl ?: return false

            return lastUrl.startsWith("file:///")
        }

        // 删除配置中没有的appfyId缓存文件
        private fun checkCacheUselessFiles(appfySet: Set<String>) {
            // WebCacheSP records which appfyIds have folders on disk; any not in the new config
            // loses its folder and its record.
            val cachedMap = WebCacheSP.getCachedApplyList()
            cachedMap?.forEach {
                if (!appfySet.contains(it)) {
                    try {
                        // The slash check matches joinStrToPath: with root ".../h5_static_cache/"
                        // and id "app1" the folder is ".../h5_static_cache/app1".
                        var path =
                            if (webCacheDir.endsWith("/")) "$webCacheDir$it" else "$webCacheDir/$it"
                        val file = File(path)
                        if (file.exists()) {
                            file.deleteRecursively()
                        }
                        WebCacheSP.removeCachedAppfy(it)
                        Log.d(TAG, "delete cached files for appfyId in new config: $it")
                    } catch (e: Exception) {
                        Log.e(TAG, "delete cached files error: ${e.message}", e)
                    }
                }
            }
        }

        /**
         * Joins path segments with exactly one "/" between them, skipping null or empty ones; for
         * example "/d/h5_static_cache/", "app1", "/js/a.js" gives
         * "/d/h5_static_cache/app1/js/a.js".
         */
        private fun joinStrToPath(vararg segment: String?):String?{
            try {
                var path = StringBuilder()
                segment.forEachIndexed { index, s ->
                    if(s.isNullOrEmpty()) {
                        return@forEachIndexed
                    }
                    // The first kept segment is used as is; if it was skipped, the next one gets a
                    // leading "/" added.
                    if (index == 0) {
                        path.append(s)
                    } else {
                        // A slash on both sides is collapsed by dropping the segment's leading
                        // "/", and a missing one is added.
                        if (path.endsWith("/")) {
                            if (s.startsWith("/")) {
                                val url = s.substring(1)
                                path.append(url)
                            } else {
                                path.append(s)
                            }
                        } else {
                            if (s.startsWith("/")) {
                                path.append(s)
                            } else {
                                path.append("/$s")
                            }
                        }
                    }
                }
                return path.toString()
            } catch (e: Exception) {
                Log.e(TAG, "joinStrToPath error: ${e.message}", e)
            }

            return null
        }

        /**
         * Local paths must name an existing file; http fallback paths are returned without any
         * check.
         */
        private fun checkUrlCache(url: String, appfyId: String?, isLocalUrl: Boolean): String? {
            val path = getCachePathByUrl(appfyId, url, isLocalUrl) ?: return null

            // Only local paths can be checked on disk here; the caller decides what to do with
            // http ones.
            if (!path.startsWith("http")) {
                val file = File(path)
                if (!file.exists() || !file.isFile) {
                    return null
                }
            }

            return path
        }

        private fun getCachePathByUrl(appfyId: String?, url: String?, isLocalUrl: Boolean): String? {
            if (url == null) {
                return null
            }

            if (appfyId == null) {
                return null
            }

            val webCacheInfo = h5AppWebCacheMap[appfyId]
            if (webCacheInfo == null) {
                return null
            }

            // Guards against a map entry stored under a key that differs from its own appfyId.
            if (webCacheInfo.appfyId != appfyId) {
                return null
            }

            // Every local result must pass isPathInsideDir against this folder, so "/../other/x"
            // cannot reach another package.
            val appDir = joinStrToPath(webCacheDir, webCacheInfo.appfyId) ?: return null

            // 相对路径
            if (isLocalUrl && url.startsWith("/")) {
                // For example "/js/a.js" with appfyId "app1" resolves to webCacheDir +
                // "app1/js/a.js".
                val localPath = joinStrToPath(webCacheDir, webCacheInfo.appfyId, url) ?: return null
                return if (isPathInsideDir(localPath, appDir)) localPath else null
            }

            // 相对路径，带 file:/// 前缀
            if (isLocalUrl && url.startsWith("file:///")) {
                val relativePath = url.replace("file:///","/")

                var localPath = joinStrToPath(webCacheDir, webCacheInfo.appfyId, relativePath)

                var file: File?  = null
                if (localPath.isNullOrEmpty()){
                    file = null
                } else {
                    file = File(localPath)
                }

                // The local copy is used only if it stays inside the package folder and is an
                // existing file; otherwise resUrlPrefix + relative path is returned.
                if (file != null && localPath != null && isPathInsideDir(localPath, appDir)
                    && file.exists() && file.isFile) {
                    Log.d(TAG, "relative path load: $url => $localPath")
                    return localPath
                } else {
                    // 相对路径文件不存在，使用 resUrlPrefix 拼接的 http 路径
                    val httpPath = joinStrToPath(
                        webCacheInfo.resUrlPrefix,
                        relativePath
                    )
                    Log.d(TAG, "relative path load failed, use http: $url => $httpPath")
                    return httpPath
                }
            }

            val resUrlPrefix = webCacheInfo.resUrlPrefix
            if (resUrlPrefix == null) {
                return null
            }

            // Requests outside the package's published prefix are not cached.
            if (!url.startsWith(resUrlPrefix)) {
                return null
            }

            // With resUrlPrefix P and url P + "/js/a.js", realUrl is "/js/a.js".
            val realUrl = url.replace(resUrlPrefix, "").toString()


            // resLocalPrefix names a subfolder of the package; with "dist" the example gives
            // webCacheDir + "app1/dist/js/a.js".
            val cachePath = joinStrToPath(
                webCacheDir,
                webCacheInfo.appfyId,
                webCacheInfo.resLocalPrefix ?: "",
                realUrl
            ) ?: return null

            return if (isPathInsideDir(cachePath, appDir)) cachePath else null
        }

        /**
         * Canonical paths resolve ".." and symlinks before comparing, so "app1/../app2/x" is
         * rejected for base "app1".
         */
        private fun isPathInsideDir(path: String, baseDir: String): Boolean {
            return try {
                val base = File(baseDir).canonicalFile
                val target = File(path).canonicalFile
                // Requiring the separator means the folder itself and a sibling such as "app10" do
                // not count as inside "app1".
                target.path.startsWith(base.path + File.separator)
            } catch (e: Exception) {
                Log.e(TAG, "isPathInsideDir error: ${e.message}", e)
                false
            }
        }

        /**
         * Returns null if the config center throws.
         */
        private fun getWebCacheConfig(): WebCacheConfig? {
            try {
                return WIConfigCenter.getObject(
                    CONFIG_KEY,
                    WebCacheConfig::class.java
                )
            } catch (e: Exception) {
                Log.e(TAG, "getWebCacheConfig error: ${e.message}", e)
                return null
            }

        }


        /**
         * The listener calls block on each later config push, and block also runs once immediately
         * if a config is already present.
         */
        private fun loadWebCacheMap(block: (Map<String, WebCacheConfig.WebCacheInfo>) -> Unit) {
            val cfg = WIConfigCenter.registerObject("isd", CONFIG_KEY, WebCacheConfig::class.java,object : ConfigItemListener<WebCacheConfig?> {
                override fun invoke(c: WebCacheConfig?) {
                    Log.d(TAG, "loadWebCacheMap: ${c?.webCache?.size ?: "NULL"}")

                    // 根据新配置构建 appfyId -> WebCacheInfo 映射
                    val initMap = initH5WebCacheMap(c);
                    block(initMap)
                }
            })

            // registerObject's return value is the config it already holds; null means none is
            // available yet and only the listener will report.
            if (cfg != null) {
                Log.d(TAG, "loadWebCacheMap: ${cfg.webCache?.size ?: "NULL"}")
                block(initH5WebCacheMap(cfg))
            }
        }

        /**
         * Synchronized on the companion object so that two concurrent pushes cannot interleave
         * deploy-type, whitelist and file cleanup updates.
         */
        @Synchronized
        internal fun initH5WebCacheMap(cfg: WebCacheConfig?): Map<String, WebCacheConfig.WebCacheInfo> {
            if (cfg == null) {
                return mapOf()
            }

            val webCacheMap = mutableMapOf<String, WebCacheConfig.WebCacheInfo>()
            val appfyIdList = mutableSetOf<String>()
            
            // 更新配置项
            cacheDeployType = cfg.deployType ?: WebCacheConfig.DeployType.All.type
            
            // 处理白名单
            cfg.companyWhiteList?.let { whiteList ->
                companyWhiteList.clear()
                // Null entries in the pushed whitelist are dropped.
                companyWhiteList.addAll(whiteList.filterNotNull())
            }
            
            // 打印当前部署配置
            Log.d(TAG, "deployType: $cacheDeployType, companyWhiteList: ${companyWhiteList.joinToString(",")}")
            
            // An absent or empty webCache list deletes the whole cache root and the saved config;
            // otherwise the new config is saved in WebCacheSP.
            if (cfg.webCache == null || cfg.webCache.isEmpty()) {
                // 如果webCache为空，删除本地h5包, 删除SharedPrefs里的缓存配置记录
                clearAllWebCacheFiles()
                WebCacheSP.clearWebCacheConfig()
            } else {
                // 缓存最新的配置记录
                WebCacheSP.saveWebCacheConfigJson(cfg)
            }
            
            // 处理每个appfyId配置
            cfg.webCache?.forEach { w ->
                w ?: return@forEach
                // Entries that are null or have no appfyId are dropped; for duplicate appfyIds the
                // later entry wins.
                val appfyId = w.appfyId
                if (appfyId.isNullOrEmpty()) {
                    return@forEach
                }
                
                appfyIdList.add(appfyId)
                webCacheMap[appfyId] = w
            }

            // Runs after the map is built, so folders for appfyIds missing from this config are
            // removed from disk.
            checkCacheUselessFiles(appfyIdList)
            
            return webCacheMap
        }

        // 返回true表示 url 指向的是静态资源
        private fun isUrlNeedCheckCache(url: String?): Boolean {
            if (url == null) {
                return false
            }


            // Substring test on the whole URL, so "a.png?x=1" and a query such as "?f=a.css" both
            // count as static.
            if (url.contains(".js")
                || url.contains(".css")
                || url.contains(".png")
                || url.contains(".ttf")
                || url.contains(".svg")
                || url.contains(".gif")
                || url.contains(".txt")
                || url.contains(".ico")
            ) {
                return true
            }

            return false
        }



        /**
         * 清理所有 web 缓存包
         */
        private fun clearAllWebCacheFiles() {
            val dir = File(webCacheDir)
            if (dir.exists()) {
                dir.deleteRecursively()
            }
        }


        /**
         * For "/a/B.PNG?v=1#top" the result is "png": lowercased, fragment then query stripped,
         * last segment "b.png", text after the last dot.
         */
        private fun getFileExtensionFromUrl(originUrl: String?): String {
            if (originUrl.isNullOrEmpty()) {
                return ""
            }

            var url = originUrl.lowercase(Locale.getDefault())

            if (url.isNotEmpty()) {
                val fragIndex = url.lastIndexOf('#')
                // A "#" or "?" at index 0 is not stripped, so the whole string stays in play.
                if (fragIndex > 0) {
                    url = url.substring(0, fragIndex)
                }

                val queryIndex = url.lastIndexOf('?')
                if (queryIndex > 0) {
                    url = url.substring(0, queryIndex)
                }

                // A URL with no "/" is treated as a bare filename.
                val filenamePos = url.lastIndexOf('/')
                val filename = if (0 <= filenamePos) url.substring(filenamePos + 1) else url

                if (filename.isNotEmpty()) {
                    // A filename without a dot yields an empty extension, which makes the MIME
                    // lookup return null.
                    val dotPos = filename.lastIndexOf('.')
                    if (0 <= dotPos) {
                        return filename.substring(dotPos + 1)
                    }
                }
            }

            return ""
        }
    }
}
