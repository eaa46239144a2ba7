package im.whale.isd.common.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import im.whale.isd.databinding.ViewCustomToastBinding

object CenterToastUtils {
    /**
     * A toast in the middle of the screen showing the string resource.
     */
    @JvmStatic
    fun createToast(context: Context, resId: Int): CenterToast = CenterToast(context, context.getString(resId))

    class CenterToast(context: Context, text: String) {
        private val toast = Toast(context.applicationContext)

        init {
            val binding = ViewCustomToastBinding.inflate(LayoutInflater.from(context))
            binding.tvContent.text = text
            @Suppress("DEPRECATION")
            toast.view = binding.root
            toast.duration = Toast.LENGTH_LONG
            toast.setGravity(Gravity.CENTER, 0, 0)
        }

        /**
         * Shows the toast and hides it after the given milliseconds.
         */
        fun show(duration: Long) {
            toast.show()
            Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, duration)
        }
    }
}
