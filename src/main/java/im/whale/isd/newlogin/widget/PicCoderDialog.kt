/*
 * Shows a picture captcha in a dialog and passes the captcha id plus the user's typed answer to a
 * caller-supplied callback. fetchCaptcha runs from init and again on each tap of the
 * change-picture text; on success it stores the server id in captchaId and shows the
 * Base64-decoded image. The confirm button needs both captchaId and the callback, so
 * setAcceptAgreementCallback must be called before the user confirms.
 */
package im.whale.isd.newlogin.widget

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.catchError
import im.whale.isd.common.ext.next
import im.whale.isd.common.ext.requestFlow
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.LayoutPicCodeBinding
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.newlogin.api.PICCoder

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.launch

class PicCoderDialog : BaseDialogFragment<LayoutPicCodeBinding>() {
    /**
     * Created from the shared Retrofit instance on first use; synchronized mode lets only one
     * thread build the proxy.
     */
    private val picCoder: PICCoder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(PICCoder::class.java)
    }

    /**
     * Public and overwritten by each successful fetch; a later failed fetch keeps the previous id.
     */
    var captchaId: String? = null
    private var callback: OnAcceptAgreementCallback? = null

    override fun init() {
        fetchCaptcha()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvChangePic.setOnClickListener {
            fetchCaptcha()
        }
        binding.btnSure.setOnClickListener {
            // Trimming means input of only spaces counts as empty and is rejected.
            val captchaCode = binding.etPicCoder.text.toString().trim()
            if (captchaCode.isEmpty()) {
                ToastUtil.toastMsg("请输入验证码")
                return@setOnClickListener
            }

            // This listener never dismisses the dialog itself.
            if (captchaId != null && callback != null) {
                callback?.onAccept(captchaId!!, captchaCode)
            } else {
                ToastUtil.toastMsg("验证码加载失败，请重试")
            }
        }
    }

    override fun getWindowBackground(): Drawable? {
        return context?.resources?.getDrawable(R.drawable.whale_login_shape_white_4radius)
    }

    override fun getStyle(): Int = 0

    override fun getSize(): IntArray {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is fixed.
        return intArrayOf(ResourceUtil.getDimen(R.dimen.dp_279), -2)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    fun setAcceptAgreementCallback(callback: OnAcceptAgreementCallback) {
        this.callback = callback
    }

    fun interface OnAcceptAgreementCallback {
        fun onAccept(captchaId: String, captchaCode: String)
    }

    private fun fetchCaptcha() {
        lifecycleScope.launch {
            try {
                picCoder.requestFlow { genCaptcha() }.catchError {
                    ToastUtil.toastMsg("验证码加载失败")
                }.next {
                    // Stored as a String because the confirm callback takes a String id.
                    captchaId = it.id.toString()
                    val imageBytes = Base64.decode(it.image, Base64.DEFAULT)
                    // decodeByteArray returns null for bytes that are not an image, and
                    // setImageBitmap(null) then clears the view.
                    val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    activity?.runOnUiThread {
                        binding.ivPicCoder.setImageBitmap(decodedImage)
                    }
                }
            } catch (e: Exception) {
                // request failures are already reported through catchError
            }
        }
    }
}
