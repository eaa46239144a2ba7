package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Store producer for activity-scoped view models: the store of the hosting activity.
 */
fun Fragment.activityViewModelStore(): ViewModelStore = requireActivity().viewModelStore
