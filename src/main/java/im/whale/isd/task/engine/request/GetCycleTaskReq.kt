/*
 * Serializable request carrying an optional cycle exam id, null by default.
 */
package im.whale.isd.task.engine.request

import java.io.Serializable

data class GetCycleTaskReq (
    var cycle_examid:String? = null,
):Serializable
