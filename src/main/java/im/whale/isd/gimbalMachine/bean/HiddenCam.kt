package im.whale.isd.gimbalMachine.bean

/**
 * 隐藏摄像头
 **/
data class HiddenCam(
    var checked: Boolean = false,
    var value: Boolean = false
)
