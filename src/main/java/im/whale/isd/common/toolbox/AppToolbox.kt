package im.whale.isd.common.toolbox

/**
 * The app's developer tools state: the recorder every analytics event is also handed to.
 */
object AppToolbox {

    @JvmStatic
    var trackRecorder: TrackRecorder = TrackRecorder.TrackRecorderReleaseImpl()

    @JvmStatic
    fun saveAnalyticsTrackRecord(eventName: String?, params: Map<String, Any?>?) {
        trackRecorder.record(eventName, params)
    }
}
