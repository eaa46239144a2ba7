/*
 * Bundles connection and video parameters and, by default, builds a P2PMediaExtractor from all of
 * them through setDataSource.
 */
package im.whale.isd.kernel.core.p2p.core

class P2PMediaSource(

    private val deviceId: String,
    private val roomId: String,
    private val roomName: String,
    private val roomPassword: String,
    private val width: Int,
    private val height: Int,
    private val format: String,

    val extractor: P2PMediaExtractor = P2PMediaExtractor().apply {
        /**
         * When a caller passes its own extractor, this default is not built and the parameters are
         * only stored.
         */
        setDataSource(
            deviceId,
            roomId,
            roomName,
            roomPassword,
            width,
            height,
            format
        )
    }
) {


}
