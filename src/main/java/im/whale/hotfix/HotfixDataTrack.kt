/*
 * Turns hotfix lifecycle steps (update found, download, apply, removal) into named analytics
 * events whose data map holds the patch id and version name, plus duration or error code and
 * message where the step has them. Nothing is sent until a DataTracker is set through
 * setDataTracker, and while it is null every track call does nothing.
 */
package im.whale.hotfix

object HotfixDataTrack {

    /**
     * Shared by every track method, so setting another tracker or null redirects or silences all
     * later events.
     */
    internal var dataTracker: DataTracker? = null

    fun setDataTracker(tracker: DataTracker?) {
        dataTracker = tracker
    }

    /**
     * 是否存在新patch
     */
    fun trackHasNewPatch(patchInfo: PatchInfo?) {
        // With a null patch the event is still sent, with null data instead of a map.
        dataTracker?.trackData(
            "app_hotfix_has_patch_update",
            patchInfo?.let { patchToMap(it) })
    }

    /**
     * patch配置更新
     */
    fun trackHasPatchUpdate(newPatch: PatchInfo?, oldPatch: PatchInfo?) {
        dataTracker?.trackData(
            "app_hotfix_has_patch_update",
            newPatch?.let { patchToMap(it) })
    }

    /**
     * patch下载成功
     */
    fun trackPatchDownloadSuccess(patchInfo: PatchInfo?, duration: Long) {
        // Download and apply results are dropped entirely when the patch is null, because their
        // extra fields are put into the map built from the patch.
        patchInfo ?: return
        dataTracker?.trackData("app_hotfix_patch_download_success", patchToMap(patchInfo).apply {
            put("duration", duration)
        })
    }

    /**
     * patch下载失败
     */
    fun trackPatchDownloadFailed(patchInfo: PatchInfo?, errCode: Int, errMsg: String) {
        patchInfo ?: return
        dataTracker?.trackData("app_hotfix_patch_download_failed", patchToMap(patchInfo).apply {
            put("err_no", errCode)
            put("err_msg", errMsg)
        })
    }

    /**
     * patch开始应用
     */
    fun trackPatchStartApply(patchInfo: PatchInfo?) {
        dataTracker?.trackData(
            "app_hotfix_patch_start_apply",
            patchInfo?.let { patchToMap(it) })
    }

    /**
     * patch应用成功
     */
    fun trackPatchApplySuccess(patchInfo: PatchInfo?, duration: Long) {
        patchInfo ?: return
        dataTracker?.trackData("app_hotfix_patch_apply_success", patchToMap(patchInfo).apply {
            put("duration", duration)
        })
    }

    /**
     * patch应用失败
     */
    fun trackPatchApplyFailed(patchInfo: PatchInfo?, errCode: Int, errMsg: String) {
        patchInfo ?: return
        dataTracker?.trackData("app_hotfix_patch_apply_failed", patchToMap(patchInfo).apply {
            put("err_no", errCode)
            put("err_msg", errMsg)
        })
    }

    /**
     * 主动删除当前patch
     */
    fun trackRemoveCurrentPatch(patchInfo: PatchInfo?) {
        dataTracker?.trackData(
            "app_hotfix_remove_current_patch",
            patchInfo?.let { patchToMap(it) })
    }

    /**
     * 因为crash删除当前patch
     */
    fun trackCrashCleanPatch(patchInfo: PatchInfo?) {
        dataTracker?.trackData("app_hotfix_crash_clean_patch", patchInfo?.let { patchToMap(it) })
    }


    /**
     * A fresh mutable map is built per call, so the keys a caller adds with apply reach only that
     * one event.
     */
    private fun patchToMap(patch: PatchInfo): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "patch_id" to patch.patchId,
            "patch_version_name" to patch.patchVersion
        )
    }


    interface DataTracker {
        fun trackData(eventName: String, data: Map<String, @JvmSuppressWildcards Any>? = LinkedHashMap())
    }
}
