/*
 * Supplies the host activity's ViewModelStore, so resolved ViewModels are shared across that
 * activity's fragments.
 */
package im.whale.isd.login.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PhoneLoginViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
