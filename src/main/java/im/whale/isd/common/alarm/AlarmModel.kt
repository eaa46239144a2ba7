/*
 * An immutable value that bundles a Config, a Header and a list of Element entries.
 */
package im.whale.isd.common.alarm

data class AlarmModel(
    val config: Config,
    val elements: List<Element>,
    val header: Header
)
