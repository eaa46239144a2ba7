/*
 * Keeps the process-wide lists of spaces (ShopBean) and the user's space selection in memory. It
 * persists them through XEngine's file cache under keys built from the logged-in user id and
 * company id, and refreshes them over the network. getAllSpaceList and getCompanyAllSpaceList
 * answer from memory when the list is non-empty; otherwise they request pages, store the result,
 * index it by id and save it to the file cache. A new selection arrives as a Flutter notification
 * in handleUIEvent after openSpaceSelectorPage launches the selector, and
 * onResultFromSpaceSelectorPage then saves, uploads and broadcasts it. Every cache key depends on
 * the current login, so reads, saves and clears act on whichever user is logged in at call time.
 */
package im.whale.isd.spaceData

import android.content.Context
import android.content.Intent
import android.os.Message
import android.os.Parcelable
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.tellalor.framework.engine.XEngine

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.api.ApiCallback
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.flutter.MyFlutterActivity
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.bean.ShopDetail.ShopBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton that listens for UI events; its init block runs on first access to any member, so the
 * first call of any kind registers the listener, starts the timer and begins loading the caches.
 */
object SpaceDataManager : UIEventListener {

    interface ResultCallback<T> {
        /**
         * code defaults to 0; getAllSpaceList passes 1 only when it answers from memory, so a
         * caller can tell an in-memory answer from a network one.
         */
        fun onResult(data: T, code: Int = 0)
    }

    /**
     * Key prefixes for the file cache; the full key appends "_<user id>_<company id>", so for user
     * 7 in company 3 the all-spaces entry is "local_all_space_data_7_3".
     */
    private const val kLocalAllSpaceDataKey = "local_all_space_data"
    private const val kLocalCompanyAllSpaceDataKey = "local_company_all_space_data"
    private const val kLocalSelectedSpaceDataKey = "local_selected_space_data"

    var module: String = "SpaceDataManager"
    var enabled: Boolean = true
    /**
     * allList and allMap hold the same beans, with allMap keyed by bean id; the code that loads
     * allList from cache or network also indexes each bean into allMap.
     */
    var allList: ArrayList<ShopBean> = arrayListOf()
    var allMap: HashMap<String, ShopBean> = hashMapOf()
    var companyAllList: ArrayList<ShopBean> = arrayListOf()
    var companyAllMap: HashMap<String, ShopBean> = hashMapOf()
    var selectedList: SpaceSelectedList? = null
    var requestSpaceDataStatus: Int = 2
    var mCallback: ResultCallback<ArrayList<ShopBean>>? = null
    /**
     * Set to the wall-clock time in milliseconds when a full-list request starts, before any page
     * is fetched.
     */
    internal var requestAllSpaceDataTime = 0L
    private var requestCompanyAllSpaceDataTime = 0L
    var beanData: ArrayList<ShopBean>? = null
    var isCallBack = false

    /**
     * This runs on first access to the object. It registers for event 19999, which handleUIEvent
     * filters on, starts the refresh timer (once, as it asks), and loads the cached data on the IO
     * dispatcher without blocking the caller.
     */
    init {
        XApp.self().apply {
            eventController.addUIEventListener(EventConst.EVENT_FLUTTER_NOTIFICATION, this@SpaceDataManager)
        }
        startSpaceDataTimer()
        // The cache reads run in the background, so right after first access the lists can still
        // be empty and available() can return false until the reads finish.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                readAllSpaceData()
                readCompanyAllSpaceData()
                readSelectedSpaceData()
            }
        }
    }

    /**
     * Starts SetupBlock on a GlobalScope coroutine and returns at once, without waiting for it.
     */
    fun setup() {
        WhaleLogUtils.i(module, "setup()")
        GlobalScope.launch {
            SetupBlock().run()
        }
    }

    /**
     * Memory is reset at once, but the file-cache deletions are launched as coroutines keyed on
     * the current login, so this must run while the user whose data is cleared is still logged in.
     */
    fun clear() {
        WhaleLogUtils.i(module, "clear()")
        allList = arrayListOf()
        allMap = hashMapOf()
        companyAllList = arrayListOf()
        companyAllMap = hashMapOf()
        selectedList = null
        clearAllSpaceData()
        clearCompanyAllSpaceData()
        clearSelectedSpaceData()
    }

    /**
     * True only when the all-spaces list is non-empty and a selection exists.
     */
    fun available(): Boolean {
        if (allList.isEmpty()) return false
        return selectedList != null
    }

    fun getAllSpaceList(callback: SpaceDataManager.ResultCallback<java.util.ArrayList<im.whale.isd.mine.bean.ShopDetail.ShopBean>>) {
        // An in-memory hit calls back at once on the caller's thread with code 1; the network path
        // calls back later with the default code 0.
        if (allList.isNotEmpty()) {
            Log.e("dev","getAllSpaceList: 1")
            callback.onResult(allList,1)
            return
        }
        requestAllSpaceData(object : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
            override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
                WhaleLogUtils.i(module, "GetAllListSpaces success")
                // An empty result leaves allList untouched, so the next call requests again
                // instead of caching the empty answer.
                if (data.isNullOrEmpty()) {
                    callback.onResult(arrayListOf())
                    return
                }
                // The list is replaced and saved before indexing, and allMap is not reset first,
                // so ids from an earlier list stay in the map.
                allList = data
                saveAllSpaceData()
                for (bean in allList) {
                    allMap[bean.id] = bean
                }
                callback.onResult(allList)
            }

            override fun onFailure(code: Int, msg: String?) {
                WhaleLogUtils.e(module, "GetAllListSpaces fail: $msg")
                callback.onResult(arrayListOf())
            }
        })
    }

    fun getCompanyAllSpaceList(callback: SpaceDataManager.ResultCallback<java.util.ArrayList<im.whale.isd.mine.bean.ShopDetail.ShopBean>>) {
        // Same pattern as getAllSpaceList, except that an in-memory hit reports code 0.
        if (companyAllList.isNotEmpty()) {
            callback.onResult(companyAllList,)
            return
        }
        requestCompanyAllSpaceData(object : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
            override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
                WhaleLogUtils.i(module, "GetCompanyAllListSpaces success")
                if (data.isNullOrEmpty()) {
                    callback.onResult(arrayListOf())
                    return
                }
                companyAllList = data
                saveCompanyAllSpaceData()
                for (bean in companyAllList) {
                    companyAllMap[bean.id] = bean
                }
                callback.onResult(companyAllList)
            }

            override fun onFailure(code: Int, msg: String?) {
                WhaleLogUtils.e(module, "GetCompanyAllListSpaces fail: $msg")
                callback.onResult(arrayListOf())
            }

        })
    }

    /**
     * The "from" tag travels to the Flutter page and must come back in the result's info map,
     * because handleUIEvent accepts a result only if it carries this tag.
     */
    fun openSpaceSelectorPage(context: Context) {
        val map = HashMap<String, Any>()
        // Passes the ids the user picked earlier, or an empty list when there is no selection.
        map["userSelected"] = selectedList?.userSelectedIds() ?: arrayListOf<String>()
        map["title"] = context.getString(R.string.mine_switch_shop_title)
        map["from"] = kSpaceSelectorPageTag
        val info = OpenInfo("whale://flutter/space_selector", map)
        // The intent is built against the top activity but started from the given context.
        val intent = Intent(ActivityUtils.getInstance().getTopActivity(), MyFlutterActivity::class.java)
        // OpenInfo is put in as a Parcelable extra; if it does not implement Parcelable, this cast
        // throws ClassCastException.
        intent.putExtra("openInfo", info as Parcelable)
        context.startActivity(intent)
    }

    /**
     * Any exception while reading the login info is printed and swallowed; without user_info
     * nothing is cleared.
     */
    private fun clearAllSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val key = "${kLocalAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                GlobalScope.launch {
                    clearAllSpaceDataCache(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearCompanyAllSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val key = "${kLocalCompanyAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                GlobalScope.launch {
                    clearCompanyAllSpaceDataCache(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clearSelectedSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val key = "${kLocalSelectedSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                GlobalScope.launch {
                    clearSelectedSpaceDataCache(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The notification name and tag that handleUIEvent matches against a selector result.
     */
    private const val kSpaceSelectorPageNotification = "space_selector_page_result_notification"
    private const val kSpaceSelectorPageTag = "space_data_manager"

    /**
     * Order matters: the selection is stored, persisted, uploaded with a retry count of 5, and
     * only then broadcast, so listeners reading DataCenter see the new ids.
     */
    private fun onResultFromSpaceSelectorPage(map: Map<String, Any>) {
        selectedList = SpaceSelectedList(map)
        saveSelectedSpaceData()
        uploadSelectedSpaceData(5)
        notifySelectedListChanged()
    }

    /**
     * Caches every selected id in DataCenter and sets the shop name from the first user-selected
     * entry; the Flutter "didSwitchShop" notification is sent even when there is no selection.
     */
    internal fun notifySelectedListChanged() {
        // The local copy lets the null check and the reads use one value even if the field is
        // reassigned meanwhile.
        val selectedList = selectedList
        selectedList?.let {
            DataCenter.getInstance().cacheShopIdList(it.allSelectedIds())
            val userSelectedList = it.userSelectedList
            userSelectedList?.firstOrNull()?.let { firstInfo ->
                DataCenter.getInstance().setShopName(firstInfo.shopName)
            }
        }
        FlutterPluginHelper.sendNotificationToFlutter("didSwitchShop", mutableMapOf<String, Any>())
    }


    /**
     * Starts paging at offset 0 with 200 items per page and a retry count of 5; the company
     * variant differs only in passing all = true and its own callback wrapper.
     */
    internal fun requestAllSpaceData(callback: ApiCallback<ArrayList<ShopBean>>?) {
        requestAllSpaceDataTime = System.currentTimeMillis()
        requestSpaceData(5, arrayListOf(), 0, 200, false, AllSpaceDataCallback(callback))
    }

    internal fun requestCompanyAllSpaceData(callback: ApiCallback<ArrayList<ShopBean>>) {
        requestCompanyAllSpaceDataTime = System.currentTimeMillis()
        requestSpaceData(5, arrayListOf(), 0, 200, true, CompanySpaceDataCallback(callback))
    }

    /**
     * The call is fully qualified so that it resolves to the package-level requestSpaceData; an
     * unqualified call inside the object would resolve to this member and recurse.
     */
    internal fun requestSpaceData(retry: Int, temp: ArrayList<ShopBean>, offset: Int, limit: Int, all: Boolean = false, callback: ApiCallback<ArrayList<ShopBean>>) {
        GlobalScope.launch {
            im.whale.isd.spaceData.requestSpaceData(retry, temp, offset, limit, all, callback)
        }
    }

    /**
     * A missing or empty cache entry returns without touching memory; malformed JSON throws before
     * allList is assigned, so the old state stays and the error is only printed.
     */
    internal fun readAllSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            if (userInfo != null) {
                val md5 = "${kLocalAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                val values = LongArray(2)
                val jsonString = XEngine.getFromFileCache(md5, values)
                if (jsonString == null || jsonString.isEmpty()) {
                    return
                }
                // The TypeToken keeps the generic element type, so Gson builds ShopBean objects
                // rather than maps.
                val allSpaceType: ArrayList<ShopBean> = Gson().fromJson(jsonString, object : TypeToken<ArrayList<ShopBean?>?>() {}.type)
                allList = allSpaceType
                // The map is rebuilt from scratch, so ids from a previous list do not remain.
                allMap = hashMapOf()
                for (bean in allList) {
                    allMap[bean.id] = bean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty list is never written, so an older cache entry stays as it is; the JSON is built on
     * the caller's thread and written in a coroutine.
     */
    internal fun saveAllSpaceData() {
        if (allList.isEmpty()) {
            return
        }
        try {
            val jsonString = Gson().toJson(allList)
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val md5 = "${kLocalAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                GlobalScope.launch {
                    SaveAllSpaceDataBlock(md5, jsonString).run()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun readCompanyAllSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val md5 = "${kLocalCompanyAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                val values: LongArray = longArrayOf(0, 0)
                val jsonString = XEngine.getFromFileCache(md5, values)
                if (jsonString.isNullOrEmpty()) {
                    return
                }
                // Reads the company list in the same way as readAllSpaceData.
                val type = object : TypeToken<ArrayList<ShopBean>>() {}.type
                companyAllList = Gson().fromJson(jsonString, type)
                companyAllMap = hashMapOf()
                for (bean in companyAllList) {
                    val shopBean = bean
                    companyAllMap[shopBean.id] = shopBean
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    internal fun saveCompanyAllSpaceData() {
        if (companyAllList.isNullOrEmpty()) {
            return
        }
        try {
            val jsonString = Gson().toJson(companyAllList)
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            userInfo?.let {
                val md5 = "${kLocalCompanyAllSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                GlobalScope.launch {
                    SaveCompanyAllSpaceDataBlock(md5, jsonString).run()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skipped when there is no selection or when either id list is empty; otherwise the task runs
     * in a coroutine with the given retry count.
     */
    internal fun uploadSelectedSpaceData(retry: Int) {
        selectedList?.let {
            val allSelectedIds = it.allSelectedIds()
            val userSelectedIds = it.userSelectedIds()
            if (allSelectedIds.isEmpty() || userSelectedIds.isEmpty()) {
                return
            }
            GlobalScope.launch {
                UploadSelectedSpaceDataTask(allSelectedIds, userSelectedIds, retry).execute()
            }
        }
    }

    /**
     * Loads in the background; callback may be null.
     */
    internal fun getSelectedSpaceData(retry: Int, callback: ApiCallback<SpaceSelectedList>?) {
        GlobalScope.launch {
            loadSelectedSpaceData(retry, callback)
        }
    }

    internal fun readSelectedSpaceData() {
        try {
            val loginInfo = DataCenter.getInstance().loginInfo
            val userInfo = loginInfo.user_info
            if (userInfo != null) {
                val md5 = "${kLocalSelectedSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                val values = LongArray(2)
                val jsonString = XEngine.getFromFileCache(md5, values)
                if (jsonString == null || jsonString.isEmpty()) {
                    return
                }
                // Reads back the JSON written by saveSelectedSpaceData, which comes from
                // SpaceSelectedList.toJson.
                selectedList = Gson().fromJson(jsonString, object : TypeToken<SpaceSelectedList?>() {}.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no selection nothing is written, and any earlier entry is left in place.
     */
    internal fun saveSelectedSpaceData() {
        try {
            selectedList?.let {
                val loginInfo = DataCenter.getInstance().loginInfo
                val userInfo = loginInfo.user_info
                if (userInfo != null) {
                    val md5 = "${kLocalSelectedSpaceDataKey}_${userInfo.id}_${userInfo.company.id}"
                    val jsonString = it.toJson()
                    GlobalScope.launch {
                        SaveSelectedSpaceDataBlock(md5, jsonString).run()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a default selection from the first space of type 20 or 40 that has a non-empty device
     * list and a non-empty id. allSelected is that space plus all its descendants, and
     * userSelected is that space alone. Returns null when allList is empty or nothing matches.
     */
    internal fun setupDefaultSelected(): SpaceSelectedList? {
        if (allList.isEmpty()) {
            return null
        }
        val deviceSpace = allList.firstOrNull { (it.type == 20 || it.type == 40) && it.devices != null && it.devices.isNotEmpty() && it.id?.isNotEmpty() == true }
        deviceSpace?.let {
            val temp = arrayListOf(it)
            // The same list goes in twice: once as the first frontier to expand and once as the
            // initial result.
            val spaces = getAllChildren(temp, temp)

            val allSelected = arrayListOf<SpaceSelectedList.SpaceInfo>()
            spaces.forEach { bean ->
                val info = SpaceSelectedList.SpaceInfo().apply {
                    shopId = bean.id
                    shopName = bean.shop_name
                    shopType = bean.type
                }
                allSelected.add(info)
            }

            val userSelected = arrayListOf<SpaceSelectedList.SpaceInfo>()
            val userInfo = SpaceSelectedList.SpaceInfo().apply {
                shopId = deviceSpace.id
                shopName = deviceSpace.shop_name
                shopType = deviceSpace.type
            }
            userSelected.add(userInfo)

            return SpaceSelectedList(allSelected, userSelected)
        }

        return null
    }

    /**
     * Walks the tree level by level. Each pass scans allList for beans whose parent_tree_id equals
     * a frontier bean's tree_id, adds them to the result and to the next frontier, and recurses
     * until a pass finds none. Example: for A (tree_id 1), B (parent 1, tree_id 2) and C (parent
     * 2), the passes find [B], then [C], then nothing, and the result is [A, B, C].
     */
    private fun getAllChildren(list: ArrayList<ShopBean>, temp: ArrayList<ShopBean>): ArrayList<ShopBean> {

        val all = arrayListOf<ShopBean>()
        all.addAll(temp)

        val children = arrayListOf<ShopBean>()
        list.forEach {
            allList.forEach { bean ->
                if (bean.parent_tree_id == it.tree_id) {
                    all.add(bean)
                    children.add(bean)
                }
            }
        }

        if (children.isNotEmpty()) {
            return getAllChildren(children, all)
        }

        return all
    }

    /**
     * Acts only on the selector's notification: the message must carry a HashMap with a non-empty
     * name and info, the name must equal kSpaceSelectorPageNotification, and info["from"] must
     * equal kSpaceSelectorPageTag. Anything else is ignored.
     */
    override fun handleUIEvent(msg: Message?) {
        if (msg == null) {
            return
        }
        // 找到需要关注的通知
        if (msg.what == EventConst.EVENT_FLUTTER_NOTIFICATION) {
            // The as? casts yield null for a payload of another type, which drops the event
            // instead of throwing.
            val map = msg.obj as? HashMap<String,Any>

            val name = map?.get("name") as? String
            val info = map?.get("info") as? Map<String, Any>
            if (name.isNullOrEmpty() || info.isNullOrEmpty()) {
                return
            }

            // 二次确认
            if (name != kSpaceSelectorPageNotification) {
                return
            }
            val from = info.get("from") as? String
            if (from.isNullOrEmpty() || from != kSpaceSelectorPageTag) {
                return
            }
            // The info map itself is the selection payload handed to SpaceSelectedList.
            onResultFromSpaceSelectorPage(info)
        }
    }
}
