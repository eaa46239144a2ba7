/*
 * Wraps a network-configuration callback so that success reports an empty message and then cancels
 * the pending timeout task with interruption allowed. Failure forwards the message and leaves the
 * timeout scheduled.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import java.util.concurrent.ScheduledFuture

/**
 * 处理配网结果的回调实现
 */
internal class ConfigNetworkCallback(
    private val callback: (Boolean, String) -> Unit,
    private val timeoutTask: ScheduledFuture<*>
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        if (success) {
            Log.e("StepFourFragment", "配网成功")
            callback(true, "")
            timeoutTask.cancel(true)
        } else {
            callback(false, message)
            Log.e("StepFourFragment", "配网失败: $message")
        }
    }
}
