/*
 * A bottom-anchored dialog lets the user choose between signing up by email or by phone. init
 * makes this fragment the click listener of the cancel, email and phone views. onClick dismisses
 * the dialog and then reports the choice through onItemClickCallback. The remaining overrides give
 * the base dialog its window settings: a transparent background, a size, a gravity with offsets,
 * cancelability and a style.
 */
package im.whale.isd.newlogin.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogSignUpBinding

/**
 * 注册方式选择
 */
@Deprecated("不再需要选择注册方式")
class SignUpSelectDialog : BaseDialogFragment<DialogSignUpBinding>(), View.OnClickListener {

    companion object {
        val TAG = SignUpSelectDialog::class.simpleName!!
    }

    /**
     * Receives 1 for the email view and 0 for the phone view. Cancel reports nothing, and a null
     * callback means no choice is delivered at all.
     */
    var onItemClickCallback: ((position: Int) -> Unit)? = null

    /**
     * Both branches hide the navigation bar in immersive mode. From Q on, the layout also goes
     * full screen. Below Q, it is laid out as if the navigation bar were hidden.
     */
    override fun init() {
        //沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        }

        binding.tvCancel.setOnClickListener(this)
        binding.tvEmail.setOnClickListener(this)
        binding.tvPhone.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when (v.id) {
            binding.tvCancel.id -> {
                dismissAllowingStateLoss()
            }
            binding.tvEmail.id -> {
                // The dialog is dismissed before the callback runs, so any screen the callback
                // opens appears as the dialog closes. Allowing state loss keeps dismissal from
                // throwing once the host's state has been saved.
                dismissAllowingStateLoss()
                onItemClickCallback?.invoke(1)
            }
            binding.tvPhone.id -> {
                dismissAllowingStateLoss()
                onItemClickCallback?.invoke(0)
            }
        }
    }

    override fun getWindowBackground(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun getSize(): IntArray {
        // The width is the real screen width less the dp_24 dimension, and the height wraps the
        // content.
        return intArrayOf(ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, ResourceUtil.getDimen(R.dimen.dp_12))
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_Bottom
    }
}
