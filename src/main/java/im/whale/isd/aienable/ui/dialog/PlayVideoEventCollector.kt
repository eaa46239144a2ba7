package im.whale.isd.aienable.ui.dialog

import kotlinx.coroutines.flow.FlowCollector

/**
 * Marks the event now playing in the check-detail dialog's lists, as the AI tab's lists do.
 */
internal class PlayVideoEventCollector(private val dialog: CheckDetailDialog) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        dialog.horizontalAdapter.currentPlayingId = value
        dialog.verticalAdapter.currentPlayingId = value
        dialog.currentAdapter.notifyDataSetChanged()
    }
}
