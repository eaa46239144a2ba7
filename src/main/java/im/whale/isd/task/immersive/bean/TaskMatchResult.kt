/*
 * Moshi-mapped task match result with check files, description, state, and self_id and match_id
 * JSON keys.
 */
package im.whale.isd.task.immersive.bean

import com.squareup.moshi.Json

data class TaskMatchResult(
    val urls: List<CheckItemCheckFile> = listOf(),
    val des: String = "",
    var state: Int = 0,
    @Json(name = "self_id")
    val selfId: String = "",
    @Json(name = "match_id")
    var matchId: String? = ""
)
