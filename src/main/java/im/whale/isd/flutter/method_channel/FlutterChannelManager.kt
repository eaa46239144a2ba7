/*
 * Connects a Flutter method channel to native Android features: user and shop data, workbench app
 * links, task-center screens, pickers and dialogs, permissions, PDF files and location.
 * onAttachedToEngine registers this object as the channel handler. Every call then reaches
 * onMethodCall, which tries the string switch in dealFlutterCall first and passes the call to
 * MethodStrategyManager only when no branch there matches. Replies are maps with success, message
 * and data keys. Many branches put the Result into an XApp event payload so a native listener
 * answers later, and the picker helpers answer from dialog callbacks. The binding must be set
 * before any call arrives, and whaleCalendar is shared between showCalendar and showDateDialog.
 */
package im.whale.isd.flutter.method_channel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.XApp
import com.tellalor.base.BaseActivity
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_base_kit.utils.ArgumentParser
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import com.tellalor.flutter.whale_page_router.router.PageManager
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.alarm.AlarmManager
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.FileUtils
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.UpdateUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.channel.ChannelUtils
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.ext.showDialog
import im.whale.isd.flutter.method_channel.strategy.MethodStrategyManager
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.i18n.I18nManager
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.ui.activity.SwitchShopActivity
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.push.PushManager
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceDataManager
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskCenterNavBean
import im.whale.isd.task.bean.TaskCenterRevocationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRetifyRecord
import im.whale.isd.task.utils.ShareUtils
import im.whale.isd.task.widget.calendar.DayRangeSelectFragment
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.lastTime
import im.whale.isd.task.widget.calendar.resetTime
import im.whale.isd.web.WhaleWeb
import im.whale.isd.workbench.WorkbenchManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import okhttp3.HttpUrl
import org.joda.time.LocalDateTime
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.Calendar
import java.util.Locale
import kotlin.math.min

/**
 * flutter与原生的通信
 */
class FlutterChannelManager : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Log tag used by the Log.d and Log.e calls in this class.
     */
    private val TAG = "FlutterChannelManager"
    /**
     * Flutter pairs method channels by name, so the Dart side must create its MethodChannel with
     * exactly this string, or its calls never reach this handler.
     */
    private val CHANNEL_NAME = "com.tellalor.flutter"

    /**
     * Assigned in onAttachedToEngine. The handler is only registered after this assignment, so
     * onMethodCall and the alarm branch can read binding.applicationContext without hitting an
     * uninitialized lateinit.
     */
    private lateinit var binding: FlutterPlugin.FlutterPluginBinding

    /**
     * Holds the calendar opened by showCalendar so its callbacks can dismiss it. Each of those
     * callbacks sets the field back to null afterwards, and showDateDialog's listener also
     * dismisses whatever calendar the field still holds.
     */
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Resolved from Koin on first access only, and the SYNCHRONIZED mode makes concurrent first
     * reads share one instance. Only the other/getLocation branch uses it.
     */
    private val mapHolder: IMapHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<IMapHolder>(IMapHolder::class.java)
    }
    /**
     * Resolved from Koin on first access in the same way as mapHolder. It is read only by
     * userInfo/getWhalePermissions, which returns getAllPermissions() as the data payload.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<IBizPermission>(IBizPermission::class.java)
    }


    /**
     * Stores the binding first, because onMethodCall needs its application context as soon as the
     * handler is registered.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        // The channel object is not kept in a field. Registration lives with the binary messenger,
        // so the handler stays active after this method returns.
        val methodChannel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    /**
     * Every channel call enters here on the platform thread that Flutter uses for method channels.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        // Passes the application context, not an activity. Branches that need an activity
        // therefore fall back to MApp.getCurActivity() or look up a Flutter page by its uniqueId.
        if (!dealFlutterCall(binding.applicationContext, call, result)) {
            // Reached only when dealFlutterCall returns false. A method name matched below never
            // gets to MethodStrategyManager, even if that branch sends no reply.
            MethodStrategyManager.dealMethod(call, result)
        }
    }

    /**
     * 注意，有部分方法被移动到 MethodStrategyManager 里面了.
     */
    @Deprecated("MethodStrategyManager.dealMethod(call, result)", replaceWith = ReplaceWith("dealMethod"))
    fun dealFlutterCall(
        context: Context?,
        call: MethodCall,
        result: Result
    ): Boolean {
        // Returns true for every method name matched by a branch of the when, whether the reply is
        // sent at once or later from a callback or event listener. The else branch returns false
        // so that onMethodCall can hand the call on.
        Log.d(TAG, "method=${call.method}")
        when (call.method) {
            // userInfo----------------------------------------------
            "userInfo/getUserInfo" -> {
                Log.d(TAG, "getUserInfo")
                // User info comes from the cached login info. When it is null, the Flutter side
                // gets an error through onError instead of an empty envelope.
                val userInfo = DataCenter.getInstance().loginInfo.user_info
                if (userInfo != null) {
                    val companyLogo = userInfo.company.logo
                    val logo = if (companyLogo.isNotEmpty()) {
                        // 添加https协议前缀
                        if (companyLogo.startsWith("https")) userInfo.company.logo else "https://" + userInfo.company.logo
                    } else {
                        ""
                    }
                    // Standard reply envelope used across this class: success flag, message text
                    // and a data map. Here data holds the user, company and role fields Flutter
                    // reads by these exact keys.
                    val map = hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "userId" to userInfo.id,// 用户id
                            "avatar" to userInfo.avatar,// 用户头像
                            "userName" to userInfo.user_name,// 用户名
                            "realName" to userInfo.real_name,// 用户昵称
                            "phone" to userInfo.phone,
                            "companyId" to userInfo.company.id,// 公司id
                            "companyName" to userInfo.company.name,// 公司名称
                            "companyLogo" to logo,// 公司logo
                            "roleId" to userInfo.role.id,// 角色id
                            "roleName" to userInfo.role.name,// 角色名称
                            "isAdmin" to userInfo.role.is_admin // 是否管理员  true：你是，flase：不是
                        )
                    )
                    result.success(map)
                } else {
                    onError(result)
                }
            }
            // 用户选择门店信息
            "userInfo/changeSelectShops" -> {
                Log.d(TAG, "changeSelectShops")
                // Rebuilt on every call from the arguments, so the cache below always reflects
                // only the latest selection Flutter sent.
                val selectShops: ArrayList<HashMap<String, String>> = arrayListOf()
                // Arguments are expected to be a list of maps. Anything else makes this null, the
                // list stays empty, and an empty ID list is cached.
                val arguments = call.arguments as? ArrayList<*>
                // Uses the lazy gson field, which exists for this log line.
                Log.d(TAG, "changeSelectShops=${gson.toJson(arguments)}")
                arguments?.forEach {
                    // Entries that are not maps are skipped. A missing or non-String shopId or
                    // shopName becomes an empty string rather than dropping the entry.
                    if (it is Map<*, *>) {
                        selectShops.add(
                            hashMapOf(
                                "shopId" to (it["shopId"] as? String ?: ""),
                                "shopName" to (it["shopName"] as? String ?: "")
                            )
                        )
                    }
                }

                // 缓存用户选择的门店ID信息
                DataCenter.getInstance().cacheShopIdList(selectShops.map { it["shopId"] as String })
                // The display shop name is replaced only when exactly one shop is selected. With
                // zero or several shops the previous shopName in DataCenter is kept.
                if (selectShops.size == 1) {
                    DataCenter.getInstance().shopName = selectShops.firstOrNull()?.get("shopName")
                }
                // The IDs are cached before this event and the didSwitchShop notification go out,
                // so listeners that read DataCenter on either signal see the new selection.
                XApp.sendEvent(EventConst.EVENT_CHANGE_SELECT_SHOPS)

                // Tells the Flutter side that the selection changed. This is sent even though
                // Flutter made the call, so other Flutter pages can refresh.
                FlutterPluginHelper.sendNotificationToFlutter("didSwitchShop", mutableMapOf<String, Any>())
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to emptyMap<String, Any>()
                    )
                )
            }

            "userInfo/getWhalePermissions" -> {
                Log.d(TAG, "getWhalePermissions")
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to bizPermission.getAllPermissions()
                    )
                )
            }
            // 获取当前选中的门店单空间列表
            "userInfo/getSpaceSelectedList" -> {
                // 门店空间列表
                val selectedList = SpaceDataManager.selectedList
                // When SpaceDataManager has no selection, data carries a single error entry
                // instead of the list, while success stays true.
                val mapList = selectedList?.toMap() ?: hashMapOf("error" to "SpaceDataManager.selectedList is nil")
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to mapList
                    )
                )
            }
            // 用户空间和门店列表
            "userInfo/getSpaceList" -> {
                // Reads an optional Boolean flag that defaults to false, so a call without
                // arguments uses the cached path unless SpaceDataManager.enabled is set.
                val forceFromNetwork: Boolean = ArgumentParser.argument(call, "", false)
                if (SpaceDataManager.enabled || forceFromNetwork) {
                    // Network path: ShopListResultCallback holds the Result and replies when the
                    // space list arrives, so nothing is sent synchronously here.
                    SpaceDataManager.getAllSpaceList(ShopListResultCallback(result))
                } else {
                    // Cached path: the full space list is reshaped by the SwitchShopActivity
                    // helpers into the selected children. It is then serialized as a JSON string
                    // under a "shops" key and sent as spaceListJson.
                    val spaceList = SpaceDataManager.allList
                    val shops = SwitchShopActivity.packageOriginData(spaceList)
                    val selectList = SwitchShopActivity.getSelectChildList(shops)
                    val selectedJson: String = Gson().toJson(hashMapOf("shops" to selectList))
                    result.success(
                        hashMapOf(
                            "success" to true, "message" to "", "data" to hashMapOf(
                                "spaceListJson" to selectedJson
                            )
                        )
                    )
                }
            }
            // 获取公司的空间和门店列表
            "userInfo/getCompanySpaceList" -> {
                // Asynchronous request. The reply is sent from onResult with the list serialized
                // to a JSON string, and the code argument is not checked.
                SpaceDataManager.getCompanyAllSpaceList(object : SpaceDataManager.ResultCallback<ArrayList<ShopDetail.ShopBean>> {
                    override fun onResult(spaceListData: ArrayList<ShopDetail.ShopBean>, code: Int) {
                    val spaceListJson = Gson().toJson(spaceListData)
                    result.success(
                        hashMapOf(
                            "success" to true, "message" to "", "data" to hashMapOf(
                                "spaceListJson" to spaceListJson
                            )
                        )
                    )
                    }
                })
            }
            // 获取语言类型.
            "userInfo/getAppLanguage" -> {
                // Only the language code of the app locale is sent. A null locale yields a null
                // language value alongside the isChina flag from I18nManager.
                val appLanguage: Locale? = MultiLanguages.getAppLanguage(context)
                Log.d(TAG, "${appLanguage?.language ?: "无语言信息"}")
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "language" to appLanguage?.language,
                            "isChina" to I18nManager.isChina(),
                        )
                    )
                )
            }
            // 获取app语言文件地址.
            "config/getMultiLangFilePath" -> {
                // Builds the patch file path for each language as filesDir plus
                // "/i18n-patch/<tag>.json". For en-US that is filesDir followed by
                // "/i18n-patch/en-US.json". With a null context the prefix is the text "null",
                // because toString on a null receiver returns that string. Whether the files exist
                // is not checked.
                val enPath = context?.filesDir.toString() + "/" + String.format("i18n-patch/%s.json", "en-US")

                val cnPath = context?.filesDir.toString() + "/" + String.format("i18n-patch/%s.json", "zh-CN")

                val jaPath = context?.filesDir.toString() + "/" + String.format("i18n-patch/%s.json", "ja-JP")

                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "en-US" to enPath, "zh-CN" to cnPath, "ja-JP" to jaPath
                        )
                    )
                )
            }
            // 客服-发起新的服务
            "CustomerService/startNewService" -> {
                // Forwards the arguments unchanged as the event payload. Arguments that are not a
                // map are sent as null.
                XApp.sendEvent(EventConst.EVENT_MSG_CENTER_WARNING_RULE_LIST_OK, call.arguments as? Map<String, Any>)
            }
            // workbench---------------------------------------------
            "workbench/getWorkbenchAppUrls" -> {
                // Each workbench app entry is flattened into a map with snake_case keys
                // (default_icon, app_id) that Flutter reads by name.
                val workbenchAppUrls = WorkbenchManager.getWorkbenchAppUrls()
                val appUrls = workbenchAppUrls.map {
                    hashMapOf(
                        "id" to it.id,
                        "path" to it.path,
                        "name" to it.name,
                        "icon" to it.icon,
                        "default_icon" to it.defaultIcon,
                        "app_id" to it.appId,
                        "enabled" to it.enabled
                    )
                }
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "app_urls" to appUrls
                        )
                    )
                )
            }
            "workbench/getBottomAppUrls" -> {
                // Same shape as getWorkbenchAppUrls, but built from the bottom-bar app list.
                val bottomAppUrls = WorkbenchManager.getBottomAppUrls()
                val appUrls = bottomAppUrls.map {
                    hashMapOf(
                        "id" to it.id,
                        "path" to it.path,
                        "name" to it.name,
                        "icon" to it.icon,
                        "default_icon" to it.defaultIcon,
                        "app_id" to it.appId,
                        "enabled" to it.enabled
                    )
                }
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "app_urls" to appUrls
                        )
                    )
                )
            }
            "workbench/openAppfyWithId" -> {
                // The id argument is required; without it the call fails through onError. An id
                // that matches no workbench app shows a toast and also fails.
                val appId = call.argument<String>("id")
                if (appId != null) {
                    val appUrl = WorkbenchManager.getWorkbenchAppUrlByAppId(appId)
                    if (appUrl != null) {
                        val openInfo = OpenInfo(
                            try {
                                // An optional path argument is resolved against the app's base URL
                                // with OkHttp's reference resolution. A relative "c" against a
                                // base ending in "/a/b" gives "/a/c", and "/x" replaces the whole
                                // path.
                                val urlPath = call.argument<String>("path")
                                val parse = HttpUrl.parse(appUrl.path)
                                // HttpUrl.parse returns null for a base that is not an http or
                                // https URL. In that case, or when no path is given, the base path
                                // is opened as is.
                                if (parse != null && urlPath != null) {
                                    parse.resolve(urlPath)?.toString() ?: appUrl.path
                                } else {
                                    appUrl.path
                                }
                            } catch (e: Exception) {
                                // Any failure while resolving falls back to the unmodified app
                                // path, so the app still opens.
                                e.printStackTrace()
                                appUrl.path
                            }, mapOf(
                                "name" to appUrl.name,
                                "icon" to appUrl.icon,
                                "desc" to appUrl.desc,
                                "appId" to appUrl.appId
                            )
                        )
                        Router.getSharedInstance().open(openInfo)
                        // The reply data is the base app path, not the resolved URL that was
                        // actually opened.
                        result.success(
                            hashMapOf(
                                "success" to true, "message" to "", "data" to appUrl.path
                            )
                        )
                    } else {
                        ToastUtil.toastMsg(R.string.web_app_open_appfy_error)
                        onError(result)
                    }
                } else {
                    onError(result)
                }
            }
            "workbench/openRecentAppfy" -> {
                // Reopens a recent web app. A non-empty tag first finishes the activity behind the
                // cached web page for that tag, then the "/isd/web" route is started with the same
                // tag and the name, icon, appId and path arguments.
                try {
                    val arguments = call.arguments as? Map<String, Any>
                    if (arguments != null) {
                        val name = (arguments["name"] as? String) ?: ""
                        val icon = (arguments["icon"] as? String) ?: ""
                        val appId = (arguments["appId"] as? String) ?: ""
                        val tag = (arguments["tag"] as? String)
                        val url = (arguments["path"] as? String)
                        if (!tag.isNullOrEmpty()) {
                            val webCache = WhaleWeb.getWebCacheByTag(tag)
                            val activity = webCache?.baseContext as? Activity
                            activity?.finish()
                        }
                        ARouter.getInstance().build("/isd/web")
                            .withString("url", url)
                            .withString("name", name)
                            .withString("icon", icon)
                            .withString("appId", appId)
                            .withString("tag", tag)
                            .navigation()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The reply is a bare true, not the usual envelope. It is sent even when the
                // arguments are missing or navigation threw, because exceptions are only printed.
                result.success(true)
            }
            "workbench/getRecentAppUrls" -> {
                // Unlike the workbench lists, recent entries carry their tag, which
                // removeRecentAppUrl and openRecentAppfy use as the key.
                val recentAppUrls = WorkbenchManager.getRecentAppUrls()
                val appUrls = recentAppUrls.map {
                    hashMapOf(
                        "path" to it.path, "name" to it.name, "icon" to it.icon, "app_id" to it.appId, "tag" to it.tag
                    )
                }
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "recent_app_urls" to appUrls
                        )
                    )
                )
            }
            "workbench/clearRecentAppUrls" -> {
                // is_empty is whatever clearRecentAppUrls returns and is passed through unchanged.
                val clearRecentAppUrls = WorkbenchManager.clearRecentAppUrls()
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "is_empty" to clearRecentAppUrls
                        )
                    )
                )
            }
            "workbench/removeRecentAppUrl" -> {
                // Removing by tag drops both the recent-list entry and the cached web page, so a
                // later openRecentAppfy with this tag finds no cache to close.
                val tag = call.argument<String>("tag")
                if (tag != null) {
                    val removeRecentAppUrl = WorkbenchManager.removeRecentAppUrl(tag)
                    WhaleWeb.removeWebCacheByTag(tag)
                    result.success(
                        hashMapOf(
                            "success" to true, "message" to "", "data" to hashMapOf(
                                "is_empty" to removeRecentAppUrl
                            )
                        )
                    )
                }
            }
            // 打开侧边栏权限设置
            "taskCenter/openCustomNavigation" -> {
                // Each list value is turned into text and parsed by Gson into TaskCenterNavBean
                // lists, using the ShowNavBeanListType and HideNavBeanListType token types. The
                // Result travels in the event payload, so the dialog listener is the one that
                // replies.
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    val showList: ArrayList<TaskCenterNavBean> =
                        Gson().fromJson(arguments["showList"].toString(), ShowNavBeanListType().type)
                    val hideList: ArrayList<TaskCenterNavBean> =
                        Gson().fromJson(arguments["hideList"].toString(), HideNavBeanListType().type)
                    XLog.d("EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK=flutter")
                    XApp.sendEvent(
                        EventConst.EVENT_TASK_CENTER_OPEN_USER_DEFINED_DIALOG_OK,
                        hashMapOf<String, Any>("resultCallback" to result, "showList" to showList, "hideList" to hideList)
                    )
                }

            }
            // 打开侧边栏
            "other/toggleDrawer" -> {
                XApp.sendEvent(EventConst.EVENT_TOGGLE_DRAWER)
            }
            // 打开侧边栏权限设置
            "taskCenter/openTaskCenterSideNavigation" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    if (arguments["selectedIndex"] is Int) {
                        val selectedIndex = arguments["selectedIndex"] as Int
                    }
                    if (arguments["orderList"] is List<*>) {
                        val orderList = arguments["orderList"] as List<*>
                    }

                    // The order list is parsed from the text form of the argument, as in
                    // openCustomNavigation.
                    val orderList: ArrayList<TaskCenterNavBean> =
                        Gson().fromJson(arguments["orderList"].toString(), object : TypeToken<ArrayList<TaskCenterNavBean>>() {}.type)
                    // The selected index is stored in DataCenter only when Flutter sent an Int.
                    if (arguments["selectedIndex"] != null && arguments["selectedIndex"] is Int) {
                        DataCenter.getInstance().setSelectType(arguments["selectedIndex"] as Int)
                    }
                    // 获取任务列表数据.
                    val taskTypeList: ArrayList<String> = arrayListOf(
                        "live_shop_tour",
                        "shop_tour",
                        "rectify",
                        "problem",
                        "rectify_group",
                        "cycle_live_shop_tour",
                        "cycle_shop_tour"
                    )
                    // Starts an unread-task request for the seven task types listed above before
                    // the reconfiguration event goes out.
                    TaskEngine.getInstance().getUnreadTaskList(0, 1, taskTypeList)

                    XLog.d("openTaskCenterSideNavigation===${orderList.size}")
                    // The listener receives both the parsed order list and the Result it must
                    // answer.
                    XApp.sendEvent(
                        EventConst.EVENT_TASK_CENTER_RECONFIGURATION,
                        hashMapOf<String, Any>("resultCallback" to result, "orderList" to orderList)
                    )
                }

            }
            //任务中心-编辑撤销时间
            "taskCenter/openTaskCenterEditCardView" -> {
                // Collects the card-edit options. A null or empty proc_id sends no event, so the
                // revocation dialog opens only for a known task.
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    val taskId = arguments["proc_id"] as? String
                    val canTransfer = arguments["canTransfer"] as? Boolean
                    val canWithdraw = arguments["canWithdraw"] as? Boolean
                    val fromUser = arguments["from_user"] as? String
                    val canToPDF = arguments["canToPDF"] as? Boolean
                    val taskType = arguments["taskType"] as? String
                    XLog.d("openTaskCenterEditCardView===taskId=$taskId")
                    XLog.d("openTaskCenterEditCardView===canTransfer=$canTransfer")
                    XLog.d("openTaskCenterEditCardView===canWithdraw=$canWithdraw")
                    XLog.d("openTaskCenterEditCardView===fromUser=$fromUser")
                    val revocationBean = TaskCenterRevocationBean()
                    if (!taskId.isNullOrEmpty()) {
                        revocationBean.taskId = taskId
                        // canTransfer, canWithdraw and fromUser are applied only when present,
                        // leaving the bean's own defaults otherwise.
                        if (canTransfer != null) {
                            revocationBean.canTransfer = canTransfer
                        }
                        if (canWithdraw != null) {
                            revocationBean.canWithdraw = canWithdraw
                        }
                        if (fromUser != null) {
                            revocationBean.fromUser = fromUser
                        }
                        // canOpenPDF is true only when canToPDF is exactly true, so a missing
                        // value counts as false. A missing taskType becomes an empty string.
                        revocationBean.canOpenPDF = (canToPDF == true)
                        revocationBean.taskType = taskType ?: ""
                        XApp.sendEvent(
                            EventConst.EVENT_TASK_CENTER_REVOCATION,
                            hashMapOf<String, Any>("resultCallback" to result, "revocationBean" to revocationBean)
                        )
                    }
                }

            }
            //任务中心-打开转交弹框
            "taskCenter/openTaskCenterTransfer" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    val fromUser = arguments["from_user"] as? String
                    // The map is typed Any? because from_user may be absent and is passed on as
                    // null.
                    XApp.sendEvent(
                        EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION,
                        hashMapOf<String, Any?>("resultCallback" to result, "from_user" to fromUser)
                    )
                }
            }
            //任务中心-打开撤回的弹框
            "taskCenter/openTaskCenterCloseCardView" -> {
                // The event payload holds only the Result; the listener decides what to reply.
                XApp.sendEvent(
                    EventConst.EVENT_TASK_CENTER_CLOSE_CYCLE_TASK,
                    hashMapOf<String, Any>("resultCallback" to result)
                )
            }
            //任务中心-打开任务详情摘要
            "taskCenter/showSystemShare" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    // Each value is cast without a fallback, so a missing or differently typed
                    // entry throws here and the event is not sent.
                    val shareAddress = arguments["shareAddress"] as String
                    val shopName = arguments["shopName"] as String
                    val initiatedBySelf = arguments["initiatedBySelf"] as Boolean
                    val endTime = arguments["endTime"] as Int
                    XApp.sendEvent(
                        EventConst.EVENT_TASK_CENTER_SHOW_SYSTEM_SHARE,
                        hashMapOf<String, Any>(
                            "shareAddress" to shareAddress,
                            "shopName" to shopName,
                            "initiatedBySelf" to initiatedBySelf,
                            "endTime" to endTime
                        )
                    )
                }

            }

            //校验用户草稿状态
            "taskCenter/checkInspectionTaskDraftStatus" -> {
                // Reports whether a local draft exists for procId and whether it is complete.
                // taskType selects which cache key and completeness rule apply. Each branch
                // replies success true with haveDraft and draftFinish.
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    Log.e(TAG, arguments["taskType"].toString())
                    // Type 1 reads the self-inspection draft stored under companyID, uid and
                    // procId joined by underscores with a fixed suffix.
                    if (arguments["taskType"] == 1) {
                        val bean = SpUtils.getObject(
                            "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${arguments["procId"]}_self_inspection_origin_bean",
                            TaskOnlineInspectionTableBean::class.java
                        )
                        var draftIsFinish = true
                        if (bean != null) {
                            // A draft counts as finished only if no detail in any item of any
                            // group has grade 0. For example, one ungraded detail among many
                            // graded ones makes draftFinish false.
                            draftIsFinish = !bean.groups.any { group -> group.items.any { item -> item.details.any { it.grade == 0 } } }
                        }
                        // Both signatures must also be non-empty. A fully graded draft missing
                        // either signature still reports draftFinish false.
                        if (bean?.taskResponsibleSignature.isNullOrEmpty()) {
                            draftIsFinish = false
                        }
                        if (bean?.taskInspectionSignature.isNullOrEmpty()) {
                            draftIsFinish = false
                        }

                        if (bean != null) {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf(
                                        "haveDraft" to true,
                                        "draftFinish" to draftIsFinish
                                    ) as Map<String, Any>)
                                )
                            )
                        } else {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf(
                                        "haveDraft" to false,
                                        "draftFinish" to false
                                    ) as Map<String, Any>)
                                )
                            )
                        }
                    } else if (arguments["taskType"] == 2) {
                        // Type 2 reads a rectification record whose key joins user id, companyID,
                        // "taskRecord" and procId without separators. Only its presence is
                        // reported, and draftFinish is false in both cases.
                        val recordBean = SpUtils.getObject(
                            DataCenter.getInstance().loginInfo.user_info.id + DataCenter.getInstance().companyID + "taskRecord" + arguments["procId"],
                            TaskRetifyRecord::class.java
                        )
                        if (recordBean != null) {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf("haveDraft" to true, "draftFinish" to false) as Map<String, Any>)
                                )
                            )
                        } else {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf("haveDraft" to false, "draftFinish" to false) as Map<String, Any>)
                                )
                            )
                        }
                    } else if (arguments["taskType"] == 3) {
                        // Type 3 reads the live inspection cache keyed by
                        // TASK_ONLINE_INSPECTION_TABLE_CACHE plus procId. Completeness is judged
                        // at item level, with no grade 0 allowed and no signature check.
                        val liveShopTourBeans = SpUtils.getObject(
                            TaskConstant.TASK_ONLINE_INSPECTION_TABLE_CACHE + arguments["procId"],
                            TaskOnlineInspectionTableBean::class.java
                        )
                        var draftIsFinish = true
                        if (liveShopTourBeans != null) {
                            draftIsFinish = !liveShopTourBeans.groups.any { group -> group.items.any { it.grade == 0 } }
                        }
                        if (liveShopTourBeans != null) {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf(
                                        "haveDraft" to true,
                                        "draftFinish" to draftIsFinish
                                    ) as Map<String, Any>)
                                )
                            )
                        } else {
                            result.success(
                                hashMapOf(
                                    "success" to true,
                                    "message" to "",
                                    "data" to (hashMapOf(
                                        "haveDraft" to false,
                                        "draftFinish" to false
                                    ) as Map<String, Any>)
                                )
                            )
                        }
                    } else {
                        // Any other taskType reports no draft.
                        result.success(
                            hashMapOf(
                                "success" to true,
                                "message" to "",
                                "data" to (hashMapOf("haveDraft" to false, "draftFinish" to false) as Map<String, Any>)
                            )
                        )
                    }
                }

            }

            // 保存沉浸式巡检的草稿数据
            "taskCenter/saveImmersionDraft" -> {
                // FlutterMethodManager takes both the call and the Result and is responsible for
                // replying.
                FlutterMethodManager.saveImmersionDraft(call, result)
            }
            //是否打开草稿提示框
            "taskCenter/showDisposeDraftAlertView" -> {
                FlutterMethodManager.openDraftSelectDialog(call, result)
            }
            //用户提交沉浸式巡检的时候打开提交记录界面
            "taskCenter/openSubmitCheckListView" -> {
                FlutterMethodManager.openTaskSubmitFragment(call, result)
            }

            "other/openMulFilterSheet" -> {
                // The raw arguments are forwarded as filterConfig together with the Result, so the
                // filter dialog replies when it closes.
                val arguments = call.arguments

                XApp.sendEvent(
                    EventConst.EVENT_OPEN_FILTERDIALOG, hashMapOf("resultCallback" to result, "filterConfig" to arguments)
                )
            }

            "other/showDateDialog" -> {
                showDateDialog(call, result)
            }

            "other/showTimePickerDialog" -> {
                showTimePickerDialog(call, result)
            }

            "other/showCalendar" -> {
                Log.d(TAG, "other/showCalendar")
                showCalendar(call, result)
            }

            "other/openAppStore" -> {
                // Opens the store page for the update info from ChannelUtils and replies success
                // immediately, without waiting for the store to open.
                UpdateUtils.goToMarket(context, ChannelUtils.getUpdateInfo())
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to emptyMap<String, Any>()
                    )
                )
            }
            "other/getMessageCount" -> {
                // Returns the message count stored in SpUtils under "msgCount".
                val count = SpUtils.getInt("msgCount")
                Log.d(TAG, "dealFlutterCall: $count")
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "count" to count
                        )
                    )
                )
            }
            // 打开原生的系统通知设置界面.
            "other/openAppSettings" -> {
                // Without a context nothing is opened, and any exception from PushManager is only
                // printed.
                if (context != null) {
                    try {
                        PushManager.getInstance().openNotificationSetting(context)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // flutter 获取原生地图定位信息(非连续), 只定位一次.
            "other/getLocation" -> {
                // The avatar is captured before the location request, so the reply pairs the
                // location with the user that was logged in when the call arrived.
                val userInfo = DataCenter.getInstance().loginInfo.user_info
                val avatar = userInfo?.avatar
                // Both coarse and fine location permissions are required. Having just one of them
                // takes the no-permission path.
                val hasPermission = PermissionsUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && PermissionsUtil.hasPermissions(context,Manifest.permission.ACCESS_FINE_LOCATION)
                if (hasPermission) {
                    // 发起原生地图定位. 只定位一次.
                    context?.let {
                        // One-shot request. The listener replies once with the location as text,
                        // which is null when the location is null.
                        mapHolder.requestLocationOnce(it, LocationChangedListener { location ->
                            result.success(
                                hashMapOf(
                                    "success" to true, "message" to "", "data" to hashMapOf(
                                        "avatar" to avatar,
                                        "location" to location?.toString()
                                    )
                                )
                            )
                        }, true)
                    }
                } else {
                    // Replies success false at once, then fires an event that asks native code for
                    // the permission. Flutter has to call again after it is granted.
                    result.success(
                        hashMapOf(
                            "success" to false,
                            "message" to "没有定位权限",
                            "data" to emptyMap<String, Any>()
                        )
                    )
                    XApp.sendEvent(EventConst.EVENT_REQUEST_LOCATION_PERMISSION)
                }
            }

            // 是否开启了系统通知权限.
            "other/isSystemNotiAgree" -> {
                // With a null context isAgree is null, which is why the data map is typed Any?.
                val isEnabled: Boolean? = context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() }
                result.success(
                    hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf<String, Any?>(
                            "isAgree" to isEnabled
                        )
                    )
                )
            }
            // 打开巡检工单的 pdf 预览界面.
            "taskCenter/openInspectionTaskPDFPreview" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    // Both values are cast without a fallback. The preview URL uses only the first
                    // proc id, and an empty procIds list throws on procIds[0].
                    val pdfUrl = arguments["pdfUrl"] as String
                    val procIds = arguments["procIds"] as List<*>
                    // The URL gets a proc_id query parameter and a language suffix from
                    // LanguageUtils. The full id list and the first id also go into the page
                    // parameters for download.
                    val openInfo = OpenInfo(
                        LanguageUtils.getH5UrlLanguageSuffix("${pdfUrl}?proc_id=${procIds[0]}", XApp.app()),
                        hashMapOf(
                            "download" to true,
                            "pdfUrl" to pdfUrl,
                            "name" to XApp.app().getString(R.string.preview_pdf),
                            "procList" to procIds,
                            "procId" to procIds[0]
                        )
                    )
                    Router.getSharedInstance().open(openInfo)
                }
            }
            // 分享巡检工单的 pdf 文件
            "taskCenter/shareInspectionTaskPDF" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    try {
                        val filePath = arguments["filePath"] as? String
                        if (!filePath.isNullOrEmpty()) {
                            // Through onMethodCall the context is the application context, not a
                            // BaseActivity, so the current activity from MApp is used to share.
                            val activity = (context as? BaseActivity) ?: MApp.getCurActivity()
                            // The file is shared as application/pdf. Any exception thrown here or
                            // above is dropped.
                            activity?.let { ShareUtils.shareNative(it, File(filePath), "application/pdf") }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // 删除巡检工单的 pdf 文件
            "taskCenter/deleteInspectionTaskPDF" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    // The list is cast outside the try, so a missing deletePDFList throws before
                    // any reply is built.
                    val deletePDFList = arguments["deletePDFList"] as List<  Map<String, Any?>>
                    try {
                        // Files are deleted one by one. Entries without filePath are skipped, and
                        // a failure stops the loop while the files already deleted stay deleted.
                        for (bean in deletePDFList) {
                            val path = bean["filePath"]
                            if (path != null) {
                                FileUtils.delete(path as String)
                            }
                        }
                        result.success(
                            hashMapOf(
                                "success" to true, "message" to "", "data" to (hashMapOf(
                                    "deleteSuccess" to "true"
                                ) as Map<String, Any>)
                            )
                        )
                    } catch (e: Exception) {
                        // On failure success stays true, and the outcome is signalled only by
                        // deleteSuccess, sent as the string "false" rather than a Boolean.
                        result.success(
                            hashMapOf(
                                "success" to true, "message" to "", "data" to (hashMapOf(
                                    "deleteSuccess" to "false"
                                ) as Map<String, Any>)
                            )
                        )
                    }
                }
            }
            // 申请相册和相机权限
            "permission/getAppPhotos" -> {
                // Same activity lookup as the PDF share. The grant callback replies success true,
                // and the denial callback replies success false with an empty data map.
                val activity = (context as? BaseActivity) ?: MApp.getCurActivity()
                Android13Permissions.requestStorageAndCameraPermissions(activity, {
                    result.success(
                        hashMapOf(
                            "success" to true, "message" to "", "data" to emptyMap<String, Any>()
                        )
                    )
                }, {
                    result.success(
                        hashMapOf(
                            "success" to false, "message" to "", "data" to emptyMap<String, Any>()
                        )
                    )
                })
            }
            // 原生分享任何页面截图
            "taskCenter/taskDetailShare" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    // Flutter byte arrays arrive as ByteArray. Any other type skips the share
                    // silently.
                    val ca = arguments["imageBytes"] as? ByteArray
                    if (ca != null) {
                        // BitmapFactory returns null for bytes it cannot decode, and that null
                        // would be stored under the cache key.
                        val bitmap = BitmapFactory.decodeByteArray(ca, 0, ca.size)
                        // The bitmap is stored before the event is sent, so the share listener
                        // finds it under this key when it handles the event.
                        MemoryCache.getInstance().set("task_center_item_detail_share_bitmap", bitmap)
                        XApp.sendEvent(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE)
                    }
                }
            }

            "other/alarm" -> {
                val arguments = call.arguments as? Map<String, Any>
                if (arguments != null) {
                    // Uses the binding's application context. Missing or non-String fields are
                    // passed as empty strings.
                    AlarmManager.alarm(
                        binding.applicationContext,
                        (arguments["modelManager"] as? String) ?: "",
                        arguments["title"] as? String ?: "",
                        (arguments["errorMessage"] as? String) ?: "",
                        arguments["modelName"] as? String ?: ""
                    )
                }
            }

            else -> return false
        }
        // Reached by every matched branch, telling onMethodCall not to forward the call.
        return true
    }

    private fun showCalendar(call: MethodCall, result: Result) {
        // uniqueId, isShowTimeScope, style, scope and selected_type are cast without a fallback,
        // so a missing one throws before anything is shown.
        val map = call.arguments as Map<String, Any?>
        val uniqueId = map["uniqueId"] as String
        // The Flutter page with this uniqueId supplies the activity. If it is not a Fragment or
        // has no activity, no calendar is shown.
        val page = PageManager.page(uniqueId)
        val fragment = page as? Fragment
        fragment?.activity?.let { activity ->
            val isShowTimeScope = map["isShowTimeScope"] as Int // 该参数表示是否显示时间维度
            val style = map["style"] as Int
            val scope = map["scope"] as Int
            val calendarStyle = getCalendarStyle(style, scope)//日历样式
            // The start and end bounds fall back to the current time when absent or not a Long.
            val start = (map["time"] as? Map<*, *>)?.get("start") as? Long
            val startTime = start ?: System.currentTimeMillis()
            val selectStartTime = getSelectedTime(startTime)
            val end = (map["time"] as? Map<*, *>)?.get("end") as? Long
            val endTime = end ?: System.currentTimeMillis()
            val selectEndTime = getSelectedTime(endTime)
            val currentDay = LocalDateTime.now()
            val isShowToday = map["isShowToday"] as? Int
            // The default date is selected only when isShowToday equals 1; null or any other value
            // leaves it unselected.
            val isSelectToday = isShowToday != null && isShowToday == 1//当天
            val selectType = map["selected_type"] as Int//选中
            // The selected type is normalised against the scope by getTimeType before it reaches
            // the calendar.
            val timeType = getTimeType(selectType, map["scope"] as Int)
            // The full argument map is passed on as ext when it is a HashMap, otherwise null.
            val flutterParams = map as? HashMap<String, Any?>
            val topSelectedDateHiddenEnabled = isShowTimeScope == 1 // 选中日期显示或者隐藏开关
            // The three callbacks each dismiss the calendar and clear whaleCalendar. Multi-select
            // replies with start in milliseconds, an end capped by getEndTime and the chosen type.
            // Reset replies with start and end 0 and action "reset". Close only dismisses.
            whaleCalendar = WhaleCalendarManager.showCalendar(
                activity,
                "showCalendar",
                calendarStyle,
                selectStartTime,
                selectEndTime,
                null,
                currentDay,
                onMultiTimeSelected = { startDate, endDate, selectType ->
                    val res =
                        hashMapOf(
                            "success" to true, "message" to "",
                            "data" to hashMapOf("start" to startDate.toDate().time, "end" to getEndTime(endDate), "selected_type" to selectType)
                        )
                    whaleCalendar?.dismiss()
                    whaleCalendar = null
                    result.success(res)
                },
                onCloseCalendar = {
                    whaleCalendar?.dismiss()
                    whaleCalendar = null
                },
                onResetDateCallback = {
                    val res = hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "start" to 0, "end" to 0, "action" to "reset"
                        )
                    )
                    whaleCalendar?.dismiss()
                    whaleCalendar = null
                    result.success(res)
                },
                isShowDefaultSelectedDate = isSelectToday,
                timeType = timeType,
                ext = flutterParams,
                isShowTimeScope = topSelectedDateHiddenEnabled
            )
        }
    }

    private fun showDateDialog(call: MethodCall, result: Result) {
        val arguments = call.arguments as Map<String, Any?>
        val uniqueId = arguments["uniqueId"] as String
        val page = PageManager.page(uniqueId)
        val fragment = page as? Fragment
        fragment?.activity?.let { activity ->
            val rangeListener = EmptyDayRangeListener()
            val listener = object : DayRangeSelectFragment.OnItemChoiceListener {
                override fun onItemChoice(type: Int, time: Long) {
                    // Both bounds come from the same picked instant: start through resetTime and
                    // end through lastTime, so the reply spans that one day.
                    val res = hashMapOf(
                        "success" to true, "message" to "", "data" to hashMapOf(
                            "start" to LocalDateTime(time).resetTime().toDate().time, "end" to LocalDateTime(time).lastTime().toDate().time, "selected_type" to type
                        )
                    )
                    // Dismisses the calendar still held in whaleCalendar, if any, and leaves the
                    // field set.
                    whaleCalendar?.dismiss()
                    result.success(res)
                }
            }

            val selectedType = arguments["selected_type"] as? Int
            val source = arguments["source"] as? String
            // Start and end fall back to the current time when absent or not a Long, and are
            // passed with the selected type and source in the bundle.
            val start = (arguments["time"] as? Map<*, *>)?.get("start") as? Long ?: System.currentTimeMillis()
            val end = (arguments["time"] as? Map<*, *>)?.get("end") as? Long ?: System.currentTimeMillis()

            WhaleCalendarManager.showSelectDayRangeDialog(
                activity, "DashboardDayRangePicker", rangeListener, listener, bundleOf(
                    "selected_type" to selectedType, "source" to source, "start" to start, "end" to end
                )
            )
        }
    }

    private fun showTimePickerDialog(call: MethodCall, result: Result) {
        // uniqueId and title are cast without a fallback. Hour and minute default to 0 when
        // absent.
        val map = call.arguments as Map<String, Any?>
        val uniqueId = map["uniqueId"] as String
        val title = map["title"] as String
        val hour = (map["hour"] as? Int) ?: 0
        val minuteTime = (map["minute"] as? Int) ?: 0
        // Only hour and minute are set, so the preset calendar keeps today's date and the current
        // seconds.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minuteTime)

        val page = PageManager.page(uniqueId)
        val fragment = page as? Fragment
        fragment?.activity?.let {
            val cDialog = DateForHourDialog()
            val bundle = Bundle()
            // The reset button is hidden through the bundle flag before showDialog reads the
            // arguments.
            bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)

            cDialog.arguments = bundle
            val manager: FragmentManager = it.supportFragmentManager
            cDialog.showDialog(
                mDay = 2,
                tag = "TAG_DAY_HOUR_MINUTE",
                calendar = calendar,
                title = title,
                tipsColor = -1,
                listener = object : DateForHourDialog.DateSelectListener {
                    // Only logs; the time is reported through timeListener.
                    override fun onSelected(calendar: Calendar) {
                        Log.d(TAG, "showTimePickerDialog， calendar=$calendar")
                    }

                    // Reset replies with the original hour and minute and action "reset", not with
                    // a picked time.
                    override fun onReset() {
                        val res = hashMapOf(
                            "success" to true, "message" to "", "data" to hashMapOf(
                                "hour" to hour, "minute" to minuteTime, "action" to "reset"
                            )
                        )
                        result.success(res)
                    }
                },
                manager = manager,
                timeListener = { _: Any?, selectedHour: Any?, selectedMinute: Any? ->
                    cDialog.dismiss()
                    result.success(
                        hashMapOf(
                            "success" to true, "message" to "", "data" to hashMapOf(
                                "hour" to selectedHour, "minute" to selectedMinute
                            )
                        )
                    )
                    true
                }
            )

        }

    }

    /**
     * Joda builds the LocalDateTime from epoch milliseconds in the default time zone.
     */
    private fun getSelectedTime(time: Long): LocalDateTime {
        return LocalDateTime(time)
    }

    private fun getEndTime(endTime: LocalDateTime?): Long {
        // Caps the reported end at the present. When the end date's lastTime lies after now, now
        // is returned, and a null end gives now as well.
        return min(System.currentTimeMillis(), endTime?.let { it.lastTime() }?.toDate()?.time ?: System.currentTimeMillis())
    }

    private fun getCalendarStyle(style: Int, scope: Int): Int {
        // Style 1 with scope 1 gives 7, style 1 with any other scope gives 8, and every other
        // style gives 7.
        var calendarStyle = 0
        when (style) {
            1 -> {
                if (scope == 1) {
                    calendarStyle = 7
                } else {
                    calendarStyle = 8
                }
            }

            else -> {
                calendarStyle = 7
            }
        }
        return calendarStyle
    }

    /**
     * scope = 0（日），scope=1（月）,scope=2（周）
     */
    private fun getTimeType(timeType: Int, scope: Int): Int {
        // Scope 2 keeps only types 3, 4 and 5 and maps the rest to 1. Other scopes keep 1 to 6.
        // For example, type 6 becomes 1 under scope 2 but stays 6 under scope 0.
        var type = timeType
        if (scope == 2) {//周
            type = when (timeType) {
                3 -> 3//周
                4 -> 4//上周
                5 -> 5//自定义时间
                else -> 1
            }
        } else {
            type = when (timeType) {
                in 1..6 -> timeType
                else -> 1 //其他时间
            }
        }
        return type
    }

    fun callFlutterMethod() {
    }

    /**
     * No activity reference is kept. Branches that need one find it per call through PageManager
     * or MApp.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    }

    override fun onDetachedFromActivity() {
    }

    /**
     * Sends a Flutter error with empty code and message and the standard failure envelope as
     * details. Dart receives it as a PlatformException rather than a result map.
     */
    fun onError(result: Result) {
        result.error(
            "", "", hashMapOf(
                "success" to false, "message" to "", "data" to emptyMap<String, Any>()
            )
        )
    }

    /**
     * Created on first use. Only the changeSelectShops log line uses it; other branches build
     * their own Gson.
     */
    val gson: Gson by lazy { Gson() }
}
