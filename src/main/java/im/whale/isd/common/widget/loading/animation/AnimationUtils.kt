package im.whale.isd.common.widget.loading.animation

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object AnimationUtils {
    /**
     * Fades the view out and in again, over and over, one cycle every duration ms.
     */
    @JvmStatic
    fun flicker(view: View?, duration: Long) {
        view ?: return
        val animation = AlphaAnimation(1f, 0f).apply {
            this.duration = duration / 2
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        view.startAnimation(animation)
    }

    @JvmStatic
    fun clearAnimation(view: View?) {
        view?.clearAnimation()
    }
}
