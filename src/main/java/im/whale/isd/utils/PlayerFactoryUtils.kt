/*
 * Turns an integer player type into either a video factory or a player created from it.
 * getVideoPlayer makes the same choice as getPlayer and then asks the chosen factory for a player
 * bound to the given context.
 */
package im.whale.isd.utils

import android.content.Context
import im.whale.isd.kernel.AbstractVideoPlayer
import im.whale.isd.kernel.VideoFactory
import im.whale.isd.kernel.core.ijk.IjkPlayerFactory
import im.whale.isd.kernel.core.p2p.P2PPlayerFactory

/**
 * Maps a player type to its factory; type 4 is the P2P player, every other type uses IJK.
 */
object PlayerFactoryUtils {

    /**
     * Cases 0 to 3 and the else branch all return the IJK factory, so an unknown or negative type
     * falls back to IJK instead of failing.
     */
    fun getPlayer(type: Int): VideoFactory<*> {
        when (type) {
            0 -> return IjkPlayerFactory.create()
            1 -> return IjkPlayerFactory.create()
            2 -> return IjkPlayerFactory.create()
            3 -> return IjkPlayerFactory.create()
            4 -> return P2PPlayerFactory.create()
            else -> return IjkPlayerFactory.create()
        }
    }

    /**
     * This mapping is kept apart from getPlayer and must stay in step with it; for example, type 4
     * gives a P2P player and type 7 gives an IJK one.
     */
    fun getVideoPlayer(context: Context, type: Int): AbstractVideoPlayer {
        when (type) {
            0 -> return IjkPlayerFactory.create().createPlayer(context)
            1 -> return IjkPlayerFactory.create().createPlayer(context)
            2 -> return IjkPlayerFactory.create().createPlayer(context)
            3 -> return IjkPlayerFactory.create().createPlayer(context)
            4 -> return P2PPlayerFactory.create().createPlayer(context)
            else -> return IjkPlayerFactory.create().createPlayer(context)
        }
    }

}
