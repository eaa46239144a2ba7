/*
 * Sends each choiceListItemEvent emission to a ChoiceListItemCollector bound to this fragment.
 */
package im.whale.isd.task.widget.calendar

suspend fun TaskDateTimeFragment.collectChoiceListItemEvents() {
    viewModel.choiceListItemEvent.collect(ChoiceListItemCollector(this))
}
