/*
 * Holds the version name and id that HotfixDataTrack copies into event data.
 */
package im.whale.hotfix

data class PatchInfo(val patchVersion: String, val patchId: Long)
