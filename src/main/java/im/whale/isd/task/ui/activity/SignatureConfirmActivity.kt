/*
 * Full-screen signature screen that receives a title resource, a signature state, shop details and
 * either a task id or a table id through intent extras. Drawing on the pad enables the confirm
 * button. Confirming saves the bitmap to a file, stores the file path in MemoryCache under a key
 * built from the state and the id, sends an upload-signature event and closes the screen. State 1
 * uses the inspection key prefix and state 2 the responsible prefix; any other state makes confirm
 * do nothing.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.github.gcacace.signaturepad.views.SignaturePad
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.databinding.ActivitySignatureConfirmBinding

/**
 * 签名“确认”
 *
 */
@WhalePage(pageName = "sign_full_screen")
class SignatureConfirmActivity : BActivity<ActivitySignatureConfirmBinding>(), View.OnClickListener {

    private var mSignaturePad: SignaturePad? = null
    private var leftTitleRes = -1
    private var taskId = ""
    /**
     * State 1 selects the inspection signature and hides both side items of the title bar. State 2
     * selects the responsible signature. Any other value leaves confirm without effect.
     */
    private var signatureState = 0
    private var needRead = false
    private var shopName = ""
    private var taskName = ""
    private var tableId = 0L
    /**
     * When true, the cache key ends with tableId instead of taskId.
     */
    private var isOffline = false

    override fun init(savedInstanceState: Bundle?) {
        verifyStoragePermissions(this)
        initData();
        addListener();
    }

    private fun initData() {
        mSignaturePad = binding.signaturePad
        leftTitleRes = intent.getIntExtra("signatureTitleRes", -1)
        taskId = intent.getStringExtra("taskId") ?: ""
        signatureState = intent.getIntExtra("signatureState", 0)
        shopName = intent.getStringExtra("shopName") ?: ""
        taskName = intent.getStringExtra("taskName") ?: ""
        needRead = intent.getBooleanExtra("needRead", false)
        tableId = intent.getLongExtra("tableId", 0L)
        isOffline = intent.getBooleanExtra("isOffline", false)
        // State 1 shows only the title resource. In every other state the side items are shown and
        // the left text is set only when a shop name was passed.
        if (signatureState == 1) {
            binding.titleBar.taskLeft.visibility = View.GONE
            binding.titleBar.taskRight.visibility = View.GONE
            binding.titleBar.setTvLeft(leftTitleRes, -1, null)
        } else {
            if (shopName != "") {
                binding.titleBar.taskLeft.visibility = View.VISIBLE
                binding.titleBar.taskRight.visibility = View.VISIBLE
                binding.titleBar.setTvLeft(shopName, "", null)
                binding.titleBar.setTvLeft(-1, leftTitleRes, null)
            }
        }
        mSignaturePad!!.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
            }

            // Remove stays enabled after the first stroke, while confirm follows the pad: it turns
            // on after signing and off again when the pad is cleared.
            override fun onSigned() {
                binding.titleBar.ivRemove.isEnabled = true
                binding.titleBar.ivConfirm.isEnabled = true
            }

            override fun onClear() {
                binding.titleBar.ivConfirm.isEnabled = false
            }
        })
    }

    companion object {
        /**
         * Offline entry point: it passes tableId but no taskId or taskName, so those fields keep
         * their empty defaults.
         */
        fun startActivity(
            activity: Activity,
            signatureTitleRes: Int,
            signatureState: Int,
            tableId: Long,
            shopName: String,
            isOffline: Boolean
        ) {
            val intent = Intent(
                activity, SignatureConfirmActivity::class.java
            )
            intent.putExtra("signatureTitleRes", signatureTitleRes)
            intent.putExtra("signatureState", signatureState)
            intent.putExtra("tableId", tableId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isOffline", isOffline)
            activity.startActivity(intent)
        }

        /**
         * Online entry point keyed by taskId; a null isOffline is stored as false.
         */
        fun startActivity(
            activity: Activity,
            signatureTitleRes: Int,
            signatureState: Int,
            taskId: String,
            shopName: String,
            taskName: String,
            needRead: Boolean,
            isOffline: Boolean? = false
        ) {
            val intent = Intent(
                activity, SignatureConfirmActivity::class.java
            )
            intent.putExtra("signatureTitleRes", signatureTitleRes)
            intent.putExtra("signatureState", signatureState)
            intent.putExtra("taskId", taskId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("taskName", taskName)
            intent.putExtra("needRead", needRead)
            intent.putExtra("isOffline", isOffline ?: false)
            activity.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.titleBar.ivConfirm.id) {
            var signatureBitmap: Bitmap? = null
            // A failure reading the bitmap is reported as a failed save, not as an empty signature.
            try {
                if (mSignaturePad != null) {
                    signatureBitmap = mSignaturePad!!.signatureBitmap
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.toastMsg(R.string.save_fail)
                return
            }
            // A null bitmap, as when the pad field is null, only shows the empty-signature toast.
            if (signatureBitmap != null) {
                when (signatureState) {
                    1 -> {
                        val savePath =
                            PhotoUtils.saveBitmap2fileAddTime(
                                signatureBitmap,
                                "task_inspection_signature"
                            )
                        // If saving the file yields no path, the click returns with no message.
                        // For example, tableId 42 offline gives the key
                        // task_inspection_signature_42.
                        if (isOffline) {
                            upLoadSignature(savePath ?: return, "task_inspection_signature_" + tableId)
                        } else {
                            upLoadSignature(savePath ?: return, "task_inspection_signature_" + taskId)
                        }

                    }
                    2 -> {
                        val savePath =
                            PhotoUtils.saveBitmap2fileAddTime(
                                signatureBitmap,
                                "task_responsible_signature"
                            )

                        if (isOffline) {
                            upLoadSignature(savePath ?: return, "task_responsible_signature_" + tableId)
                        } else {
                            upLoadSignature(savePath ?: return, "task_responsible_signature_" + taskId)
                        }

                    }
                    else -> {
                    }
                }
            } else {
                ToastUtil.toastMsg(R.string.task_signature_is_empty)
            }
        } else if (id == binding.titleBar.ivRemove.id) {
            // Clearing also disables confirm directly, without waiting for the pad's clear
            // callback.
            mSignaturePad?.clear()
            binding.titleBar.ivConfirm.isEnabled = false
        }
    }

    private fun verifyStoragePermissions(activity: Activity?) {
    }

    /**
     * Hands the signature off through shared state. The path is cached under signatureKey before
     * the event is sent, so it is already in the cache when the event goes out. The loading dialog
     * is shown and the activity then finishes.
     */
    private fun upLoadSignature(savePath: String, signatureKey: String) {
        showLoadingDialog()
        MemoryCache.getInstance().set(signatureKey, savePath)
        XApp.sendEvent(EventConst.EVENT_TASK_UP_LOAD_SIGNATURE)
        finish()
    }

    /**
     * Both buttons go to onClick, which tells them apart by view id.
     */
    private fun addListener() {
        binding.titleBar.ivConfirm.setOnClickListener(this)
        binding.titleBar.ivRemove.setOnClickListener(this)
    }
}
