/*
 * Immutable holder of platform IP, port, password, ID, field and validity period values.
 */
package im.whale.isd.gimbalMachine.bean

data class AvpDefaultConfig(
    val gb_platform_ip: String,
    val gb_platform_port: Int,
    val gb_passwd: String,
    val gb_platform_id: String,
    val gb_field: String,
    val gb_valid_period: Int
)
