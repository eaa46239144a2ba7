/*
 * Supplies a main-thread coroutine scope that swaps in a fresh MainScope whenever the current one
 * is no longer active, so launches still work after cancellation.
 */
package im.whale.wpk.performance

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive

class PerformanceScope : CoroutineScope {
    private var _scope: CoroutineScope = MainScope()

    private val scope: CoroutineScope
        get() {
            if (!_scope.isActive) {
                _scope = MainScope()
            }
            return _scope
        }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
