package im.whale.isd.common.trace

/**
 * A named stage; entrypoint() starts a trace and endpoint() ends it.
 */
open class BaseStage(override val stageName: String) : ITraceStage {
    override val stageParams: Map<String, Any>? = null
    override val timestamp: Long = System.currentTimeMillis()
    override var duration: Long = 0L
    override val isTraceDataUpdate: Boolean = false
    override val isTrackStage: Boolean = true

    companion object {
        @JvmStatic
        fun entrypoint() = BaseStage("entrypoint")

        @JvmStatic
        fun endpoint() = BaseStage("endpoint")
    }
}
