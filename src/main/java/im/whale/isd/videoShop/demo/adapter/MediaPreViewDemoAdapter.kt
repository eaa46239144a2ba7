/*
 * Feeds a ViewPager2 with one preview page per media item. It picks a video or picture fragment by
 * the item's type and passes the shop id, shop name and list position in the fragment's arguments.
 * Stable ids come from the same items, so the pager can match existing pages to items after the
 * list is replaced.
 */
package im.whale.isd.videoShop.demo.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import im.whale.isd.media.MediaInfoBean
import im.whale.isd.videoShop.demo.fragment.PreViewPicItemDemoFragment
import im.whale.isd.videoShop.demo.fragment.PreViewVideoItemDemoFragment

class MediaPreViewDemoAdapter(
    val shopId: String,
    val shopName: String,
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Assigning a new list triggers no refresh by itself.
     */
    var data: List<MediaInfoBean> = emptyList()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Types 1 and 3 read remoteSourceId as a number, so "42" gives 42L and an empty string gives
     * 0L. Every other type converts dateBaseId.
     */
    override fun getItemId(position: Int): Long {
        val bean = data[position]
        return when (bean.type) {
            1, 3 -> {
                bean.remoteSourceId.ifEmpty { null }?.toLong() ?: 0L
            }
            else -> bean.dateBaseId.toLong()
        }
    }

    /**
     * Recomputes the id at every position, so the cost grows with the list size.
     */
    override fun containsItem(itemId: Long): Boolean = data.indices.any { getItemId(it) == itemId }

    /**
     * Types 1 and 3 pass the item's video or capture object itself, while types 2 and 4 pass only
     * dateBaseId under "id". Any other type gets a picture fragment with no arguments.
     */
    override fun createFragment(position: Int): Fragment {
        val type = data[position].type
        return when (type) {
            1 -> {
                PreViewVideoItemDemoFragment.instance.apply {
                    arguments = bundleOf(
                        "key_video" to data[position].videoItem,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName
                    )
                }
            }
            2 -> {
                PreViewVideoItemDemoFragment.instance.apply {
                    arguments = bundleOf(
                        "id" to data[position].dateBaseId,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName
                    )
                }
            }
            3 -> {
                PreViewPicItemDemoFragment.getInstance().apply {
                    arguments = bundleOf(
                        "key_pic_bean" to data[position].capturesItem,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName)
                }
            }
            4 -> {
                PreViewPicItemDemoFragment.getInstance().apply {
                    arguments = bundleOf(
                        "id" to data[position].dateBaseId,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName
                    )
                }
            }
            else -> PreViewPicItemDemoFragment.getInstance()
        }
    }
}
