/*
 * Scans a QR code, either live from the camera through Scan Kit's RemoteView or from one photo
 * picked with Matisse and decoded by Glide, and uses the result to join a company. Both sources
 * end in dealScanResult, which asks the view model to join when the code is an http URL on the
 * accepted host with id and lang parameters. Custom-scheme codes go to the Router, and anything
 * else shows a reusable dialog whose dismissal restarts the camera. The activity forwards each of
 * its lifecycle callbacks to the RemoteView and collects view-model events only while it is
 * started.
 */
package im.whale.isd.company.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.PermissionsUtil
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.company.mode.CompanyViewModel
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.databinding.ActivityScanCompanyBinding
import im.whale.isd.router.Router
import java.io.File
import kotlinx.coroutines.launch

class ScanCompanyActivity : BActivity<ActivityScanCompanyBinding>(), View.OnClickListener,
    UIEventListener {
    /**
     * The factory builds a CompanyViewModel with the application, and shareViewModels looks it up
     * under the COMPANY_STORE key.
     */
    internal val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE") {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CompanyViewModel(application) as T
            }
        }
    }
    /**
     * Built on first access, which happens when init adds it to the frame layout.
     */
    private val remoteView: RemoteView by lazy { initRemoteView() }
    /**
     * One dialog is reused for every message, and showDialog only swaps its text.
     */
    private val mDialog: AlertDialog by lazy { initDialog() }
    /**
     * Filled only as a side effect of matchResult and read by the join call that immediately
     * follows a successful match.
     */
    private var companyId: String = ""
    /**
     * Chooses which join call the view model gets: the after-register variant or the normal one.
     */
    private var isFromRegister = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarTool.initStatusBarStyle(this, true, ContextCompat.getColor(this, R.color.white))
    }

    override fun init(savedInstanceState: Bundle?) {
        isFromRegister = intent.getBooleanExtra(EXTRA_FROM_REGISTER, false)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        binding.ivScanFromPhotos.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Each of the four collectors runs in its own coroutine, which repeatOnLifecycle starts
        // when the activity reaches STARTED and cancels when it drops below, so events are not
        // handled while the screen is stopped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectNavigateByStatusAfterLoginEvent(this@ScanCompanyActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectNavigateByStatusEvent(this@ScanCompanyActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectShowLoadingEvent(this@ScanCompanyActivity)
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectShowToastEvent(this@ScanCompanyActivity)
            }
        }

        binding.frameLayout.addView(remoteView, params)
        // Passes the saved state on to the scanner so it goes through its own create step before
        // the start and resume calls forwarded later.
        remoteView.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // event that asks this screen to pick a photo
        XApp.self().eventController.addUIEventListener(10530, this)
        remoteView.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView.onPause()
    }

    override fun onDestroy() {
        mDialog.dismiss()
        super.onDestroy()
        remoteView.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so photo-pick events are only handled while the
        // activity is started.
        XApp.self().eventController.removeUIEvent(this, 10530)
        remoteView.onStop()
    }

    private fun initDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.scan_result_tip))
            .setPositiveButton(getString(R.string.confirm), null)
        val alertDialog = builder.create()
        // The scan path stops the camera after it shows the dialog, so closing the dialog is what
        // resumes live scanning.
        alertDialog.setOnDismissListener {
            remoteView.onStart()
            remoteView.onResume()
            binding.viewfinderView.startScan()
        }
        return alertDialog
    }

    private fun initRemoteView(): RemoteView {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        // Centres a square box on the screen. For example, a width of 1080 and a frame of 690 give
        // a left of 540 - 345 = 195 and a right of 885. Integer division makes an odd frame size
        // one pixel narrower.
        val scanFrameSize = resources.getDimensionPixelSize(R.dimen.dp_246)
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2
        val remoteView = RemoteView.Builder().setContext(this)
            .setBoundingBox(rect)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE)
            .build()
        // The loading dialog is shown and then dismissed straight away at the start of
        // dealScanResult, since both run on the same call.
        remoteView.setOnResultCallback { result ->
            showLoadingDialog()
            dealScanResult(result)
        }
        return remoteView
    }


    /**
     * Shared by the camera and photo paths, with null meaning that the photo failed to load. Only
     * the first decoded code is considered.
     */
    private fun dealScanResult(result: Array<HmsScan>?) {
        dismissLoadingDialog()
        if (result != null && result.isNotEmpty() && !TextUtils.isEmpty(result[0].originalValue)) {
            val scanResult = result[0]
            val scanRes = scanResult.originalValue
            Log.i("ScanKit", "scanRes ===> $scanRes")
            // matchResult also stores the id in companyId, so it has to run before either join
            // call.
            if (URLConst.isHttpUrl(scanRes) && matchResult(scanRes)) {
                // Each branch stops the scanner itself and returns early, so the dialog logic and
                // the stop at the end are skipped.
                if (isFromRegister) {
                    viewModel.joinCompanyWithQRCodeAfterRegister(companyId)
                    binding.viewfinderView.stopScan()
                    remoteView.onPause()
                    remoteView.onStop()
                    return
                } else {
                    viewModel.joinCompanyWithQRCode(companyId)
                    binding.viewfinderView.stopScan()
                    remoteView.onPause()
                    remoteView.onStop()
                    return
                }

            }
            when {
                // App-scheme codes are routed inside the app, and no dialog is shown, so nothing
                // here restarts the camera afterwards.
                scanRes.startsWith("whale://") -> {
                    Router.getSharedInstance().open(scanRes)
                }

                else -> {
                    val dTitle = getString(R.string.scan_result_tip)
                    showDialog(dTitle)
                }
            }
        } else {
            // Reached for a null or empty result, or for a code whose original value is empty.
            val dTitle = getString(R.string.no_qrcode_in_photo)
            showDialog(dTitle)
        }
        binding.viewfinderView.stopScan()
        remoteView.onPause()
        remoteView.onStop()
    }

    /**
     * Accepts a URL whose host equals the accepted domain or is one of its subdomains, and that
     * carries non-empty id and lang parameters. On a match, it stores the id as a side effect.
     */
    private fun matchResult(url: String): Boolean {
        // Keeps everything after the first dot of the constant, dropping the scheme and the
        // leading label.
        val sHost = "https://gateway.scanhost.example".substring("https://gateway.scanhost.example".indexOf('.') + 1)
        val host = Uri.parse(url).host?.lowercase()
        // The host is lowercased and then compared against the domain. Requiring the leading dot
        // for the suffix means a host that only ends in the same letters without a dot boundary is
        // rejected.
        if (host != null && (host == sHost || host.endsWith(".$sHost"))) {
            val id = URLConst.getQueryParameter(url, "id")
            val lang = URLConst.getQueryParameter(url, "lang")
            // lang is only checked for presence and is not stored.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(lang)) {
                companyId = id!!
                return true
            }
        }
        return false
    }

    internal fun showDialog(content: String) {
        mDialog.setMessage(content)
        mDialog.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivBack.id -> {
                // Leaving by the back button reports a cancelled result to the caller.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            binding.ivScanFromPhotos.id -> {//打开相册
                requestPermissionsAndChoosePhotos()
            }
        }
    }

    private fun requestPermissionsAndChoosePhotos() {
        // When the rationale should be shown, the user is sent to the app settings with a toast;
        // otherwise a runtime request is made. The picker opens here only if the permission is
        // already held.
        if (!PermissionsUtil.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                PermissionsUtil.goToSetting(this)
                ToastUtil.toastMsg(getString(R.string.permission_storage_camera_audio))
            } else {
                PermissionUtilK.checkAndRequestMutilPermission({
                    ToastUtil.toastMsg(getString(R.string.permission_storage_camera_audio))
                }, getString(R.string.permission_storage_camera_audio), this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        } else {
            choosePhoto()
        }
    }

    private fun choosePhoto() {
        // Single-image, portrait-only picker whose result comes back in onActivityResult under
        // REQUEST_CODE_CHOOSE_PHOTO.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .maxSelectable(1)
            .originalEnable(false)
            .imageEngine(GlideEngine())
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .forResult(REQUEST_CODE_CHOOSE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            // maxSelectable(1) means the first path is the only one.
            val file = File(Matisse.obtainPathResult(data)[0])
            showLoadingDialog()
            Glide.with(this)
                .asBitmap()
                .load(file)
                .into(object : CustomTarget<Bitmap>() {
                    // Decoded on Glide's callback and passed straight to Scan Kit's bitmap
                    // decoder.
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        transition: com.bumptech.glide.request.transition.Transition<in android.graphics.Bitmap>?
                    ) {
                        scanPhotoQrCode(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    // Routes a load failure into the no-QR-code dialog, which also dismisses the
                    // loading dialog shown before the load.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        dealScanResult(null)
                    }
                })
        }
    }

    /**
     * Photo mode tunes Scan Kit for still images, and only QR codes are looked for, matching the
     * live scanner's format.
     */
    private fun scanPhotoQrCode(resource: Bitmap) {
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(
                HmsScan.QRCODE_SCAN_TYPE,
            )
            .setPhotoMode(true)
            .create()
        dealScanResult(
            ScanUtil.decodeWithBitmap(
                this, resource, options
            )
        )
    }

    /**
     * The same event id as the one registered in onStart opens the picker directly, without the
     * permission check.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            10530 -> {
                choosePhoto()
            }
        }
    }

    companion object {
        /**
         * Matched against the request code in onActivityResult to recognise the picker's result.
         */
        const val REQUEST_CODE_CHOOSE_PHOTO = 100
        public const val EXTRA_FROM_REGISTER = "extra_from_register"

        fun ComponentActivity.startScanCompanyActivity(processStatus: (JoinCompanyWithCodeResp) -> Unit) {

        }
    }
}
