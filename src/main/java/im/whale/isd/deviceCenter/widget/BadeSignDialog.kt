/*
 * Full-width bottom dialog that shows a badge sign-in state chosen by status. setSignStatus and
 * setSignSuccessTime must be called before init runs, because init reads them once to pick the
 * image, texts and colours. States 1 and 2 register the dialog with an HourMeter, whose ticks
 * rewrite the time label. State 3 shows the stored success time instead. Tapping the image reaches
 * the listener only in state 2, and dismissing the dialog stops the meter.
 */
package im.whale.isd.deviceCenter.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.databinding.DialogBadeSignBinding

/**
 * @package:     im.whale.isd.deviceCenter.widget
 */
class BadeSignDialog: BaseDialogFragment<DialogBadeSignBinding>(), HourMeter.HourMeterListener {

    /**
     * Defaults to 1. A value outside 1 to 3 leaves the layout's own image and texts and starts no
     * meter.
     */
    private var status = 1
    private var signSuccessTime: String = ""
    private var hourMeter: HourMeter? = HourMeter()
    /**
     * Set either directly or through setOnListener; both write the same field.
     */
    var mListener: OnListener? = null

    override fun init() {
        // Both branches hide navigation in immersive mode. Q and above use the fullscreen layout
        // flag, and older versions use the hide-navigation layout flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.root.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            binding.root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.ivSign.setOnClickListener {
            // Status is read at tap time, so in states 1 and 3 a tap does nothing.
            if(status == 2) mListener?.onSign()
        }
        when (status) {
            1 -> {
                hourMeter?.addListener(this)
                hourMeter?.start()
                binding.ivSign.setImageResource(R.mipmap.img_bade_can_not_sign)
                binding.tvSignTitle.text = getString(R.string.device_bade_can_not_sign)
                // Color.parseColor reads this as ARGB with alpha 0x80, so state 1 text is about
                // half transparent, while states 2 and 3 use opaque white.
                binding.tvSignTitle.setTextColor(Color.parseColor("#80000022"))
                binding.tvSignTime.setTextColor(Color.parseColor("#80000022"))
                binding.tvSignContent.text = getString(R.string.device_bade_can_not_sign_content)
            }
            2 -> {
                hourMeter?.addListener(this)
                hourMeter?.start()
                binding.ivSign.setImageResource(R.mipmap.img_bade_sign)
                binding.tvSignTitle.text = getString(R.string.device_bade_sign_title)
                binding.tvSignTitle.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvSignTime.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvSignContent.text = getString(R.string.device_bade_sign_content)
            }
            3 -> {
                binding.ivSign.setImageResource(R.mipmap.img_bade_sign_success)
                binding.tvSignTitle.text = getString(R.string.device_bade_sign_success)
                // signSuccessTime is empty unless setSignSuccessTime was called. No meter runs in
                // this state, so the label stays fixed.
                binding?.tvSignTime?.text = signSuccessTime
                binding.tvSignTitle.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvSignTime.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvSignContent.text = getString(R.string.device_bade_sign_success_content)
            }
        }
        Log.e("BadeSignDialog", "==init==")
    }

    fun setSignStatus(status: Int) {
        this.status = status
    }

    fun setSignSuccessTime(time: String) {
        signSuccessTime = time
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_top_8)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_BottomDialog
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e("BadeSignDialog", "==onDismiss==")
        // This stops the meter started in states 1 and 2; in state 3 it was never started.
        hourMeter?.stop()
    }

    override fun canCancelable(): Boolean {
        return true
    }

    fun setOnListener(listener: OnListener) {
        this.mListener = listener
    }

    override fun onTimeChange(time: String?, currentTime: Long) {
        // Both arguments are ignored. The label shows the system clock at each tick, formatted by
        // TimeUtils.
        binding?.tvSignTime?.text = TimeUtils.getTimeFromMillisecond(System.currentTimeMillis()).toString()
    }

    /**
     * Implemented by the caller to act when the image is tapped in state 2.
     */
    interface OnListener {
        fun onSign()
    }
}
