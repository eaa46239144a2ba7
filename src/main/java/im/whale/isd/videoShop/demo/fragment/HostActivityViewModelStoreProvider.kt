/*
 * Supplies the host activity's ViewModelStore as a function, the same result as
 * ActivityViewModelStoreProvider.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Fragment与其所属Activity的ViewModelStoreProvider(同)
 */
class HostActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Throws if the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }
}
