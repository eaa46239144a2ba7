package im.whale.isd.gimbalMachine.bean

/**
 * 能力参数
 */
data class EdgeAbilities
(
    var checked: Boolean = false,
    var dvc_abilities: MutableList<DvcAbility>?
)
