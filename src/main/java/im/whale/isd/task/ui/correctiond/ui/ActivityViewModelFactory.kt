/*
 * Returns a lambda that yields the host activity's default ViewModel factory, looked up only when
 * called, so the fragment must be attached then.
 */
package im.whale.isd.task.ui.correctiond.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

@Suppress("FunctionName")
internal inline fun ActivityViewModelFactory(fragment: Fragment): () -> ViewModelProvider.Factory {
    return { fragment.requireActivity().defaultViewModelProviderFactory }
}
