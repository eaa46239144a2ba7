/*
 * Request body with a type string, empty by default, and an optional string list.
 */
package im.whale.isd.videoShop.demo.bean

class CloseVideoDemoRequest {
    var type: String = ""
    /**
     * Stays null unless assigned; it does not default to an empty list.
     */
    var list: List<String>? = null
}
