/*
 * Wraps a StreamConfig as trace data that only the null-checking factory can build. getUniqueId
 * hashes pid and sn with MD5, and getTrackParams collects the non-empty config fields plus
 * device_type. getTrackData then flattens those same params into one string.
 */
package im.whale.isd.videoDevice.trace

import com.tellalor.base.utils.MD5
import im.whale.isd.common.trace.ITraceData
import im.whale.isd.videoDevice.bean.StreamConfig

/**
 * 视频流配置对应的追踪数据
 */
class VideoTrace private constructor(private val p2pConfig: StreamConfig) : ITraceData<StreamConfig> {
    companion object {
        /**
         * 创建追踪链入口,配置为空时返回 null
         */
        @JvmStatic
        fun createTrace(data: StreamConfig?): VideoTrace? {
            if (data == null) return null
            return VideoTrace(data)
        }
    }

    override fun getUniqueId(): String {
        val builder = StringBuilder()
        // A null pid or sn becomes empty, so pid "A" with a null sn hashes the string "pid=A&sn=".
        builder.append("pid=").append(p2pConfig.getPid()?:"")
        builder.append("&sn=").append(p2pConfig.sn?:"")
        return MD5.getStringMD5(builder.toString())
    }

    override fun getData(): StreamConfig {
        return p2pConfig
    }

    override fun getTrackParams(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>();

        p2pConfig.getPid()?.takeIf { it.isNotEmpty() }?.let { map["pid"] = it }
        p2pConfig.getCameraName()?.takeIf { it.isNotEmpty() }?.let { map["camera_name"] = it }
        p2pConfig.sn?.takeIf { it.isNotEmpty() }?.let { map["sn"] = it }
        p2pConfig.shopId?.takeIf { it.isNotEmpty() }?.let { map["shop_id"] = it }
        p2pConfig.shopName?.takeIf { it.isNotEmpty() }?.let { map["shop_name"] = it?:"" }
        // device_type is always written, after the optional keys, so the map is never empty.
        map["device_type"] = p2pConfig.device_type.toString()

        return map;
    }


    /**
     * Entries keep the map's insertion order, e.g. "pid: A,device_type: 1".
     */
    fun getTrackData(): String {
        return getTrackParams().entries.joinToString(",") { "${it.key}: ${it.value}" }
    }
}
