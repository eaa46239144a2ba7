/*
 * Returns the host activity's default ViewModel factory when invoked; requireActivity throws if
 * the fragment is detached.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 默认值提供者·返回创建ViewModel所需的Factory
 */
class ActivityDefaultFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
