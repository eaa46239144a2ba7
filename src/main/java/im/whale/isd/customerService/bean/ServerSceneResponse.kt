/*
 * A page of scenes plus a total count, both empty or zero by default.
 */
package im.whale.isd.customerService.bean

data class ServerSceneResponse constructor(
    val scenes : List<ServerScene> = emptyList(),
    val total : Int = 0
)
