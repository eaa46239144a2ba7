/*
 * Pairs a fixed title with a selection flag that can change after construction.
 */
package im.whale.isd.aienable.mode

data class CommonSearchBean(val title : String, var isSelect : Boolean)
