/*
 * Supplies the host activity's default view model factory, so view models are created at activity
 * scope; requireActivity throws if the fragment is detached.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MediaPreviewViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    public override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
