/*
 * Wraps a fetched list of cloud audio records, defaulting to empty.
 */
package im.whale.isd.customerService.bean

data class GetCloudAudioListResponse(
    val records: List<AudioDetail> = ArrayList()
)
