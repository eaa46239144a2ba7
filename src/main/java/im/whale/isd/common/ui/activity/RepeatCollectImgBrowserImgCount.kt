/*
 * Collects the view model's image count while the lifecycle is at least in the given state, and
 * drops each emitted count.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun AppCompatActivity.repeatCollectImgBrowserImgCount(
    minActiveState: Lifecycle.State,
    imgBrowser: ImgBrowserActivity,
) {
    lifecycle.repeatOnLifecycle(minActiveState) {
        imgBrowser.viewModel.imgCount.collect { }
    }
}
