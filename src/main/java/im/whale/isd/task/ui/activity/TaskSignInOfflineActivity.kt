/*
 * Runs the on-site sign-in screen for an inspection task. It shows the shop and the device
 * position on a map, and it enables the sign-in button only while the device is inside the shop's
 * effective area. It then hands off to TaskOfflineInspectionRefactorActivity, either directly,
 * after a selfie is captured, or after a sign request succeeds. The screen gets shop data in one
 * of two ways: in offline mode it reads a cached shop bean, and in task mode it loads the
 * inspection detail through TaskEngine once location permission is granted. Results arrive as UI
 * events that are registered in onStart and removed in onStop, except EVENT_ACTIVITY_FINISH, which
 * lives from initData to onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import im.whale.isd.common.i18n.map.MapFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskSignInOfflineBinding
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.engine.request.TaskOfflineInspectionSignReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.ext.businessTime
import im.whale.isd.task.ext.isEffectiveArea

/**
 * The page tracker is told when data has loaded and when it has rendered; see the detail event
 * handler and calculateDistance.
 */
@WhalePage(hasDataLoad = true, pageName = "task_onsite_sign")
class TaskSignInOfflineActivity : BActivity<ActivityTaskSignInOfflineBinding>(), View.OnClickListener, UIEventListener {
    private var taskId = ""
    private var taskName = ""
    private var shopName = ""
    private var shopId = ""
    /**
     * Shop coordinates plus the allowed scope. This is filled from the cached shop bean (offline)
     * or from the detail response, and calculateDistance does nothing while it is null.
     */
    private var shopLatLng: LocationInfo? = null
    /**
     * Latest device fix, written only by the map location listener. While it is null, tapping the
     * person icon asks for the last location instead of moving the camera.
     */
    private var currentLatLng: LocationInfo? = null
    /**
     * Blocks repeated relocation taps for 500 ms after one restart of locating.
     */
    private var isRelocation = false
    /**
     * True when the server reports an earlier sign time (last_sign_time > 0). This picks the
     * branch taken in submittingInspectionTask.
     */
    private var isTakePhoto = false
    /**
     * Offline mode reads the shop from SpUtils, hides the table row, shows close instead of back,
     * and in uploadSelf skips the network sign request.
     */
    private var isOffline = false
    /**
     * Set from the task-center setting event; takePhoto passes it as the last capture flag.
     */
    private var isWatermarkCamera = false//是否水印照相
    /**
     * Routes onRequestPermissionsResult: 1 means location and 2 means camera. It must be set
     * before each request.
     */
    private var requestPermission = 1
    private var isFirst = true
    /**
     * Only forwarded unchanged to TaskOfflineInspectionRefactorActivity.
     */
    private var isReInspection = false

    /**
     * The settings event only ever raises this to 1; nothing here sets it back.
     */
    private var photosClockIn = -1 //是否要求员工自拍 （-1 默认不需要  1 需要）


    /**
     * Read from the "tableId" extra in offline mode and copied into tableId.
     */
    private var offlineTableId = 0L
    /**
     * Seconds since the epoch, stored in MemoryCache under
     * "task_offline_sign_inspection_<tableId>".
     */
    private var signTime = 0L

    /**
     * Built on the first close tap and reused afterwards.
     */
    private var recordConfirmDialog: CommonDialog? = null

    /**
     * Starts as offlineTableId in offline mode and is replaced by response.checkList.id in task
     * mode. It is used in cache keys and passed to the next screens.
     */
    private var tableId = 0L

    /**
     * The latest fix in sign-request form, null until the first fix. Each hand-off copies it into
     * an InitiateCommitReq.SignAddress, and when it is null an empty address object is passed.
     */
    private var signAddress: TaskOfflineInspectionSignReq.SignAddress? = null

    /**
     * Resolved once from the Beans factory on first access.
     */
    private val bizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    /*
   同意获取
    */
    private var needRequestLocationPerm = false


    /**
     * Two entry points. The first opens offline mode with a table id; the second opens the
     * task-based flow with taskId and needRead. The extra keys must match the ones read in
     * initData and initOfflineData.
     */
    companion object {
        fun startActivity(
                context: Context,
                taskName: String,
                tableId: Long,
                isOffline: Boolean,
                shopId: String
        ) {
            val intent = Intent(context, TaskSignInOfflineActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tableId", tableId)
            intent.putExtra("isOffline", isOffline)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }

        /**
         * JvmOverloads lets Java callers omit isReInspection, which then defaults to false.
         */
        @JvmOverloads
        fun startActivity(
                context: Context,
                taskId: String,
                taskName: String,
                shopId: String,
                needRead: Boolean,
                isReInspection: Boolean = false
        ) {
            val intent = Intent(context, TaskSignInOfflineActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("shopId", shopId)
            intent.putExtra("needRead", needRead)
            intent.putExtra("isReInspection", isReInspection)
            context.startActivity(intent)
        }
    }

    /**
     * Single map fragment instance. Its location listener is attached in initMapFragment before
     * the fragment is added in init.
     */
    private val mapFragment by lazy { MapFragment() }

    /**
     * The order matters: the listener is attached before the fragment is added, and initData fills
     * isOffline and taskId before requestPermissions reads them.
     */
    override fun init(bundle: Bundle?) {
        addInspectionPermission()
        initMapFragment()
        // Puts the map into map_layout under the tag "MAP_FRAGMENT".
        supportFragmentManager.beginTransaction().add(R.id.map_layout, mapFragment, "MAP_FRAGMENT").commit()

        initData(bundle)
        initListener()
        requestPermissions()
    }


    /**
     * Fires the task-center settings request. Its answer comes back as
     * EVENT_TASK_CENTER_SETTING_PERMISSION_OK or _FAIL and sets isWatermarkCamera and
     * photosClockIn.
     */
    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    /**
     * Every location fix refreshes signAddress, currentLatLng, the address text and the marker,
     * and then rechecks the distance against the shop.
     */
    private fun initMapFragment() {
        mapFragment.mapView {
            addLocationChangedListener(object : LocationChangedListener {
                override fun onLocationChanged(location: LocationInfo) {
                    // A new SignAddress is built on each fix, so submission always carries the
                    // most recent position.
                    this@TaskSignInOfflineActivity.signAddress = TaskOfflineInspectionSignReq.SignAddress().also { sign ->
                        sign.address = location.address
                        sign.longitude = location.longitude
                        sign.latitude = location.latitude
                    }
                    currentLatLng = location
                    updateClockingAddress(location.address)
                    // Moves the current-position marker to the new fix.
                    this@mapView.addOrUpdateMarker(currentLatLng!!, null)
                    // The check is redone on every fix, so the button can switch between enabled
                    // and disabled as the device moves.
                    calculateDistance(location, shopLatLng)
                }
            })
        }
    }

    private fun updateClockingAddress(address: String?) {
        binding.tvClockingAddress.text = address
    }

    /**
     * Returns quietly if either point is missing. It is called both from the location listener and
     * after shop data loads, so whichever of the two arrives second performs the first real check.
     */
    private fun calculateDistance(
            currentLocation: LocationInfo?,
            shopLocation: LocationInfo?
    ) {
        if (currentLocation == null || shopLocation == null) {
            return
        }
        mapFragment.mapView {
            val distance = calculateLineDistance(shopLocation, currentLocation)
            val scope = shopLocation.scope
            // The (scope, distance) pair is judged by the isEffectiveArea extension. Inside the
            // area the button is enabled with the checked icon; otherwise it is disabled with the
            // unchecked icon.
            if ((scope to distance).isEffectiveArea()) {
                Log.d("map-location", "not in scope, distance=${distance}")
                binding.tvSignIn.isEnabled = true
                binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_checked)
                binding.tvCheckStatus.text = getString(R.string.task_offline_can_sign)
            } else {
                Log.d("map-location", "not in scope, distance=${distance}")
                binding.tvSignIn.isEnabled = false
                binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_uncheck)
                binding.tvCheckStatus.text = getString(R.string.task_offline_not_sign)
            }
            // When the location permission had to be requested at runtime, rendering is not
            // reported from here.
            if (!needRequestLocationPerm) {
                trackDataRendered()
            }
        }
    }


    /**
     * Missing string extras become empty strings and missing booleans become false.
     */
    private fun initData(bundle: Bundle?) {
        taskId = intent.getStringExtra("taskId") ?: ""
        taskName = intent.getStringExtra("taskName") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        val needRead = intent.getBooleanExtra("needRead", false)
        isOffline = intent.getBooleanExtra("isOffline", false)
        isReInspection = intent.getBooleanExtra("isReInspection", false)
        // Marks the task as read when the caller asks for it.
        if (needRead) {
            TaskEngine.getInstance().updateTaskReadStatus(taskId)
        }
        // The screen starts in the not-allowed state; only calculateDistance can enable sign-in.
        binding.tvSignIn.isEnabled = false
        binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_uncheck)
        binding.tvCheckStatus.text = getString(R.string.task_offline_not_sign)
        // Offline mode hides the table row and swaps back for close, and close asks for
        // confirmation before leaving.
        if (isOffline) {
            binding.llCheckTable.visibility = View.GONE
            binding.ivClose.setVisibility(View.VISIBLE)
            binding.ivBack.setVisibility(View.GONE)
            // Also called again after location permission is granted in offline mode.
            initOfflineData()
        } else {
            binding.llCheckTable.visibility = View.VISIBLE
            binding.ivClose.setVisibility(View.GONE)
            binding.ivBack.setVisibility(View.VISIBLE)
        }
        // Registered here instead of in onStart, so finish requests from other screens are still
        // received while this one is stopped.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_ACTIVITY_FINISH, this
        )
    }

    /**
     * Loads the shop from the SpUtils object stored under "appraisalSpace". If nothing is stored,
     * no shop data is shown and the button stays disabled.
     */
    private fun initOfflineData() {
        offlineTableId = intent.getLongExtra("tableId", 0L)
        // The shop bean, when present, overwrites this value and shopId below.
        shopName = intent.getStringExtra("shopName") ?: ""
        val shopBean = SpUtils.getObject("appraisalSpace", ShopDetail.ShopBean::class.java)
        tableId = offlineTableId
        shopBean?.apply {
            shopName = shop_name
            shopId = id
            binding.tvSpaceName.text = this.shop_name
            shopLatLng = LocationInfo(latitude, longitude)
            // Carries the shop's scope onto the location, because calculateDistance reads it from
            // there.
            shopLatLng!!.scope = scope
            binding.tvSignIn.text = getString(R.string.task_offline_sign_in)
            isTakePhoto = false
            // The business-hours row is hidden when shop_business is null or empty.
            binding.llBusinessHours.setVisibility(!this.shop_business.isNullOrEmpty())
            binding.tvBusinessHours.text = shop_business?.let {
                it.businessTime
            } ?: ""
            // Province, city, district and address are joined with no separators.
            binding.tvSpaceAddress.text = "$province$city$district$address"//拼接省市区
            Log.d("map-location", "get shop location : $latitude,$longitude")
            // Starts locating and centres the map on the shop.
            mapFragment.mapView {
                startLocation()
                setCenterLocation(shopLatLng)
            }
            // Covers the case where a device fix arrived before the shop data did.
            calculateDistance(currentLatLng, shopLatLng)
        }
    }


    private fun getBusinessTime(shopBean: ShopDetail.ShopBean): String {
        return ""
    }


    /**
     * Every tap goes through onClick.
     */
    private fun initListener() {
        binding.ivPerson.setOnClickListener(this)
        binding.ivShop.setOnClickListener(this)
        binding.tvCheckTable.setOnClickListener(this)
        binding.tvSignIn.setOnClickListener(this)
        binding.tvRelocation.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivTaskTablePreview.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // A second tap on the same view within 500 ms is ignored.
        if (ClickUtil.isFastDoubleClick(v, 500)) {
            return
        }
        when (v.id) {
            binding.ivPerson.id -> {
                // With no fix yet, a toast is shown and the last known location is requested
                // instead.
                if (currentLatLng == null) {
                    ToastUtil.toastMsg(R.string.task_offline_location_loading)
                    mapFragment.mapView { requestLastLocation() }
                    return
                }
                mapFragment.mapView { animateToLocation(currentLatLng) }
                currentLatLng?.let {
                    XLog.d("ivShop===currentLatLng=====latitude=${it.latitude }====longitude=${it.longitude }")
                }
            }
            binding.ivShop.id -> {
                shopLatLng?.let {
                    XLog.d("ivShop========latitude=${it.latitude }====longitude=${it.longitude }")
                }
                mapFragment.mapView { animateToLocation(shopLatLng) }
            }
            // Opens the check-table detail for the current shop and table.
            binding.tvCheckTable.id -> {
                TaskOfflineInspectionTableDetailActivity.startActivity(
                    this@TaskSignInOfflineActivity,
                    shopId,
                    tableId,
                    false,
                    1
                )
            }
            // Opens the item details page through ARouter in preview mode for the current table.
            binding.ivTaskTablePreview.id -> {
                ARouter.getInstance()
                        .build("/isd/task_center_offline_item_details")
                        .withLong("tableId", tableId)
                        .withBoolean("isPreview", true)
                        .withBoolean("isUsed", false)
                        .navigation()
            }
            binding.tvSignIn.id -> {
                submittingInspectionTask()
            }
            // Restarts locating at most once per 500 ms; the delayed post clears the guard.
            binding.tvRelocation.id -> {
                if (!isRelocation) {
                    isRelocation = true
                    mapFragment.mapView { restartLocation() }
                    binding.tvRelocation.postDelayed({
                        isRelocation = false
                    }, 500)
                }
            }
            binding.ivBack.id -> {
                finish()
            }
            binding.ivClose.id -> {
                giveUpEvaluation()
            }
        }
    }

    /**
     * Pushes the title bar below the status bar by its height.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when it is not found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    /**
     * 放弃信息录入确认
     */
    private fun giveUpEvaluation() {
        // The dialog is built once and reused on later close taps. Its texts come from the
        // screen: the dialog has no context before it is shown.
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog().apply {
                this.setTitle(
                        this@TaskSignInOfflineActivity.getString(R.string.task_online_give_up_appraisal),
                        true,
                        true
                )
                this.setContent(
                        this@TaskSignInOfflineActivity.getString(R.string.task_online_give_up_content),
                        true
                )
                this.setLeftText(
                    this@TaskSignInOfflineActivity.getString(R.string.video_record_dialog_button_1),
                    Color.parseColor("#A6000000")
                ) {
                    // The left button only closes the dialog.
                    this.dismissAllowingStateLoss()
                }
                this.setRightText(
                    this@TaskSignInOfflineActivity.getString(R.string.video_record_dialog_button_2),
                    Color.parseColor("#006BD6")
                ) {
                    // The right button leaves the screen and then closes the dialog.
                    this@TaskSignInOfflineActivity.finish()
                    this.dismissAllowingStateLoss()
                }
            }
        }
        // Shown on every close tap, using the cached instance.
        recordConfirmDialog?.show(supportFragmentManager, "record_confirm")
    }

    /**
     * There are four cases. If a selfie is required and the task was already signed, it hands off
     * at once; if it was not signed, it asks for camera permission and then captures. If no selfie
     * is required and the task was already signed, it re-uploads the cached selfie; otherwise it
     * hands off at once.
     */
    private fun submittingInspectionTask() {
        if (photosClockIn == 1) {
            if (isTakePhoto) {
                val signAddressx = TaskOfflineInspectionInitiateCommitReq.SignAddress()
                signAddress?.apply {
                    signAddressx.address = this.address
                    signAddressx.latitude = this.latitude
                    signAddressx.longitude = this.longitude
                }
                // Each hand-off finishes this screen, so returning does not land back here.
                TaskOfflineInspectionRefactorActivity.startActivity(
                    this@TaskSignInOfflineActivity,
                    tableId,
                    taskName,
                    shopName,
                    shopId,
                    false,
                    signAddressx,
                    false,
                    0,
                    taskId,
                    isReInspection
                )
                finish()
            } else {
                //去拍照
                requestCameraPermissions()
            }
        } else {
            if (isTakePhoto) {
                // Falls back to an empty path when no selfie is cached for this task.
                val path = MemoryCache.getInstance().getString("selfPortrait_$taskId", "")
                uploadSelf(path)
                // Taps stay disabled until a SIGN_FAIL or DETAIL_FAIL event makes the button
                // clickable again; SIGN_OK finishes the screen.
                binding.tvSignIn.isClickable = false
            } else {
                XLog.d("photosClockIn==========test=" + photosClockIn)
                val signAddressx = TaskOfflineInspectionInitiateCommitReq.SignAddress()
                if (signAddress != null) {
                    signAddressx.address = signAddress?.address
                    signAddressx.latitude = signAddress!!.latitude
                    signAddressx.longitude = signAddress!!.longitude
                }
                TaskOfflineInspectionRefactorActivity.startActivity(
                    this@TaskSignInOfflineActivity,
                    tableId,
                    taskName,
                    shopName,
                    shopId,
                    false,
                    signAddressx,
                    false,
                    0,
                    taskId,
                    isReInspection
                )
                finish()
            }
        }
    }


    /**
     * Only request code 102 with RESULT_OK is handled; a cancelled capture leaves all state
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val fileBean =
                            data?.getSerializableExtra("fileInfo") as TaskOnlineInspectionTableBean.FileInfo
                    if (fileBean?.file != null) {
                        binding.tvSignIn.text = getString(R.string.continue_audit)
                        // The same file is cached under both the task key and the table key, so
                        // later screens can find it by either id.
                        MemoryCache.getInstance().set("selfPortrait_$taskId", fileBean.file)
                        MemoryCache.getInstance()
                            .set("task_offline_inspection_$tableId", fileBean.file)
                        // Records in MemoryCache that a self-portrait has been taken.
                        MemoryCache.getInstance().set("selfPortraitState", 1)
                        uploadSelf(fileBean.file)//上传图片
                        return
                    }
                }
            }
        }
    }

    /**
     * Offline mode records the sign time locally and hands off without a network call. Task mode
     * sends the sign request with the current signAddress and a one-item path list, and the
     * loading dialog stays up until a SIGN_OK or SIGN_FAIL event.
     */
    private fun uploadSelf(path: String) {
        val list = ArrayList<String>()
        list.add(path)
        showLoadingDialog()
        if (isOffline) {
            // Milliseconds are turned into whole seconds, for example 12345678 ms becomes 12345.
            signTime = System.currentTimeMillis() / 1000
            MemoryCache.getInstance().set("task_offline_sign_inspection_$tableId", signTime)
            val signAddressx = TaskOfflineInspectionInitiateCommitReq.SignAddress()
            if (signAddress != null) {
                signAddressx.address = signAddress?.address
                signAddressx.latitude = signAddress!!.latitude
                signAddressx.longitude = signAddress!!.longitude
            }
            TaskOfflineInspectionRefactorActivity.startActivity(
                this@TaskSignInOfflineActivity,
                tableId,
                taskName,
                shopName,
                shopId,
                false,
                signAddressx,
                false,
                0,
                taskId,
                isReInspection
            )
            this.finish()
        } else {
            // Asynchronous; the outcome arrives in handleUIEvent.
            TaskEngine.getInstance().taskOfflineInspectionSign(signAddress, taskId, list)
        }
    }

    /**
     * Dispatches controller messages by msg.what. Apart from EVENT_ACTIVITY_FINISH, each one
     * arrives only between onStart and onStop.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 关闭页面
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Only finish requests naming one of these two screens close this activity.
                if ("${msg.obj}" == "TaskOfflineInspectionCheckDetailStepOneActivity" || "${msg.obj}" == "TaskInspectionResultsActivity") {
                    this@TaskSignInOfflineActivity.finish()
                }
            }
            // 巡检详情
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                // Loaded is reported before the UI update and rendered after it.
                trackDataLoaded()
                dismissLoadingDialog()
                updateUIInfo(msg.obj as TaskOfflineInspectionDetailResponse)
                trackDataRendered()
            }
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                // Restores the button that uploadSelf made unclickable.
                binding.tvSignIn.isClickable = true
            }
            // 签到成功
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_OK -> {
                // A successful sign leads to the same hand-off as the other paths, using the
                // latest fix.
                dismissLoadingDialog()
                val signAddressx = TaskOfflineInspectionInitiateCommitReq.SignAddress()
                if (signAddress != null) {
                    signAddressx.address = signAddress?.address
                    signAddressx.latitude = signAddress!!.latitude
                    signAddressx.longitude = signAddress!!.longitude
                }
                TaskOfflineInspectionRefactorActivity.startActivity(
                    this@TaskSignInOfflineActivity,
                    tableId,
                    taskName,
                    shopName,
                    shopId,
                    false,
                    signAddressx,
                    false,
                    0,
                    taskId,
                    isReInspection
                )
                finish()
            }
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                binding.tvSignIn.isClickable = true
            }
            // 任务设置权限
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                // A safe cast, so an unexpected payload is ignored.
                val response = msg.obj as? TaskCenterSettingPermissionResponse
                response?.let {
                    // Saves the whole settings response through TaskCenter before reading the
                    // single-task flags.
                    TaskCenter.saveTaskCenterSettings(it)
                    it.single_setting?.let { data ->
                        isWatermarkCamera = data.watermarkCamera == 1
                    }

                    // Only a value of 1 changes photosClockIn; any other value leaves it as it
                    // was.
                    it.single_setting?.let { data ->
                        if (data.photosClockIn == 1) {
                            photosClockIn = 1
                        }
                    }

                    XLog.d("photosClockIn============" + photosClockIn)

                }

            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            // Only closes the loading dialog.
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK -> {
                dismissLoadingDialog()
                msg.obj as TaskOnlineInspectionTableBean
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * A positive last_sign_time means the task was signed before: the button then reads "continue"
     * and submission skips taking a new photo.
     */
    private fun updateUIInfo(response: TaskOfflineInspectionDetailResponse) {
        if (response.last_sign_time > 0) {
            binding.tvSignIn.text = getString(R.string.continue_audit)
            XLog.d("response=last_sign_time=" + response.last_sign_time)
            isTakePhoto = true
        } else {
            binding.tvSignIn.text = getString(R.string.task_offline_sign_in)
            isTakePhoto = false
        }
        // The server's checklist id replaces any earlier tableId.
        tableId = response.checkList.id
        if (response.checkList.name.isNotEmpty()) {
            binding.tvTableName.text = response.checkList.name
        }
        response.shop?.apply {
            shopName = shop_name
            binding.tvSpaceName.text = this.shop_name
            shopLatLng = LocationInfo(latitude, longitude)
            shopLatLng!!.scope = scope
            shopId = id
            binding.llBusinessHours.setVisibility(!this.shop_business.isNullOrEmpty())
            binding.tvBusinessHours.text = shop_business?.let {
                it.businessTime
            } ?: ""
            binding.tvSpaceAddress.text = "$province$city$district$address"//拼接省市区
            Log.d("map-location", "get shop location : $latitude,$longitude")
            mapFragment.mapView {
                startLocation()
                setCenterLocation(shopLatLng)
            }
            // Runs the first distance check if a device fix is already known.
            calculateDistance(currentLatLng, shopLatLng)
        }
    }

    /**
     * Registers the eight request-result events; onStop removes the same eight.
     */
    override fun onStart() {
        super.onStart()
        // Closes the Flutter task detail page through Router whenever this screen starts.
        Router.getSharedInstance().closeForPageURL("whale://flutter/task_detail", false)
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK,
                this
        )
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL,
                this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK,
                this
        )
        XApp.self().eventController.addUIEventListener(
                EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL,
                this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_PREVIEW_FAIL)
        XApp.self().eventController.removeUIEvent(
                this,
                EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK
        )
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
    }

    /**
     * The finish listener from initData is removed before the base class tears down.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }


    /**
     * If both location permissions are held, task mode loads the inspection detail, while offline
     * mode needs nothing more because initData already loaded it. If the system advises a
     * rationale for both, the user is sent to settings and the screen closes; otherwise both
     * permissions are requested.
     */
    private fun requestPermissions() {
        requestPermission = 1
        //判断位置等权限
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionsUtil.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            if (!isOffline) {
                showLoadingDialog()
                TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
            }
        } else {
            //如果用户拒绝后，则需要手动设置权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    && ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
            ) {
                PermissionsUtil.goToSetting(this)
                ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
                finish()
                return
            }
            //弹出动态权限框
            needRequestLocationPerm = true
            // Asks for coarse and fine location together; the callback shows the nearby-location
            // toast.
            PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(
                                getString(R.string.permission_location_near1)
                        )
                    },
                    getString(R.string.permission_location_near1),
                    this,
                    *arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    )
            )
        }
    }

    /**
     * A single denied result makes isAllGrant false; an empty result array counts as all granted.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isAllGrant = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                isAllGrant = false
            }
        }
        when (requestPermission) {
            1 -> {
                if (isAllGrant) {
                    if (!isOffline) {
                        showLoadingDialog()
                        TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
                    } else {
                        // Offline mode loads the cached shop again now that locating is allowed.
                        initOfflineData()
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
                    // Without location the screen cannot check the area, so it closes.
                    finish()
                }
            }
            2 -> {
                if (isAllGrant) {
                    // Camera granted: go straight to capture.
                    takePhoto()
                } else {
                    ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                }
            }
        }
    }

    /**
     * 相机权限
     */
    private fun requestCameraPermissions() {
        // Set before the request so the system result is routed to the camera branch.
        requestPermission = 2
        PermissionUtilK.requestCameraPermisson(
                this,
        ) {
            takePhoto()
        }
    }

    /**
     * Both calls pass the same arguments except the last one, which follows isWatermarkCamera.
     */
    private fun takePhoto() {
        if (isWatermarkCamera) {
            ImageCaptureActivity.startActivity(
                    this,
                    1,
                    true,
                    false,
                    true
            )
        } else {
            ImageCaptureActivity.startActivity(
                this,
                1,
                true,
                false,
                false
            )
        }
    }


}
