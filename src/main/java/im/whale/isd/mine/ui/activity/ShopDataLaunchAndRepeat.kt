/*
 * Starts ShopDataRepeatBlock for the activity each time its lifecycle reaches minActiveState and
 * cancels it when the lifecycle drops below. Invoke suspends until the lifecycle is destroyed and
 * never uses its scope argument.
 */
package im.whale.isd.mine.ui.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ShopDataLaunchAndRepeat(
    private val activity: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val switchShopActivity: SwitchShopActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            minActiveState,
            ShopDataRepeatBlock(switchShopActivity)
        )
    }
}
