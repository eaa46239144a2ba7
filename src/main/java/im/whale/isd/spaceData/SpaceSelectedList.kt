/*
 * Holds two lists of space entries plus a source string, and converts them to and from JSON text
 * and generic maps with Gson. The map and string constructors parse into a temporary instance and
 * copy its three fields over. toMap goes the other way by serializing and then parsing back into a
 * HashMap. The two id helpers pull shopId values out of each list.
 */
package im.whale.isd.spaceData

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class SpaceSelectedList {

  var from: String = ""

  var allSelectedList : ArrayList<SpaceInfo>? = null

  var userSelectedList : ArrayList<SpaceInfo>? = null

  constructor()

  constructor(allSelectedList : ArrayList<SpaceInfo>, userSelectedList : ArrayList<SpaceInfo>) {
    this.allSelectedList = allSelectedList
    this.userSelectedList = userSelectedList
  }

  /**
   * The map is turned into JSON first so that Gson can bind its keys onto the fields by name.
   */
  constructor(map: Map<*, *>) {
    val convertParams = Gson().toJson(map)
    val selectedList: SpaceSelectedList = Gson().fromJson(convertParams, SpaceSelectedList::class.java)
    this.from = selectedList.from
    this.allSelectedList = selectedList.allSelectedList
    this.userSelectedList = selectedList.userSelectedList
  }


  constructor(json: String){
    val selectedList: SpaceSelectedList =  Gson().fromJson(json, SpaceSelectedList::class.java)
    this.from = selectedList.from
    this.allSelectedList = selectedList.allSelectedList
    this.userSelectedList = selectedList.userSelectedList
  }

  /**
   * Entries with an empty shopId are skipped and duplicates are kept, so shopIds "a", "", "a" give
   * ["a", "a"]. A null list gives an empty result.
   */
  fun allSelectedIds(): ArrayList<String> {
    val allIds = ArrayList<String>()

    allSelectedList?.map {
      if (it.shopId.isNotEmpty())  {
        allIds.add(it.shopId)
      }
    }
    return allIds
  }

  fun userSelectedIds(): ArrayList<String> {
    val userIds = ArrayList<String>()
    userSelectedList?.map {
      if (it.shopId.isNotEmpty())  {
        userIds.add(it.shopId)
      }
    }

    return userIds
  }

  /**
   * Because of the JSON round trip, numeric fields such as shopType come back as Double values in
   * the map, not Int.
   */
  fun toMap(): Map<*, *> {
    val json = Gson().toJson(this)
    return Gson().fromJson(json, HashMap::class.java)
  }

  fun toJson(): String {
    return Gson().toJson(this)
  }

  class SpaceInfo {
    @SerializedName("shopType")
    var shopType: Int = 0

    @SerializedName("shopId")
    var shopId: String = ""

    @SerializedName("shopName")
    var shopName: String = ""
  }
}
