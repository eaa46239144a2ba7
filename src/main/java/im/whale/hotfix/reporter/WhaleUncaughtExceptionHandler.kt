/*
 * Keeps a crash counter in its own SharedPreferences file and raises it on each uncaught exception
 * while a Tinker patch is loaded. Reaching the limit removes the patch and its saved version info,
 * tracks the removal and resets the counter. The single instance is reached through getInstance().
 */
package im.whale.hotfix.reporter

import android.content.Context
import android.util.Log
import com.tencent.tinker.lib.tinker.Tinker
import im.whale.hotfix.HotfixDataTrack
import im.whale.hotfix.WHotfixSP
import im.whale.hotfix.WhaleHotfix

/**
 * Counts the crashes of the app while a patch is loaded; at WhaleHotfix.MAX_CRASH_COUNT the patch
 * is cleaned, so a faulty patch can't keep the app from starting.
 */
class WhaleUncaughtExceptionHandler private constructor() : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val context = WhaleHotfix.tinkerApplicationLike.application
            // Crashes without a loaded patch are not counted.
            if (!Tinker.with(context).isTinkerLoaded) {
                return
            }
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val count = sp.getInt(KEY_CRASH_COUNT, 0) + 1
            if (count >= WhaleHotfix.MAX_CRASH_COUNT) {
                // Read before cleanPatchVersionInfo so the tracked event still names the removed
                // patch.
                val patchInfo = WHotfixSP.getPatchVersionInfo()
                Tinker.with(context).cleanPatch()
                WHotfixSP.cleanPatchVersionInfo()
                HotfixDataTrack.trackCrashCleanPatch(patchInfo)
                // commit() writes synchronously, so the value lands before the crashing process
                // dies, where apply() could be lost.
                sp.edit().putInt(KEY_CRASH_COUNT, 0).commit()
            } else {
                sp.edit().putInt(KEY_CRASH_COUNT, count).commit()
            }
        } catch (ex: Throwable) {
            // A failure here is logged rather than thrown from inside the crash handler.
            Log.e(TAG, "count crash failed", ex)
        }
    }

    companion object {
        private const val TAG = "[hotfix]"
        private const val SP_NAME = "whale_hotfix_crash"
        private const val KEY_CRASH_COUNT = "crash_count"
        private val instance = WhaleUncaughtExceptionHandler()

        @JvmStatic
        fun getInstance(): WhaleUncaughtExceptionHandler = instance
    }
}
