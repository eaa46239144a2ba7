package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val activityFragment: Fragment,
) : () -> ViewModelStore {

    /**
     * Fragments share the host activity's view models; throws when the fragment is detached.
     */
    override fun invoke(): ViewModelStore = activityFragment.requireActivity().viewModelStore
}
