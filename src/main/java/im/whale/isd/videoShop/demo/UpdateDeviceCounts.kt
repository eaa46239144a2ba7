/*
 * Shows the online and offline device counts as text in the binding.
 */
package im.whale.isd.videoShop.demo

internal fun VideoShopFragmentDemo.updateDeviceCounts(onlineCount: Int, offlineCount: Int) {
    binding.tvOnlineNum.text = onlineCount.toString()
    binding.tvOfflineNum.text = offlineCount.toString()
}
