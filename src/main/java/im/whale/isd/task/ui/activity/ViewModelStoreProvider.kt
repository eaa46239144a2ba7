/*
 * Returns the wrapped activity's ViewModelStore each time it is invoked, so callers get the
 * activity-scoped store lazily.
 */
package im.whale.isd.task.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
