/*
 * Runs the on-site sign-in step of an offline evaluation: it shows the shop and the device
 * location on a map and enables sign-in only while the device is inside the shop's allowed area.
 * Location fixes from MapFragment feed signAddress and currentLatLng, and calculateDistance
 * compares them with shopLatLng, which comes from the cached "appraisalSpace" shop. A settings
 * response received through UI events can require a photo before continuing; the photo path is
 * cached per table in MemoryCache before TaskOfflineInspectionRefactorActivity opens. Leaving
 * through the close button or back key offers to save the tables as drafts through
 * TaskRecordRepository or to delete their records.
 */
package im.whale.isd.task.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import im.whale.isd.common.i18n.map.MapFragment
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskEvaluationSignInOfflineBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.ext.businessTime
import im.whale.isd.task.ext.isEffectiveArea

/**
 * Screen class; it listens to its own view clicks and to app-wide UI events posted through the
 * XApp event controller.
 */
@WhalePage(pageName = "task_onsite_sign")
class TaskEvaluationSignInOfflineActivity : BActivity<ActivityTaskEvaluationSignInOfflineBinding>(),
    View.OnClickListener, UIEventListener {
    private var isTakePhoto: Boolean = false
    private var recordConfirmDialog: CommonContentListDialog? = null

    /**
     * Shop position and allowed scope, filled only by initOfflineData; it stays null when no shop
     * is cached, which keeps sign-in disabled.
     */
    internal var shopLatLng: LocationInfo? = null
    /**
     * Latest device fix from the map listener; null until the first fix, which onClick uses to
     * tell whether a location is still loading.
     */
    internal var currentLatLng: LocationInfo? = null

    private var taskId: String = ""
    private var taskName: String = ""
    private var isOffline: Boolean = false
    private var isFromInspection: Boolean = false
    private var selectType = 0

    /**
     * Photo path returned by the capture screen in this session; a non-empty value lets
     * submittingInspectionTask upload again instead of navigating directly.
     */
    private var fileInfoPath: String = ""

    private var shopName: String = ""

    private var shopId: String = ""

    /**
     * Epoch seconds of the sign-in; saveSelfPath overwrites it once per table, so it ends up
     * holding the value written for the last table.
     */
    private var signTime: Long = 0

    /**
     * Rebuilt on every location fix; each navigation to the inspection screen runs only when this
     * is non-null, so a tap before the first fix does nothing.
     */
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null

    private var isWatermarkCamera = false

    private var isRelocation: Boolean = false

    /**
     * Tables passed in the "tables" extra; entries with recordId > 0 already have a stored draft
     * record.
     */
    private var tableIdList = arrayListOf<TaskEvaluationTableBean>()

    /**
     * -1 until a settings response reports photosClockIn == 1; it is then set to 1 and never reset
     * here.
     */
    private var photosClockIn = -1

    /**
     * 1 means a sign-in photo already exists for this evaluation; any other value means one is
     * still needed when photos are required.
     */
    private var takePhotoState = 0

    /**
     * Copy of the "task_take_photo" MemoryCache flag, which saveSelfPath sets to 1 and the delete
     * option resets to 0.
     */
    private var localDate = 0

    private val mapFragment: MapFragment by lazy {
        MapFragment()
    }

    /**
     * The settings request is sent first so its result event can arrive while the user looks at
     * the map, and the location listener is attached before the fragment is added so the first fix
     * is not missed.
     */
    override fun init(savedInstanceState: Bundle?) {
        addInspectionPermission()
        initMapFragment()
        supportFragmentManager.beginTransaction().add(R.id.map_layout, mapFragment, "MAP_FRAGMENT").commit()
        initData(savedInstanceState)
        initListener()
        requestPermissions()
    }


    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    /**
     * Each fix refreshes the sign address, the address label, the device marker and the in-area
     * check, in that order.
     */
    private fun initMapFragment() {
        mapFragment.mapView {
            addLocationChangedListener(object : LocationChangedListener {
                override fun onLocationChanged(locationInfo: LocationInfo) {
                    signAddress =
                        TaskOfflineInspectionInitiateCommitReq.SignAddress()
                    signAddress?.address = locationInfo.address
                    signAddress?.longitude = locationInfo.longitude
                    signAddress?.latitude = locationInfo.latitude
                    updateClockingAddress(locationInfo.address)
                    currentLatLng = locationInfo
                    // The second argument is null; no extra marker data is passed with the device
                    // position.
                    addOrUpdateMarker(currentLatLng!!, null)
                    calculateDistance(locationInfo, shopLatLng)
                }

            })
        }
    }

    internal fun updateClockingAddress(address: String?) {
        binding.tvClockingAddress.text = address;
    }

    /**
     * 计算距离
     */
    internal fun calculateDistance(currentLocation: LocationInfo?, shopLocation: LocationInfo?) {
        // Nothing changes until both positions are known, so the initial "not sign" state set in
        // initData holds until then.
        if (currentLocation != null && shopLocation != null) {
            mapFragment.mapView {
                val distance =
                    calculateLineDistance(shopLocation, currentLocation)
                // The shop's scope and the measured distance go to the isEffectiveArea extension
                // as a pair; when it accepts them the sign-in button is enabled, otherwise it is
                // disabled again, so leaving the area after a fix turns sign-in back off.
                if (Pair(shopLocation.scope, distance).isEffectiveArea()) {
                    Log.d("map-location", "not in scope, distance=$distance")
                    binding.tvSignIn.isEnabled = true
                    binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_checked)
                    binding.tvCheckStatus.text = getString(R.string.task_offline_can_sign)
                } else {
                    Log.d("map-location", "not in scope, distance=$distance")
                    binding.tvSignIn.isEnabled = false
                    binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_uncheck)
                    binding.tvCheckStatus.text = getString(R.string.task_offline_not_sign)
                }
            }
        }
    }

    /**
     * Reads the launch extras; missing strings become empty and missing flags false or 0, so the
     * overloads that omit taskId or selectType still work.
     */
    private fun initData(savedInstanceState: Bundle?) {
        taskId = intent.getStringExtra("taskId") ?: ""
        taskName = intent.getStringExtra("taskName") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        isOffline = intent.getBooleanExtra("isOffline", false)
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)
        selectType = intent.getIntExtra("selectType", 0)
        TrackUtil.logAppPageViewedEvent(
            "offline_assessment",
            if (isFromInspection) "from_inspection" else "create"
        )
        binding.tvTitle.text = getString(R.string.onsite_audit)
        binding.tvSignIn.isEnabled = false
        binding.ivCheckStatus.setImageResource(R.drawable.ic_loc_uncheck)
        binding.tvCheckStatus.text = getString(R.string.task_offline_not_sign)
        // Only offline launches swap back for close, hide the table check row and load the shop
        // data; online launches keep sign-in disabled with no shop position.
        if (isOffline) {
            binding.llCheckTable.visibility = View.GONE
            binding.ivClose.visibility = View.VISIBLE
            binding.ivBack.visibility = View.GONE
            initOfflineData()
        }
        // Registered here and removed only in onDestroy, so a finish broadcast reaches this screen
        // even while it is stopped.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    /**
     * Also called again from onRequestPermissionsResult once location access is granted, so it
     * reloads the tables and shop and repeats the record lookup.
     */
    private fun initOfflineData() {
        tableIdList =
            intent.getSerializableExtra("tables") as ArrayList<TaskEvaluationTableBean>
        shopName = intent.getStringExtra("shopName") ?: ""
        binding.tvSpaceName.text = shopName
        // The shop comes from the object saved under "appraisalSpace", not from shopId; when
        // nothing is stored the labels and map are never filled.
        val shopBean = SpUtils.getObject<ShopDetail.ShopBean>("appraisalSpace", ShopDetail.ShopBean::class.java)
        if (shopBean != null) {
            shopLatLng = LocationInfo(shopBean.latitude, shopBean.longitude).apply {
                scope = shopBean.scope
            }
            processSignatureInfo(shopBean)
        }
    }

    /**
     * Picks the sign-in state before the views are shown. Example: tables with recordId 0 and 12
     * -> record 12 is queried; if it has signInSelf, takePhotoState = 1; if the record is gone,
     * the cached flag is used; if it exists without signInSelf, the state keeps its current value.
     */
    private fun processSignatureInfo(shop: ShopDetail.ShopBean) {
        localDate = MemoryCache.getInstance().getInt("task_take_photo", 0)
        // Only the first table with a stored record is checked; the others are assumed to share
        // its sign-in state.
        val table = tableIdList.firstOrNull { it.recordId > 0 }
        if (table != null) {
            TaskRecordRepository.queryRecordById(table.recordId) { record ->
                if (record != null) {
                    if (!TextUtils.isEmpty(record.signInSelf)) {
                        takePhotoState = 1
                    }
                } else {
                    takePhotoState = localDate
                }
                showViews(shop)
            }
        } else {
            // With no stored record anywhere, the cached flag is ignored and a fresh photo is
            // required.
            takePhotoState = 0
            showViews(shop)
        }
    }

    /**
     * Runs on the query callback or directly; it sets the button label from takePhotoState, starts
     * locating and centres the map on the shop.
     */
    private fun showViews(shopBean: ShopDetail.ShopBean) {
        if (takePhotoState == 1) {
            binding.tvSignIn.text = getString(R.string.continue_audit)
        } else {
            binding.tvSignIn.text = getString(R.string.task_offline_sign_in)
        }
        isTakePhoto = false
        // The business hours row is hidden when shop_business is null or empty.
        binding.llBusinessHours.setVisibility((shopBean.shop_business ?: ArrayList()).isNotEmpty())
        binding.tvBusinessHours.text = shopBean.shop_business?.businessTime ?: ""
        // Parts are joined with no separator, in province, city, district, street order.
        binding.tvSpaceAddress.text =
            shopBean.province + shopBean.city + shopBean.district + shopBean.address
        Log.d("map-location", "get shop location : ${shopBean.latitude},${shopBean.longitude}")
        mapFragment.mapView {
            startLocation()
            setCenterLocation(shopLatLng)
        }
        // Re-checks the area in case a fix arrived before the shop position was known; if none
        // has, this does nothing.
        calculateDistance(currentLatLng, shopLatLng)
    }

    private fun initListener() {
        binding.ivPerson.setOnClickListener(this)
        binding.ivShop.setOnClickListener(this)
        binding.tvCheckTable.setOnClickListener(this)
        binding.tvSignIn.setOnClickListener(this)
        binding.tvRelocation.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    /**
     * Taps within 500 ms of the previous one on the same view are dropped.
     */
    override fun onClick(v: View) {
        if (ClickUtil.isFastDoubleClick(v, 500)) {
            return
        }
        when (v.id) {
            binding.ivPerson.id -> {
                if (currentLatLng == null) {
                    ToastUtil.toastMsg(R.string.task_offline_location_loading)
                    /**
                     * 重新获取上次的位置
                     */
                    mapFragment.mapView { requestLastLocation() }
                } else {
                    mapFragment.mapView { animateToLocation(currentLatLng) }
                }
            }
            // shopLatLng may still be null here; it is passed to the map as it is.
            binding.ivShop.id -> {
                mapFragment.mapView { animateToLocation(shopLatLng) }
            }
            binding.tvSignIn.id -> {
                submittingInspectionTask()
            }
            binding.tvRelocation.id -> {
                // The flag blocks repeated restarts; it is cleared 500 ms later by a message
                // posted on the relocation view.
                if (!isRelocation) {
                    isRelocation = true
                    mapFragment.mapView { restartLocation() }
                    binding.tvRelocation.postDelayed({ isRelocation = false }, 500)
                } else {
                    return;
                }
            }
            binding.ivBack.id -> {
                finish()
            }
            // Close opens the same save or delete dialog as the back key, while ivBack, shown only
            // for non-offline launches, finishes at once.
            binding.ivClose.id -> {
                showDialog()
            }
        }
    }


    /**
     * The title bar is padded down by the status bar height so its content clears the status bar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)

    }

    /**
     * Looks up the platform dimen by name and returns 0 when the resource id is not found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Example: photosClockIn = 1 and takePhotoState = 0 -> camera permission, capture, then
     * onActivityResult calls uploadSelf, which caches the path and opens the inspection screen.
     * With takePhotoState = 1 it goes straight on.
     */
    private fun submittingInspectionTask() {
        XLog.d("photosClockIn====================22=$photosClockIn")
        if (photosClockIn == 1) {
            if (takePhotoState != 1) {
                requestCameraPermissions()
                return;
            }
            signAddress?.let {
                TaskOfflineInspectionRefactorActivity.startActivity(
                    this, tableIdList, taskName, shopName, shopId, isFromInspection, it, true, selectType, taskId
                )
                finish()
            }
        } else {
            // When photos are not required, a photo taken in this session is still cached through
            // uploadSelf; otherwise the inspection screen opens directly.
            if (takePhotoState == 1 && fileInfoPath.isNotEmpty()) {
                uploadSelf(fileInfoPath)
            } else {
                signAddress?.let {
                    TaskOfflineInspectionRefactorActivity.startActivity(
                        this, tableIdList, taskName, shopName, shopId, isFromInspection, it, true, selectType, taskId
                    )
                    finish()
                }
            }
        }
    }


    /**
     * Only a successful result with request code 102 is handled; the returned FileInfo carries the
     * local file path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                val fileInfo =
                    data?.getSerializableExtra("fileInfo") as TaskOnlineInspectionTableBean.FileInfo
                // Without a file the label and state stay unchanged, so the user can tap sign-in
                // again.
                if (fileInfo.file != null) {
                    binding.tvSignIn.text = getString(R.string.continue_audit)
                    fileInfoPath = fileInfo.file
                    uploadSelf(fileInfoPath)
                }
            }
        }
    }

    /**
     * Created once and reused on later close or back presses, so its callback keeps referring to
     * this activity.
     */
    internal var dialog: CommonContentListDialog? = null
    private fun showDialog() {
        if (dialog == null) {
            dialog = CommonContentListDialog()
            dialog!!.setTitle(getString(R.string.task_center_abandon_inspection))
            dialog!!.setContent(getString(R.string.task_center_save_all_table_draft))
            dialog!!.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            dialog!!.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    // Option index 0 saves drafts, 1 deletes stored records, and 2 (cancel) only
                    // dismisses.
                    if (ret == 0) {
                        saveRecord()
                        uploadLog("saveRecord")
                    } else if (ret == 1) {
                        // Only tables that already have a record are deleted; new tables have
                        // nothing stored.
                        val ids = mutableListOf<Int>()
                        for (table in tableIdList) {
                            if (table.recordId > 0) {
                                ids.add(table.recordId)
                            }
                        }
                        // Resetting the cached flag makes the next evaluation require a new photo.
                        MemoryCache.getInstance().set("task_take_photo", 0)
                        TaskRecordRepository.deleteRecordByIds(ids)
                        // Asks an open draft list screen to close, since its records were just
                        // removed.
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                        uploadLog("deleteRecord")
                        finish()
                    }
                    // Runs for every option; for option 0 the save continues in the background and
                    // finishes the screen from its own callback.
                    dialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }
            })
        }
        dialog!!.show(supportFragmentManager, "dialog")
    }

    private fun uploadLog(msg: String) {
        WhaleLogUtils.i("task_center", msg, null, "TaskEvaluationSignInOfflineActivity")
    }

    /**
     * Merges new and existing tables into one save, then replaces any open draft list with a fresh
     * one.
     */
    private fun saveRecord() {
        val saveRecord = mutableListOf<TaskRecordEntity>()
        // Record ids of tables that already have drafts; tables with recordId <= 0 get new
        // entities below.
        val ids = tableIdList.filter { it.recordId > 0 }.map { it.recordId }
        // 已存在记录
        TaskRecordRepository.queryRecordByIds(ids) { listBean ->
            // 新建记录
            val create =
                tableIdList.filter { it.recordId <= 0 }.map {
                    // A new draft is built from the table name and id plus this screen's shop,
                    // then converted with record id 0 and the same status value 2 used for
                    // updates.
                    TaskOnlineInspectionTableBean().apply {
                        name = it.tableName
                        shopId = this@TaskEvaluationSignInOfflineActivity.shopId
                        shopName = this@TaskEvaluationSignInOfflineActivity.shopName
                        id = it.tableId
                    }.asEntity(0, 2)
                }
            saveRecord.addAll(create)
            // Existing records keep their own recordId when converted, so they are stored again
            // under the same id.
            val update = listBean.map {
                it.asEntity(it.recordId, 2)
            }
            saveRecord.addAll(update)
            // 保存记录
            TaskRecordRepository.saveRecordList(saveRecord) {
                // The dialog is dismissed again here because the save finishes asynchronously.
                dialog?.dismissAllowingStateLoss()
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                TaskDraftActivity.startActivity(this@TaskEvaluationSignInOfflineActivity, 2)
                finish()
            }
        }
    }

    /**
     * Stores per-table data under keys built from tableId. Example: tables 7 and 9 ->
     * task_offline_sign_inspection_7, task_offline_inspection_7, then the same pair for 9.
     */
    private fun saveSelfPath(path: String) {
        if (tableIdList.size > 0) {
            for (table in tableIdList) {
                // Time is taken in seconds inside the loop, so two tables can get different
                // values.
                signTime = System.currentTimeMillis() / 1000
                MemoryCache.getInstance()
                    .set("task_offline_sign_inspection_${table.tableId}", signTime)
                MemoryCache.getInstance()
                    .set("task_offline_inspection_${table.tableId}", path)
                // The same global flag is written on every pass; processSignatureInfo reads it
                // later when a stored record cannot be found.
                MemoryCache.getInstance().set("task_take_photo", 1)
            }
        }
    }

    /**
     * Shows the loading dialog, then caches the photo and opens the inspection screen only for
     * offline launches; paths is built but not used by the shown code.
     */
    private fun uploadSelf(selfPath: String) {
        val paths = arrayListOf(selfPath)
        showLoadingDialog()
        if (isOffline) {
            saveSelfPath(selfPath)
            signAddress?.let {
                TaskOfflineInspectionRefactorActivity.startActivity(
                    this, tableIdList, taskName, shopName, shopId, isFromInspection, it, true, selectType, taskId
                )
                finish()
            }
        }
    }

    /**
     * Handles finish requests, failure messages and the settings result; every branch except the
     * finish request closes the loading dialog.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Only a broadcast naming this class closes the screen; other names are meant for
                // other screens.
                if ("${msg.obj}" == "TaskEvaluationSignInOfflineActivity") {
                    finish()
                }
            }
            // On these failures the error text is shown and the sign-in button is made clickable
            // again.
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, EventConst.EVENT_TASK_OFFLINE_INSPECTION_SIGN_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
                binding.tvSignIn.isClickable = true
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            // The settings are saved in TaskCenter first; the watermark and photo flags are then
            // read from single_setting when it is present.
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                val response = msg.obj as? TaskCenterSettingPermissionResponse
                if (response != null) {
                    TaskCenter.saveTaskCenterSettings(response)
                    if (response.single_setting != null) {
                        isWatermarkCamera = response.single_setting.watermarkCamera == 1
                    }
                    // photosClockIn is only ever raised to 1 here, so a later response without the
                    // flag does not clear it.
                    if (response.single_setting != null && response.single_setting.photosClockIn == 1) {
                        photosClockIn = 1
                    }
                    XLog.d("photosClockIn============$photosClockIn")
                }
            }
        }
    }

    /**
     * Settings result events are handled only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
    }

    /**
     * Removes the finish listener added in initData before the base class tears down.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    /**
     * Tells onRequestPermissionsResult which request the results belong to: 1 for location, 2 for
     * camera.
     */
    private var requestPermission = 1
    private fun requestPermissions() {
        requestPermission = 1
        // With both location permissions already granted there is nothing to ask for.
        if (PermissionsUtil.hasPermissions(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) && PermissionsUtil.hasPermissions(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            return
        }
        // When the system asks for a rationale on both permissions, the screen sends the user to
        // settings and closes instead of asking again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) && ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            PermissionsUtil.goToSetting(this)
            ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
            this.finish()
        } else {
            // Otherwise both location permissions are requested in one call; the lambda shows the
            // near-location message.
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
    }

    /**
     * Any entry equal to -1 (PackageManager.PERMISSION_DENIED) marks the whole request as failed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var allOk = true
        for (result in grantResults) {
            if (result == -1) {
                allOk = false
            }
        }
        // Location denial closes the screen, and a grant reloads offline data; camera success
        // opens capture, while failure only shows a message.
        when (requestPermission) {
            1 -> {
                if (!allOk) {
                    ToastUtil.toastMsg(getString(R.string.task_location_request_permission))
                    this.finish()
                } else {
                    if (isOffline) initOfflineData()
                }
            }
            2 -> {
                if (allOk) {
                    takePhoto()
                } else {
                    ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
                    return
                }
            }
        }
    }

    /**
     * PermissionUtilK may call takePhoto directly when it allows capture, besides the path through
     * onRequestPermissionsResult.
     */
    private fun requestCameraPermissions() {
        requestPermission = 2
        PermissionUtilK.requestCameraPermisson(this) { takePhoto() }
    }

    /**
     * The back key never leaves directly; the user must choose save, delete or cancel.
     */
    override fun onBackPressed() {
        XLog.d("onBackPressed==onBackPressedonBackPressed")
        showDialog()
    }

    /**
     * Opens the capture screen; its result comes back through onActivityResult.
     */
    private fun takePhoto() {
        ImageCaptureActivity.startActivity(this, 1, true)
    }


    /**
     * Launch helpers; all put the same "tables" list, and only the single-table variant sets
     * taskId.
     */
    companion object {
        /**
         * This variant passes selectType and leaves isFromInspection at its false default.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            taskName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            isOffline: Boolean,
            shopId: String,
            shopName: String,
            selectType: Int
        ) {
            val intent = Intent(context, TaskEvaluationSignInOfflineActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tables", tables)
            intent.putExtra("isOffline", isOffline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("selectType", selectType)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            taskName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            isOffline: Boolean,
            shopId: String,
            shopName: String
        ) {
            // The trailing false selects the Boolean isFromInspection overload, not the selectType
            // one.
            startActivity(context, taskName, tables, isOffline, shopId, shopName, false)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            taskName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            isOffline: Boolean,
            shopId: String,
            shopName: String,
            isFromInspection: Boolean
        ) {
            val intent = Intent(context, TaskEvaluationSignInOfflineActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tables", tables)
            intent.putExtra("isOffline", isOffline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isFromInspection", isFromInspection)
            context.startActivity(intent)
        }

        /**
         * Wraps one table in a list and always marks the launch as not coming from an inspection.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            taskName: String,
            table: TaskEvaluationTableBean,
            isOffline: Boolean,
            shopId: String,
            shopName: String
        ) {
            val intent = Intent(context, TaskEvaluationSignInOfflineActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tables", arrayListOf(table))
            intent.putExtra("isOffline", isOffline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isFromInspection", false)
            context.startActivity(intent)
        }
    }


}
