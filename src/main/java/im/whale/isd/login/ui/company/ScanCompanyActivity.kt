/*
 * Scans a company QR code, either live through the camera view or from one picked photo, and asks
 * the shared company view model to join the company the code names. Both paths end in
 * dealScanResult, which checks the first decoded value and calls one of two join methods depending
 * on the register flag from the intent. The remote view's lifecycle follows the activity's own
 * callbacks. After each result the scan is paused and stopped, and dismissing the message dialog
 * starts it again. View model events, collected while the activity is started, finish it with a
 * status and company name, or show loading and messages.
 */
package im.whale.isd.login.ui.company

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.login.R
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.base.BaseLoginActivity
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.common.utils.StatusBarTool
import im.whale.isd.login.base.utils.UrlUtils
import im.whale.isd.login.base.utils.shareViewModels
import im.whale.isd.databinding.ActivityScanCompanyBinding
import im.whale.isd.login.model.company.CompanyViewModel
import kotlinx.coroutines.launch
import java.io.File

class ScanCompanyActivity : BaseLoginActivity<ActivityScanCompanyBinding>(),
    View.OnClickListener, WhaleLogin.OnPermissionRequestCallback {

    /**
     * Obtained through shareViewModels with the "COMPANY_STORE" key; its four event flows drive
     * the result, loading and message handling set up in init.
     */
    val viewModel: CompanyViewModel by shareViewModels("COMPANY_STORE")

    /**
     * Built on first access in init, which adds it to the frame layout, so its bounding box uses
     * the screen size at that moment.
     */
    private val remoteView: RemoteView by lazy { initRemoteView() }
    private var isFromRegister: Boolean = false
    /**
     * Set by matchResult only when a scanned URL passes its checks, and read right after by
     * dealScanResult; empty until then.
     */
    private var companyId = ""

    companion object {
        const val EXTRA_FROM_REGISTER = "extra_from_register"
        /**
         * Passed to Matisse in choosePhoto and matched in onActivityResult to recognise the
         * picker's reply.
         */
        const val REQUEST_CODE_CHOOSE_PHOTO = 100
    }

    // 权限请求启动器
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The permission launcher below is registered here, before the activity starts, as
        // AndroidX requires; a grant opens the picker, and a refusal only shows a toast.
        super.onCreate(savedInstanceState)
        
        // 设置状态栏颜色
        StatusBarTool.initStatusBarStyle(
            this,
            true,
            ContextCompat.getColor(this, im.whale.isd.login.R.color.white)
        )

        // 在这里注册权限请求启动器
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                choosePhoto()
            } else {
                toastMsg(getString(im.whale.isd.login.R.string.permission_storage_camera_audio))
            }
        }
    }

    override fun init(bundle: Bundle?) {
        // Chooses between the after-register and plain join calls in dealScanResult; defaults to
        // false when the extra is absent.
        isFromRegister = intent.getBooleanExtra(EXTRA_FROM_REGISTER, false)
        window.decorView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                im.whale.isd.login.R.color.transparent
            )
        )
        binding.ivScanFromPhotos.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Each collector runs only while the activity is at least STARTED and restarts after a
        // stop; both navigation events put status and company_name into the result and finish with
        // RESULT_OK.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateByStatusAfterLoginEvent.collect { data ->
                    val intent = Intent()
                    intent.putExtra("status", data.status)
                    intent.putExtra("company_name", data.company_name)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        // Same result shape as the block above, but this event's payload names its company field
        // companyName.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigateByStatusEvent.collect { data ->
                    val intent = Intent()
                    intent.putExtra("status", data.status)
                    intent.putExtra("company_name", data.companyName)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showLoadingEvent.collect { data ->
                    if (data.isLoading) {
                        showLoadingDialog(data.content)
                    } else {
                        dismissLoadingDialog()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Messages from the view model reuse the scan dialog, so dismissing them also
                // restarts the camera scan.
                viewModel.showToastEvent.collect { data ->
                    showDialog(data)
                }
            }
        }

        // Reading remoteView here triggers its lazy build; it must get onCreate with the saved
        // state before the forwarded onStart and onResume calls.
        binding.frameLayout.addView(remoteView, params)
        remoteView.onCreate(bundle)
    }

    override fun onStart() {
        super.onStart()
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
        // The lazy property builds the dialog at this point if no message was ever shown.
        mDialog.dismiss()
        super.onDestroy()
        remoteView.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        remoteView.onStop()
    }

    /**
     * One dialog is reused for every message; showDialog only swaps its text.
     */
    private val mDialog by lazy { initDialog() }

    private fun initDialog() = AlertDialog.Builder(this).setMessage(
        getString(im.whale.isd.login.R.string.scan_result_tip)
    ).setPositiveButton(getString(im.whale.isd.login.R.string.whale_login_confirm), null).create()
        .also {
            // dealScanResult stops the camera after every result, so closing this dialog is what
            // restarts scanning: onStart and onResume are replayed on the remote view and the
            // viewfinder is told to start again.
            it.setOnDismissListener {
                remoteView.onStart()
                remoteView.onResume()
                binding.viewfinderView.startScan()
            }
        }

    private fun initRemoteView(): RemoteView {
        // The bounding box is a square of dp_246 pixels centred on the screen; e.g. width 1080,
        // height 2340 and a 738-pixel side give left 171, right 909, top 801, bottom 1539 (integer
        // halves).
        val density = ScreenUtils.getScreenWidth(this)
        val height = ScreenUtils.getScreenHeight(this)
        var w = resources.getDimensionPixelSize(im.whale.isd.login.R.dimen.dp_246)
        val scanFrameSize = w
        var rect = Rect()
        rect.left = density / 2 - scanFrameSize / 2
        rect.right = density / 2 + scanFrameSize / 2
        rect.top = height / 2 - scanFrameSize / 2
        rect.bottom = height / 2 + scanFrameSize / 2
        val remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE).build()
        // Camera results go through the same handling as photo results.
        remoteView.setOnResultCallback(OnResultCallback { result: Array<HmsScan?>? ->
            showLoadingDialog()
            dealScanResult(result)
        })
        return remoteView
    }

    /**
     * Only the first decoded code is used. A null, empty or empty-valued result gives the
     * no-QR-code message; a non-http value or one failing matchResult gives the scan tip; a match
     * starts the join with companyId. In every case the camera is then paused and stopped.
     */
    private fun dealScanResult(result: Array<HmsScan?>?) {
        dismissLoadingDialog()
        if (result != null && result.isNotEmpty() && !TextUtils.isEmpty(result[0]!!.originalValue)) {
            val scanResult = result[0]!!.originalValue
            Log.i("ScanKit", "scanRes ===> $scanResult")
            if (UrlUtils.isHttpUrl(scanResult)) {
                // matchResult stores companyId as a side effect, so it must run before either join
                // call reads it.
                if (matchResult(scanResult)) {
                    if (isFromRegister) {
                        viewModel.joinCompanyWithQRCodeAfterRegister(companyId)
                    } else {
                        viewModel.joinCompanyWithQRCode(companyId)
                    }
                } else {
                    showDialog(getString(im.whale.isd.login.R.string.scan_result_tip))
                }
            } else {
                showDialog(getString(im.whale.isd.login.R.string.scan_result_tip))
            }
        } else showDialog(getString(im.whale.isd.login.R.string.no_qrcode_in_photo))

        binding.viewfinderView.stopScan()
        remoteView.onPause()
        remoteView.onStop()
    }

    private fun matchResult(url: String): Boolean {
        val baseUrl = "https://gateway.company.example"
        val oldUrl = baseUrl.substring(baseUrl.indexOf(".") + 1)
        if (url.contains(oldUrl)) {
            val idResult = UrlUtils.getQueryParameter(url, "id")
            val lang = UrlUtils.getQueryParameter(url, "lang")
            return if (!TextUtils.isEmpty(idResult) && !TextUtils.isEmpty(lang)) {
                companyId = idResult
                true
            } else {
                false
            }
        }
        return false
    }

    private fun showDialog(content: String) {
        mDialog.setMessage(content)
        mDialog.show()
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            binding.ivBack.id -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            binding.ivScanFromPhotos.id -> {
                requestPermissionsAndChoosePhotos()
            }
        }
    }

    /**
     * The WhaleLogin permission callbacks lead to the same outcomes as the launcher result
     * registered in onCreate.
     */
    override fun onPermissionGranted() {
        choosePhoto()
    }

    override fun onPermissionDenied() {
        toastMsg(getString(im.whale.isd.login.R.string.permission_storage_camera_audio))
    }

    // 请求必要的权限
    private fun requestPermissionsAndChoosePhotos() {
        val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
        
        when {
            ActivityCompat.checkSelfPermission(this, readPermission) == PackageManager.PERMISSION_GRANTED -> {
                // 已有权限，直接选择照片
                choosePhoto()
            }
            // In this branch a toast explains the need, then the permission is requested again.
            ActivityCompat.shouldShowRequestPermissionRationale(this, readPermission) -> {
                // 显示权限说明
                toastMsg(getString(R.string.permission_storage_camera_audio))
                requestPermissionLauncher.launch(readPermission)
            }
            else -> {
                // 请求权限
                requestPermissionLauncher.launch(readPermission)
            }
        }
    }

    // 选择照片
    private fun choosePhoto() {
        // Opens the picker for a single image, without count badges or the original-size option,
        // fixed to portrait; the pick returns through onActivityResult with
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
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // Only the first chosen path is read, matching maxSelectable(1).
                val path = Matisse.obtainPathResult(data)[0]
                val file = File(path)
                showLoadingDialog()
                // Glide loads the file as a bitmap; success goes to the photo decoder, and failure
                // is handled like a photo with no code.
                Glide.with(this)
                    .asBitmap()
                    .load(file)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            scanPhotoQrCode(resource)
                        }

                        // The bitmap is decoded at once in onResourceReady and not kept, so
                        // nothing needs releasing here.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            dealScanResult(null)
                        }
                    })
            }
        }
    }

    /**
     * Photo mode decodes the still image directly, restricted to QR codes; a null or empty array
     * leads dealScanResult to the no-QR-code message.
     */
    private fun scanPhotoQrCode(resource: Bitmap) {
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
            .setPhotoMode(true)
            .create()
        val hmsScans = ScanUtil.decodeWithBitmap(this, resource, options)
        dealScanResult(hmsScans)
    }
}
