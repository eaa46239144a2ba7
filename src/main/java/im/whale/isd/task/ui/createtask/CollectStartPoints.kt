/*
 * Mirrors the selected start points into the cycle text, joining their labels with "/".
 */
package im.whale.isd.task.ui.createtask

import kotlinx.coroutines.flow.collect

internal suspend fun CycleTaskFragment.collectStartPoints() {
    viewModel.startPoints.collect {
        if (it.isEmpty()) {
            // An empty list clears the text except in mode 2, where the current text stays.
            if (viewModel.cycleMode.value != 2) {
                binding.tvCycleDaily.text = ""
            }
        } else {
            // At most four labels are shown, followed by "..." when there are more.
            binding.tvCycleDaily.text = it
                .joinToString(separator = "/", limit = 4) { entity -> entity.data }
        }
    }
}
