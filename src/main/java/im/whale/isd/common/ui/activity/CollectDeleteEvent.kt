/*
 * Sends delete events to one shared collector, suspending until cancelled.
 */
package im.whale.isd.common.ui.activity

internal suspend inline fun ImgBrowserSelectActivity.collectDeleteEvent(): Nothing =
    viewModel.deleteEvent.collect(DeleteEventCollector)
