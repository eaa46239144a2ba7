/*
 * Collects the view model's delete events while the receiver's lifecycle is at least in the given
 * state, and drops each event unhandled.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AppCompatActivity.repeatCollectImgBrowserDeleteEvent(
    minActiveState: Lifecycle.State,
    imgBrowser: ImgBrowserActivity,
) {
    lifecycle.repeatOnLifecycle(state = minActiveState) {
        imgBrowser.viewModel.deleteEvent.collect { }
    }
}
