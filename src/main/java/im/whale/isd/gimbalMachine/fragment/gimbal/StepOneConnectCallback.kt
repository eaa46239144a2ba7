/*
 * Handles the result of the step-one connection attempt. On success it launches a main-thread
 * coroutine in the fragment's lifecycleScope. That coroutine waits two seconds and then advances
 * the setup. On failure it increments executionCount and calls executeStepOneThread to try step
 * one again.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import androidx.lifecycle.lifecycleScope
import im.whale.isd.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  internal  回调处理
 */
class StepOneConnectCallback internal constructor(
        private val Wireless2StepFourFragment: Wireless2StepFourFragment,
) : (
        Boolean,
        String,
) -> Unit {

    override fun invoke(
            success: Boolean,
            msg: String,
    ) {
        if (success) {
            Wireless2StepFourFragment.lifecycleScope.launch(Dispatchers.Main) {
                // The coroutine suspends here for two seconds before any step changes.
                withContext(Dispatchers.IO) { delay(2_000) }
                // A network reset shows a toast and skips straight to step three, while a new
                // device goes on to step two; both paths mark step one complete.
                if (Wireless2StepFourFragment.isResetNetwork) {
                    Wireless2StepFourFragment.showToastMessage(Wireless2StepFourFragment.mContext.getString(R.string.tv_send_wifi_info_tip))
                    Wireless2StepFourFragment.doStepThree()
                    Wireless2StepFourFragment.completeStepOne(true)
                } else {
                    Wireless2StepFourFragment.doStepTwo()
                    Wireless2StepFourFragment.completeStepOne(true)
                }
            }
        } else {
            // The count rises before the retry call, so executeStepOneThread runs with this
            // failure already counted.
            Wireless2StepFourFragment.executionCount++
            Wireless2StepFourFragment.executeStepOneThread()
            Log.e("StepFourFragment", "connectToWiFi fail ")
        }
    }
}
