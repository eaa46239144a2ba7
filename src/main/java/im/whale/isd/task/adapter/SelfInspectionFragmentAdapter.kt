/*
 * Gives ViewPager2 a fixed, caller-built list of fragments, one page per entry, in list order.
 */
package im.whale.isd.task.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 自检自查fragment adapter
 */
class SelfInspectionFragmentAdapter(
    fragmentActivity: FragmentActivity,
    val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the prebuilt instance at that index instead of creating a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
