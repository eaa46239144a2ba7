/*
 * Supplies the host activity's view model store, so fragments of one activity share the same view
 * model instances.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MediaPreviewViewModelStoreProvider(private val fragment: Fragment) : () ->
ViewModelStore {

    public override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
