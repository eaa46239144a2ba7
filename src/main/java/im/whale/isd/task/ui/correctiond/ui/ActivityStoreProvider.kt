/*
 * Returns the hosting activity's ViewModelStore on each call, so view models resolved through it
 * are scoped to the activity.
 */
package im.whale.isd.task.ui.correctiond.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 提供宿主 Activity 的 ViewModelStore
class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
