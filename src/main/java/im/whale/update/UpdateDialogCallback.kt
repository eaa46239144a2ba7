package im.whale.update

/**
 * Implemented by the caller to react to the update dialog, the download and the install.
 */
interface UpdateDialogCallback {
    /**
     * user click skip button
     */
    fun clickSkipButton()

    /**
     * user click "update now" button
     */
    fun clickUpdateButton()

    /**
     * user click download notification
     */
    fun clickDownloadPop()

    /**
     * downloading complete
     */
    fun downloadComplete()

    /**
     * install apk
     */
    fun onInstallApk()

    /**
     * user dismiss dialog
     */
    fun onDialogDismiss()
}
