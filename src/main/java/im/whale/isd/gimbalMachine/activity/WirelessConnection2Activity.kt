/*
 * Runs a multi-step wizard that puts a camera, identified by its QR code, onto a Wi-Fi network,
 * swapping step fragments in one container and scanning nearby 2.4GHz networks for the steps to
 * offer. Launch extras choose the normal five-step flow or a four-step network-reset flow. Once
 * fine location permission is present, the matching fragment list is built, the first step is
 * committed, and a coroutine loop starts a Wi-Fi scan every ten seconds. A broadcast receiver
 * clears the scanning flag and refills band2_4GList when results arrive. Navigation runs through
 * turnNextStep and turnPreviousStep, while public setters and getters hold state shared across
 * steps, such as the chosen SSID and password, which are also persisted for the next launch.
 */
package im.whale.isd.gimbalMachine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.databinding.ActivityWired2ConnectionBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.gimbalMachine.dialog.Wireless2ConnectExitDialog
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepFiveFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepFourFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepOneFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepThreeFragment
import im.whale.isd.gimbalMachine.fragment.gimbal.Wireless2StepTwoFragment
import im.whale.isd.gimbalMachine.utils.DeviceMenusUtils
import im.whale.isd.videoShop.bean.VideoDeviceBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@WhalePage(pageName = "add_device_wireless", desc = "添加摄像头")
class WirelessConnection2Activity : BActivity<ActivityWired2ConnectionBinding>() {

    /**
     * Extra keys and preference keys for this screen; the two KEY_DEFAULT_WIFI_* keys are written
     * by setWifiInfo and read back in init on the next launch.
     */
    companion object {
        const val TAG = "WirelessConnection2"
        const val IS_DEBUG = false
        const val KEY_DEFAULT_WIFI_SSID = "key_default_wifi_ssid"
        const val KEY_DEFAULT_WIFI_PWD = "key_default_wifi_pwd"
        const val IPC_QR_CODE = "ipc_qr_code"
        const val IPC_SHOP_ID = "ipc_shop_id"
        const val IPC_ACTIVATION_CODE = "ipc_activation_ode"
        const val IPC_DEVICE_NAME = "ipc_device_name"
        const val IPC_RESET_NETWORK = "ipc_reset_network"
        /**
         * Holds the application context, not the activity, so showToastMessage can post toasts
         * from coroutines without keeping this activity alive.
         */
        var sContext: Context? = null
        /**
         * Normal flow launcher: the four strings travel as extras and IPC_RESET_NETWORK is absent,
         * so init reads it as false and requestPermissions builds the five-step list.
         */
        fun startActivity(
            activity: Activity,
            qrCode: String,
            shopId: String,
            activationCode: String,
            deviceName: String
        ) {
            Log.d(TAG, "startActivity: qrCode is " + qrCode + " . shopId is " + shopId + " . activationCode is " + activationCode)
            activity.startActivity(Intent(activity, WirelessConnection2Activity::class.java).apply {
                putExtra(IPC_QR_CODE, qrCode)
                putExtra(IPC_SHOP_ID, shopId)
                putExtra(IPC_ACTIVATION_CODE, activationCode)
                putExtra(IPC_DEVICE_NAME, deviceName)
            })
        }

        /**
         * Reset flow launcher: the QR code is also sent as the activation code, and
         * IPC_RESET_NETWORK is true, so the four-step list starting at Wireless2StepTwoFragment is
         * built.
         */
        fun startActivityForResetNetwork(activity: Activity?, qrCode: String, shopId: String, deviceName: String) {
            Log.d(TAG, "startActivity: qrCode is " + qrCode + " deviceName is " + deviceName)
            activity?.startActivity(Intent(activity, WirelessConnection2Activity::class.java).apply {
                putExtra(IPC_QR_CODE, qrCode)
                putExtra(IPC_ACTIVATION_CODE, qrCode)
                putExtra(IPC_DEVICE_NAME, deviceName)
                putExtra(IPC_RESET_NETWORK, true)
                putExtra(IPC_SHOP_ID, shopId)
            })
        }
    }


    /**
     * Step fragments in display order; step N lives at index N-1, so the normal flow holds 5
     * entries and the reset flow holds 4.
     */
    lateinit var fragments: MutableList<Fragment>
    lateinit var mTransaction: FragmentTransaction
    lateinit var mSupportFragmentManager: FragmentManager
    /**
     * One-based step number, not a list index; replaceFragmentByStep subtracts one before indexing
     * fragments.
     */
    var currentFragmentIndex = 1 //默认从第一步开始
    private var locationSettingsDialog: AlertDialog? = null


    /**
     * Pulls launch extras into fields, loads the last persisted Wi-Fi credentials, and starts the
     * permission check that builds the fragments; missing extras become empty strings rather than
     * null.
     */
    override fun init(savedInstanceState: Bundle?) {


        qrCode = intent.getStringExtra(IPC_QR_CODE) ?: ""
        shopId = intent.getStringExtra(IPC_SHOP_ID) ?: ""
        activationCode = intent.getStringExtra(IPC_ACTIVATION_CODE) ?: ""
        mDeviceName = intent.getStringExtra(IPC_DEVICE_NAME) ?: ""
        isResetNetwork = intent.getBooleanExtra(IPC_RESET_NETWORK, false)
        Log.d(TAG, "qrCode: $qrCode, shopId: $shopId, activationCode: $activationCode, mDeviceName: $mDeviceName, isResetNetwork: $isResetNetwork")

        savedWifiSSID = SpUtils.getString(KEY_DEFAULT_WIFI_SSID, "")
        savedWifiPwd = SpUtils.getString(KEY_DEFAULT_WIFI_PWD, "")
        // Must be set before any showToastMessage call, since those toasts use sContext.
        sContext = this.applicationContext
        wifiScanManager = baseContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        SpUtils.getString(KEY_DEFAULT_WIFI_PWD, wifiPwd)
        initOnclickListener()

        // Fragments are only created from here or from onRequestPermissionsResult once location
        // access is granted, so fragments and mSupportFragmentManager stay uninitialised until
        // then.
        requestPermissions()
    }


    private var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.savedInstanceState = savedInstanceState
    }


    private lateinit var activationCode: String

    fun setActivationCode(code:String){
        activationCode = code
    }

    fun setQrCode(code :String) {
        qrCode = code
    }

    private var qrCode = ""
    private var wifiSSID = ""
    private var wifiPwd = ""
    private var savedWifiSSID = ""
    private var savedWifiPwd = ""
    private var isFirstScanning = false
    internal var isSetDeviceNetwork = false
    private var shopId = ""
    private var mDeviceName = ""
    private var isResetNetwork = false

    /**
     * A null argument keeps the current value, so passing (null, "pw") changes only the password;
     * both values are persisted on every call.
     */
    fun setWifiInfo(ssid: String?, pwd: String?) {
        wifiSSID = ssid ?: wifiSSID
        wifiPwd = pwd ?: wifiPwd
        SpUtils.saveString(KEY_DEFAULT_WIFI_SSID, wifiSSID)
        SpUtils.saveString(KEY_DEFAULT_WIFI_PWD, wifiPwd)
    }

    fun setDeviceNetworkStatus(isSet: Boolean) {
        isSetDeviceNetwork = isSet
    }

    fun isSetDeviceNetwork(): Boolean {
        return isSetDeviceNetwork
    }

    /**
     * Returns the credentials loaded from preferences at launch, which stay fixed even after
     * setWifiInfo saves new ones.
     */
    fun getSavedWifiInfo(): Pair<String, String> {
        return savedWifiSSID to savedWifiPwd
    }

    fun getWifiInfo(): Pair<String, String> {
        return wifiSSID to wifiPwd
    }

    /**
     * Returns the same in-memory pair as getWifiInfo, not the values loaded from preferences.
     */
    fun getDefaultWifiInfo(): Pair<String, String> {
        return wifiSSID to wifiPwd
    }

    /**
     * Written from the IO scan loop and from the receiver on the main thread; it stops a second
     * startScan while one is still pending.
     */
    @Volatile
    private var isScanning = false
    private var scanResultsReceiver: BroadcastReceiver? = null
    private var wifiConnectionJob: Job? = null

    var mSn = ""

    // WiFi管理器
    private var wifiScanManager: WifiManager? = null

    // 存储扫描到的2.4GHz WiFi列表
    internal val band2_4GList = mutableListOf<String>()


    /**
     * The fragment currently committed to the container; replaceFragmentByStep compares against it
     * to skip replacing a step with itself.
     */
    private fun showingFragment(): Fragment? {
        return mSupportFragmentManager.findFragmentById(R.id.fragment)
    }


    /**
     * On step 1 the wizard closes, and outside the reset flow it first reopens the device scan
     * screen for the same shop; on later steps the user must confirm through
     * Wireless2ConnectExitDialog before the activity finishes.
     */
    private fun executeBack() {
        if (currentFragmentIndex == 1) {
            if (!isResetNetwork) {
                ScanDevice2Activity.openScanDeviceActivity(ActivityUtils.getInstance().topActivity!!, shopId)
            }
            finish()
        } else {
            Wireless2ConnectExitDialog().apply {
                callback = object : Wireless2ConnectExitDialog.onConfirmDialogListener {
                    override fun onExit() {
                        this@WirelessConnection2Activity.finish()
                    }
                }
            }.show(supportFragmentManager, "Wireless2ConnectExitDialog")
        }
    }

    private fun initOnclickListener() {
        binding.titleBar.ivLeftIcon.setOnClickListener {
            executeBack()
        }

        binding.titleBar.ivTopRightMenuClose.setOnClickListener {
            finish()
        }

        binding.titleBar.ivTopRightMenuMore.setOnClickListener {
            DeviceMenusUtils.showMenus(this@WirelessConnection2Activity)
        }
    }


    /**
     * Only step one is committed; the other steps are created up front and kept in fragments, so
     * each keeps its instance and state when turnNextStep or turnPreviousStep swaps it back in.
     */
    private fun initFragments() {
        fragments = arrayListOf()

        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()
        Wireless2StepOneFragment(qrCode, shopId, mDeviceName).let {
            mTransaction.add(R.id.fragment, it)
            mTransaction.commit()
            fragments.add(it)
        }
        fragments.add(Wireless2StepTwoFragment())
        fragments.add(Wireless2StepThreeFragment(qrCode))
        fragments.add(Wireless2StepFourFragment(qrCode, qrCode, shopId))
        fragments.add(Wireless2StepFiveFragment())

        currentFragmentIndex = 1
        var title = this.getString(R.string.add_device)
        setTitle(title)

        // Runs one scan right away; startWifiScanning then runs the loop, whose first tick usually
        // finds isScanning set and skips.
        checkWiFiPermissionsAndScan()
        startWifiScanning()
    }

    /**
     * Reset flow: starts at Wireless2StepTwoFragment, given the QR code and shop id, and passes
     * true to the last two steps, giving a four-entry list in which step 1 is this fragment.
     */
    private fun initResetNetworkFragments() {
        fragments = arrayListOf()

        mSupportFragmentManager = supportFragmentManager
        mTransaction = mSupportFragmentManager.beginTransaction()
        Wireless2StepTwoFragment(qrCode, shopId).let {
            mTransaction.add(R.id.fragment, it)
            mTransaction.commit()
            fragments.add(it)
        }
        fragments.add(Wireless2StepThreeFragment(qrCode))
        fragments.add(Wireless2StepFourFragment(qrCode, qrCode, shopId, true))
        fragments.add(Wireless2StepFiveFragment(true))

        currentFragmentIndex = 1
        var title = ""
        setTitle(title)

        checkWiFiPermissionsAndScan()
        startWifiScanning()
    }

    /**
     * Registers the results receiver and starts a loop on Dispatchers.IO that scans every 10
     * seconds for as long as lifecycleScope lives or until stopWifiScan cancels the job.
     */
    fun startWifiScanning() {
        // 防止重复启动扫描
        if (wifiConnectionJob?.isActive == true) {
            Log.d(TAG, "scanWifi协程已在运行，跳过重复启动")
            return
        }
        registerWifiScanReceiver()
        //启动循环扫描
        wifiConnectionJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                while (true) {
                    // 检查权限再扫描
                    checkWiFiPermissionsAndScan()

                    delay(10000)
                }
            } catch (e: Exception) {
                Log.e(TAG, "扫描Wi-Fi时发生异常", e)
            }
        }

        // Marks the list ready 2 seconds after the loop starts, whether or not results have come
        // in; isCanShowWifiList refuses to show the list before then.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            isFirstScanning = true
        }

    }

    /**
     * From Android 12 (API S) on, the check goes through Android13Permissions, and below it
     * through PermissionsUtil; either way the request lambda toasts and finishes the activity when
     * invoked, and when the permission is already held the flow's fragments are built at once.
     */
    fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!Android13Permissions.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(getString(R.string.request_permission_location))
                        finish()
                    },
                    getString(R.string.request_permission_location),
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                if (isResetNetwork) {
                    initResetNetworkFragments()
                } else {
                    initFragments()
                }
            }
        } else {

            // 检查定位权限（必须权限）
            val hasLocationPermission = PermissionsUtil.hasPermissions(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (!hasLocationPermission) {
                PermissionsUtil.checkAndRequestMutilPermission(
                    {
                        ToastUtil.toastMsg(getString(R.string.need_location_permission_for_wifi_scan))
                        finish()
                    },
                    getString(R.string.need_location_permission_for_wifi_scan),
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                if (isResetNetwork) {
                    initResetNetworkFragments()
                } else {
                    initFragments()
                }
            }
        }
    }


    /**
     * Called from the IO loop as well as the main thread: missing Wi-Fi state permissions trigger
     * request 1001, Wi-Fi off only toasts, and a scan is started only if none is pending.
     */
    private fun checkWiFiPermissionsAndScan() {
        // 需要的WiFi相关权限
        val requiredPermissions = arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )

        // 检查权限状态
        val permissionsToRequest = mutableListOf<String>()
        requiredPermissions.forEach { permission ->
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }

        // 如果有权限未授予，请求权限
        if (permissionsToRequest.isNotEmpty()) {
            // 使用Activity请求权限
            requestPermissions(permissionsToRequest.toTypedArray(), 1001)
            // Returns without scanning; onRequestPermissionsResult retries once all requested
            // permissions are granted.
            return
        }
        if (!isWifiEnabled()) {
            showToastMessage(baseContext.getString(R.string.tv_please_start_wifi_tip))
            return
        }

        // 如果正在扫描中，跳过本次扫描请求
        if (isScanning) {
            Log.d(TAG, "扫描正在进行中，跳过本次扫描请求")
            return
        }

        // 开始扫描逻辑
        scanAndShowApList()

    }

    /**
     * On API 28 (P) and above this asks LocationManager; earlier versions are treated as location
     * always on.
     */
    private fun isLocationEnabled(): Boolean {
        // 在Android 9.0及以上版本检查定位是否开启
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        } else {
            // Android 8.1及以下版本默认为开启状态
            true
        }
    }

    /**
     * Keeps one dialog at a time: the dismiss listener clears the reference, so a later failure
     * can show it again.
     */
    private fun showLocationSettingsDialog() {
        // 如果对话框已经显示，则直接返回
        if (locationSettingsDialog?.isShowing == true) {
            return
        }

        locationSettingsDialog = AlertDialog.Builder(this)
            .setTitle(baseContext.getString(R.string.tv_need_position_tip))
            .setMessage(baseContext.getString(R.string.tv_need_position_for_scan_wifi_tip))
            .setPositiveButton(baseContext.getString(R.string.tv_to_settings_tip)) { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens system location settings; the dialog does not retry the scan, the next
                // loop tick does.
                startActivity(intent)
            }
            .setNegativeButton(baseContext.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                Toast.makeText(baseContext, baseContext.getString(R.string.tv_location_enabled_not_scan_wifi_tip), Toast.LENGTH_LONG).show()
            }
            .setOnDismissListener {
                locationSettingsDialog = null
            }
            .show()
    }

    /**
     * 启动WiFi热点扫描
     */
    private fun scanAndShowApList() {
        Log.d(TAG, "正在扫描设备热点...")
        
        try {
            isScanning = true

            val startScanSuccess = wifiScanManager?.startScan()

            // A false or null result (rejected scan, or no WifiManager) would otherwise leave
            // isScanning true with no results broadcast to clear it, so every later tick would
            // skip.
            if (startScanSuccess != true) {
                isScanning = false
            }

        } catch (se: SecurityException) {
            showToastMessage(baseContext.getString(R.string.tv_location_enabled_not_scan_wifi_tip))
            // The scan may run on the IO loop, and the dialog has to be built on the main thread.
            lifecycleScope.launch(Dispatchers.Main) { showLocationSettingsDialog() }
            isScanning = false
        } catch (e: Exception) {
            showToastMessage(baseContext.getString(R.string.tv_scan_wifi_fail_tip))
            Log.e(TAG, "启动扫描失败：${e.message}")
            isScanning = false
        }
    }

    /**
     * Handles two kinds of request: 1001 for the Wi-Fi state permissions, and any request whose
     * first permission is fine location, which decides between finishing and building the
     * fragments.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1001) {
            // Any single denial fails the whole request; e.g. ACCESS_WIFI_STATE granted and
            // CHANGE_WIFI_STATE denied only shows the toast and no scan starts.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                showToastMessage(baseContext.getString(R.string.tv_lack_of_permissions_tip))
            } else {
                checkWiFiPermissionsAndScan()
            }
        }

        // Guards the permissions[0] and grantResults[0] reads below, since an interrupted request
        // delivers empty arrays.
        if (permissions.isEmpty()) return
        if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.toastMsg(getString(R.string.need_location_permission_for_wifi_scan))
                finish()
            } else {
                if (isResetNetwork) {
                    initResetNetworkFragments()
                } else {
                    initFragments()
                }
            }
            return
        }
    }

    /**
     * 注册WiFi扫描结果接收器
     */
    private fun registerWifiScanReceiver() {
        // Only SCAN_RESULTS_AVAILABLE_ACTION changes the activity's state: it clears isScanning so
        // the next tick can scan again and rebuilds band2_4GList; the other three branches only
        // read their extras.
        scanResultsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                Log.d(TAG, "scanResultsReceiver action: $action")
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {
                    val resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    isScanning = false
                    // 获取扫描结果
                    updateScanResults(resultsUpdated)
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
                    // WiFi连接状态改变
                    val newState = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
                    if (newState == SupplicantState.DISCONNECTED) {
                        val errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) {
                    // WiFi网络状态改变
                    val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                    if (networkInfo != null && networkInfo.isConnected) {
                        val wifiInfo = intent.getParcelableExtra<WifiInfo>(WifiManager.EXTRA_WIFI_INFO)
                        if (wifiInfo != null) {
                            var connectedSSID: String = wifiInfo.getSSID()
                            connectedSSID = connectedSSID.replace("\"", "") // 去除引号
                        }
                    }
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
                    // WiFi状态改变（开启/关闭）
                    val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
                }
            }
        }

        // 注册广播接收器
        val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)

        // The receiver reference is kept so stopWifiScan can unregister it.
        registerReceiver(scanResultsReceiver, intentFilter)
    }

    /**
     * 更新扫描结果
     */
    @SuppressLint("MissingPermission")
    private fun updateScanResults(resultsUpdated: Boolean) {
        // 获取扫描结果
        val hasFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val scanResults = if (hasFineLocation && wifiScanManager != null) wifiScanManager!!.scanResults else null
        //断定有新数据，清空掉之前的数据
        if (!scanResults.isNullOrEmpty()) {
            band2_4GList.clear()
        }

        // 打印扫描结果

        scanResults?.forEach { result ->
            Log.d(TAG, "扫描到热点: ${result.SSID}, 信号强度: ${result.level}")

            //只保留2.4GHz频段的热点
            val frequency = result.frequency
            // Only used for logging; e.g. 2437 MHz logs as 2.4GHz, 5180 MHz as 5GHz, and 5955 MHz
            // also falls in the 5GHz range.
            val band = when {
                frequency in 2400..2500 -> "2.4GHz"
                frequency in 5000..6000 -> "5GHz"
                else -> "未知频段"
            }
            Log.d(TAG, "热点频段: $band (频率: ${frequency}MHz)")
            // Keeps 2.4GHz networks with a visible name; hidden networks with empty SSIDs are
            // dropped, and an SSID broadcast by several access points is added once per result.
            if (frequency in 2400..2500 && result.SSID.isNotEmpty()) {
                band2_4GList.add(result.SSID)
            }
        }

        Log.d(TAG, "已扫描到${band2_4GList.size} 个2.4GHz网络")
    }


    /**
     * 判断WiFi是否开启
     */
    private fun isWifiEnabled(): Boolean {
        return wifiScanManager?.isWifiEnabled == true
    }

    /**
     * Returns a snapshot copy, so callers are not affected when a later broadcast clears and
     * refills the live list.
     */
    fun getBand2_4GList(): List<String> {
        return band2_4GList.toList()
    }

    fun isWifiScanningReady(): Boolean {
        return isFirstScanning
    }

    /**
     * Gate for showing the Wi-Fi list: it toasts and returns false while Wi-Fi is off or during
     * the first 2 seconds after scanning starts.
     */
    fun isCanShowWifiList(): Boolean {
        if (!isWifiEnabled()) {
            showToastMessage(baseContext.getString(R.string.tv_please_start_wifi_tip))
            return false
        }
        if (!isWifiScanningReady()) {
            Toast.makeText(this, baseContext.getString(R.string.tv_scanning_wifi_please_wait_tip), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Posts to the main thread so it can be called from the IO scan loop.
     */
    private fun showToastMessage(message: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 停止WiFi扫描
     */
    fun stopWifiScan() {
        Log.d(TAG, "stopWifiScan")
        wifiConnectionJob?.cancel()
        val receiver = scanResultsReceiver
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isScanning = false
    }

    fun setTitle(title: String) {
        binding.titleBar.isdWebTitle.setText(title)
    }

    private var savedErrorInfo: String = ""

    fun saveErrorInfo(info: String) {
        savedErrorInfo = info
    }

    fun getErrorInfo(): String {
        return savedErrorInfo;
    }

    /**
     * No-op on the last step, e.g. step 5 of 5 in the normal flow or step 4 of 4 in the reset
     * flow.
     */
    fun turnNextStep() {
        if (currentFragmentIndex < fragments.size) {
            replaceFragmentByStep(++currentFragmentIndex)
        }
    }

    /**
     * Step 4 jumps back to step 1 (4 - 3), skipping steps 2 and 3, and step 5 goes to step 4; step
     * 7 tells Flutter to refresh its device list before finishing.
     */
    fun turnPreviousStep() {
        when (currentFragmentIndex) {
            1 -> {
                finish()
            }

            2, 3 -> {
                replaceFragmentByStep(--currentFragmentIndex)
            }

            4 -> {
                currentFragmentIndex -= 3
                replaceFragmentByStep(currentFragmentIndex)
            }

            5 -> {
                currentFragmentIndex = 4
                replaceFragmentByStep(currentFragmentIndex)
            }
            7 -> {
                FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                finish()
            }
        }
    }

    /**
     * The parameter shadows the field; callers pass the already updated field value, so the title
     * switch below reading the field matches the shown step.
     */
    private fun replaceFragmentByStep(currentFragmentIndex: Int) {
        Log.d(TAG, "replaceFragmentByStep: currentFragmentIndex: " + currentFragmentIndex)
        // The upper bound check stops an index past the list, and the identity check skips
        // committing a step that is already shown.
        if (currentFragmentIndex <= fragments.size && fragments[currentFragmentIndex - 1] != showingFragment()) {
            mTransaction = mSupportFragmentManager.beginTransaction()
            mTransaction.replace(R.id.fragment, fragments[currentFragmentIndex - 1])
            // Allows the swap after the activity state has been saved, at the cost of losing it if
            // the activity is then restored.
            mTransaction.commitAllowingStateLoss()
            when (this@WirelessConnection2Activity.currentFragmentIndex) {
                //第一步修改标题为“添加设备”
                1 -> {
                    var title = this@WirelessConnection2Activity.getString(R.string.devices_add)
                    setTitle(title)
                    binding.titleBar.ivLeftIcon.setImageResource(R.drawable.ic_left_arrow)
                }

                //第二、三步隐藏标题
                2, 3 -> {
                    setTitle("")
                    binding.titleBar.ivLeftIcon.setImageResource(R.drawable.img_close)
                }

                //第四、五步隐藏标题，并且设置退出按钮为关闭按钮
                4, 5 -> {
                    setTitle("")
                    binding.titleBar.ivLeftIcon.setImageResource(R.drawable.img_close)
                }

                //第六步隐藏标题
                6 -> {
                    setTitle("")
                }

                7 -> {
                    val title = this@WirelessConnection2Activity.getString(R.string.set_name)
                    setTitle(title)
                }
            }
        }
    }

    /**
     * 拦截返回键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press is intercepted; repeats from holding the key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            executeBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Opens the device detail screen for the camera just set up; the QR code stands in for both sn
     * and hub_sn, and this activity finishes so back does not return to the wizard.
     */
    fun turnToDeviceDetailPlay() {
        val videoDeviceBean = VideoDeviceBean()
        videoDeviceBean.shop_id = shopId
        videoDeviceBean.sn = qrCode
        videoDeviceBean.hub_sn = qrCode
        videoDeviceBean.shop_name = ""
        val intent = Intent(this, WirelessConnection2DeviceDetailActivity::class.java)
        VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", videoDeviceBean)
        intent.putExtra("subAppID", shopId)
        intent.putExtra("cameraSn", qrCode)
        intent.putExtra("deviceName", mDeviceName)
        intent.putExtra("isSingleDevice", false)
        intent.putExtra("isPidChange", true)
        startActivity(intent)
        finish()
    }


    /**
     * Stops the scan loop and unregisters the receiver once the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopWifiScan()
    }

}
