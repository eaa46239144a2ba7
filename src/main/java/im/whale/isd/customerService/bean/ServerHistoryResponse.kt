/*
 * Page of reception items plus a total, defaulting empty and zero.
 */
package im.whale.isd.customerService.bean

data class ServerHistoryResponse(
    val receptions: List<ServerItem> = emptyList(),
    val total: Int = 0
)
