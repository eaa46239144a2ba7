/*
 * Feeds a ViewPager2 with one fragment per CMS resource, either a video or a picture chosen by
 * document type, each given the resource url as its "url" argument. The adapter keeps its own copy
 * of the list and overrides item ids, so FragmentStateAdapter can match saved fragments to items
 * after a removal.
 */
package im.whale.isd.cms

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.whale.isd.cms.model.CMSResourceModel
import im.whale.isd.cms.ui.fragment.CmsPicFragment
import im.whale.isd.cms.ui.fragment.CmsVideoFragment

class CmsMediaPreAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private val data: MutableList<CMSResourceModel> = mutableListOf()

    /**
     * Copies the given items, so later changes to the caller's list don't reach the pager, then
     * refreshes every page.
     */
    fun setDataAndRefresh(newData: List<CMSResourceModel>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * position must be a valid index, or removeAt throws.
     */
    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = data.size

    /**
     * Uses the model id when present; otherwise the object's identity hash, which stays stable
     * only while the same instance remains in the list.
     */
    override fun getItemId(position: Int): Long =
        data[position].id?.toLong() ?: System.identityHashCode(data[position]).toLong()

    /**
     * A linear scan over current items, so FragmentStateAdapter drops fragments whose ids are no
     * longer present.
     */
    override fun containsItem(itemId: Long): Boolean =
        data.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment {
        // document type 6 is a video, everything else is shown as a picture
        return if (data[position].document_type == 6) {
            CmsVideoFragment.getInstance().apply {
                arguments = bundleOf("url" to data[position].url)
            }
        } else {
            CmsPicFragment.getInstance().apply {
                arguments = bundleOf("url" to data[position].url)
            }
        }
    }
}
