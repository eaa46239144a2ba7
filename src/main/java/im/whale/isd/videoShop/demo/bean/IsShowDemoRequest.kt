/*
 * Request body holding only a type string, empty by default.
 */
package im.whale.isd.videoShop.demo.bean

class IsShowDemoRequest {
    var type: String = ""
}
