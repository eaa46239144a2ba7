/*
 * Runs a device Wi-Fi provisioning screen: it scans for nearby access points, steers the user onto
 * a hotspot whose name starts with one of the target prefixes, and then takes a home network name
 * and password to send. Control starts in onViewCreated and onResume, which call
 * checkPermissionsAndScan; that method checks permissions, Wi-Fi and location before starting a
 * scan. The registered receiver passes the results to updateScanResults, which either enables
 * sending or opens the selection dialog. Below Android 10 the chosen SSID is joined on the IO
 * dispatcher and polled for up to 15 seconds; on Android 10 and above the user joins it by hand
 * and confirms. The dialog fields, selectedApSsid and permissionsDenied are shared state across
 * these callbacks.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope

import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentApProvisioningBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApProvisioningFragment : BFragment<FragmentApProvisioningBinding>() {

    /**
     * Set in onViewCreated; isWifiConnected reads connectionInfo from this field, so it must be
     * set before any connection check runs.
     */
    private var wifiManager: WifiManager? = null
    /**
     * Holds the SSID picked in the selection dialog, or an empty string when no prefix matched.
     * waitForConnection polls against this field, not against the ssid argument given to
     * connectToWifi, so the two must name the same network.
     */
    private var selectedApSsid: String? = null
    /**
     * Both values mirror the text fields through their TextWatchers; sendWifiConfigToDevice
     * rejects an empty SSID but does not check the password.
     */
    private var targetWifiSsid: String = ""
    private var targetWifiPassword: String = ""

    // 目标热点前缀：TP-LINK或Ayu-LINK
    private val targetHotspotPrefixes = listOf("TP-LINK", "Ayu-LINK")
    private val TAG = "ApProvisioningFragment"

    // Wi-Fi扫描结果接收器
    private var scanResultsReceiver: BroadcastReceiver? = null

    // 用于跟踪对话框状态
    private var apSelectionDialog: AlertDialog? = null
    /**
     * Each dialog field holds the dialog while it is open and is reset to null by its dismiss
     * listener. The show methods return early while the dialog is showing, so repeated scans or
     * resumes do not stack dialogs.
     */
    private var qAndAboveConnectionDialog: AlertDialog? = null
    private var locationSettingsDialog: AlertDialog? = null  // 位置设置对话框
    /**
     * Set to true when the permission request is refused. While it is true, onResume skips the
     * automatic recheck, but the select button still runs it; it is cleared once every permission
     * is found granted.
     */
    private var permissionsDenied = false

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * wifiManager must be assigned first because checkPermissionsAndScan reads isWifiEnabled.
     * onResume follows onViewCreated in the lifecycle, so a fresh view runs the permission and
     * scan chain twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化WifiManager
        wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 初始化UI和事件监听器
        initOnClickListener()

        // 检查权限并启动扫描
        checkPermissionsAndScan()

        // 注册Wi-Fi扫描结果接收器
        registerWifiScanReceiver()
    }

    // 注册Wi-Fi扫描结果接收器
    private fun registerWifiScanReceiver() {
        // Drops any earlier receiver so that calling this again leaves only one registered; the
        // IllegalArgumentException thrown for a receiver that is not registered is ignored.
        try {
            scanResultsReceiver?.let { context?.unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
        }
        scanResultsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent?.action) {
                    // A false extra means the system kept its cached results; the list is read in
                    // both cases.
                    val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    // 处理扫描结果
                    updateScanResults(success)
                }
            }
        }

        // 注册接收器
        val intentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // Registered on the fragment's context and unregistered in onDestroy.
        context?.registerReceiver(scanResultsReceiver, intentFilter)
    }

    // 处理扫描结果
    private fun updateScanResults(success: Boolean) {
        // getScanResults needs fine location; without it the list is null, the status shows 0
        // networks and no dialog opens.
        val scanResults = if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            wifiManager?.scanResults
        } else {
            null
        }
        // 收集扫描到的热点，TP-LINK开头的热点放在列表前面
        val sortedApList = mutableListOf<String>()
        binding.tvApStatus.text = "扫描到 ${scanResults?.size ?: 0} 个网络"

        // TP-LINK names are inserted at the front, so the last one seen ends up first, and other
        // non-empty names are appended in scan order. For example, [A, TP-LINK_1, TP-LINK_2, ""]
        // becomes [TP-LINK_2, TP-LINK_1, A]; Ayu-LINK names stay in scan order among the others.
        scanResults?.forEach { scanResult ->
            val ssid = scanResult.SSID
            Log.d("ApProvisioningFragment", "扫描到热点: $ssid, 信号强度: ${scanResult.level}")
            // 跳过名称为空的热点
            if (ssid.startsWith("TP-LINK")){
                sortedApList.add(0, ssid)
            }else{
                if (ssid.isNotEmpty()){
                    sortedApList.add(ssid)
                }
            }
        }
        // 扫描到列表后自动选择目标热点并连接
        var hotspotFound = false
        // Stops at the first prefixed SSID that is already the current connection and enables
        // sending. Otherwise the dialog opens with the whole list, including names that do not
        // match a prefix.
        for (ssid in sortedApList) {
            // 检查热点是否满足条件：以TP-LINK或Ayu-LINK开头
            if (targetHotspotPrefixes.any { ssid.startsWith(it) }) {
                // 检查是否已经连接到该热点
                if (isWifiConnected(ssid)) {
                    Log.d("ApProvisioningFragment", "已经连接到目标热点: $ssid")
                    binding.tvApStatus.text = "已连接到设备热点: $ssid"
                    binding.btnSendConfig.isEnabled = true
                    hotspotFound = true
                    break
                }
            }
        }
        if (!hotspotFound) {
            if (sortedApList.isNotEmpty()) {
                showApSelectionDialog(sortedApList)
            } else {
                binding.tvApStatus.text = "未找到设备热点，请确保设备处于配网模式"
            }
        }
    }

    /**
     * Checks run in a fixed order: permissions, then Wi-Fi enabled, then location services, then
     * the scan. Each failed step sets a status or shows a dialog and stops the chain.
     */
    private fun checkPermissionsAndScan() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
        )

        val permissionsToRequest = permissions.filter {
            ActivityCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            // Only the missing permissions are requested. The code 1001 is matched in
            // onRequestPermissionsResult, which calls back into this method once all are granted.
            requestPermissions(permissionsToRequest.toTypedArray(), 1001)
        } else {
            permissionsDenied = false
            // 检查WiFi是否开启
            if (wifiManager?.isWifiEnabled == true) {
                // 检查位置服务是否开启
                if (!isLocationEnabled()) {
                    showLocationSettingsDialog()
                } else {
                    scanAndShowApList()
                }
            } else {
                binding.tvApStatus.text = "WiFi未启用，请先开启WiFi"
                Toast.makeText(context, "请先开启WiFi", Toast.LENGTH_LONG).show()
            }
        }
    }

    // 检查位置服务是否开启
    private fun isLocationEnabled(): Boolean {
        // LocationManager.isLocationEnabled exists from API 28; on older releases this check
        // always passes.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            // Android 9以下版本直接视为已开启
            true
        }
    }

    // 显示位置设置对话框
    private fun showLocationSettingsDialog() {
        if (locationSettingsDialog != null && locationSettingsDialog!!.isShowing) {
            return
        }

        // The positive button leaves for system settings. On return, onResume reruns the checks,
        // so a scan starts if location was turned on.
        locationSettingsDialog = AlertDialog.Builder(requireContext())
            .setTitle("需要开启位置服务")
            .setMessage("为了扫描WiFi热点，需要开启位置服务。请在设置中开启位置服务。")
            .setPositiveButton("去设置") { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                binding.tvApStatus.text = "位置服务未开启，无法扫描设备热点"
            }
            .setOnDismissListener {
                locationSettingsDialog = null
            }
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1001 -> {
                // 检查所有权限是否已授予
                val allPermissionsGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                if (allPermissionsGranted) {
                    permissionsDenied = false
                    checkPermissionsAndScan()
                } else {
                    permissionsDenied = true
                    // 如果权限被拒绝，显示错误信息
                    binding.tvApStatus.text = "缺少必要权限，无法扫描设备热点"
                    Toast.makeText(context, "缺少必要权限", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun initOnClickListener() {
        // AP选择按钮点击事件
        binding.btnSelectAp.setOnClickListener {
            // Reruns the whole check chain, and it is the way to retry after a denial because
            // onResume skips the recheck while permissionsDenied is set.
            checkPermissionsAndScan()
        }

        // 发送配置按钮点击事件
        binding.btnSendConfig.setOnClickListener {
            sendWifiConfigToDevice()
        }

        // 监听Wi-Fi名称输入变化
        binding.etWifiSsid.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                targetWifiSsid = s.toString()
            }
        })

        // 监听Wi-Fi密码输入变化
        binding.etWifiPassword.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                targetWifiPassword = s.toString()
            }
        })
    }

    private fun scanAndShowApList() {
        binding.tvApStatus.text = "正在扫描设备热点..."
        try {
            // 开始扫描
            val scanStarted = wifiManager?.startScan() == true
            if (!scanStarted) {
                binding.tvApStatus.text = "启动扫描失败"
            }
        } catch (e: SecurityException) {
            // A SecurityException is treated as location being off, so the location settings
            // dialog is offered.
            binding.tvApStatus.text = "启动扫描失败：位置服务未开启"
            showLocationSettingsDialog()
        } catch (e: Exception) {
            binding.tvApStatus.text = "启动扫描失败：${e.message}"
        }
    }

    private fun showApSelectionDialog(apList: List<String>) {
        if (apSelectionDialog != null && apSelectionDialog!!.isShowing) {
            return
        }

        if (apList.isEmpty()) {
            binding.tvApStatus.text = "未找到设备热点，请确保设备处于配网模式"
            return
        }

        // 显示AP列表供用户选择
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("选择设备热点 (${apList.size}个找到的网络)")

        // 记录最终选中的热点索引
        var finalSelectedIndex = 0
        var targetFound = false

        // 根据热点类型设置默认选中项
        val listItems = Array(apList.size) { i ->
            val ssid = apList[i] ?: ""

            // 检查是否为TP-LINK或Ayu-LINK开头的热点
            val isTargetHotspot = targetHotspotPrefixes.any { ssid.startsWith(it) }

            if (isTargetHotspot) {
                targetFound = true
                finalSelectedIndex = i
            }

            ssid
        }

        // 如果没有找到目标热点，设置selectedApSsid为空字符串
        if (!targetFound) {
            // The default index stays 0 in this case, but selectedApSsid is empty until the user
            // taps an item.
            selectedApSsid = ""
            Log.d(TAG, "未找到目标热点，selectedApSsid置为空")
        } else {
            selectedApSsid = listItems[finalSelectedIndex].toString()
            Log.d(TAG, "默认选中热点: $selectedApSsid")
        }

        // On Android 10 and above the builder is discarded and the method returns before
        // apSelectionDialog is assigned, so the manual dialog's own guard applies instead. That
        // dialog gets whatever selectedApSsid holds, which is empty when nothing matched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d(TAG, "Android 10及以上版本，无法通过应用直接连接Wi-Fi，引导用户手动连接")
            // Android 10及以上版本，无法通过应用直接连接Wi-Fi
            // 显示带补充步骤的提示对话框，引导用户手动连接
            showQAndAboveConnectionDialog(selectedApSsid.toString())
            return
        } else {
            // Tapping an item only updates selectedApSsid; the connection starts from the positive
            // button.
            builder.setSingleChoiceItems(listItems, finalSelectedIndex) { _, which ->
                selectedApSsid = listItems[which].toString()
                Log.d(TAG, "用户选中热点: $selectedApSsid")
            }

            builder.setPositiveButton("连接") { _, _ ->

                Log.d(TAG, "准备连接到热点: $selectedApSsid")

                // 连接到选中的热点
                if (selectedApSsid != null) {
                    binding.tvApStatus.text = "已选择热点: $selectedApSsid"
                    // Passes the current choice on; connectToDeviceAp and waitForConnection both
                    // depend on it.
                    connectToDeviceAp(selectedApSsid!!)
                } else {
                    binding.tvApStatus.text = "未选择有效热点"
                    Log.w(TAG, "未选择有效热点")
                }
            }

            builder.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
        }

        apSelectionDialog = builder.setOnDismissListener {
            apSelectionDialog = null
        }.show()
    }

    private fun connectToDeviceAp(apSsid: String) {
        binding.tvApStatus.text = "正在连接到设备热点..."
        Log.d(TAG, "开始连接到设备热点: $apSsid")

        // 检查目标热点是否已经存在并连接
        if (targetHotspotPrefixes.any { apSsid.startsWith(it) } && isWifiConnected(apSsid)) {
            // 已经连接到目标热点
            Log.d(TAG, "已经连接到目标热点: $apSsid")
            binding.tvApStatus.text = "已连接到设备热点: $apSsid"
            binding.btnSendConfig.isEnabled = true
            return
        }

        // 在lifecycleScope中启动协程
        lifecycleScope.launch {
            // 在后台线程处理耗时操作
            val success = withContext(Dispatchers.IO) {
                // The empty password does not matter because connectToWifi builds an open-network
                // configuration.
                connectToWifi(apSsid, "")
            }

            if (success) {
                binding.tvApStatus.text = "已连接到设备热点: $apSsid"
                binding.btnSendConfig.isEnabled = true
            } else {
                binding.tvApStatus.text = "连接设备热点失败"
                binding.btnSendConfig.isEnabled = false
            }
        }
    }

    private fun showQAndAboveConnectionDialog(apSsid: String) {
        if (qAndAboveConnectionDialog != null && qAndAboveConnectionDialog!!.isShowing) {
            return
        }

        qAndAboveConnectionDialog = AlertDialog.Builder(requireContext())
            .setTitle("手动连接到热点")
            .setMessage("由于Android 10及以上版本的限制，应用无法直接连接到Wi-Fi热点。请手动连接到 \"$apSsid\" 热点，连接成功后点击下方按钮继续。")
            .setPositiveButton("已连接，继续") { _, _ ->
                // 用户点击后，检查是否已连接到目标热点
                if (targetHotspotPrefixes.any { apSsid.startsWith(it) } && isWifiConnected(apSsid)) {
                    binding.tvApStatus.text = "已连接到设备热点: $apSsid"
                    binding.btnSendConfig.isEnabled = true
                } else {
                    Toast.makeText(context, "请先连接到热点: $apSsid", Toast.LENGTH_LONG).show()
                    binding.tvApStatus.text = "连接设备热点失败，请确认已连接到: $apSsid"
                }
            }
            .setNegativeButton("去设置") { _, _ ->
                // 跳转到Wi-Fi设置页面
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            .setOnDismissListener {
                qAndAboveConnectionDialog = null
            }
            .show()
    }

    /**
     * Blocks the calling thread. It adds an open network, switches to it and then polls; any
     * exception along the way turns into false.
     */
    internal fun connectToWifi(ssid: String, password: String): Boolean {
        return try {
            Log.d(TAG, "开始配置Wi-Fi网络: $ssid")

            // 获取WifiManager
            val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val isWifiEnabled = wifiManager.isWifiEnabled
            if (!isWifiEnabled) {
                // 尝试启用Wi-Fi
                wifiManager.isWifiEnabled = true
            }

            val wifiConfig = WifiConfiguration()
            // WifiConfiguration expects text SSIDs wrapped in double quotes, so TP-LINK_1 is
            // stored as "TP-LINK_1" with the quotes included.
            wifiConfig.SSID = "\"${ssid}\""

            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)

            Log.d(TAG, "Wi-Fi配置创建完成，SSID: ${wifiConfig.SSID}")

            // 添加网络并连接
            val netId = wifiManager.addNetwork(wifiConfig)
            Log.d(TAG, "添加网络配置，networkId: $netId")

            if (netId != -1) {
                // Disconnects, then enables the new network with attemptConnect set to true, which
                // lets other configured networks be disabled, then asks to reconnect.
                wifiManager.disconnect()
                Log.d(TAG, "已断开当前连接")

                wifiManager.enableNetwork(netId, true)
                Log.d(TAG, "已启用网络")

                wifiManager.reconnect()
                Log.d(TAG, "已重新连接")

                // 等待连接成功或超时
                Log.d(TAG, "开始等待连接结果...")
                // Polling every 500 ms over 15000 ms gives about 30 checks before the timeout.
                val connectionResult = waitForConnection(15000) // 最多等待15秒
                connectionResult
            } else {
                Log.e(TAG, "添加网络配置失败")
                false // 连接失败
            }
        } catch (e: Exception) {
            Log.e(TAG, "连接Wi-Fi时发生异常", e)
            e.printStackTrace()
            false // 发生异常时返回失败
        }
    }

    /**
     * Busy-polls isWifiConnected on the calling thread until it matches or the time runs out. An
     * interrupt ends the loop early and returns false, the same as a timeout.
     */
    private fun waitForConnection(timeoutMs: Long): Boolean {
        val startTime = System.currentTimeMillis()
        Log.d(TAG, "开始等待连接，超时时间: ${timeoutMs}ms")
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            // 使用ConnectivityManager检查连接状态
            val isConnected = isWifiConnected(selectedApSsid ?: "")
            Log.d(TAG, "检查连接状态: $isConnected")
            if (isConnected) {
                Log.d(TAG, "连接成功")
                return true
            }

            try {
                Thread.sleep(500) // 每隔500ms检查一次
            } catch (e: InterruptedException) {
                // 记录中断信息
                Log.w(TAG, "等待连接时被中断", e)
                break
            }
        }
        Log.d(TAG, "连接超时")
        return false // 超时未连接
    }

    /**
     * Returns true only when the active network uses Wi-Fi and the current SSID, with all double
     * quotes removed, equals ssid exactly; for example, "TP-LINK_1" in quotes becomes TP-LINK_1. A
     * detached fragment makes the cast of a null service throw, and every exception yields false.
     */
    private fun isWifiConnected(ssid: String): Boolean {
        try {
            Log.d(TAG, "检查Wi-Fi连接状态，目标SSID: $ssid")
            // 使用ConnectivityManager检查网络连接状态
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            // 获取当前活动网络
            val network = connectivityManager.activeNetwork
            // 获取网络能力
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            Log.d(TAG, "网络能力: $networkCapabilities")

            // 检查是否连接到Wi-Fi网络
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // 获取当前连接的Wi-Fi SSID
                val wifiInfo = wifiManager?.connectionInfo
                Log.d(TAG, "当前Wi-Fi信息: $wifiInfo")
                val currentSsid = wifiInfo?.ssid
                Log.d(TAG, "当前连接的SSID: $currentSsid")
                if (currentSsid != null) {
                    // 去掉SSID两端的引号再进行比较
                    val cleanCurrentSsid = currentSsid.replace("\"", "")
                    Log.d(TAG, "清理后的SSID: $cleanCurrentSsid")
                    Log.d(TAG, "目标SSID: $ssid")
                    Log.d(TAG, "SSID匹配结果: ${cleanCurrentSsid == ssid}")
                    return cleanCurrentSsid == ssid
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查Wi-Fi连接状态时发生异常", e)
            e.printStackTrace()
        }
        Log.d(TAG, "Wi-Fi未连接到目标网络")
        return false
    }

    private fun sendWifiConfigToDevice() {
        // Only the SSID is required; an empty password is allowed through.
        if (targetWifiSsid.isEmpty()) {
            Toast.makeText(context, "请输入Wi-Fi名称", Toast.LENGTH_SHORT).show()
            return
        }

        binding.tvSendStatus.text = "正在发送配置..."

        // 在lifecycleScope中启动协程
        lifecycleScope.launch {
            // 在后台线程处理耗时操作
            val success = withContext(Dispatchers.IO) {
                // 模拟设备接收配置的时间
                Thread.sleep(2000)
                true // 模拟发送成功
            }

            if (success) {
                binding.tvSendStatus.text = "配置发送成功，请等待设备连接网络"
            } else {
                binding.tvSendStatus.text = "配置发送失败，请重试"
            }
        }
    }

    /**
     * The receiver is unregistered here, at fragment destruction, not when the view goes away.
     * Open dialogs are dismissed so that they do not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册广播接收器
        try {
            scanResultsReceiver?.let {
                context?.unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
            // 接收器可能未注册或已被取消注册，忽略该异常
        }
        // 释放对话框资源
        apSelectionDialog?.dismiss()
        qAndAboveConnectionDialog?.dismiss()
        locationSettingsDialog?.dismiss()
    }

    /**
     * Rechecks on every resume, which also picks up changes made in location or Wi-Fi settings,
     * unless the last permission request was denied.
     */
    override fun onResume() {
        super.onResume()
        // 在页面恢复时重新检查权限和位置服务状态
        if (!permissionsDenied) {
            checkPermissionsAndScan()
        }
    }
}
