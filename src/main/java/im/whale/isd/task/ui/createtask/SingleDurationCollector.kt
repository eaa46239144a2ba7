/*
 * Turns each emitted list of duration parts into the single-validity text of the fragment's
 * binding. The list size picks a two- or three-argument format string. On every emission any open
 * hour dialog is dismissed first.
 */
package im.whale.isd.task.ui.createtask

import im.whale.isd.R
import im.whale.isd.databinding.FragmentCycleTaskBinding
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

internal class SingleDurationCollector(private val fragment: CycleTaskFragment) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // Allowing state loss keeps an emission that arrives after the fragment saved its state
        // from throwing.
        fragment.dateForHourDialog?.dismissAllowingStateLoss()
        // An empty list, or one of any size other than two or three, leaves the text blank.
        when (value.size) {
            2 -> (fragment.binding as FragmentCycleTaskBinding).tvSingleValidity.text = String.format(
                Locale.getDefault(),
                fragment.getString(R.string.single_duration),
                value[0],
                value[1]
            )
            3 -> (fragment.binding as FragmentCycleTaskBinding).tvSingleValidity.text = String.format(
                Locale.getDefault(),
                fragment.getString(R.string.single_duration_day),
                value[0],
                value[1],
                value[2]
            )
            else -> (fragment.binding as FragmentCycleTaskBinding).tvSingleValidity.text = ""
        }
    }
}
