/*
 * Each emission shows the fragment's empty view; this collector never hides it.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

class ShowEmptyCollector(private val fragment: LocalSourceFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showEmpty(isShowEmpty = true)
    }
}
