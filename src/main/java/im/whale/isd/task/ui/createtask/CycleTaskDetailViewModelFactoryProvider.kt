/*
 * Returns the activity's default ViewModel factory when invoked, so the fragment must already be
 * attached at that moment or requireActivity throws.
 */
package im.whale.isd.task.ui.createtask

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class CycleTaskDetailViewModelFactoryProvider(private val owner: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.requireActivity().defaultViewModelProviderFactory
    }
}
