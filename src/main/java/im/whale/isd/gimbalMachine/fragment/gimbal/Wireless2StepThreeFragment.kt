/*
 * Collects the Wi-Fi name and password for the gimbal device's wireless setup, checks them by
 * joining that network, and hands them to WirelessConnection2Activity for its next step. The
 * next-step button runs a chain of dialogs: a hotspot check, then a consent prompt, then
 * connectToWiFi. connectToWiFi races a WifiConnectivityManager callback against a 30-second task
 * on the shared scheduler, and whichever fires first dismisses the loading dialog. A broadcast
 * receiver reads Wi-Fi scan results and keeps a list of 2.4 GHz SSIDs. It also compares
 * prefix-matched entries in that list with the current connection. Most UI work is posted to the
 * main thread through lifecycleScope, because the callbacks and the timeout can arrive on other
 * threads.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.DeviceTool
import im.whale.isd.common.utils.OnMultiClickListener
import im.whale.isd.common.utils.WifiConnectivityManager
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentWireless2StepThreeBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.dialog.Wireless2WifiListNot5GDialog
import im.whale.isd.gimbalMachine.dialog.Wireless2WifiPasswordIsNullDialog
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Third setup step; activationCode is appended to SSID_PRE_FIX to form the device hotspot name
 * that tryShowApNotExitDialog looks for in the activity's scan list.
 */
class Wireless2StepThreeFragment(private val activationCode: String) :
    BFragment<FragmentWireless2StepThreeBinding>() {
    companion object {
        private const val SSID_PRE_FIX = "IPCWiFi"
        private const val TAG = "StepThreeFragment"
        // Shared by every instance: the activity re-adds the same fragment after it was destroyed.
        private val timeoutScheduler = Executors.newScheduledThreadPool(1)
        /**
         * Single-threaded executor passed to WifiConnectivityManager.connectToWifi; it lives in
         * the companion, so every instance of this fragment shares it.
         */
        private val connectExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Built in onViewCreated; connectToWiFi does not use it and creates its own
     * WifiConnectivityManager on each call.
     */
    private var wifiConnectivityManager: WifiConnectivityManager? = null
    /**
     * Read by isWifiEnabled, scanAndShowApList and isWifiConnected, all of which treat null as
     * Wi-Fi off or no connection.
     */
    private var wifiScanManager: WifiManager? = null
    /**
     * True from the moment a scan is started until the results broadcast arrives, or until
     * startScan fails; it stops scans from overlapping and picks the toast shown when the list is
     * empty.
     */
    private var isScanning = false
    private var isConnecting = false
    private lateinit var mContext: Context
    private var scanResultsReceiver: BroadcastReceiver? = null
    /**
     * Held only while shown; the dismiss listener clears it so the next call can build a new
     * dialog.
     */
    private var locationSettingsDialog: AlertDialog? = null
    private var isFirstScanning: Boolean = false
    private var wifiConnectionJob: Job? = null
    /**
     * Counts connection timeouts; on vivo devices the second timeout moves on to the next step
     * anyway.
     */
    private var connectWifiFailCount: Int = 0

    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private var isSeePassword = true


    override fun initView() {

    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding and context are needed here, so the setup cannot move to initView.
        wifiConnectivityManager = WifiConnectivityManager(context!!)
        initOnclickListener()

        // mContext is assigned only when the activity's static context is non-null; later
        // getString calls in the dialogs and callbacks read it.
        WirelessConnection2Activity.sContext?.let { mContext = it }
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            isFirstScanning = true
        }
    }

    /**
     * 搜索wifi
     */
    private fun scanWifi() {
        // 如果已经在运行直接跳过
        if (wifiConnectionJob?.isActive == true) {
            Log.d(TAG, "scanWifi协程已在运行，跳过重复启动")
            return
        }

        registerWifiScanReceiver()
        wifiScanManager =
            (context?.getSystemService(Context.WIFI_SERVICE)) as WifiManager


        wifiConnectionJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                while (isAdded && !isDetached && activity != null && context != null) {
                    checkPermissionsAndScan()
                    delay(60000) // 每60秒重新扫描一次
                }
                Log.e(TAG, "Fragment died")
            } catch (e: Exception) {
                Log.e(TAG, "扫描Wi-Fi时发生异常", e)
            }
        }
    }

    /**
     * Fills the inputs with any Wi-Fi name and password saved in the activity, then wires the
     * buttons, the password watcher and the visibility toggle.
     */
    private fun initOnclickListener() {
        // 初始化已保存的wifi名称和密码
        val savedWifiInfo = (activity as? WirelessConnection2Activity)?.getSavedWifiInfo()

        binding.layoutSsidInput.etWifiNameInput.setText(savedWifiInfo?.first)
        binding.layoutPsw.etPsw.setText(savedWifiInfo?.second)

        binding.btNextStep.setOnClickListener {
            // Taps less than 1000 ms apart are ignored, so one connection attempt cannot start
            // twice.
            if (!ClickUtil.isFastDoubleClick(it, 1000)) {
                // 1、判断是否已经输入wifi名称,如果没有输入，提示输入wifi名称
                if (binding.layoutSsidInput.etWifiNameInput.text.isEmpty()) {
                    Toast.makeText(
                        context,
                        context?.getString(R.string.tv_hint_wifi_name_input),
                        Toast.LENGTH_LONG
                    ).show()
                }

                // 2、判断是否输入密码，如果没有输入，显示密码空的对话框
                if (binding.layoutPsw.etPsw.text.isEmpty()) {
                    showWifiPasswordIsNullDialog("", "")
                }

                // 3、必须输入wifi名称和密码后，才进行连接wifi操作
                val ssid = binding.layoutSsidInput.etWifiNameInput.text.toString()
                val password = binding.layoutPsw.etPsw.text.toString()
                // The empty-field checks above only warn; the connection chain runs only when both
                // the name and the password are non-empty.
                if (!(ssid.isEmpty() || password.isEmpty())) {
                    //判断是否扫描wifi列表中有IPCWiFi+设备激活码wifi
                    tryShowApNotExitDialog{ isConfirmed ->
                        if(isConfirmed) {
                            // 显示连接WiFi请求提示
                            showConnectWiFiRequestDialog(
                                mContext.getString(R.string.connect_wifi_request_tip)
                            ) { userAgree ->
                                if (userAgree) {
                                    (activity as? WirelessConnection2Activity)?.showLoadingDialogNoBack(
                                        mContext.getString(R.string.checking_network)
                                    )
                                    connectToWiFi(ssid, password)
                                }
                            }
                        }
                    }
                }

            }
        }

        binding.layoutSsidInput.imgShowWifiList.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it, 1000)) {

                val activity: WirelessConnection2Activity? =
                    (activity as? WirelessConnection2Activity)
                // The activity decides whether the list may open; if the fragment is not hosted by
                // WirelessConnection2Activity, the tap does nothing.
                if (activity == null || !activity.isCanShowWifiList()) {
                    return@setOnClickListener
                }

                // 获取2.4G列表
                val band2_4GList = (activity as? WirelessConnection2Activity)?.band2_4GList

                // 检查列表是否为空和非空
                val filteredList = ArrayList<String>()
                // The list comes from the activity's band2_4GList, not the fragment's field, and
                // is copied so the dialog gets its own ArrayList.
                if (band2_4GList != null && band2_4GList.isNotEmpty()) {
                    filteredList.addAll(band2_4GList)
                } else {
                    // 如果列表为空，显示提示信息
                    val toastMessage = if (isScanning) {
                        context?.getString(R.string.tv_scanning_wifi_tip)
                    } else {
                        context?.getString(R.string.tv_not_scan_wifi_tip)
                    }
                    Toast.makeText(
                        context, toastMessage, Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // 创建对话框
                val dialog = Wireless2WifiListNot5GDialog(object : Wireless2WifiListNot5GDialog.WifiSelectListener {
                    override fun onWifiSelect(selectedWifiName: String) {
                        // 处理选中的 WiFi 名称
                        Log.e(TAG, "selectedWifiName: $selectedWifiName")
                        // The dialog callback is not assumed to be on the main thread, so the
                        // EditText is updated through a main-thread coroutine.
                        lifecycleScope.launch (Dispatchers.Main){
                            //更新界面显示
                            binding.layoutSsidInput.etWifiNameInput.setText(selectedWifiName)
                        }

                    }
                }, filteredList)
                dialog.show(parentFragmentManager, "ScanDeviceQrFailDialog")
            }

        }

        binding.layoutPsw.etPsw.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Colours the length hint as a live rule: 7 characters shows red_E54545, and 8 or more
            // shows gray_7B7C7D. The colour does not block the next-step button.
            override fun afterTextChanged(s: Editable?) {
                val inputPassword  = s.toString()
                var color = ContextCompat.getColor(requireContext(), R.color.gray_7B7C7D)
                if(inputPassword.length < 8){
                    color = ContextCompat.getColor(requireContext(), R.color.red_E54545)
                }
                lifecycleScope.launch (Dispatchers.Main){
                    binding.tvWifiPasswordLengthAlarm.setTextColor(color)
                }
            }
        })

        binding.layoutPsw.ivSeePassword.setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // First tap: isSeePassword is true, so the icon becomes ic_on and
                // HideReturnsTransformationMethod shows the plain text. The next tap masks it
                // again with PasswordTransformationMethod.
                if (isSeePassword) {
                    binding.layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_on)
                    isSeePassword = false
                    binding.layoutPsw.etPsw.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()

                } else {
                    binding.layoutPsw.ivSeePassword.setImageResource(R.drawable.ic_off)
                    isSeePassword = true
                    binding.layoutPsw.etPsw.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Cancels the repeating wifiConnectionJob when the page is hidden; a cancelled job is not
        // restarted here.
        wifiConnectionJob?.cancel()
    }

    /**
     * 检查权限并执行扫描操作
     */
    private fun checkPermissionsAndScan() {
        val requiredPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
        )
        val missingPermissions = mutableListOf<String>()
        for (permission in requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(permission)
            }
        }

        if (missingPermissions.isNotEmpty()) {
            // Request code 1001 is matched in onRequestPermissionsResult, which runs this check
            // again once every permission is granted.
            requestPermissions(
                missingPermissions.toTypedArray(), 1001
            )
            return
        }

        if (!isWifiEnabled()) {
            showToastMessage("请先开启WiFi")
            return
        }

        if (!isLocationEnabled()) {
            showLocationSettingsDialog()
            return
        }

        if (isScanning) {
            Log.d(TAG, "扫描正在进行中，跳过本次扫描请求")
            return
        }

        scanAndShowApList()
    }

    /**
     * 检查位置服务是否开启
     */
    private fun isLocationEnabled(): Boolean {
        // LocationManager.isLocationEnabled exists from API 28 (P); older versions skip the check
        // and report location as on.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager =
                context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            true // Android 9.0 以下默认认为位置服务是开启的
        }
    }

    /**
     * 显示位置服务设置对话框
     */
    private fun showLocationSettingsDialog() {
        // 防止重复显示对话框
        if (locationSettingsDialog?.isShowing == true) {
            return
        }

        locationSettingsDialog = AlertDialog.Builder(requireContext()).setTitle("需要开启位置服务")
            .setMessage("为了扫描WiFi热点，需要开启位置服务。请在设置中开启位置服务。").setPositiveButton("去设置") { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                Toast.makeText(context, "位置服务未开启，无法扫描设备热点", Toast.LENGTH_LONG).show()
            }.setOnDismissListener {
                // 对话框消失时，将引用置空
                locationSettingsDialog = null
            }.show()
    }

    /**
     * If any entry in grantResults is not granted, one toast is shown and no retry happens; if all
     * are granted, the whole check chain runs again from the top.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) { // 对应 checkPermissionsAndScan 中的请求码
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showToastMessage("缺少必要权限")
                    return
                }
            }
            checkPermissionsAndScan()
        }
    }

    /**
     * isScanning is set before startScan so that a parallel check skips. It is reset at once if
     * startScan returns false or throws; otherwise the results broadcast resets it.
     */
    private fun scanAndShowApList() {
        Log.d(TAG, "正在扫描设备热点...")
        try {
            isScanning = true
            if(wifiScanManager?.startScan() != true){
                isScanning = false
            }
        } catch (e: SecurityException) {
            showToastMessage("启动扫描失败：位置服务未开启")
            showLocationSettingsDialog()
            isScanning = false
        } catch (e: Exception) {
            showToastMessage("启动扫描失败")
            Log.e(TAG, "启动扫描失败：${e.message}")
            isScanning = false
        }
    }

    /**
     * Registers a new receiver for SCAN_RESULTS_AVAILABLE_ACTION and replaces the field, which
     * onDestroy unregisters. Each broadcast clears isScanning and hands EXTRA_RESULTS_UPDATED to
     * updateScanResults.
     */
    private fun registerWifiScanReceiver() {
        scanResultsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or any other action is ignored, so isScanning stays as it is.
                if (intent == null || WifiManager.SCAN_RESULTS_AVAILABLE_ACTION != intent.action) return
                val scanSuccess = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                isScanning = false
                updateScanResults(scanSuccess)
            }
        }
        val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        context?.registerReceiver(scanResultsReceiver, intentFilter)
    }

    // 扫描到的2.4GHz热点名称列表
    private val band2_4GList: MutableList<String> = mutableListOf()
    /**
     * Only SSIDs starting with one of these prefixes are checked against the current connection in
     * updateScanResults.
     */
    private val targetHotspotPrefixes = listOf("TP-LINK", "Ayu-LINK") // 目标热点的前缀

    /**
     * Rebuilds band2_4GList from the WifiManager results, then looks for a prefix-matched SSID
     * that the device is already joined to. A match is only logged. Results are read only when
     * fine location is granted.
     */
    private fun updateScanResults(scanSuccess: Boolean) {
        // 检查Fragment是否仍然附加到上下文
        if (!isAdded || context == null) {
            Log.e(TAG, "Fragment已从上下文中分离，无法更新扫描结果")
            return
        }

        // 检查位置权限
        val scanResults: MutableList<ScanResult>? = if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && wifiScanManager != null
        ) {
            wifiScanManager!!.scanResults
        } else {
            null
        }

        // 当扫描列表不为空
        if (scanResults?.isNotEmpty() == true) {
            // The list is cleared only when there are new results; an empty or unreadable scan
            // keeps the previous names.
            band2_4GList.clear() // 清空之前保存的热点
            // 遍历扫描到的热点
            for (scanResult in scanResults) {
                Log.d(TAG, "扫描到热点: ${scanResult.SSID}, 信号强度: ${scanResult.level}")
                val frequency = scanResult.frequency
                //获取wifi频率
                val currentBand = when (frequency) {
                    in 2400..2500 -> "2.4GHz"
                    in 5000..6000 -> "5GHz"
                    else -> "未知频段"
                }
                Log.d(TAG, "热点频段: $currentBand (频率: ${frequency}MHz)")
                if (currentBand == "2.4GHz"  && scanResult.SSID.isNotEmpty()) {
                     band2_4GList.add(scanResult.SSID)
                }
            }
        }

        Log.d(TAG, "已扫描到${band2_4GList.size} 个2.4GHz网络")
        // 检查当前连接的 Wi-Fi 是否是 band2_4GList 中的目标热点
        for (ssid in band2_4GList) {
            if (targetHotspotPrefixes.any{prefix -> ssid.startsWith(prefix)}) {
                if (isWifiConnected(ssid)) {
                    Log.d(TAG, "已经连接到目标热点: $ssid")
                    // Stops at the first prefix-matched SSID that is the active connection.
                    break // 跳出循环，不再检查其他热点
                }
            }
        }

    }


    // 检查设备是否已经连接到指定的 SSID
    private fun isWifiConnected(targetSSID: String): Boolean {
        // 在函数入口做一次上下文有效性校验
        if (!isAdded || context == null) return false
        return try {
            Log.d(TAG, "检查Wi-Fi连接状态，目标SSID: $targetSSID")

            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            Log.d(TAG, "网络能力: $capabilities")
            if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                val wifiInfo = wifiScanManager?.connectionInfo
                Log.d(TAG, "当前Wi-Fi信息: $wifiInfo")
                val connectedSSID = wifiInfo?.ssid
                Log.d(TAG, "当前连接的SSID: $connectedSSID")
                if (connectedSSID != null) {
                    // WifiInfo reports UTF-8 SSIDs in double quotes, so "TP-LINK_1" with quotes
                    // becomes TP-LINK_1 before the comparison.
                    val cleanSSID = connectedSSID.replace("\"", "")
                    Log.d(TAG, "清理后的SSID: $cleanSSID")
                    Log.d(TAG, "目标SSID: $targetSSID")
                    Log.d(TAG, "SSID匹配结果: ${cleanSSID == targetSSID}")
                    cleanSSID == targetSSID
                } else {
                    Log.d(TAG, "Wi-Fi未连接到目标网络")
                    false
                }
            } else {
                Log.d(TAG, "Wi-Fi未连接到目标网络")
                false

            }
        } catch (e: Exception) {
            Log.e(TAG, "检查Wi-Fi连接状态时发生异常", e)
            e.printStackTrace()
            Log.d(TAG, "Wi-Fi未连接到目标网络")
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanResultsReceiver?.let {
            // unregisterReceiver throws when the receiver is not registered, so failures are
            // caught and printed instead of crashing teardown.
            try {
                requireContext().unregisterReceiver(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isScanning = false
    }

    /**显示密码为空对话框*/
    private fun showWifiPasswordIsNullDialog(title: String, content: String) {
        val dialog = Wireless2WifiPasswordIsNullDialog()
        dialog.title = title
        dialog.content = content
        activity?.let { dialog.show(it.supportFragmentManager, "wireless2_wifi_password_is_null_dialog") }

    }

    /**
     * Each call builds its own WifiConnectivityManager and schedules a 30-second timeout. The
     * success path cancels the timeout and advances; the failure and lost paths cancel it, show a
     * hint and disconnect. If the timeout fires first, it dismisses the loading dialog.
     */
    fun connectToWiFi(ssid: String, password: String) {
        Log.e(TAG, "ssid is $ssid")
        if(context != null){
            val wifiManager = WifiConnectivityManager(context!!)
            // The task fires on a pool thread and switches to Main before touching the UI.
            val timeoutTask = timeoutScheduler.schedule(Runnable { lifecycleScope.launch(Dispatchers.Main) {
                Log.e(TAG, "connectToWiFi timeout after 10 seconds")
                val resources = mContext.resources
                val textMessage = resources.getString(R.string.tv_connect_wifi_timeout)
                showToastMessage(textMessage)
                (activity as? WirelessConnection2Activity)?.dismissLoadingDialog()
                // Worked case: the first timeout finds connectWifiFailCount at 0 and raises it to
                // 1. A second timeout on vivo finds 1 and calls toNextStep without a confirmed
                // connection. Other devices only keep counting.
                if (DeviceTool.isVivo() && connectWifiFailCount > 0) {
                    toNextStep(ssid, password)
                } else {
                    connectWifiFailCount += 1
                }
                disconnectWifi(wifiManager)
            } }, 30, TimeUnit.SECONDS)
            val executor = connectExecutor
            wifiManager.connectToWifi(ssid, password, executor,
                object : WifiConnectivityManager.WifiConnectionCallback {
                    override fun onConnectionSuccess() {
                        // On the main thread: the next step changes the screen's views.
                        lifecycleScope.launch (Dispatchers.Main){
                            // cancel(true) stops the pending timeout task; if the timeout has
                            // already run, the call has no effect.
                            timeoutTask.cancel(true)
                            Log.d(TAG, "onConnectionSuccess. Wi-Fi帐号密码正确。" +
                                    "isHuawei is ${DeviceTool.isHuawei()}")
                            toNextStep(ssid, password)
                            // The trial connection is dropped after the details are handed on,
                            // using the device-specific disconnect mode.
                            disconnectWifi(wifiManager)
                        }
                    }
                    // A failure or lost connection calls wifiManager.disconnect(1) directly, not
                    // disconnectWifi, so there is no Huawei branch here.
                    override fun onConnectionFailed(errorMessage: String) {
                        timeoutTask.cancel(true)
                        Log.e(TAG, "onConnectionFailed is $errorMessage")
                        showToastMessage(mContext.getString(R.string.tv_check_wifi_password))
                        (activity as? WirelessConnection2Activity)?.dismissLoadingDialog()
                        wifiManager.disconnect(1)
                    }

                    override fun onConnectionLost() {
                        timeoutTask.cancel(true)
                        Log.e(TAG, "onConnectionLost ")
                        showToastMessage(mContext.getString(R.string.tv_connect_lost_check_wifi_password))
                        (activity as? WirelessConnection2Activity)?.dismissLoadingDialog()
                        wifiManager.disconnect(1)
                    }
                })
        }else{
            Log.e(TAG, "context is null")
        }


    }

    /**
     * Huawei devices get disconnect(0) and every other device gets disconnect(1).
     */
    fun disconnectWifi(wifiManager: WifiConnectivityManager) {
        if (DeviceTool.isHuawei()) {
            wifiManager.disconnect(0)
        } else {
            wifiManager.disconnect(1)
        }
    }

    /**
     * Saves the details in the activity, moves to the next step and closes the loading dialog. If
     * the host is not WirelessConnection2Activity, it does nothing.
     */
    fun toNextStep(ssid: String, password: String) {
        val activity =
            activity as? WirelessConnection2Activity
        activity?.setWifiInfo(ssid, password)
        activity?.turnNextStep()
        activity?.dismissLoadingDialog()
    }

    /**
     * Can be called from any thread because it posts to the main thread; the toast is dropped if
     * the fragment has been detached by the time it runs.
     */
    private fun showToastMessage(message: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isAdded && context != null) {
                Toast.makeText(
                    context, message, Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun isCanShowWifiList(): Boolean {
        // 判断当前wifi的状态
        if (!isWifiEnabled()) {
            showToastMessage("请先开启WiFi")
            return false
        }
        //判断当前wifi扫描状态
        val activity: WirelessConnection2Activity? =
            (activity as? WirelessConnection2Activity)
        if (activity != null && activity.isWifiScanningReady() == false) {
            Toast.makeText(
                context, "正在扫描wifi，请稍等", Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /**
     * False while wifiScanManager is still null, as well as when Wi-Fi is off.
     */
    private fun isWifiEnabled(): Boolean {
        return wifiScanManager?.isWifiEnabled == true
    }
    /**
     * Looks for the exact name SSID_PRE_FIX + activationCode in the activity's 2.4 GHz list; for
     * code XYZ that is IPCWiFiXYZ. If found, it proceeds at once. Otherwise it shows a warning
     * built from that name, and confirming proceeds too. Either way the callback receives only
     * true.
     */
    private fun tryShowApNotExitDialog(onConfirmCallback: (Boolean) -> Unit){
        val activity = activity as? WirelessConnection2Activity
        var bandList = activity?.band2_4GList

        var isApNotExit = true
        if (bandList != null) {
            for(apName in bandList){
                if(apName == SSID_PRE_FIX + activationCode){
                    onConfirmCallback(true)
                    isApNotExit = false
                }
            }
        }

        if(isApNotExit){
            val dialog = Wireless2WifiPasswordIsNullDialog()
            val titleText = mContext.resources.getString(R.string.dialog_tv_not_scan_device_title)
            dialog.title = titleText
            val resources = mContext.resources
            var contentText = String.format(resources.getString(R.string.dialog_tv_not_scan_device_content),
                SSID_PRE_FIX + activationCode)
            dialog.content = contentText

            // 设置回调监听
            dialog.callback = object : Wireless2WifiPasswordIsNullDialog.onConfirmDialogListener {
                override fun onConfirm() {
                    onConfirmCallback(true)
                }
            }
            activity?.let { dialog.show(it.supportFragmentManager, "wireless2_wifi_password_is_null_dialog") }

        }
    }

    /**
     * Cancel reports false and then dismisses; confirm dismisses and then reports true. Both
     * buttons call activity!!, so the fragment must be attached when this runs.
     */
    internal fun showConnectWiFiRequestDialog(title: String, onConfirmCallback: (Boolean) -> Unit) {
        val dialog = CommonDialog()
        dialog.setTitle(title, true, false)

        val cancelText = activity!!.getString(R.string.cancel)
        dialog.setLeftText(cancelText, Color.parseColor("#A6000000")) {
            onConfirmCallback(false)
            dialog.dismiss()
        }

        val confirmText = activity!!.getString(R.string.know_connect_wifi_request)
        dialog.setRightText(confirmText, Color.parseColor("#2D76FF")) {
            dialog.dismiss()
            onConfirmCallback(true)
        }

        activity?.let {
            dialog.show(
                it.supportFragmentManager,
                "connect_wifi_request_dialog"
            )
        }
    }


}
