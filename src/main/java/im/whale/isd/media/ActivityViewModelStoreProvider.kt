package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Store producer for activity-scoped view models: the store of the hosting activity.
 */
fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore

/**
 * 默认值提供者·返回Activity的ViewModelStore
 */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * ViewModels are stored with the host activity and outlive this fragment; throws when
     * detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
