/*
 * Runs a camera QR scanner inside a centred box and routes the first decoded value by launch mode.
 * Developer mode hands the raw text back as an activity result. Result mode broadcasts it as an
 * app event, after an optional full-string regex check. The default mode opens in-app links,
 * starts a QR login for matching links, or reads the text as JSON tracking settings. The camera
 * view is built only once camera permission is held, and each lifecycle call is forwarded to it.
 * Login outcomes come back as UI events, and a rejected scan shows one reused dialog whose
 * dismissal restarts scanning.
 */
package im.whale.isd.mine.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.trackanalitics.TrackAnalysisHelper
import im.whale.isd.common.trackanalitics.mode.ScanInfo
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityScanBinding
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.mode.LoginByQrCodeReq
import im.whale.isd.router.Router
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanActivity : BActivity<ActivityScanBinding>(), UIEventListener {
    private var remoteView: RemoteView? = null
    private var mDialog: AlertDialog? = null

    private var loginByQrCodeReq: LoginByQrCodeReq? = null


    /**
     * These three are read from the launching intent in onCreate. The scan callback checks
     * scanForDevelop first, so it takes precedence over needSendResult.
     */
    private var needSendResult = false
    private var scanForDevelop = false
    /**
     * Used only when needSendResult is set; null or empty means any scanned value is accepted.
     */
    private var contentRegex: String? = null
    private val gson: Gson by lazy {
        Gson()
    }

    companion object {
        private const val KEY_NEED_RESULT = "need_result"
        private const val KEY_CONTENT_REGEX = "content_regx"
        private const val KEY_FOR_DEVELOP = "qrcode_for_develop"
        const val EXTRA_RESULT_FOR_DEVELOP = "result_for_develop"
        private const val REQUEST_CODE_CAMERA = 1001

        /**
         * In default mode the scan is handled inside this screen and nothing is returned to the
         * caller.
         */
        fun openActivity(context: Context) {
            context.startActivity(Intent(context, ScanActivity::class.java))
        }

        /**
         * The caller gets the raw text in onActivityResult under EXTRA_RESULT_FOR_DEVELOP with
         * RESULT_OK; backing out leaves the default cancelled result.
         */
        @JvmStatic
        fun openActivityForDev(context: Activity, requestCode: Int) {
            val intent = Intent(context, ScanActivity::class.java)
            intent.putExtra(KEY_FOR_DEVELOP, true)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * This launches with startActivity, so there is no activity result. The value reaches
         * listeners through EVENT_SCAN_QRCODE_OK, and a value that fails matchedRegex is never
         * sent.
         */
        @JvmStatic
        fun openActivityForResult(activity: Activity, matchedRegex: String? = null) {
            val intent = Intent(activity, ScanActivity::class.java).apply {
                matchedRegex?.let {
                    putExtra(KEY_CONTENT_REGEX, it)
                }
                putExtra(KEY_NEED_RESULT, true)
            }

            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarTool.initStatusBarStyle(this, true, ContextCompat.getColor(this, R.color.white))
        needSendResult = intent.getBooleanExtra(KEY_NEED_RESULT, false)
        contentRegex = intent.getStringExtra(KEY_CONTENT_REGEX)
        scanForDevelop = intent.getBooleanExtra(KEY_FOR_DEVELOP, false)
    }

    override fun getContentView(): Int {
        return R.layout.activity_scan
    }

    override fun init(savedInstanceState: Bundle?) {
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        binding.ivBack.setOnClickListener { finish() }
        // Without the permission no RemoteView exists yet, so every lifecycle forward below does
        // nothing until onRequestPermissionsResult builds one.
        if (PermissionsUtil.hasPermissions(this, Manifest.permission.CAMERA)) {

            initRemoteView()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            binding.frameLayout.addView(remoteView, params)
            remoteView?.onCreate(savedInstanceState)
        } else {
            // This is true once the user has denied before; the user is then sent to the settings
            // screen instead of being asked again, and the activity is not finished here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                PermissionsUtil.goToSetting(this)
                ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
            } else {
                // On a first request an explanation dialog is shown. Cancel finishes the activity,
                // and confirm raises the system prompt, whose answer arrives in
                // onRequestPermissionsResult.
                val dialog = CommonDialog()
                dialog.setTitle(getString(R.string.request_permission_camera2), true, false)
                dialog.setLeftText(getString(R.string.cancel), Color.parseColor("#A6000000")) {
                    dialog.dismiss()
                    ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
                    finish()
                }
                dialog.setRightText(getString(R.string.privacy_dialog_confirm), Color.parseColor("#2D76FF")) {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(
                        this@ScanActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        REQUEST_CODE_CAMERA
                    )
                }
                dialog.show(supportFragmentManager, "peimissions_dialog")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 15201：扫码登录事件，15202：扫码提示事件
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL, this)
        remoteView?.onStart();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request started in init is handled here, and its single permission sits
        // at index 0. An empty grantResults counts as a denial.
        if (requestCode != REQUEST_CODE_CAMERA) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initRemoteView()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            binding.frameLayout.addView(remoteView, params)
            // No saved state is passed because the view is created fresh after the grant.
            remoteView?.onCreate(null)
            // The grant arrives after the activity's own onStart, which found
            // remoteView still null, so the view has to be started here by hand.
            remoteView?.onStart()
        } else {
            ToastUtil.toastMsg(getString(R.string.request_permission_camera2))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onDestroy() {
        if (mDialog != null) {
            mDialog?.dismiss()
            mDialog = null
        }
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onStop() {
        super.onStop()

        // Listeners are removed on every stop, so login replies that arrive while the screen is
        // hidden are not handled.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_OK, EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL)
        remoteView?.onStop()
    }

    private fun initRemoteView() {
        // The box is a square centred on the screen. For example, 1080x2340 with a 738 px size
        // gives left 171, right 909, top 801 and bottom 1539. Integer halving loses one pixel when
        // the size is odd.
        val width: Int = ScreenUtils.getScreenWidth(this)
        val height: Int = ScreenUtils.getScreenHeight(this)
        val scanFrameSize= resources.getDimensionPixelSize(R.dimen.dp_246)
        val rect = Rect()
        rect.left = width / 2 - scanFrameSize/ 2
        rect.right = width / 2 + scanFrameSize / 2
        rect.top = height / 2 - scanFrameSize / 2
        rect.bottom = height / 2 + scanFrameSize / 2

        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(
            HmsScan.QRCODE_SCAN_TYPE
        ).build()
        if (remoteView == null) {
            return
        }

        // Only the first decoded code is used. A callback with no code or with empty text is
        // ignored, so scanning simply continues.
        remoteView?.setOnResultCallback(OnResultCallback { result: Array<HmsScan?>? ->
            //判断是否有扫描结果
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0]!!.getOriginalValue()
                )
            ) {
                // Developer mode returns the raw text with no regex or format check.
                if (scanForDevelop) {
                    val resultContent = result[0]!!.originalValue
                    val intent = Intent().apply {
                        putExtra(EXTRA_RESULT_FOR_DEVELOP, resultContent)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return@OnResultCallback
                }
                val qrCode = result[0]!!.getOriginalValue()
                Log.e("scanResult", "==$qrCode")
                if (needSendResult) {
                    val regex = contentRegex
                    if (!regex.isNullOrEmpty()) {
                        // Pattern.matches requires the whole text to match. With the regex \d+,
                        // 123 passes but a123 does not.
                        if (Pattern.matches(regex, qrCode)) {
                            XApp.sendEvent(EventConst.EVENT_SCAN_QRCODE_OK, qrCode)
                        } else {
                            // On a mismatch the scanner is paused and the activity stays open;
                            // dismissing the dialog restarts scanning.
                            showDialog("")
                            binding.viewfinderView.stopScan()
                            remoteView?.onPause()
                            remoteView?.onStop()
                            return@OnResultCallback
                        }
                    } else {
                        XApp.sendEvent(EventConst.EVENT_SCAN_QRCODE_OK, qrCode)
                    }
                    // Both accepted paths close the screen right after sending the event.
                    finish()
                    return@OnResultCallback
                }

                // qrCode is non-empty here because of the check above. Links with this scheme go
                // straight to the router without further checks.
                if (qrCode!!.startsWith("whale://")) {
                    Router.getSharedInstance().open(qrCode)
                } else if (URLConst.isHttpUrl(qrCode) && matchResult(qrCode)) {
                    dealScanResult()
                } else {
                    //检查日志
                    try {
                        // Any other text is parsed as a JSON object into ScanInfo. Text that does
                        // not parse throws and ends in the dialog instead.
                        val scanInfo: ScanInfo =  gson.fromJson(qrCode, ScanInfo::class.java)
                        scanInfo.userIds = listOf(DataCenter.getInstance().uid)//补充字段
                        scanInfo.switch = 1//补充
                        lifecycleScope.launch {
                            // repeatOnLifecycle runs the block each time the activity reaches
                            // STARTED and cancels it on stop. A stop before the reply therefore
                            // re-sends the request on return, and finish runs only after a reply
                            // arrives.
                            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                val ret = withContext(Dispatchers.IO) {
                                    TrackAnalysisHelper.switchAnalysis(scanInfo)
                                }

                                // Only a non-null reply with errno 10000 turns switchOpen on; any
                                // other reply, including null, turns it off.
                                if (ret != null && ret.errno == 10000) {
                                    TrackAnalysisHelper.switchOpen = true
                                } else {
                                    TrackAnalysisHelper.switchOpen = false
                                }

                                finish()
                            }

                        }

                    } catch (ex: Exception) {
                        showDialog("")
                    }
                }
                // Every default-mode branch reaches this, including while the JSON request is
                // still running. The camera stays paused until the activity finishes or a dialog
                // is dismissed.
                binding.viewfinderView.stopScan()
                remoteView?.onPause()
                remoteView?.onStop()

            }
        })

    }

    //弹窗提示扫码结果
    private fun showDialog(msg: String) {
        // The dialog is built once and then reused. Its dismiss listener, attached only at
        // creation, restarts the camera and the viewfinder after any rejection it shows.
        if (mDialog == null) {
            val builder =
                AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.scan_result_tip))
                .setPositiveButton(getString(R.string.confirm), null)
            mDialog = builder.create()
            mDialog?.setOnDismissListener { //mDialog弹窗消失后,恢复扫码
                remoteView?.onStart()
                remoteView?.onResume()
                binding.viewfinderView.startScan()
            }
        }
        // An empty msg falls back to the default tip text.
        mDialog?.setMessage(if (TextUtils.isEmpty(msg)) getString(R.string.scan_result_tip) else msg)
        if (mDialog != null) mDialog?.show()

    }

    private fun dealScanResult() {
        // Does nothing when no link has been matched. The outcome arrives later in handleUIEvent
        // as EVENT_LOGIN_BY_QR_CODE_SCAN_OK or EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL.
        loginByQrCodeReq?.apply {
            UserEngine.getInstance().loginByQrCode(this)
        }

    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // If a request is stored, it is relabelled from scan to login and handed to
            // ScanResultActivity; if none is stored, the paused scanner is restarted instead.
            EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_OK -> {
                loginByQrCodeReq?.apply {
                    behavior = "login"
                    ScanResultActivity.openActivity(this@ScanActivity, this)
                    finish()
                } ?: kotlin.run {
                    remoteView?.onStart();
                    remoteView?.onResume();
                    binding.viewfinderView.startScan()
                }
            }
            EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL -> {
                // The event's obj is shown as text in the reused dialog, and dismissing it
                // restarts the scanner.
                showDialog("" + msg.obj)
            }
        }
    }

    private val urlPrefix = "https://a.app.qq.com/o/simple.jsp"
    /**
     * Accepts only links with the fixed prefix that carry a non-empty group_id, group_type and
     * platform_id, where platform_id is an integer. cloud must be whaleac or a value
     * URLConst.isEqualsCloud accepts; for example platform_id=7 passes and platform_id=7a fails.
     * On success a request with behavior scan is stored as a side effect.
     */
    private fun matchResult(url: String): Boolean {
        if (url.startsWith(urlPrefix)) {
            val group_id = URLConst.getQueryParameter(url, "group_id")
            val group_type = URLConst.getQueryParameter(url, "group_type")
            val platformId = URLConst.getQueryParameter(url, "platform_id")
            val cloud = URLConst.getQueryParameter(url, "cloud")

            return if (!TextUtils.isEmpty(group_id) && !TextUtils.isEmpty(group_type) && !TextUtils.isEmpty(
                    platformId
                ) && platformId.toIntOrNull() != null && (cloud.equals("whaleac") || URLConst.isEqualsCloud(cloud))
            ) {
                loginByQrCodeReq = LoginByQrCodeReq().apply {
                    this.group_id = group_id
                    this.group_type = group_type
                    this.platform = platformId.toInt()
                    behavior = "scan"
                    this.cloud = cloud
                }
                true
            } else {
                false
            }
        }
        return false
    }
}
