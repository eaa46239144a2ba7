/*
 * Hands out the hosting activity's ViewModelStore as a function.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Read on each call, and throws if the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
