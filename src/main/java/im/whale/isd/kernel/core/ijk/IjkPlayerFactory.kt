/*
 * Supplies the IJK core through the generic VideoFactory contract, handing each caller a fresh
 * IjkVideoPlayer built from the given Context.
 */
package im.whale.isd.kernel.core.ijk

import android.content.Context
import im.whale.isd.kernel.VideoFactory

/**
 * IJK Player Factory
 */
class IjkPlayerFactory : VideoFactory<IjkVideoPlayer>() {
    override fun createPlayer(context: Context): IjkVideoPlayer {
        return IjkVideoPlayer(context)
    }

    companion object {
        /**
         * Returns a new factory on every call, since nothing is cached.
         */
        fun create(): IjkPlayerFactory {
            return IjkPlayerFactory()
        }
    }
}
