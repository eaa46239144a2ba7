/*
 * Shows a bottom dialog with two rows, one for the user and one for the arrive binding, each
 * labelled and iconed as bind or unbind from the flags passed at creation. The flags live in the
 * fragment arguments, written by the secondary constructor and read back through the getters, so
 * they survive recreation through the no-argument constructor. Tapping a row reports it to the
 * callback set with setCallback and then dismisses the dialog.
 */
package im.whale.isd.customerService.view

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.FragmentBindUserBinding

class BindUserDialog() : BaseDialogFragment<FragmentBindUserBinding>(){

    constructor(isBindUser: Boolean, isBindArrive: Boolean) : this() {
        arguments = bundleOf("isBindUser" to isBindUser, "isBindArrive" to isBindArrive)
    }

    /**
     * requireArguments throws if the dialog was built without arguments, and a missing key reads
     * as false.
     */
    val isBindUser get() = requireArguments().getBoolean("isBindUser")
    val isBindArrive get() = requireArguments().getBoolean("isBindArrive")

    /**
     * Held only in this field and not in the arguments, so while it is null, taps on the rows just
     * dismiss.
     */
    private var callback :Callback?= null
    override fun init() {
        binding.tvBindUser.text = getString(if (isBindUser) R.string.customer_unBind_user_detail else R.string.customer_bind_user_detail)
        binding.tvBindShop.text = getString(if (isBindArrive) R.string.customer_unBind_arrive else R.string.customer_bind_arrive)

        // true selects the unbind icon and false the bind icon, matching the text picked above for
        // the same flag.
        if (isBindUser){
            Glide.with(this).load(R.drawable.ic_server_unbind).into(binding.ivBindUser)
        }else{
            Glide.with(this).load(R.drawable.ic_server_bind).into(binding.ivBindUser)
        }

        if (isBindArrive){
            Glide.with(this).load(R.drawable.ic_server_unbind).into(binding.ivBindShop)
        }else{
            Glide.with(this).load(R.drawable.ic_server_bind).into(binding.ivBindShop)
        }

        binding.clBindUserInfo.setOnClickListener {
            callback?.onBindUser()
            dismiss()
        }
        binding.clBindArriveInfo.setOnClickListener {
            callback?.onBindShop()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Full screen width with height sized to the content, and getPosition anchors the window to
     * the bottom.
     */
    override fun getSize(): IntArray {
        return intArrayOf(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.shape_white_4radius)
    }

    override fun canCancelable(): Boolean {
        return true
    }


    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog
    }

    interface Callback{
        fun onBindUser()
        fun onBindShop()
    }


}
