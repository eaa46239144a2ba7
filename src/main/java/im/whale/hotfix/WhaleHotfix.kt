/*
 * Manages Tinker-based hot patching through process-wide state in the companion. installTinker
 * registers the reporters and the result service once and records the patch directory.
 * checkAndDownloadPatch compares the version and id it is given with the pair stored through
 * WHotfixSP. It then removes the installed patch, skips, or downloads. downloadAndApplyPatch saves
 * the new pair and hands the downloaded file to TinkerInstaller. tinkerApplicationLike must be
 * assigned before setUpgradeRetryEnable runs, and before patchDir is read ahead of installTinker.
 */
package im.whale.hotfix

import android.content.Context
import android.util.Log

import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.patch.UpgradePatch
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.lib.util.UpgradePatchRetry

import im.whale.hotfix.reporter.WhaleLoadReporter
import im.whale.hotfix.reporter.WhalePatchListener
import im.whale.hotfix.reporter.WhalePatchReporter
import im.whale.hotfix.service.WhaleHotfixResultService

class WhaleHotfix private constructor() {
    companion object {

        /**
         * 补丁文件名
         */
        @JvmStatic
        internal val patchFileName: String
            get() = PATCH_FILE_NAME

        const val MAX_CRASH_COUNT = 3

        /**
         * 补丁文件名
         */
        const val PATCH_FILE_NAME = "patch_signed_7zip.apk"

        private const val TAG = "[hotfix]"
        /**
         * Shared by both install methods, so only the first call of either one installs Tinker.
         */
        private var isInstalled = false
        private lateinit var applicationLike: ApplicationLike
        private var mPatchDir: String? = null

        /**
         * 补丁文件存储目录
         */
        @JvmStatic
        val patchDir: String
            get() {
                // Until installTinker sets mPatchDir, the path is built from the lateinit
                // applicationLike, which throws if tinkerApplicationLike was never assigned. Both
                // branches yield the app's files directory followed by /tinker-patch/.
                return mPatchDir ?: "${applicationLike.application.filesDir.absolutePath}/tinker-patch/"
            }

        @JvmStatic
        var tinkerApplicationLike: ApplicationLike
            get() = applicationLike
            set(appLike) {
                applicationLike = appLike
            }

        /**
         * 安装 tinker
         */
        @JvmStatic
        fun installTinker(appLike: ApplicationLike): Boolean {
            // A repeat call returns false and does nothing else, so Tinker is never installed
            // twice through this method.
            if (isInstalled) {
                Log.e(TAG, "install tinker, but has installed, ignore")
                return false
            }
            TinkerInstaller.install(
                appLike,
                WhaleLoadReporter(appLike.application),
                WhalePatchReporter(appLike.application),
                WhalePatchListener(appLike.application),
                WhaleHotfixResultService::class.java,
                UpgradePatch()
            )
            isInstalled = true
            // From here on, patchDir no longer needs applicationLike.
            mPatchDir = "${appLike.application.filesDir.absolutePath}/tinker-patch/"
            return true
        }

        /**
         * 设置补丁失败时是否自动重试
         */
        @JvmStatic
        fun setUpgradeRetryEnable(enable: Boolean) {
            // Reads the lateinit applicationLike, so it throws unless tinkerApplicationLike was
            // set first.
            UpgradePatchRetry.getInstance(applicationLike.application)
                .setRetryEnable(enable)
        }

        @JvmStatic
        fun sampleInstallTinker(appLike: ApplicationLike?) {
            if (isInstalled) {
                Log.w(TAG, "install tinker, but has installed, ignore")
                return
            }
            // Uses Tinker's default install and leaves mPatchDir unset, so patchDir keeps deriving
            // from applicationLike.
            TinkerInstaller.install(appLike)
            isInstalled = true
        }

        @JvmStatic
        fun getPatchVersion(): String? {
            val patchVersion = WHotfixSP.getPatchVersionInfo()
            return patchVersion?.patchVersion
        }

        /**
         * 检查是否有合适的补丁,有则下载
         */
        @JvmStatic
        fun checkAndDownloadPatch(
            context: Context,
            patchUrl: String?,
            patchVersion: String?,
            patchId: Long
        ) {
            val patchVersionInfo = WHotfixSP.getPatchVersionInfo()
            // An id of 0 or less, or an empty version, means no patch is wanted. If a pair is
            // stored, the installed patch is cleaned, the pair is removed and the removal is
            // tracked.
            if (patchId <= 0 || patchVersion.isNullOrEmpty()) {
                if (patchVersionInfo == null) {
                    Log.d(TAG, "checkAndDownloadPatch: no patch version info, ignore")
                } else {
                    cleanPatch(context)
                    WHotfixSP.cleanPatchVersionInfo()
                    HotfixDataTrack.trackRemoveCurrentPatch(patchVersionInfo)
                }
                return
            }
            val newPatch = PatchInfo(patchVersion, patchId)
            // A valid version and id with no URL returns here, so nothing is cleaned or
            // downloaded.
            if (patchUrl == null) {
                return
            }
            // For example, stored ("1.0", 5) against new ("1.0", 6) differs by id and downloads.
            // New ("1.0", 5) matches and is skipped.
            if (patchVersionInfo == null) {
                Log.d(TAG, "checkAndDownloadPatch: no patch version info, download")
                HotfixDataTrack.trackHasNewPatch(newPatch)
                downloadAndApplyPatch(context, newPatch, patchUrl)
            } else if (patchVersionInfo.patchVersion != patchVersion
                || patchVersionInfo.patchId != patchId
            ) {
                Log.d(TAG, "checkAndDownloadPatch: patch version is different, download")
                HotfixDataTrack.trackHasPatchUpdate(newPatch, patchVersionInfo)
                downloadAndApplyPatch(context, newPatch, patchUrl)
            } else {
                Log.d(TAG, "checkAndDownloadPatch: patch version is same, ignore")
            }
        }

        /**
         * 下载并使用补丁
         */
        @JvmStatic
        fun downloadAndApplyPatch(
            context: Context,
            patchInfo: PatchInfo,
            patchUrl: String?
        ) {
            val startTime = System.currentTimeMillis()
            WhalePatchDownloader.downloadPatch(
                patchUrl,
                {
                    // Download time runs from before the request until the success callback.
                    val costTime = System.currentTimeMillis() - startTime
                    HotfixDataTrack.trackPatchDownloadSuccess(patchInfo, costTime)
                    HotfixDataTrack.trackPatchStartApply(patchInfo)
                    // Saved before the file is handed to Tinker, so a later check with the same
                    // version and id skips it whatever the apply result.
                    WHotfixSP.savePatchVersionInfo(patchInfo.patchVersion, patchInfo.patchId)
                    TinkerInstaller.onReceiveUpgradePatch(
                        context.applicationContext,
                        it.absolutePath
                    )
                },
                {
                    // Reported with code 0. Nothing is saved, so the next check with this patch
                    // downloads again.
                    HotfixDataTrack.trackPatchDownloadFailed(patchInfo, 0, it.message ?: "download failed")
                }
            )
        }

        @JvmStatic
        fun setDataTracker(tracker: HotfixDataTrack.DataTracker?) {
            HotfixDataTrack.setDataTracker(tracker)
        }

        private fun cleanPatch(context: Context?) {
            context ?: return
            try {
                // Cleanup errors are logged and swallowed, so the caller still clears the stored
                // pair.
                Tinker.with(context.applicationContext).cleanPatch()
            } catch (e: Exception) {
                Log.e(TAG, "clean patch failed", e)
            }
        }
    }
}
