/*
 * Returns the activity's ViewModelStore, letting fragments of that activity that ask for the same
 * view model class receive one instance.
 */
package im.whale.isd.task.ui.createtask

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class CycleTaskDetailViewModelStoreProvider(private val owner: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.requireActivity().viewModelStore
    }
}
