/*
 * Keeps one active trace per data item, keyed by the uniqueId that getTraceData derives, and grows
 * it as a chain of TraceNode objects. beginTrace or the first addTrace opens a root node, and a
 * new stage name appends a node. transformTraceData re-keys the chain to another item, while
 * endTrace or finishAllTraces appends an endpoint node and drops the entry. The trackTrace
 * variants also report the node through TrackUtil. Cache writes hold writeTraceLock; JVM monitors
 * are reentrant, so the nested trackEntrypoint and trackEndpoint calls under it do not deadlock.
 */
package im.whale.isd.common.trace

import android.util.Log
import com.google.gson.JsonObject
import im.whale.isd.common.trace.ext.createNext
import im.whale.isd.common.utils.TrackUtil

/**
 * Trace的监听器，在创建trace的时候进行注册，并在trace流经不同stage阶段时回调
 * 监听器需要重写 @see getTraceData 、 @see trackAction 和 @see trackParams
 */
abstract class BaseTraceHunter<T> {

    //trace实例，创建trace的时候进行缓存，在写trace阶段进行更新
    private val activeTraceCache: MutableMap<String,TraceNode<ITraceData<T>>> by lazy {
        // Maps uniqueId to the newest node of that item's trace; older nodes are reached through
        // prev.
        hashMapOf()
    }

    /**
     * Used when addTrace gets a null stage, so repeated null-stage calls share the name "default"
     * and only bump the count.
     */
    private val defaultStage = BaseStage("default")
    //写trace阶段加锁
    private val writeTraceLock = Any()

    /**
     * 返回该数据当前活跃trace的traceId
     */
    fun getTraceSessionId(data: T): String?{
        // Null data, null trace data or no active trace each yield null; the elvis return exits
        // early.
        if (data == null) return null
        return activeTraceCache[getTraceData(data)?.uniqueId ?: return null]?.traceId
    }

    /**
     * 添加trace
     * @param data trace 的数据
     * @param stage trace阶段信息
     * @param scenes trace场景信息
     */
    fun addTrace(data: T, stage: ITraceStage?, scenes: BaseScenes? = null): TraceNode<ITraceData<T>>? {
        if (data == null) return null
        val realStage = stage ?: defaultStage
        val traceData = getTraceData(data) ?: return null
        synchronized(writeTraceLock) {
            val key = traceData.uniqueId
            val activeNode = activeTraceCache[key]
            // With no active trace a root node is opened and the given stage is not recorded. If
            // the active node already has this stage name, only its count grows and null is
            // returned, so trackTrace reports nothing. Example: when the active node is a play
            // node, another play call returns null, and a pause call caches and returns a new
            // pause node.
            return if (activeNode == null) {
                trackEntrypoint(data, scenes)
            } else {
                var nextNode: TraceNode<ITraceData<T>>? = null
                if (activeNode.stage.stageName == realStage.stageName) {
                    activeNode.addCount()
                } else {
                    // If createNext returns null, the old node stays cached and nothing is logged.
                    nextNode = activeNode.createNext(traceData, realStage, scenes)?.apply {
                        activeTraceCache[key] = this
                    }
                }
                nextNode?.apply {
                    logTrace(this)
                }
            }
        }
    }

    /**
     * @see trackTraceNode 会触发事件的上报
     */
    fun trackTrace(data: T, stage: ITraceStage?, scenes: BaseScenes?, trackAction: String?, duration: Long?, trackParams: Map<String, Any>?) {
        // Null from addTrace, for example on a repeated stage, ends the call without reporting.
        trackTraceNode(addTrace(data, stage, scenes) ?: return, trackAction, trackParams, duration)
    }


    /**
     * @see trackTraceNode 会触发事件的上报
     */
    fun trackTraceEnd(data: T, scenes: BaseScenes? = null, trackAction: String? = null, duration: Long? = null, trackParams: Map<String, Any>? = null) {
        trackTraceNode(endTrace(data, scenes) ?: return, trackAction, trackParams, duration)
    }

    /**
     * 开始trace
     */
    fun beginTrace(data: T, scenes: BaseScenes?) {
        if (data == null) return
        trackEntrypoint(data, scenes)
    }

    /**
     * 结束trace
     */
    fun endTrace(data: T, scenes: BaseScenes?): TraceNode<ITraceData<T>>? {
        if (data == null) return null
        return trackEndpoint(data, scenes)
    }

    /**
     * trace数据替换
     * @param fromData 替换前的的数据
     * @param toData 替换后的数据
     */
    fun transformTraceData(fromData: T, toData: T, scenes: BaseScenes?) {
        val fromTraceData = getTraceData(fromData) ?: return
        val toTraceData = getTraceData(toData) ?: return
        synchronized(writeTraceLock) {
            // Appends a TransformTraceStage node and moves the chain under the target's uniqueId,
            // so later calls with toData continue the same trace; nothing changes if fromData has
            // no active trace.
            activeTraceCache[fromTraceData.uniqueId]?.createNext(toTraceData, TransformTraceStage(fromTraceData, toTraceData), scenes)?.apply {
                activeTraceCache.remove(fromTraceData.uniqueId)
                activeTraceCache[toTraceData.uniqueId] = this
            }?.apply {
                logTrace(this)
            }
        }
    }

    private fun trackTraceChain(traceData: T) {
        val key = getTraceData(traceData)?.uniqueId ?: return
        // Reports every node from the newest back to the root by following prev; trackTraceNode
        // skips nodes already reported.
        var activeNode: TraceNode<ITraceData<T>>? = activeTraceCache[key] ?: return
        while (true) {
            if (activeNode == null) break
            trackTraceNode(activeNode, null, null, null)
            activeNode = activeNode.prev
        }
    }

    /**
     * 结束所有trace
     */
    fun finishAllTraces(scenes: BaseScenes?) {
        // trackEndpoint 会修改缓存，因此遍历快照
        synchronized(writeTraceLock) {
            activeTraceCache.values.toList().forEach {
                // Passes each node's own data so trackEndpoint recomputes the key and appends an
                // endpoint node.
                trackEndpoint(it.node.data, scenes)
            }
            activeTraceCache.clear()
        }
    }


    private fun logTrace(traceNode: TraceNode<ITraceData<T>>) {
        // Logging happens only in track debug mode; stage params skip nulls and are stringified,
        // and scene params go under extras.
        if (!TrackUtil.isTrackDebug()) return
        val result = JsonObject()
        val data = traceNode.node
        result.addProperty("trace_id", traceNode.traceId)
        result.addProperty("index", traceNode.index)
        data.trackParams.entries.forEach {
            result.addProperty(it.key, it.value)
        }
        val stage = traceNode.stage
        result.addProperty("stage", stage.stageName)
        result.addProperty("duration", stage.duration)
        result.addProperty("timestamp", stage.timestamp)
        val extra = JsonObject()
        stage.stageParams?.entries?.forEach {
            if (it.value == null) return@forEach
            extra.addProperty(it.key, it.value.toString())
        }
        traceNode.scenes?.apply {
            result.addProperty("scenes", this.scenesName)
            this.scenesTraceParams?.entries?.forEach {
                extra.addProperty(it.key, it.value)
            }
        }
        result.add("extras", extra)
        Log.d(TraceManager.TAG, result.toString())
    }

    private fun trackTraceNode(traceNode: TraceNode<ITraceData<T>>, trackAction: String?, trackParams: Map<String, Any>?, duration: Long?) {
        // Returns early if the node says it was tracked; setHasTracked is called only after
        // trackData.
        if (traceNode.hasTracked()) return

        // Insertion order sets precedence: caller trackParams overwrite data, scene and stage
        // params, while index and time, written last, always win.
        val finalParams = linkedMapOf<String,Any>()

        //trace数据的参数
        finalParams.putAll(traceNode.node.trackParams)

        //trace场景的参数
        traceNode.scenes?.apply {
            //模块名称设置
            this.scenesName?.apply {
                finalParams["path"] = this
            }
            //场景埋点参数
            this.scenesTraceParams?.apply {
                finalParams.putAll(this)
            }
        }

        //trace 阶段参数
        val stage = traceNode.stage
        // A positive explicit duration beats the stage's: 50 with stage 120 gives "50", null or 0
        // gives "120", and neither positive adds nothing.
        if (duration != null && duration > 0L) {
            finalParams["duration"] = duration.toString()
        } else if (stage.duration > 0L) {
            finalParams["duration"] = stage.duration.toString()
        }
        stage.stageParams?.forEach {
            if (it.value == null) return@forEach
            finalParams[it.key] = it.value!!
        }

        //在结束时同时设置额外参数
        if (trackParams != null) {
            finalParams.putAll(trackParams)
        }

        if (traceNode.traceId.isNotEmpty()) {
            finalParams["video_session_id"] = traceNode.traceId
        }
        finalParams["index"] = traceNode.index
        finalParams["time"] = traceNode.timestamp

        // A caller trackAction overrides the subclass default.
        TrackUtil.trackData(trackAction ?: trackAction(),finalParams)

        traceNode.setHasTracked()
    }



    /**
     * An existing trace for the key is closed with an endpoint node before the new root replaces
     * it.
     */
    private fun trackEntrypoint(data: T, scenes: BaseScenes?): TraceNode<ITraceData<T>>? = synchronized(writeTraceLock) {
        val traceData = getTraceData(data) ?: return@synchronized null
        val key = traceData.uniqueId
        activeTraceCache[key]?.run {
            trackEndpoint(data,scenes)
        }
        val entrypoint = TraceNode.createRootNode(traceData, scenes)
        logTrace(entrypoint)
        activeTraceCache[key] = entrypoint
        return entrypoint
    }

    private fun trackEndpoint(data: T, scenes: BaseScenes?): TraceNode<ITraceData<T>>? = synchronized(writeTraceLock) {
        val traceData = getTraceData(data) ?: return@synchronized null
        val key = traceData.uniqueId
        // The key is removed whether or not an endpoint node was created; that node or null is
        // returned.
        val node = activeTraceCache[key]?.createNext(traceData, BaseStage.endpoint(), scenes)?.apply {
            logTrace(this)
        }
        activeTraceCache.remove(key)
        node
    }

    /**
     * Returning null makes every operation for that data a no-op.
     */
    abstract fun getTraceData(data: T): ITraceData<T>?

    abstract fun trackParams(data: T) : Map<String, String>

    abstract fun trackAction() : String

    /**
     * Node stage for transformTraceData: records both uniqueIds, always has zero duration because
     * the setter discards values, and reads the clock on every timestamp access.
     */
    class TransformTraceStage<T>(private val fromTrace: ITraceData<T>, private val toTrace: ITraceData<T>) : ITraceStage {
        override val stageName: String
            get() = "transform_trace"

        override val stageParams: Map<String, Any>?
            get() = mapOf("from" to fromTrace.uniqueId, "to" to toTrace.uniqueId)

        override val timestamp: Long
            get() = System.currentTimeMillis()

        override var duration: Long
            get() = 0L
            set(value) {}

        override val isTraceDataUpdate: Boolean
            get() = true

        override val isTrackStage: Boolean
            get() = false

    }


}
