/*
 * Each signal from the flow shows the empty-state view and hides the media list in the remote
 * source fragment.
 */
package im.whale.isd.media

import im.whale.isd.common.ext.setVisibility
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyStateCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        remoteSourceFragment.binding.llEmpty.setVisibility(true)
        remoteSourceFragment.binding.rvAll.setVisibility(false)
    }
}
