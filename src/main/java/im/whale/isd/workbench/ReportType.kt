/*
 * Enumerates report categories, each holding a text label in type.
 */
package im.whale.isd.workbench

/**
 * 报修类型
 */
enum class ReportType(val type: String) {
    NONE(""),
    SYSTEM_ERROR("系统异常"),
    OPTIMIZATION_SUGGESTION("优化建议")
}
