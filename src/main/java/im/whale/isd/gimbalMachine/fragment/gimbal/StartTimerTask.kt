/*
 * Counts a shared integer down by one on each timer tick. On every tick where the remaining count
 * is a multiple of three, it retries the fragment's work: binding the device to the shop for type
 * 1, or asking for device status for type 2. When the count reaches zero, it stops both itself and
 * the fragment's timer and reports failure for that type.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

import com.tellalor.base.utils.HandlerUtils

import java.util.TimerTask

import kotlin.jvm.internal.Ref

internal class StartTimerTask(
    private val time: Ref.IntRef,
    private val type: Int,
    private val fragment: Wireless2StepFourFragment
) : TimerTask() {
    override fun run() {
        time.element--
        Log.d("StepFourFragment", "startTimer type is $type, run: ${time.element}")
        if (time.element % 3 == 0 && type == 1) {
            // At a remaining count of 162, type 1 first drops the current Wi-Fi connection and
            // then retries the bind. Type 2 does the same only when the fragment is resetting the
            // network.
            if (time.element == 180 - 18) {
                fragment.wifiManager?.disconnect(0)
                Log.d("StepFourFragment", "bindDeviceWithShop fail too times, wifiManager disconnect")
            }
            fragment.bindDeviceWithShop(fragment.mSn)
        } else if (time.element % 3 == 0 && type == 2) {
            if (fragment.isResetNetwork) {
                if (time.element == 180 - 18) {
                    fragment.wifiManager?.disconnect(0)
                    Log.d("StepFourFragment", "requestDeviceStatus fail too times, wifiManager disconnect")
                }
            }
            fragment.requestDeviceStatus()
        }

        if (time.element == 0) {
            cancel()
            fragment.mTimer?.cancel()
            fragment.context?.let {
                // run executes on the Timer's background thread, so turnFail is posted to the main
                // handler. The context check skips the post once the fragment has no context.
                HandlerUtils.getMainHandler().post {
                    fragment.turnFail(type)
                }
            }
        }
    }
}
