/*
 * Top of a three-level tree: groups, each holding a list of SupportCard entries.
 */
package im.whale.isd.flutter.method_channel.model

data class SpaceOverviewSupportCard(
    val group: List<SupportCardGroup>
)
