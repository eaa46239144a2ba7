/*
 * Payload holding one flag, which stays false until a value is assigned.
 */
package im.whale.isd.videoShop.demo.bean

class Data {
    //是否展示提示入口
    var show_demo: Boolean = false
}
