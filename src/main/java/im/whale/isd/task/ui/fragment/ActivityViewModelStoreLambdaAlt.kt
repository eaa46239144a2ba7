/*
 * When invoked, gives the activity's ViewModelStore instead of the fragment's own, sharing
 * ViewModels at activity scope.
 */
package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreLambdaAlt(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
