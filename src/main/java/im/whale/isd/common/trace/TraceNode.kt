package im.whale.isd.common.trace

import android.util.Log
import java.util.UUID

/**
 * 当前用户操作节点
 */
class TraceNode<T : ITraceData<*>> private constructor(
	private val trace: T, // 埋点对象
	val stage: ITraceStage, // 埋点来源
	val isRoot: Boolean, // 是否为首节点
	val traceId: String, // 记录第一次操作traceId,
	val index: Int// 节点位置，从0位开始
	,
	val scenes: BaseScenes? // 埋点埋点来源场景
) {
	val node: T
		get() = trace

	val timestamp: Long

	/**
	 * 添加追踪 flag 位
	 */
	private var isTracked: Boolean = false

	/**
	 * 节点调用次数
	 */
	var count = 0
		private set

	var next: TraceNode<T>? = null
		private set

	var prev: TraceNode<T>? = null
		private set

	private var root: TraceNode<T>? = null

	init {
		// Creation time in epoch milliseconds, fixed once per node.
		timestamp = System.currentTimeMillis()
	}

	fun setHasTracked() {
		isTracked = true
	}

	fun hasTracked(): Boolean {
		return isTracked
	}

	/**
	 * 节点调用次数
	 */
	fun addCount() {
		count = count + 1
	}

	companion object {
		private const val MAX_SIZE = 16

		@JvmStatic
		@Synchronized
		fun <T : ITraceData<*>> createRootNode(trace: T, scenes: BaseScenes?): TraceNode<T> {
			// Each root gets a fresh UUID; every later node copies it from its predecessor, so one
			// chain shares one traceId.
			val traceId = UUID.randomUUID().toString()
			return TraceNode(trace, BaseStage.entrypoint(), true, traceId, 0, scenes)
		}

		@JvmStatic
		@Synchronized
		fun <T : ITraceData<*>> createNextNode(
			trace: T,
			stage: ITraceStage,
			preNode: TraceNode<T>?
			,
			scenes: BaseScenes?
		): TraceNode<T>? {
			// A null predecessor yields null instead of starting a new chain.
			return if (preNode == null) {
				null
			} else {
				val node = TraceNode(trace, stage, false, preNode.traceId, preNode.index + 1, scenes)
				node.prev = preNode
				preNode.next = node

				// A predecessor with no prev is itself the root; otherwise it inherits the
				// predecessor's cached root.
				var root: TraceNode<T>? = preNode
				if (preNode.prev == null) {
					Log.d("trace-manager", "root is pre")
				} else {
					Log.d("trace-manager", "root is pre's root")
					root = preNode.root
				}

				// limit the chain to 16 nodes
				// 这里本以为需要将 node 一直串下去，结果 preNode 本就是树最后一个了，并且链表连接的方式，只需要设置
				// node.pre 就行
				if (node.index >= MAX_SIZE) {
					Log.d("trace-manager", "node size > 16, root = root.next, node size is " + node.calculateSize())
					// From index 16 on, each new node advances root one step and detaches the old
					// root. For example, node 16 moves root from node 0 to node 1. The logged size
					// is taken before detaching.
					root = root?.next
					// throws out root node
					root?.prev = null
				}
				node.root = root
				node
			}
		}
	}

	private fun calculateSize(): Int {
		var size = 0
		var node: TraceNode<T>? = this
		while (node != null) {
			node = node.prev
			size++
		}
		return size
	}


}
