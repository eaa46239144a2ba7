package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Throws when the fragment is not attached; pairs with the activity store provider.
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
