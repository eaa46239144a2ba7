/*
 * Drops any existing rotation animator reference and stores the animator that
 * startRotationAnimation returns for the given progress image, which it is passed with a null
 * previous animator.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.widget.ImageView

/**
 * 重置初始化进度的动画
 */
internal fun Wireless2StepFourFragment.restartInitProgressRotation(imgInitDeviceProgress: ImageView) {
    if (rotateAnimator3 != null) {
        rotateAnimator3 = null
    }
    rotateAnimator3 = startRotationAnimation(imgInitDeviceProgress, rotateAnimator3)
}
