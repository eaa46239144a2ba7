package im.whale.isd.common.trace

/**
 * One stage a trace reaches, with when it happened and how long it took.
 */
interface ITraceStage {
    val stageName: String
    val stageParams: Map<String, Any>?
    val timestamp: Long
    var duration: Long
    val isTraceDataUpdate: Boolean
    val isTrackStage: Boolean
}
