/*
 * Turns a shop list from SpaceDataManager into a Flutter reply. The list is wrapped as a "shops"
 * entry and serialized to one JSON string under data.spaceListJson. Code 1 is reported with
 * success false and message localData; any other code is reported with success true.
 */
package im.whale.isd.flutter.method_channel

import com.google.gson.Gson
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager
import io.flutter.plugin.common.MethodChannel

internal class ShopListResultCallback(private val result: MethodChannel.Result) :
    SpaceDataManager.ResultCallback<ArrayList<ShopDetail.ShopBean>> {

    override fun onResult(data: ArrayList<ShopDetail.ShopBean>, code: Int) {
        // Both branches send the same payload and differ only in the success flag and message, so
        // the list reaches Flutter in either case.
        if (code == 1) {
            val shops = data
            // The list travels as a single JSON string rather than a nested map, so the Flutter
            // side has to decode it.
            val listMap =
                Gson().toJson(hashMapOf("shops" to shops))

            val retsuMap = hashMapOf<String, Any>(
                "success" to false,
                "message" to "localData",
                "data" to hashMapOf("spaceListJson" to listMap)
            )
            result.success(retsuMap)
            return
        }
        val shops = data
        val listMap =
            Gson().toJson(hashMapOf("shops" to shops))

        val retsuMap = hashMapOf<String, Any>(
            "success" to true,
            "message" to "",
            "data" to hashMapOf("spaceListJson" to listMap)
        )
        result.success(retsuMap)
    }
}
