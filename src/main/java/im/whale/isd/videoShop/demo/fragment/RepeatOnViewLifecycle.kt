/*
 * Runs a block, with the given fragment as receiver, each time the view lifecycle reaches the
 * given state. The block is cancelled when the lifecycle falls below that state.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 只在 Fragment View 的指定生命周期内收集，避免后台页面常驻接收状态流。
 */
internal suspend inline fun Fragment.repeatOnViewLifecycle(
    minActiveState: Lifecycle.State,
    owner: AiEnableDemoFragment,
    crossinline block: suspend AiEnableDemoFragment.() -> Unit
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        with(owner) { block() }
    }
}
