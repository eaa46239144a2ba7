/*
 * Lazily supplies the host activity's default ViewModel factory; requireActivity throws when the
 * fragment has no activity.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(val fragment: Fragment) :
  () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
