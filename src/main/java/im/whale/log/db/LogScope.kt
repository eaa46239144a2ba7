/*
 * Provides a coroutine scope backed by a main-thread scope. Whenever the current scope has been
 * cancelled, reading coroutineContext swaps in a fresh one, so launches keep working after cancel.
 */
package im.whale.log.db

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

class LogScope : CoroutineScope {
    private var _scope = MainScope()

    private val scope: CoroutineScope
        get() {
            if (!_scope.isActive) {
                _scope.cancel()
                _scope = MainScope()
            }
            return _scope
        }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun cancel() {
        _scope.cancel()
    }
}
