/*
 * Starts the rotation animation on the fragment's verifying-network progress image and stores the
 * returned animator in rotateAnimator2.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

/**
 * 重新启动网络验证进度的旋转动画
 */

class DoStepTwoRotation internal constructor(private val Wireless2StepFourFragment:
                                             Wireless2StepFourFragment
) {

    internal operator fun invoke() {
        if (Wireless2StepFourFragment.rotateAnimator2 != null) {
            // Because the field is cleared first, startRotationAnimation always receives null as
            // its previous animator.
            Wireless2StepFourFragment.rotateAnimator2 = null
        }
        Wireless2StepFourFragment.rotateAnimator2 = Wireless2StepFourFragment.startRotationAnimation(Wireless2StepFourFragment.binding.imgVerifyingNetworkProgress,
            Wireless2StepFourFragment.rotateAnimator2
        )
    }
}
