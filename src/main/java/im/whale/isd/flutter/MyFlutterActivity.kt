/*
 * Hosts a Flutter page in an Android activity and connects it to native screens through the
 * app-wide UI event bus. Listeners are registered and removed in pairs. Close, background and
 * foreground listeners live from onCreate to onDestroy. Filter, notification, location, revocation
 * and share listeners are active only between onResume and onPause, so only the visible page
 * reacts to them. Events that carry a MethodChannel.Result store it in a field and start a native
 * activity for result, and onActivityResult later answers that stored result with a map.
 * getResources and attachBaseContext apply the app's chosen language and an optional string patch,
 * and onCreate may lay a watermark built from the logged-in user's name and phone over the page.
 */
package im.whale.isd.flutter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Message
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.page.WhaleFlutterActivity

import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.i18n.LanguageConfig
import im.whale.isd.common.model.bean.CompanyPreference
import im.whale.isd.common.model.bean.LoginInfo
import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.WaterMarkDrawable
import im.whale.isd.message.ui.activity.FilterDialogEmptyActivity
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.activity.TaskCenterItemDetailShareActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity

import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import java.util.ArrayList

/**
 * Open so subclasses can change autoSetStatusBar before super.onCreate runs, or call
 * addWatermarkAsNeeded themselves.
 */
open class MyFlutterActivity() : WhaleFlutterActivity(), UIEventListener {


    /**
     * Read from remote config on the first getResources call and defaulting to true; the value is
     * then fixed for the life of this activity.
     */
    private val useLangPackage: Boolean by lazy {
        WIConfigCenter.getBoolean("is_use_lang_package", true)
    }

    /**
     * Built lazily in getResources and reused afterwards; stays null when the language package is
     * off or super.getResources returned null.
     */
    private var resourcesProxy: ResourcesProxy? = null

    companion object {
        /**
         * Request code matched in onActivityResult to answer resultCallback with the filter
         * outcome.
         */
        const val FILTER_ACT_CODE = 100 //旧版任务筛选回调
        /**
         * Request code for the person picker started by the revocation event; its result is
         * delivered to detailTransferCallback.
         */
        const val TASK_CENTER_SELECT_TRANSFER = 101//旧版任务中心转发
        private const val TASK_CENTER_SELECT_TRANSFER_NEW = 102//新版任务中心转发
        private const val FILTER_SHARE_CODE = 102 //筛选结果分享回调
        private const val TAG = "MyFlutterActivity"
        private const val WATERMARK_MAX_NAME_LENGTH = 5 //水印显示姓名字数
        private const val WATERMARK_MAX_PHONE_LENGTH = 4 //水印显示手机号尾数
    }

    /**
     * Keeps addWatermarkAsNeeded from adding the overlay twice; it stays false when there is
     * nothing to show, so a later call can try again.
     */
    private var watermarkAdded = false//是否添加水印
    /**
     * Pending Flutter reply for the filter dialog; each new filter event overwrites it, so only
     * the latest request gets an answer.
     */
    private var resultCallback: MethodChannel.Result? = null
    private var detailTransferCallback: MethodChannel.Result? = null
    private var transferCallback: MethodChannel.Result? = null
    private var userDefinedCallback: MethodChannel.Result? = null
    private var transferTaskId = ""
    /**
     * Set to 2 by the revocation event; onActivityResult answers detailTransferCallback only while
     * it equals 2.
     */
    private var callbackType = 0
    /**
     * Last bean returned by the picker, kept even when its name or node id turns out empty.
     */
    private var dealPersonListData: TaskOnlineInspectionOrganizationBean? = null

    /**
     * Checked in onCreate right after super.onCreate, so a subclass must set it before that point
     * for it to matter.
     */
    protected var autoSetStatusBar = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //写一种自动设置状态栏的方式
        if (autoSetStatusBar)
            StatusBarTool.initStatusBarStyle(this, false)
        addWatermarkAsNeeded()
        val needAddAnimationWindow =
            (openInfo.toMap()["config"] as? Map<*, *>)?.get("hasOpenAnimation") == false

        // These five listeners stay registered for the whole activity life, so pages in the back
        // stack still react to app state changes and close requests; onDestroy removes the same
        // five.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)// 切到后台
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)// 切到前台
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE, this)// 关闭 flutter 页面
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE, this)
    }


    override fun onStart() {
        super.onStart()
        XLog.d("flutter_activity_onStart")
    }


    override fun onResume() {
        super.onResume()
        // Added on every resume and removed in onPause, so only the page in front opens filter,
        // permission, picker or share screens.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_OPEN_FILTERDIALOG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_FLUTTER_NOTIFICATION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_REQUEST_LOCATION_PERMISSION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE, this)

    }

    override fun onPause() {
        super.onPause()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_OPEN_FILTERDIALOG, this)
        // Uses a different removal call from its neighbours, taking the listener first and the
        // event second.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_FLUTTER_NOTIFICATION)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_REQUEST_LOCATION_PERMISSION, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE, this)
    }

    override fun onStop() {
        super.onStop()
        XLog.d("flutter_activity_onStop")
    }

    /**
     *使用Flutter提供的texture渲染模式
     */
    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }

    override fun onDestroy() {
        XLog.d("flutter_activity_onDestroy");
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE, this)// 关闭 flutter 页面
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE, this)
        // The share listener is already removed in onPause; this extra removal runs only for the
        // detail share route.
        if (openInfo.urlHeadPart == "whale://flutter/task_center_detail_share") {
            XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE, this)
        }
        // Clears the share count set by the share event and the cached share bitmap key when the
        // page goes away.
        MemoryCache.getInstance().remove("task_center_item_detail_share_count")
        MemoryCache.getInstance().remove("task_center_item_detail_share_bitmap")
        super.onDestroy()
    }

    override fun close(animated: Boolean) {
        super.close(animated)
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // The engine is created once per activity for uniqueId and kept in mEngine, so repeated
        // calls return the same engine.
        if (mEngine == null) {
            mEngine = FlutterEngineManager.getInstance().createAndRunEngine(MApp.app(), null, uniqueId)
        }
        return mEngine
    }

    /**
     * Left empty, so this activity adds no engine setup of its own.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {

    }

    /**
     * 给FullWindow加上水印
     */
    protected fun addWatermarkAsNeeded() {
        if (!watermarkAdded) {
            val loginInfo: LoginInfo? = DataCenter.getInstance().getLoginInfo()
            var companyPreference: CompanyPreference? = DataCenter.getInstance().getCompanyPreference()
            // With no login, no company preference or the watermark switched off, no overlay is
            // added and watermarkAdded stays false.
            if (loginInfo == null || companyPreference == null || !companyPreference.watermark) {
                return
            }
            var name = if (loginInfo.user_info == null) "" else loginInfo.user_info.real_name ?: ""
            // Long names are cut to their first five characters; for example, a seven-character
            // name keeps characters 0 to 4.
            if (!StringUtils.isEmpty(name) && name.length > WATERMARK_MAX_NAME_LENGTH) {
                name = name.substring(0, WATERMARK_MAX_NAME_LENGTH)
            }
            var phone: String = ""
            // Only the last four digits are kept; an 11-character phone gives substring(7, 11),
            // and phones shorter than four characters add nothing.
            if (loginInfo.user_info != null && !StringUtils.isEmpty(loginInfo.user_info.phone) && loginInfo.user_info.phone.length >= WATERMARK_MAX_PHONE_LENGTH) {
                phone = loginInfo.user_info.phone.substring(
                    loginInfo.user_info.phone.length - WATERMARK_MAX_PHONE_LENGTH,
                    loginInfo.user_info.phone.length
                )
            }
            // If both parts are empty there is no text to draw, so the method returns before
            // creating a view.
            if (StringUtils.isEmpty(name + phone)) {
                return
            }
            //添加水印
            val waterMark = TextView(this)
            val info = ArrayList<String>()
            info.add(name + phone)
            waterMark.setBackground(WaterMarkDrawable(this, info))
            window.addContentView(
                waterMark,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            )
            watermarkAdded = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK answers success true with the resList extra, which is null if that extra is
        // absent. Any other result code, including back, answers success false. With no pending
        // callback the result is dropped.
        if (requestCode == FILTER_ACT_CODE) {//筛选
            when (resultCode) {
                Activity.RESULT_OK -> {//确定
                    val result = resultCallback ?: return
                    result.success(
                        hashMapOf(
                            "success" to true,
                            "message" to "",
                            "data" to data?.getStringExtra("resList")
                        )
                    )
                }
                else -> {//取消
                    val result = resultCallback ?: return
                    result.success(hashMapOf("success" to false))
                }
            }
            return
        }

        if (requestCode == TASK_CENTER_SELECT_TRANSFER){//转发
            // Handles only result code 3 with extras holding a
            // TaskOnlineInspectionOrganizationBean under bean. A reply is sent only when name and
            // node_id are both non-empty and callbackType is 2, and it carries node_id as toUser.
            if (resultCode == 3 && data != null) {
                if (data.extras == null)
                    return
                val listData = data.extras!!["bean"] ?: return
                dealPersonListData = listData as? TaskOnlineInspectionOrganizationBean
                if (listData is TaskOnlineInspectionOrganizationBean) {
                    if (listData.name.isNotEmpty()) {
                        XLog.d("SELECT_TRANSFER==" + listData.name + "==id==${listData.node_id}==" + DataCenter.getInstance().loginInfo.user_info.id)
                        if (listData.node_id.isNotEmpty()) {
                            XLog.d("SELECT_TRANSFER==toUser=${listData.node_id}")
                            if (callbackType == 2) {
                                val result = detailTransferCallback ?: return
                                result.success(
                                    hashMapOf(
                                        "success" to true,
                                        "message" to "",
                                        "data" to hashMapOf("toUser" to listData.node_id)
                                    )
                                )
                            }
                        }
                    }

                }
            }
            return
        }

    }


    /**
     * Dispatches on msg.what, and every branch ends the call; events not listed here are ignored.
     */
    override fun handleUIEvent(msg: Message?) {
        if (msg == null) {
            return
        }
        when (msg.what) {
            EventConst.EVENT_BACK_TO_THE_BACKGROUND -> {
                onEnterBackground()
                return
            }

            EventConst.EVENT_APP_BACK_TO_FRONT_V2 -> {
                onEnterForeground()
                return
            }
            EventConst.EVENT_OPEN_FILTERDIALOG -> {//任务筛选
                //1.取出参数
                val params = msg.obj as HashMap<*, *>
                val filterConfig = params["filterConfig"] as String
                //2.方法回调
                resultCallback = params["resultCallback"] as MethodChannel.Result
                //3.具体实现...
                val intent = Intent(this, FilterDialogEmptyActivity::class.java)
                intent.putExtra("filterConfig", filterConfig)
                startActivityForResult(intent, FILTER_ACT_CODE)
                return
            }
            EventConst.EVENT_REQUEST_LOCATION_PERMISSION -> {
                // Both rationale checks return true only after the user has already declined the
                // permissions, so the user is sent to system settings with a hint. Otherwise both
                // permissions are requested, and the lambda shows a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {//引导到权限设置页
                    PermissionsUtil.goToSetting(this)
                    ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission(
                        {
                            ToastUtil.toastMsg(getString(R.string.permission_location_near1))
                        },
                        getString(R.string.permission_location_near1),
                        this,
                        *arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }
                return
            }
            EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE -> {
                // Only a page opened on the space selector route closes; other Flutter pages that
                // get this event stay open.
                if (openInfo.urlHeadPart == "whale://flutter/space_selector") {
                    finish()
                }
                return
            }
            EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE -> {
                XLog.d("EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE==${openInfo.urlHeadPart}==whale://flutter/task_detail")
                // Only a page opened on the task detail route closes; other Flutter pages that get
                // this event stay open.
                if (openInfo.urlHeadPart == "whale://flutter/task_detail") {
                        finish()
                }
                return
            }
            EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION -> {
                // Stores the reply for onActivityResult, and callbackType 2 routes the picker
                // result to it. from_user is passed to the picker only when it is non-empty.
                var params = msg.obj as HashMap<*, *>
                detailTransferCallback = params["resultCallback"] as MethodChannel.Result
                val fromUser = params["from_user"] as String
                XLog.d("EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION==${R.string.task_center_select_transfer}")
                callbackType = 2

                val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                // Picker mode 3 with single selection, titled with the transfer string.
                intent.putExtra("selectType", 3)

                intent.putExtra("title", getString(R.string.task_center_select_transfer))
                intent.putExtra("isMultipleSelect", false)
                if (fromUser.isNotEmpty()) {
                    intent.putExtra("fromUser", fromUser)
                }
                startActivityForResult(intent, TASK_CENTER_SELECT_TRANSFER)
            }
            EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE -> {
                // The share count is 1 when the event reaches the detail share page itself and 0
                // otherwise; onDestroy removes this key again.
                if (openInfo.urlHeadPart == "whale://flutter/task_center_detail_share") {
                    MemoryCache.getInstance().set("task_center_item_detail_share_count", 1)
                } else {
                    MemoryCache.getInstance().set("task_center_item_detail_share_count", 0)
                }
                startActivity(Intent(this, TaskCenterItemDetailShareActivity::class.java))
                return
            }
            EventConst.EVENT_FLUTTER_NOTIFICATION -> {
                // Safe casts make a malformed notification a no-op; only msg.update.unread
                // triggers a reload of the message count.
                val oMsg = msg.obj as? HashMap<*, *>
                val name = oMsg?.get("name") as? String
                if (name.isNullOrEmpty()) return
                when (name) {
                    "msg.update.unread" -> TaskEngine.getInstance().getMessageCount()
                }
                return
            }
        }
    }

    override fun getResources(): Resources {
        // When the language package is on, the base Resources are wrapped once in a ResourcesProxy
        // with an I18NPatch built from baseContext. If the proxy could not be built, the plain
        // resources are returned.
        if (useLangPackage) {
            if (resourcesProxy == null) {
                val res: Resources? = super.getResources()
                if (res != null) {
                    val patch = I18NPatch(this.baseContext)
                    resourcesProxy = ResourcesProxy(patch, res)
                }
            }
            return resourcesProxy ?: super.getResources()
        } else {
            return super.getResources()
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // 处理语言在N以上版本时的变更功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val config = newBase.resources.configuration
            val curLocale = LanguageConfig.getAppLanguage(newBase)!!
            Log.e("LocaleDebug","attachBaseContext:"+curLocale.language)
            config.setLocales(LocaleList(curLocale))
            val context: Context = newBase.createConfigurationContext(config)
            super.attachBaseContext(object : ContextThemeWrapper(
                context,
                R.style.Theme_AppCompat_Empty
            ) {
                // Any override configuration applied later is overwritten with the locale
                // configuration first, so the chosen language still holds after the override.
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                    overrideConfiguration.setTo(config)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            })
        } else {
            // Below API 25 the given context is attached unchanged, so no app language is applied
            // here.
            super.attachBaseContext(newBase)
        }
    }




}
