/*
 * Gives a fragment its hosting activity's ViewModelStore, so fragments share activity-scoped
 * ViewModels; it throws when detached.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
