/*
 * Immutable creator value; equality compares avatar, id and name together.
 */
package im.whale.isd.task.bean

data class Creator(
    val avatar: String,
    val id:String,
    val name:String
)
