package im.whale.isd.gimbalMachine.bean

/**
 * 设备能力
 * @property a_id 能力id
 * @property name 能力名称
 * @property selected 是否选中
 * @property a_cat 能力类型
 * @property a_type 能力子类
 * @property a_sub 能力内容
 */
data class DvcAbility(
    var a_id: String = "",
    var name: String = "",
    var selected: Boolean = false,
    var a_cat: Int = 0,
    var a_type: Int = 0,
    var a_sub: MutableList<ASub>?,
    var calibra: Int = 0,
)
