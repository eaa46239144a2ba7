/*
 * Hands the host activity's default ViewModel factory to a lazy ViewModel delegate whenever
 * invoked.
 */
package im.whale.isd.login.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RegisterCompanyViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if called before the fragment is attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
