/*
 * Request body naming one camera and the start and end of a time range for its video history.
 */
package im.whale.isd.videoShop.api.entitys

data class ReqVideoHistory(
        var camera_sn: String,
        var start_time: Long,
        var end_time: Long
) {
    /**
     * Prints under the class name VideoHistoryReq.
     */
    override fun toString(): String {
        return "VideoHistoryReq(camera_sn='$camera_sn'," +
                " start_time=$start_time," +
                " end_time=$end_time)"
    }
}
