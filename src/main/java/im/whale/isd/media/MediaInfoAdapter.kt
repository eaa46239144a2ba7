/*
 * Serves a fixed list of fragments to ViewPager2; each position returns the instance already held
 * in the list.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MediaInfoAdapter(
    fragmentActivity: FragmentActivity,
    val fragments: List<Fragment>,
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

}
