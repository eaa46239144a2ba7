package im.whale.isd.newlogin.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import im.whale.isd.newlogin.ui.model.AppidViewModel

/**
 * Builds the company app id screen's view model on the given context.
 */
class AppidViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AppidViewModel(context) as T
}
