/*
 * Callbacks for user actions on an AI actor event. Only onMoreClickListener has a default empty
 * body, so implementers may skip it.
 */
package im.whale.isd.aienable.api

import im.whale.isd.aienable.mode.AiEnableResponse

interface AiEventListener {
    fun onCheckDetailListener(event: AiEnableResponse.AiActorEvent)
    fun onCreateTask(time: Long, event: AiEnableResponse.AiActorEvent)
    fun onMoreClickListener(time: Long, event: AiEnableResponse.AiActorEvent) {}
    fun onEventClickListener(event: AiEnableResponse.AiActorEvent)
}
