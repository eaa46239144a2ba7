/*
 * Holds AI actor events sharing one time, plus an expand flag defaulting to true.
 */
package im.whale.isd.aienable.mode

data class AiEnableGroup(
        val time: Long,
        val list: MutableList<AiEnableResponse.AiActorEvent>,
        var isExpand: Boolean = true

)
