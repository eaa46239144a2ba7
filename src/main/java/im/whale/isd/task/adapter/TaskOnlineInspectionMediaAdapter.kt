/*
 * Serves the given fragments as ViewPager2 pages; the page count is fixed at two, so the list must
 * hold at least two fragments.
 */
package im.whale.isd.task.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 巡检媒体库
 */
class TaskOnlineInspectionMediaAdapter(
    fragmentActivity: FragmentActivity, //tab 切换数据
    val fragments: List<Fragment>,
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = 2
}
