/*
 * Lets a fragment hand out its activity's default ViewModel factory as a function.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 平台默认的ViewModelFactory
 */
class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws when the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
