/*
 * Groups CapturesItem entries under a sort_key string; toString prints both.
 */
package im.whale.isd.videoShop.api.entitys

data class CapturesGroup(

    var list: ArrayList<CapturesItem> = arrayListOf(),
    var sort_key: String = ""
) {
    override fun toString(): String {
        return "CapturesItem(list=$list, sortKey='$sort_key')"
    }

}
