/*
 * Exposes the host activity's default ViewModel factory as a function.
 */
package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 的默认 [ViewModelProvider.Factory]
 *
 * @property fragment Fragment
 */
class ActivityViewModelFactoryProvider(
        private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Call only while attached: requireActivity throws IllegalStateException otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment
            .requireActivity().defaultViewModelProviderFactory
}
