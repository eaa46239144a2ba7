/*
 * Keeps the image list scrolled to the view model's current index while the lifecycle stays in the
 * given state.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AppCompatActivity.repeatCollectImgBrowserCurImgIndex(
    minActiveState: Lifecycle.State,
    imgBrowser: ImgBrowserActivity,
) {
    // Collection restarts each time the state is re-entered.
    lifecycle.repeatOnLifecycle(state = minActiveState) {
        imgBrowser.viewModel.curImgIndex.collect(ImgBrowserActivityInitViewModelScrollCollector(imgBrowser))
    }
}
