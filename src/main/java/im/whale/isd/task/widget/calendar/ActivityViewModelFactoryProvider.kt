/*
 * Gives a fragment its hosting activity's default ViewModel factory, so ViewModels can be built in
 * the activity's scope.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws while the fragment is detached, so call this only after attachment.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
