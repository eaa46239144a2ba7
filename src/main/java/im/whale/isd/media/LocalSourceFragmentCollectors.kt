/*
 * Extension launchers that collect a LocalSourceFragment's flows while its view is at least at
 * minActiveState. Each launcher starts in the view lifecycle scope and returns the launched Job.
 */
package im.whale.isd.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun LocalSourceFragment.launchFourthBlock(minActiveState: Lifecycle.State) =
    viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the block when the view drops below minActiveState and runs it
        // again when the view returns to that state.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            // Receives the repeat scope, which is cancelled on every drop below minActiveState.
            collectFourth(this@repeatOnLifecycle, this@launchFourthBlock)
        }
    }

fun LocalSourceFragment.launchMediaChangeCollection(minActiveState: Lifecycle.State) =
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            // A new collector wrapping the fragment is created on each restart.
            preViewModel.mediaChangeEvent.collect(MediaPreViewCollector(this@launchMediaChangeCollection))
        }
    }

fun LocalSourceFragment.launchShowNoDataCollection(minActiveState: Lifecycle.State) =
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            viewModel.showNoDataEvent.collect(ShowEmptyCollector(this@launchShowNoDataCollection))
        }
    }

fun LocalSourceFragment.launchLocalAllListCollection(minActiveState: Lifecycle.State) =
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            viewModel.localAllList.collect(LocalMediaListCollector(this@launchLocalAllListCollection))
        }
    }
