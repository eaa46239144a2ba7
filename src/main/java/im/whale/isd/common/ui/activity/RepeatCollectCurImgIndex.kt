/*
 * Collects current-image index changes only while the receiver's lifecycle is at least
 * minActiveState, restarting after each drop; suspends until destruction.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun AppCompatActivity.repeatCollectCurImgIndex(
    minActiveState: Lifecycle.State,
    imgActivity: ImgBrowserSelectActivity,
) = lifecycle.repeatOnLifecycle(minActiveState) {
    imgActivity.collectCurImgIndex()
}
