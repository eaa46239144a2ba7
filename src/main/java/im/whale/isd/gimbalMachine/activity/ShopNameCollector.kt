/*
 * Applies a successful space-binding response to the setup-complete activity. It cancels mTimer,
 * stores the bound shop id and shows that shop's cached name in the space-name field; a false
 * result is only logged.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ShopNameCollector(
    private val activity: WirelessConnection2SetupCompleteActivity,
    private val shopId: String
) : FlowCollector<BindSpaceResponse> {
    override suspend fun emit(value: BindSpaceResponse) {
        activity.apply {
            Log.e("SetupCompleteActivity", "bindDevice is ${value.result}")
            if (value.result) {
                mTimer?.cancel()
                mShopId = shopId
                // If there is no cache or no matching id, mShopName keeps its earlier value; if
                // several entries share the id, the last match wins.
                ShopCacheManager.getShopCache()?.forEach {
                    if (it.id == mShopId) {
                        mShopName = it.shop_name
                    }
                }

                binding.layoutSetCameraAndSpace.etSpaceName.text = mShopName
                dismissLoadingDialog()
            }
        }
    }
}
