/*
 * Each true value from the Boolean flow calls stopImageSelect on the fragment; false is ignored.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

internal class StopImageSelectOnTrueCollector(
    private val fragment: LocalSourceFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(it: Boolean) {
        if (it) {
            fragment.stopImageSelect()
        }
    }
}
