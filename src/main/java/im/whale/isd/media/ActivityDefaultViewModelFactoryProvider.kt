/*
 * Each call yields the default ViewModel factory of the fragment's activity, throwing when the
 * fragment has no activity.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 默认值提供者·返回创建ViewModel所需的Factory
 */
class ActivityDefaultViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
