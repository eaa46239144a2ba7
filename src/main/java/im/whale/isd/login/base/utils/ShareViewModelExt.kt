/*
 * Shares ViewModels across screens by name: both helpers fetch or create the VMStore for a scope
 * name in a global map, register the caller with it, and return a lazy ViewModel backed by that
 * store's viewModelStore. Any activity or fragment asking for the same name and type therefore
 * gets the same instance.
 */
package im.whale.isd.login.base.utils

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * Process-wide map from scope name to store, plain HashMap without synchronization, so access
 * should stay on the main thread.
 */
val vmStores = HashMap<String,VMStore>()

inline fun <reified VM : ViewModel>ComponentActivity.shareViewModels(
        scopeName:String,
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    val vmStore = if (vmStores.contains(scopeName)){
        vmStores[scopeName]!!
    }else {
        val store = VMStore()
        vmStores[scopeName] = store
        store
    }
    vmStore.register(this)
    // With no factory given, the activity's default factory is used.
    val factoryPromise : () -> ViewModelProvider.Factory = factoryProducer
            ?: { defaultViewModelProviderFactory }
    // ViewModelLazy resolves on first access, creating VM through the factory only if the store
    // does not already hold one.
    return ViewModelLazy(VM::class, { vmStore.viewModelStore }, factoryPromise)
}


inline fun <reified VM : ViewModel>Fragment.shareViewModels(
    scopeName:String,
): Lazy<VM> {
    val vmStore = if (vmStores.contains(scopeName)){
        vmStores[scopeName]!!
    }else {
        val store = VMStore()
        vmStores[scopeName] = store
        store
    }
    vmStore.register(this)
    // The host activity is looked up lazily, so the fragment must be attached when the ViewModel
    // is first read.
    return ViewModelLazy(VM::class, { vmStore.viewModelStore }) { requireActivity().defaultViewModelProviderFactory }
}
