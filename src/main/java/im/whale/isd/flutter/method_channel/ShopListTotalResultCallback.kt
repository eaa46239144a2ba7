/*
 * Replies to Flutter with every shop converted to a plain map, plus the shop count. The result
 * code is ignored, so every result is reported as success.
 */
package im.whale.isd.flutter.method_channel

import com.google.gson.Gson
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager
import io.flutter.plugin.common.MethodChannel

internal class ShopListTotalResultCallback(private val result: MethodChannel.Result) :
    SpaceDataManager.ResultCallback<ArrayList<ShopDetail.ShopBean>> {

    override fun onResult(data: ArrayList<ShopDetail.ShopBean>, code: Int) {
        val shopsJson = Gson().toJson(data)
        // Serializing to JSON and reading it back turns each ShopBean into a map of its serialized
        // fields, which the channel codec can send. Gson reads JSON numbers here as Double, and an
        // empty list gives a total of 0.
        val list = Gson().fromJson<List<Map<String, Any>>>(
            shopsJson,
            ShopMapListType().type
        )
        val retsuMap = hashMapOf<String, Any>(
            "success" to true,
            "message" to "",
            "data" to hashMapOf(
                "shops" to list,
                "total" to list.size
            )
        )
        result.success(retsuMap)
    }
}
