/*
 * Middle level of the card tree: a named group holding SupportCard entries, kept in a list inside
 * SpaceOverviewSupportCard.
 */
package im.whale.isd.flutter.method_channel.model

data class SupportCardGroup(
    val name: String,
    val supportCard: List<SupportCard>
)
