package im.whale.isd.login.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view-model store shared by the owners registered on it under one vmStores name; it is
 * cleared, and its name dropped, when the last of them is destroyed.
 */
class VMStore : ViewModelStoreOwner {

    private val bindTargets = ArrayList<LifecycleOwner>()
    private var vmStore: ViewModelStore? = null

    fun register(host: LifecycleOwner) {
        if (bindTargets.contains(host)) return
        bindTargets.add(host)
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_DESTROY) return
                host.lifecycle.removeObserver(this)
                bindTargets.remove(host)
                if (bindTargets.isEmpty()) {
                    vmStores.entries.find { it.value == this@VMStore }?.let { vmStores.remove(it.key) }
                    vmStore?.clear()
                    vmStore = null
                }
            }
        })
    }

    override fun getViewModelStore(): ViewModelStore = vmStore ?: ViewModelStore().also { vmStore = it }
}
