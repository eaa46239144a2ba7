/*
 * Keeps whether the cycle-task view is selected as observable state, starting false and changed
 * only through setIsCycleTaskSelected.
 */
package im.whale.isd.task.ui.tasklist

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TaskListViewModel : ViewModel() {

    private val _isSelectCycleTask = MutableStateFlow(false)

    val isSelectCycleTask: StateFlow<Boolean> = _isSelectCycleTask


    fun setIsCycleTaskSelected(isSelected: Boolean) {

        _isSelectCycleTask.value = isSelected
    }

}
