/*
 * Sends download-success events to a DownLoadSuccessCollector only while the fragment's view
 * lifecycle is at least minActiveState.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 下载成功
 */
internal suspend fun PreViewDemoFragment.observeDownLoadSuccess(minActiveState: Lifecycle.State) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // A new collector is built each time collection restarts.
        mediaPreviewViewModel.downLoadSuccessEvent.collect(DownLoadSuccessCollector(this@observeDownLoadSuccess))
    }
}
