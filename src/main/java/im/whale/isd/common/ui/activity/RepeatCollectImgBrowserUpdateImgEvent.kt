/*
 * Passes the view model's update-image events to the collector from updateImgCollector, cancelling
 * below the given lifecycle state and restarting on re-entry.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AppCompatActivity.repeatCollectImgBrowserUpdateImgEvent(
    minActiveState: Lifecycle.State,
    imgBrowser: ImgBrowserActivity,
) {
    lifecycle.repeatOnLifecycle(state = minActiveState) {
        imgBrowser.viewModel.updateImgEvent.collect(updateImgCollector(imgBrowser))
    }
}
