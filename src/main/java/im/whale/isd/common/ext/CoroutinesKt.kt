/*
 * Runs a suspend block in a lifecycle-bound coroutine for a Fragment's view or an Activity,
 * restarting it whenever the lifecycle reaches the minimum state and cancelling it when it falls
 * below. The Fragment variant logs an IllegalStateException instead of throwing it.
 */
package im.whale.isd.common.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.utils.WhaleLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在 View 生命周期内启动 CoroutinesScope
 *
 * @param minActiveState Lifecycle.State 最小活动状态，进入协程块
 * @param block 协程块
 */
fun Fragment.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    // Reading viewLifecycleOwner throws IllegalStateException when the Fragment has no view, so
    // the block is skipped and logged rather than crashing the caller.
    try {
        viewLifecycleOwner.lifecycleScope.launch {
            // With STARTED, the block starts after onStart, is cancelled at onStop, then
            // relaunched on the next onStart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
                block()
            }
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
        WhaleLogUtils
            .e(
                "isd",
                "BaseFragment",
                "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,
                false,
                toString()
            )
    }
}

/**
 * 在 Activity 生命周期内启动 CoroutinesScope
 *
 * @param minActiveState Lifecycle.State 最小活动状态，进入协程块
 * @param block 协程块
 */
fun AppCompatActivity.launchAndRepeatWithViewLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(minActiveState) {
            block()
        }
    }
}
