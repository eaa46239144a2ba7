/*
 * Calls ShopApiImpl.observe with the fragment's lifecycleScope on the IO dispatcher and suspends
 * until it returns.
 */
package im.whale.isd.videoShop.ui.fragment

import androidx.lifecycle.lifecycleScope
import im.whale.isd.mine.api.ShopApiImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeShops(fragment: VideoShopFragment) {
    withContext(Dispatchers.IO) {
        ShopApiImpl.observe(fragment.lifecycleScope)
    }
}
