/*
 * Starts shop observation in the fragment's lifecycleScope, cancelled on destroy.
 */
package im.whale.isd.videoShop.demo

import androidx.lifecycle.lifecycleScope

import im.whale.isd.mine.api.ShopApiImpl

internal fun VideoShopFragmentDemo.observeShop() {
    ShopApiImpl.observe(lifecycleScope)
}
