package im.whale.isd.video

/**
 * Hears a VideoPlayer's player state (normal or full screen) and play state (see VideoPlayer.STATE_*).
 */
interface OnVideoStateListener {
    fun onPlayerStateChanged(playerState: Int)
    fun onPlayStateChanged(playState: Int)
}
