/*
 * Writes the online and offline counts into the two count text views.
 */
package im.whale.isd.videoShop.ui.fragment

fun VideoShopFragment.updateDeviceCounts(
    online: Int,
    offline: Int
) {
    binding.tvOnlineNum.text = "$online"
    binding.tvOfflineNum.text = "$offline"
}
