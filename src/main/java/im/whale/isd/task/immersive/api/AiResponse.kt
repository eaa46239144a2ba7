/*
 * Generic envelope around AI service replies, carrying a status code, message, log id and typed
 * data.
 */
package im.whale.isd.task.immersive.api

data class AiResponse<T>(
    val code: Int,
    val data: T,
    val message: String,
    val log_id: String
)
