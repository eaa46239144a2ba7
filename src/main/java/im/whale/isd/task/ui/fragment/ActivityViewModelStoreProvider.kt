package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 提供 Activity 的 [ViewModelStore]
 *
 * @property fragment Fragment
 */
class ActivityViewModelStoreProvider(
        private val fragment: Fragment
) : () -> ViewModelStore {

    /**
     * Throws when detached; the activity store shares ViewModels across its fragments.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
