/*
 * Pairs each fragment with the group at the same index. The page count comes from the fragment
 * list, and a page's title is that group's name, or none when groups has no entry at that index.
 */
package im.whale.isd.task.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * One page per check-table group; the tab shows the group's name.
 */
class TaskViewPagerFragmentAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val groups: List<TaskOnlineInspectionTableBean.Group>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = groups.getOrNull(position)?.name
}
