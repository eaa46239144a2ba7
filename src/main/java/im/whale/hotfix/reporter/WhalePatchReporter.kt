/*
 * Reports each Tinker patch result against the version info saved in WHotfixSP, calling the
 * default reporter first so Tinker's own handling still runs.
 */
package im.whale.hotfix.reporter

import android.content.Context
import com.tencent.tinker.lib.reporter.DefaultPatchReporter
import im.whale.hotfix.HotfixDataTrack
import im.whale.hotfix.WHotfixSP
import java.io.File

/**
 * Tracks whether the patch being applied (the one last saved as current) was applied.
 */
class WhalePatchReporter(context: Context) : DefaultPatchReporter(context) {

    override fun onPatchResult(patchFile: File?, success: Boolean, cost: Long) {
        super.onPatchResult(patchFile, success, cost)
        val patchInfo = WHotfixSP.getPatchVersionInfo()
        if (success) {
            HotfixDataTrack.trackPatchApplySuccess(patchInfo, cost)
        } else {
            // -1 marks a plain failed result and onPatchException uses -2, so the two failure
            // kinds stay apart in tracking.
            HotfixDataTrack.trackPatchApplyFailed(patchInfo, -1, "patch failed")
        }
    }

    override fun onPatchException(patchFile: File?, e: Throwable?) {
        super.onPatchException(patchFile, e)
        // A null throwable or message falls back to fixed text.
        HotfixDataTrack.trackPatchApplyFailed(WHotfixSP.getPatchVersionInfo(), -2, e?.message ?: "patch exception")
    }
}
