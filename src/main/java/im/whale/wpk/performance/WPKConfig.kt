/*
 * Groups performance-monitoring settings for memory, frame rate, CPU and crashes into one sealed
 * hierarchy, each with an on/off flag and defaults. Thresholds and periods are stored as strings,
 * so any reader must parse them and cope with text that is not a number.
 */
package im.whale.wpk.performance

/**
 * Being sealed, a when over WPKConfig can cover its five data classes exhaustively without an else
 * branch.
 */
sealed interface WPKConfig {

    // 内存
    data class WPKMemoryConfig(
        val isOpen: Boolean = false,
        // 多少条算一次统计
        val statisticsCount: String = "60",
        // 警戒百分比
        val alarmFactor: String = "0.75",
        // 异常增长
        val abnormalGrowth: String = "80",
        // 上传周期
        val uploadPeriod: String = "1000",
    ) : WPKConfig

    // 帧率
    data class FPSConfig(
        val isOpen: Boolean = false,
        // 多少条算一次统计
        val statisticsCount: String = "60",
        // 警戒值
        val alarmValue: String = "30",
        // 上传周期
        val uploadPeriod: String = "1000000000",
    ) : WPKConfig

    // cpu
    data class CPUConfig(
        val isOpen: Boolean = false,
        // 上传周期
        val uploadPeriod: String = "1000",
        // 警戒值
        val alarmValue: String = "30",
        // 多少条算一次统计
        val statisticsCount: String = "60",
    ) : WPKConfig

    // crash
    data class CrashConfig(
        val isOpen: Boolean = false,
    ) : WPKConfig

    /**
     * Carries its own isOpen beside each section's flag and has no defaults, so all five values
     * must be given.
     */
    data class ConfigEntity(
        val isOpen: Boolean,
        val wpkMemoryConfig: WPKMemoryConfig,
        val fpsConfig: FPSConfig,
        val cpuConfig: CPUConfig,
        val crashConfig: CrashConfig,
    ) : WPKConfig
}
