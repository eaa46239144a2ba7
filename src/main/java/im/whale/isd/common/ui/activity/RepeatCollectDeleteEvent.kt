/*
 * Collects delete events only while the receiver's lifecycle is at least minActiveState,
 * cancelling on each drop and restarting; suspends until destruction.
 */
package im.whale.isd.common.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend inline fun AppCompatActivity.repeatCollectDeleteEvent(
    minActiveState: Lifecycle.State,
    imgActivity: ImgBrowserSelectActivity,
) = lifecycle.repeatOnLifecycle(minActiveState) {
    imgActivity.collectDeleteEvent()
}
