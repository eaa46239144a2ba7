/*
 * Shows a customer-service QR code and saves the bundled image to the gallery on request. Tapping
 * the save icon checks storage permission and shows a hint if it is missing. It then passes the
 * request to Android13Permissions, whose callback saves the image. onRequestPermissionsResult also
 * saves the image, but only when no returned grant result is denied.
 */
package im.whale.isd.mine.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.databinding.ActivityCustomerServiceBinding

/**
 * 联系客服
 */
@WhalePage(pageName = "contact_service")
class CustomerServiceActivity : BActivity<ActivityCustomerServiceBinding>(),
    View.OnClickListener {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))
        }
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        binding.titleBar.setTvCenter(getString(R.string.main_mine_kefu))
    }

    private fun initListener() {
        binding.ivSaveToLocal.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivSaveToLocal.id -> {
                requestStoragePermissions()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The flag starts true and only a denied entry clears it. As a result, an empty
        // grantResults array leads to a save.
        var flag = true
        for (permission in grantResults) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                flag = false
            }
        }
        if (flag) {
            saveToLocal()
        } else {
            ToastUtil.toastMsg(this.getString(R.string.permission_storage_and_camera))
        }
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermissions() {
        this.let {
            // The hint only informs the user. The permission request below runs whether or not
            // permission is already held.
            if (!Android13Permissions.hasStoragePermissions(it)) {
                ToastUtil.toastMsg(this.getString(R.string.need_storage_permission_for_download))
            }
        }
        Android13Permissions.requestStoragePermissions(
            this,
            getString(R.string.permission_storage)
        ) {
            saveToLocal()
        }
    }

    /**
     * 保存客服联系方式到本地
     */
    private fun saveToLocal() {
        // The QR bitmap is decoded from the bundled mipmap on every save.
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_qrcode_kefu)
        PhotoUtils.saveBitmap2Gallery(this, bitmap)
        ToastUtil.toastMsg(getString(R.string.task_img_save_success))
    }
}
