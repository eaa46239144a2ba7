/*
 * Feeds each value of remoteVideoRecordList to a HistoryVideoCollector bound to this fragment.
 */
package im.whale.isd.media

suspend fun RemoteSourceFragment.remoteVideoRecordCollect() {
    viewModel.remoteVideoRecordList.collect(HistoryVideoCollector(this))
}
