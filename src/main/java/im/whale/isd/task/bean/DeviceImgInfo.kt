/*
 * Pairs a device image with its target group and item numbers.
 */
package im.whale.isd.task.bean

class DeviceImgInfo(
    val deviceImg: TaskOnlineInspectionTableBean.DeviceImg,
    val targetGroup:Int,
    val targetItem: Int
)
