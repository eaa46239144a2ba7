/*
 * Shows the given text in a wrap-content, non-focusable popup that closes itself two seconds after
 * being shown.
 */
package im.whale.isd.aienable.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import im.whale.isd.databinding.ViewCustomToastBinding

class FeedbackResultToast(context: Context, val text: String) : PopupWindow() {
    val binding = ViewCustomToastBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Runs 2000 ms from each showAtLocation call; the 500 ms ticks do nothing, and only onFinish
     * dismisses.
     */
    private val timer = object: CountDownTimer(2000, 500) {
        override fun onFinish() {
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    init {
        initView()
    }

    fun initView() {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Non-focusable with outside touches enabled, so the screen beneath keeps focus while the
        // toast is up.
        isFocusable = false
        isOutsideTouchable = true
        isTouchable = true
        binding.tvContent.text = text
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        timer.start()
    }
}
