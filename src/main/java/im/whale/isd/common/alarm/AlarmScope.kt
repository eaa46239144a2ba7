/*
 * Provides a coroutine context taken from a MainScope, and each read of coroutineContext first
 * replaces that scope if it is no longer active.
 */
package im.whale.isd.common.alarm

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive

class AlarmScope : CoroutineScope {
    private var _scope: CoroutineScope = MainScope()
    private val scope: CoroutineScope
        get() {
            // A cancelled scope is swapped for a new MainScope, so later launches on this object
            // still run.
            if (!_scope.isActive) {
                _scope = MainScope()
            }
            return _scope
        }
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
