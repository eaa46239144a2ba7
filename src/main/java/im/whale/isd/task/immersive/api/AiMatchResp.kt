/*
 * Payload of an AI reply; answer is nullable, so callers must handle a missing answer.
 */
package im.whale.isd.task.immersive.api

data class AiMatchResp(
    val answer: String?
)
