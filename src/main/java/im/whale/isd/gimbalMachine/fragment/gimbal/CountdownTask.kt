/*
 * A timer task that decrements a shared counter on each run, asks the fragment for device status
 * on multiples of three, and reports failure on the main thread at zero.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import com.tellalor.base.utils.HandlerUtils
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class CountdownTask(
    private val time: Ref.IntRef,
    private val fragment: CommonStepConnectFragment
) : TimerTask() {
    override fun run() {
        // The counter is a shared Ref, so the caller sees each decrement; starting at 9, status is
        // requested at 6, 3 and 0.
        time.element--
        Log.d("DeviceConnectFragment", "run: ${time.element}")
        // poll the device status every third tick
        if (time.element % 3 == 0) {
            fragment.requestDeviceStatus()
        }

        if (time.element == 0) {
            this@CountdownTask.cancel()
            fragment.mTimer?.cancel()
            // If the fragment is detached, the failure callback is skipped.
            if (fragment.context == null)
                return
            // run executes on the Timer thread, so turnFail is posted to the main handler.
            HandlerUtils.getMainHandler().post {
                fragment.turnFail()
            }
        }
    }
}
