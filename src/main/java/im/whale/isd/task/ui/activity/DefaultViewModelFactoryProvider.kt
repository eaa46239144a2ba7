/*
 * Hands out a ViewModelProvider.Factory on demand by returning the wrapped activity's default
 * factory each time it is invoked.
 */
package im.whale.isd.task.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
