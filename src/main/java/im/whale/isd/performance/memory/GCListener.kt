/*
 * Detects garbage collections by keeping a PhantomReference to an object nothing else references
 * and blocking on its ReferenceQueue. Each start call launches a loop in the PerformanceScope on
 * Dispatchers.Default. When the armed reference comes off the queue, the loop arms a new one and
 * calls the callback. So the callback runs once for each collection that clears the current
 * referent.
 */
package im.whale.isd.performance.memory

import im.whale.wpk.performance.PerformanceScope

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/**
 * Process-wide singleton; stop() cancels the listeners launched by every start() call.
 */
class GCListener private constructor() : CoroutineScope by PerformanceScope() {
    companion object {
        val instance = GCListener()
    }

    private val referenceQueue: ReferenceQueue<Any?> = ReferenceQueue()
    /**
     * The new Any() has no other reference, so the next collection can clear it. The field keeps
     * the PhantomReference itself reachable, because an unreachable reference object would never
     * be enqueued.
     */
    private var phantomReference = PhantomReference<Any?>(Any(), referenceQueue)

    fun start(onGcCallBack: () -> Unit) {
        launch {
            withContext(Dispatchers.Default) {
                while (isActive) {
                    try {
                        // blocks until the unreachable referent is collected and its reference enqueued
                        val ref = runInterruptible { referenceQueue.remove() }
                        // Only the currently armed reference counts as a collection; anything else
                        // taken off the queue is skipped.
                        if (ref !== phantomReference) continue
                        // The new reference is armed before the callback runs, so a collection
                        // during the callback is still seen on the next pass.
                        phantomReference = PhantomReference<Any?>(Any(), referenceQueue)
                        onGC(onGcCallBack)
                    } catch (e: InterruptedException) {
                        // Cancellation from stop leaves runInterruptible as a
                        // CancellationException, which this catch does not take, so the loop ends.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun stop() {
        // This cancels only the child jobs, so the scope stays usable and a later start can launch
        // again.
        coroutineContext.cancelChildren()
    }

    private fun onGC(onGcCallBack: () -> Unit) {
        onGcCallBack()
    }
}
