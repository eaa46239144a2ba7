/*
 * Provides the host activity's default ViewModel factory, the same result as
 * ActivityViewModelFactoryProvider.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 平台默认的ViewModelFactory
 */
class HostActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws when the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
