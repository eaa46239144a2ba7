/*
 * Hosts a Flutter fragment and connects it to native screens, language resources and a user
 * watermark. It listens on the app-wide event controller. Five events are registered from onCreate
 * to onDestroy, and five more only between onResume and onPause. handleUIEvent reacts to some of
 * these events by keeping the MethodChannel.Result carried in the event and starting a native
 * activity with request code 100 or 101. onActivityResult later replies to that stored result.
 * getResources and attachBaseContext make the activity use the configured app language.
 */
package im.whale.isd.flutter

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

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.config.WIConfigCenter
import im.whale.isd.common.i18n.LanguageConfig
import im.whale.isd.common.resource.I18NPatch
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.utils.StringUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.WaterMarkDrawable
import im.whale.isd.message.ui.activity.FilterDialogEmptyActivity
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.plugin.common.MethodChannel

import java.util.ArrayList
import java.util.UUID

/**
 * Implements UIEventListener so the app event controller can deliver messages to handleUIEvent.
 */
open class MyFlutterFragmentActivity : FlutterFragmentActivity(), UIEventListener {
    companion object {
        private const val TAG = "MyFlutterFragAct"
        /**
         * Only the first five characters of the real name go into the watermark.
         */
        private const val WATERMARK_MAX_NAME_LENGTH = 5
        /**
         * Only the last four characters of the phone number go into the watermark. A phone shorter
         * than four characters adds nothing.
         */
        private const val WATERMARK_MAX_PHONE_LENGTH = 4
    }

    /**
     * Assigned in createFlutterFragment; onDestroy reads its openInfo to decide which page caches
     * to remove.
     */
    var flutterFragment: MyFlutterFragment? = null
        private set
    /**
     * Read once in onCreate, so a subclass must change it before super.onCreate runs.
     */
    protected var autoSetStatusBar = true
    /**
     * Keeps addWatermarkAsNeeded from adding a second overlay view when it is called more than
     * once.
     */
    private var watermarkAdded = false
    /**
     * Flutter result for the filter dialog (request 100), taken from the EVENT_OPEN_FILTERDIALOG
     * message.
     */
    private var resultCallback: MethodChannel.Result? = null
    private var transferCallback: MethodChannel.Result? = null
    /**
     * Flutter result for the transfer person picker (request 101), taken from the revocation event
     * message.
     */
    private var detailTransferCallback: MethodChannel.Result? = null
    private var userDefinedCallback: MethodChannel.Result? = null
    private var transferTaskId = ""
    /**
     * Starts at 0 and is set to 2 by the revocation event; onActivityResult replies for request
     * 101 only when it is 2.
     */
    private var callbackType: Int = 0
    /**
     * Holds the last bean returned by the person picker, or null when the extra has another type.
     */
    private var dealPersonListData: TaskOnlineInspectionOrganizationBean? = null


    /**
     * 控制项目配置资源语言文案
     */
    private val useLangPackage: Boolean by lazy {
        // Evaluated on first use and then fixed for the activity's lifetime; defaults to true when
        // the config key is absent.
        WIConfigCenter.getBoolean("is_use_lang_package", true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (autoSetStatusBar)
            StatusBarTool.initStatusBarStyle(this, false)
        // Called after the status bar setup so the overlay is added once the window content
        // exists.
        addWatermarkAsNeeded()
        // These five listeners stay for the whole lifetime of the activity and are removed in
        // onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE, this)

    }

    override fun onDestroy() {
        super.onDestroy()
        val openInfo = flutterFragment?.openInfo
        //退出时候删除流程回看的缓存
        if (openInfo != null && openInfo.urlHeadPart == "whale://flutter/time_hourglass_snapshot_gallery") {
            MemoryCache.getInstance().remove(TaskConstant.MSG_DEVICE_SELECT_CACHE_KEV)
        }
        // Clears the inspection role/space list cache only when the inspection creation page
        // closes.
        if (openInfo != null && openInfo.urlHeadPart == "whale://flutter/task_create_inspection") {
            MemoryCache.getInstance().remove("task_inspection_role_space_list")
        }
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BACK_TO_THE_BACKGROUND, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_APP_BACK_TO_FRONT_V2, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_DEVICE_MANAGE_CLOSE_FLUTTER_PAGE, this)
    }

    override fun createFlutterFragment(): FlutterFragment {
        // A random UUID gives each fragment its own id when the engine manager creates it.
        val uniqueId: String = UUID.randomUUID().toString()
        flutterFragment = FlutterEngineManager.getInstance()
            .createFlutterFragment(uniqueId, this@MyFlutterFragmentActivity)
        // Reads the page's openInfo from the launching intent; it stays null if no such extra was
        // passed.
        flutterFragment?.openInfo = intent.getParcelableExtra("openInfo")
        // The non-null assertion throws if the engine manager returned null.
        return flutterFragment!!

    }


    override fun onResume() {
        super.onResume()
        // These listeners are active only while the activity is in the foreground, so a paused
        // instance does not react to these events.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_OPEN_FILTERDIALOG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_FLUTTER_NOTIFICATION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_REQUEST_LOCATION_PERMISSION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE, this)
    }

    override fun onPause() {
        super.onPause()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_OPEN_FILTERDIALOG, this)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_FLUTTER_NOTIFICATION)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_REQUEST_LOCATION_PERMISSION, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION, this)
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_CENTER_ITEM_DETAIL_SHARE, this)
    }

    protected fun addWatermarkAsNeeded() {
        if (watermarkAdded) {
            return
        }
        val loginInfo = DataCenter.getInstance().loginInfo
        val companyPreference = DataCenter.getInstance().companyPreference
        // A watermark is drawn only when login info and company preference both exist and the
        // company enables the watermark.
        if (loginInfo != null && companyPreference != null) {
            if (companyPreference.watermark) {

                // Example: the name "Alexander" becomes "Alexa"; a missing user_info gives an
                // empty name.
                var wl_name = loginInfo?.user_info?.real_name ?: ""
                if (!StringUtils.isEmpty(wl_name)) {
                    if (wl_name.length > WATERMARK_MAX_NAME_LENGTH) {
                        wl_name =
                            wl_name.substring(0, WATERMARK_MAX_NAME_LENGTH)
                    }
                }
                var wl_phone = ""
                if (loginInfo.user_info != null && !StringUtils.isEmpty(loginInfo.user_info.phone)) {
                    // Example: the phone "13800001234" becomes "1234"; "123" leaves the phone part
                    // empty.
                    if (loginInfo.user_info.phone.length >= WATERMARK_MAX_PHONE_LENGTH) {
                        wl_phone = loginInfo.user_info.phone.substring(
                            loginInfo.user_info.phone.length - WATERMARK_MAX_PHONE_LENGTH,
                            loginInfo.user_info.phone.length
                        )
                    }
                }
                // Adds no overlay and leaves watermarkAdded false when both parts are empty, so a
                // later call can still try.
                if (StringUtils.isEmpty(wl_name + wl_phone)) {
                    return
                }
                // A full-screen TextView whose background is the watermark drawable is laid over
                // the existing content through addContentView.
                val waterTextView = TextView(this)
                val arrayList = ArrayList<String>()
                arrayList.add(wl_name + wl_phone)

                waterTextView.background =
                    WaterMarkDrawable(this, arrayList)
                window.addContentView(
                    waterTextView, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                watermarkAdded = true
            }
        }
    }

    /**
     * Lets another component see every activity result before the built-in handling below runs.
     */
    interface ActivityResultListener {
        fun onResultCallback(requestCode: Int, resultCode: Int, data: Intent?)
    }

    private var activityResultListener: ActivityResultListener? = null

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    fun setActivityResultListener(listener: ActivityResultListener) {
        this.activityResultListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The external listener is called for every result, including those handled below.
        activityResultListener?.onResultCallback(requestCode, resultCode, data)
        // Request 100 succeeded: the "resList" extra, possibly null, is sent to Flutter as data.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && resultCallback != null) {
            val resList = data?.getStringExtra("resList")
            resultCallback?.success(
                hashMapOf(
                    "success" to true,
                    "message" to "",
                    "data" to resList
                )
            )
            return
        }

        // Any non-OK result for request 100 reports success false; if resultCallback is null,
        // nothing is sent.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            resultCallback?.success(
                hashMapOf(
                    "success" to false
                )
            )
            return
        }

        // Request 101 with the custom result code 3 comes from the person picker started by the
        // revocation event.
        if (requestCode == 101 && resultCode == 3) {
            data?.also {
                if (it.extras?.get("bean") != null) {
                    // The bean is kept only if it has the expected type; otherwise
                    // dealPersonListData becomes null and nothing is replied.
                    dealPersonListData = if (it.extras?.get("bean") is TaskOnlineInspectionOrganizationBean) {
                        it.extras?.get("bean") as TaskOnlineInspectionOrganizationBean
                    } else {
                        null
                    }
                    dealPersonListData?.let {
                        // A reply is sent only when both the name and node_id of the selected
                        // person are non-empty.
                        if (it.name.isNotEmpty()) {
                            XLog.d("SELECT_TRANSFER==" + it.name + "==id==" + it.node_id + "==" + DataCenter.getInstance().loginInfo.user_info.id)

                            if (it.node_id.isNotEmpty()) {
                                XLog.d("SELECT_TRANSFER==toUser=" + it.node_id)
                                // Only callbackType 2 sends toUser back to Flutter; any other
                                // value returns without replying.
                                when (callbackType) {
                                    2 -> {
                                        detailTransferCallback?.success(
                                            hashMapOf(
                                                "success" to true,
                                                "message" to "",
                                                "data" to hashMapOf(
                                                    "toUser" to it.node_id
                                                )
                                            )
                                        )
                                    }

                                    else -> return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 控制项目配置资源语言文案
     */
    private var resourcesProxy: ResourcesProxy? = null
    /**
     * When the language package is enabled, the base resources are wrapped once in a
     * ResourcesProxy with an I18NPatch built from baseContext, and the wrapper is reused
     * afterwards.
     */
    override fun getResources(): Resources {
        if (!useLangPackage) {
            return super.getResources()
        }
        if (resourcesProxy == null) {
            super.getResources()?.also {
                resourcesProxy = ResourcesProxy(I18NPatch(baseContext), it)
            }
        }
        // Falls back to the plain resources if no proxy could be built.
        return resourcesProxy ?: super.getResources()
    }

    override fun attachBaseContext(newBase: Context) {
        // From API 25 on, the context is rebuilt with the locale from LanguageConfig. On older
        // versions the base context is used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val configuration = newBase.getResources().getConfiguration()
            val appLanguage = LanguageConfig.getAppLanguage(newBase)
            // The non-null assertion throws if LanguageConfig returns no language.
            Log.e("zhangsan", "attachBaseContext:" + appLanguage!!.language)
            configuration.setLocales(LocaleList(appLanguage))
            // Inside the wrapper, any override configuration applied later is first overwritten
            // with the locale configuration, so it keeps the chosen language.
            super.attachBaseContext(object : ContextThemeWrapper(newBase.createConfigurationContext(configuration), R.style.Theme_AppCompat_Empty) {
                override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
                    overrideConfiguration.setTo(configuration)
                    super.applyOverrideConfiguration(overrideConfiguration)
                }
            })
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun handleUIEvent(msg: Message?) {
        // Null messages are ignored; event types not listed below do nothing.
        if (msg == null) return
        when (msg.what) {
            EventConst.EVENT_FLUTTER_NOTIFICATION -> {
                // Only a notification named "msg.update.unread" refreshes the message count; other
                // names are ignored.
                val name = (msg.obj as? HashMap<*, *>)?.get("name") as? String
                if (!name.isNullOrEmpty()) {
                    if (name == "msg.update.unread") {
                        TaskEngine.getInstance().getMessageCount()
                    }
                }
            }
            EventConst.EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION -> {
                // The message must carry a map with a MethodChannel.Result under "resultCallback"
                // and a String under "from_user"; otherwise the casts throw.
                val dataMap = msg.obj as HashMap<*, *>
                detailTransferCallback = dataMap["resultCallback"] as MethodChannel.Result
                val from_user = dataMap["from_user"] as String
                XLog.d("EVENT_TASK_CENTER_TASK_DETAILS_REVOCATION==2131887851")
                callbackType = 2
                val intent = Intent(this, TaskOnlineInspectionDealPersonSelectActivity::class.java)
                // Opens the picker in select type 3 with single selection. fromUser is passed only
                // when it is non-empty. The answer arrives in onActivityResult as request 101.
                intent.putExtra("selectType", 3)
                intent.putExtra("title", getString(R.string.task_center_select_transfer))
                intent.putExtra("isMultipleSelect", false)
                if(from_user.isNotEmpty()){
                    intent.putExtra("fromUser", from_user)
                }
                startActivityForResult(intent, 101)
            }
            EventConst.EVENT_OPEN_FILTERDIALOG -> {
                // The map must carry the filter config String and the Flutter result; the answer
                // arrives in onActivityResult as request 100.
                val dataMap = msg.obj as HashMap<*, *>
                val filterConfig = dataMap["filterConfig"] as String
                resultCallback = dataMap["resultCallback"] as MethodChannel.Result
                val intent = Intent(this, FilterDialogEmptyActivity::class.java)
                intent.putExtra("filterConfig", filterConfig)
                startActivityForResult(intent, 100)
            }
            EventConst.EVENT_REQUEST_LOCATION_PERMISSION -> {
                // If Android advises a rationale for both location permissions, the user is sent
                // to settings with a toast. Otherwise both permissions are requested through
                // PermissionsUtil, and the lambda passed to it shows a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")
                ) {
                    PermissionsUtil.goToSetting(this)//跳准设置权限
                    ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
                } else {
                    PermissionsUtil.checkAndRequestMutilPermission(
                        {
                            ToastUtil.toastMsg(getString(R.string.permission_location_near1))
                        },
                        getString(R.string.permission_location_near1), this,
                        *arrayOf(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                }
            }

        }
    }


}
