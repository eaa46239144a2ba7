/*
 * Carries the active device sn and the chosen button id for an AI event click.
 */
package im.whale.isd.videoShop.bean

data class AIEventClickBean(
    var sn: String, /* 当前激活设备sn */
    var id: Long /* 被选中的按钮id */
)
