/*
 * Keeps a static registry from data class name to a lazily built trace hunter and routes trace
 * calls to it. Hunters are created by reflection on first get and then cached per provider, so
 * each hunter class needs a no-argument constructor. Routing looks up the runtime class name of
 * the data. Data whose class has no registered hunter, including a subclass of a registered class,
 * is silently ignored, and null data is ignored too.
 */
package im.whale.isd.common.trace

import android.app.Application
import kotlin.reflect.KClass

class TraceManager private constructor(){

    companion object {

        /**
         * Holder-based singleton; the instance holds no state, as everything lives in the
         * companion.
         */
        @JvmStatic
        fun getInstance() = InstanceHolder.instance

        const val TAG = "trace-manager"

        @JvmStatic
        fun init(app: Application) {
        }

        //hunter集合
        private val hunterMap = linkedMapOf<String, HunterProvider<*>>()

        /**
         * 注册监听器
         * @param clazz  监听数据的class  e.g. String.java
         * @param hunterCls 监听器的class  e.g. StringTraceHunter.java
         */
        @JvmStatic
        fun <T> registerHunter(clazz: Class<T>, hunterCls: Class<out BaseTraceHunter<T>>) {
            val key = clazz.name
            // The first registration for a class wins; later ones for the same class are ignored.
            if (hunterMap[key] == null) {
                //懒加载方式
                hunterMap[key] = object : HunterProvider<T> {
                    private var hunter: BaseTraceHunter<T>? = null

                    override fun create(): BaseTraceHunter<T> = hunterCls.newInstance()

                    // Synchronized, so concurrent first calls build a single cached hunter.
                    @Synchronized
                    override fun get(): BaseTraceHunter<T> {
                        if (hunter == null) hunter = hunterCls.newInstance()
                        return hunter!!
                    }
                }
            }
        }

        /**
         * 注册监听器
         * @param clazz
         */
        @JvmStatic
        fun <T : Any> registerHunter(clazz: KClass<T>, hunterCls: KClass<out BaseTraceHunter<T>>) {
            registerHunter(clazz.java,hunterCls.java)
        }

        /**
         * 获取监听器对象
         * @param clazz 监听的class
         * @return 跟class对应的监听器
         */
        @JvmStatic
        fun <T> getHunter(clazz: Class<T>): BaseTraceHunter<T>? {
            val key = clazz.name
            return getHunter<T>(key)
        }

        /**
         * 获取监听器对象
         * @param clazz 监听的KClass
         * @return 跟class对应的监听器
         */
        @JvmStatic
        fun <T : Any> getHunter(clazz: KClass<T>): BaseTraceHunter<T>? {
            val key = clazz.java.name
            return getHunter<T>(key)
        }

        /**
         * 获取监听器对象
         * @param className 监听的class 名称
         * @return 跟class对应的监听器
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        private fun <T> getHunter(className: String) =
                hunterMap[className]?.get().let {
                    // A missing provider gives null, which fails the is check and yields null; the
                    // generic cast itself is unchecked.
                    if (it is BaseTraceHunter<*>) it as BaseTraceHunter<T> else null
                }

        /**
         * 往对应的hunter对象中添加数据
         */
        @JvmStatic
        fun <T> addTrace(traceData: T, stageName: String?, duration: Long, scenes: BaseScenes?) {
            if (traceData == null) return

            val key = traceData.javaClass.name
            val hunter = getHunter<T>(key)

            // A null or empty stageName passes a null stage, which the hunter replaces with its
            // default stage; otherwise the duration is stored on the new stage.
            val stage = if (stageName.isNullOrEmpty()) null else
                BaseStage(
                        stageName
                ).apply {
                    this.duration = duration
                }
            hunter?.addTrace(traceData, stage, scenes)
        }

        /**
         * 往对应的hunter对象中添加数据
         */
        @JvmStatic
        fun <T> trackTrace(traceData: T, stageStr: String?, duration: Long, scenes: BaseScenes?, trackAction: String?, trackParams: Map<String, Any>?) {
            // Duration is not set on this stage; the overload below passes it as the explicit
            // duration, which trackTraceNode prefers when positive.
            val stage: BaseStage? = if (stageStr.isNullOrEmpty()) null else
                BaseStage(
                        stageStr
                )
            trackTrace(traceData, stage, duration, scenes, trackAction, trackParams)
        }

        @JvmStatic
        fun <T> trackTrace(traceData: T, stage: ITraceStage?, duration: Long, scenes: BaseScenes?, trackAction: String?, trackParams: Map<String, Any>?) {
            if (traceData == null) return
            val key = traceData.javaClass.name
            val hunter = getHunter<T>(key)
            hunter?.trackTrace(traceData, stage, scenes, trackAction, duration, trackParams)
        }

        @JvmStatic
        fun <T> trackTraceEnd(traceData: T, duration: Long, scenes: BaseScenes?, trackAction: String?, trackParams: Map<String, Any>?) {
            if (traceData == null) return
            val key = traceData.javaClass.name
            val hunter = getHunter<T>(key)
            hunter?.trackTraceEnd(traceData, scenes, trackAction, duration, trackParams)
        }


        /**
         * 转移trace数据
         */
        @JvmStatic
        fun <T> transformTrace(fromTraceData: T, toTraceData: T) {
            transformTrace(fromTraceData, toTraceData, null)
        }

        @JvmStatic
        fun <T> transformTrace(fromTraceData: T, toTraceData: T, scenes: BaseScenes?) {
            // Equal items by equals are skipped, and the hunter is chosen by the source's class,
            // so both items should share that registered type.
            if (fromTraceData == null || toTraceData == null || fromTraceData == toTraceData) return
            val key = fromTraceData.javaClass.name
            val hunter = getHunter<T>(key)
            hunter?.transformTraceData(fromTraceData, toTraceData, scenes)
        }

        @JvmStatic
        fun <T> beginTrace(traceData: T, scenes: BaseScenes?) {
            if (traceData == null) return
            val key = traceData.javaClass.name
            val hunter = getHunter<T>(key)
            hunter?.beginTrace(traceData, scenes)
        }

        @JvmStatic
        fun <T> endTrace(traceData: T, scenes: BaseScenes?) {
            // The endpoint node is discarded, so unlike trackTraceEnd nothing is reported.
            if (traceData == null) return
            val key = traceData.javaClass.name
            val hunter = getHunter<T>(key)
            hunter?.endTrace(traceData, scenes)
        }


    }

    /**
     * create builds a new hunter on every call, while get returns one shared instance; the routing
     * functions use get.
     */
    interface HunterProvider<T> {
        fun create() : BaseTraceHunter<T>
        fun get() : BaseTraceHunter<T>
    }

    private object InstanceHolder {
        val instance = TraceManager()
    }


}
