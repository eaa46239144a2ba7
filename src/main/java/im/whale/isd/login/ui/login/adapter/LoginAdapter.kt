/*
 * Supplies a two-page ViewPager2 with fragments taken from the given list by position, so the list
 * must hold at least two fragments.
 */
package im.whale.isd.login.ui.login.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class LoginAdapter(val activity: FragmentActivity, val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
