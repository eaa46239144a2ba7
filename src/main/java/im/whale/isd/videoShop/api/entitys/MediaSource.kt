package im.whale.isd.videoShop.api.entitys

/**
 * One picture or recording of the demo album, copied from a capture or a video record through
 * Gson; contentType says which (1 capture, else recording), mediaTimeStamp orders a group.
 */
data class MediaSource(
    var contentType: Int = 0,
    var mediaTimeStamp: Long = 0,
)

/** The recording of a media entry, as a MediaSource. */
class MediasSources {
    var videoMediaSource: MediaSource? = null
}

/** The capture of a media entry, as a MediaSource. */
class ImageMediasSources {
    var captureMediaSource: MediaSource? = null
}
