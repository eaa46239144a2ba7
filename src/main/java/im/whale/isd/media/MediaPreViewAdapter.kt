/*
 * Supplies the pages of a ViewPager2 that previews shop media, with one fragment for each
 * MediaInfoBean in data. Each item's type decides whether it gets the video or the picture
 * fragment and what goes into its arguments. getItemId gives each item a stable id, and
 * containsItem checks ids against the current list so the pager can keep or drop saved fragment
 * state when data changes.
 */
package im.whale.isd.media

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MediaPreViewAdapter(
    val shopId: String,
    val shopName: String,
    fragmentActivity: FragmentActivity
) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * Every override reads this list directly, and pager positions index straight into it. The
     * list is read-only, so change it by assigning a new list.
     */
    var data = emptyList<MediaInfoBean>()

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long {
        val item = data[position]
        // Types 1 and 3 use remoteSourceId as the id: an empty string maps to 0, and non-numeric
        // text throws NumberFormatException. Other types use dateBaseId. For example, type 3 with
        // "42" gives 42, and with "" gives 0.
        return if (item.type == 1 || item.type == 3){
            return item.remoteSourceId.ifEmpty { null }?.toLong() ?: 0
        }else{
            item.dateBaseId.toLong()
        }
    }

    /**
     * Recomputes the id of every position on each call, so the cost grows with the size of data.
     */
    override fun containsItem(itemId: Long): Boolean = data.indices.any { getItemId(it) == itemId }

    /**
     * Types 1 and 2 open the video page, and 3 and 4 the picture page. Odd types pass the whole
     * item, while even types pass only dateBaseId under "id". The shop is the adapter's: inside
     * apply, the picture page's own shopId and shopName would stand for it.
     */
    override fun createFragment(position: Int): Fragment {
        val type = data[position].type
        when (type) {
            1 -> {
                return PreViewVideoItemFragment.getInstance().apply {
                    arguments = bundleOf(
                        "key_video" to data[position].videoItem,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName
                    )
                }
            }
            2 -> {
                return PreViewVideoItemFragment.getInstance().apply {
                    arguments = bundleOf(
                        "id" to data[position].dateBaseId,
                        "position" to position,
                        "key_shop_id" to shopId,
                        "key_shop_name" to shopName
                    )
                }
            }
            3 -> {
                return PreViewPicItemFragment.getInstance().apply {
                    arguments = bundleOf(
                        "key_pic_bean" to data[position].capturesItem,
                        "position" to position,
                        "key_shop_id" to this@MediaPreViewAdapter.shopId,
                        "key_shop_name" to this@MediaPreViewAdapter.shopName
                    )
                }
            }
            4 -> {
                return PreViewPicItemFragment.getInstance().apply {
                    arguments = bundleOf(
                        "id" to data[position].dateBaseId,
                        "position" to position,
                        "key_shop_id" to this@MediaPreViewAdapter.shopId,
                        "key_shop_name" to this@MediaPreViewAdapter.shopName
                    )
                }
            }
            else -> {
                // Types outside 1 to 4 get a picture page with no arguments.
                return PreViewPicItemFragment.getInstance()
            }
        }
    }
}
