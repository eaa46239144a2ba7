package im.whale.isd.common.trace.ext

import im.whale.isd.common.trace.BaseScenes
import im.whale.isd.common.trace.ITraceData
import im.whale.isd.common.trace.ITraceStage
import im.whale.isd.common.trace.TraceNode

/**
 * The node that follows this one in its chain.
 */
fun <T : ITraceData<*>> TraceNode<T>.createNext(data: T, stage: ITraceStage, scenes: BaseScenes?): TraceNode<T>? =
    TraceNode.createNextNode(data, stage, this, scenes)
