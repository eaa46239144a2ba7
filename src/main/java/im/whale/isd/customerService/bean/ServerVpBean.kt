package im.whale.isd.customerService.bean

/**
 * @desc : 存储viewPage 展示的页面
 */
data class ServerVpBean constructor(
   val tag : String,
   val item : ServerItem
)
