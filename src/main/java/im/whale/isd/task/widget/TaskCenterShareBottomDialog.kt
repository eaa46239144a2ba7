/*
 * Shows a full-width share sheet pinned to the bottom of the screen and reports which share option
 * was tapped to mListener. Taps are ignored while mListener is null. init hides the navigation bar
 * and wires the four buttons, and the remaining overrides return the style, background, size and
 * position for the base class.
 */
package im.whale.isd.task.widget

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskCenterShareLayoutBinding

class TaskCenterShareBottomDialog : BaseDialogFragment<DialogTaskCenterShareLayoutBinding>() {

    var mListener: OnListener? = null

    override fun init() {
        // From Android Q the layout is drawn fullscreen, while earlier versions lay it out as if
        // the navigation bar were hidden; both hide the bar in immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // 隐藏 Navigation Bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            binding.root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }

        binding.llShareGraph.setOnClickListener {
            mListener?.onShareGraphListener()
        }
        binding.llShareLink.setOnClickListener {
            // Hands over tvLink itself so the listener can read or change the link text; the sheet
            // stays open.
            mListener?.onShareLinkListener(binding.tvLink)
        }
        binding.llShareWechat.setOnClickListener {
            // Dismisses before notifying, unlike the graph and link options.
            dismissAllowingStateLoss()
            mListener?.onShareWechatListener()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_BottomDialog
    }

    interface OnListener {
        fun onShareGraphListener()
        fun onShareLinkListener(view: TextView)
        fun onShareWechatListener()
    }
}
