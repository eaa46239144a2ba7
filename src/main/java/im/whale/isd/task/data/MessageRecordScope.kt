/*
 * Coroutine scope for message records whose context always comes from a live MainScope, replacing
 * a cancelled one on the next read.
 */
package im.whale.isd.task.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive

class MessageRecordScope : CoroutineScope {
    private var _scope: CoroutineScope = MainScope()
    private val scope: CoroutineScope
        get() {
            // A cancelled scope would start no new coroutines, so a fresh main-thread MainScope
            // takes its place.
            if (!_scope.isActive) {
                _scope = MainScope()
            }
            return _scope
        }

    //CoroutineScope 提供
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
