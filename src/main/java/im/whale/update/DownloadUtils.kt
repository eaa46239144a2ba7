package im.whale.update

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import com.tellalor.base.utils.MD5

/**
 * download tool class
 */
class DownloadUtils(private val context: Context) {

    /**
     * Download a file from url
     *
     * @param downloadUrl The full url to the file you want to download
     * @return this download's ID, a unique identifier within the current download manager
     */
    fun downloadAPK(downloadUrl: String, downloadManager: DownloadManager): Long {

        // Uri.parse does no validation. A malformed URL fails at enqueue, not here.
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
                // Set the title of this download, to be displayed in notifications (if enabled).
                .setTitle(context.getString(R.string.share_qr_code_text_2))
                // Set a description of this download, to be displayed in notifications (if enabled)
                .setDescription("downloading")
                // Set if download is allowed on Mobile or WiFi network
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                // Set if download is allowed on roaming network
                .setAllowedOverRoaming(true)
                // Show the notification while downloading and after the download completes
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // Set the local destination for the downloaded file to a path within the application's external files directory
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, MD5.toMD5(downloadUrl) + ".apk")

        // Keep this ID to match the completion broadcast and to query the download later.
        return downloadManager.enqueue(request)

    }
}
