/*
 * Replies with the shops currently selected in DataCenter: the raw id list plus a name and type
 * model for each selected shop found in SpaceDataManager.allList. A null selection goes to onError
 * instead.
 */
package im.whale.isd.flutter.method_channel.strategy

import im.whale.isd.common.DataCenter
import im.whale.isd.common.model.bean.ShopBean
import im.whale.isd.flutter.method_channel.IMethodStrategy
import im.whale.isd.spaceData.SpaceDataManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class GetShopInfoStrategy : IMethodStrategy {
    override suspend fun deal(call: MethodCall, result: MethodChannel.Result) {
        val shopList = SpaceDataManager.allList
        val now = DataCenter.getInstance().shopIds//当前已经选中的id
        if (now == null)
            onError(result)
        else{
            val modList = ArrayList<ShopBean>()
            // Models follow allList order and include only shops present there. With selected ids
            // [3, 7] and allList holding shops 7 and 9, selectedShopIds is [3, 7] while
            // selectedShopModels holds only shop 7.
            val filter = shopList.filter { it.id in now }
                .map { shop->
                ShopBean(shop.id,shop.shop_name,shop.type)
            }
            modList.addAll(filter)
            //还要给flutter一个当前已经选中的店铺信息Model
            val returnMap = hashMapOf<String, Any>(
                "success" to true,
                "message" to "",
                "data" to hashMapOf<String, Any>(
                    "selectedShopIds" to now,
                    "selectedShopModels" to modList.map { shopBean->
                        mapOf(
                            "shopId" to shopBean.shopId,
                            "shopName" to shopBean.shopName,
                            "shopType" to shopBean.shopType
                        )
                    }
                )
            )
            result.success(returnMap)
        }
    }
}
