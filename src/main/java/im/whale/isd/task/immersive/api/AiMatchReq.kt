/*
 * Request body for the AI chat call, holding message text plus a numeric model selector.
 */
package im.whale.isd.task.immersive.api

data class AiMatchReq(
    val message: String,
    val model: Int
)
