/*
 * Receives ScalableTextureView's confirmed single tap, its double tap, and its zoom as a whole
 * percent.
 */
package im.whale.isd.videoDevice.widget.p2p

interface ScaleTextureClickListener{
    fun onSingleClick()
    fun onDoubleClick()
    fun onScale(scaleFactor: Int)


}
