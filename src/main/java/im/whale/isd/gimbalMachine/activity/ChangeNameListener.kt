/*
 * Handles the text from the shared change-info dialog when it is used to rename a device. An
 * unchanged name only closes the dialog; a new one is stored on the activity and starts the
 * retrying rename timer behind a loading dialog.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.R
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog

class ChangeNameListener(private val activity:WirelessConnection2SetupCompleteActivity) : CommonChangeInfoDialog.OnListener {


    override fun onContent(content: String) {
        if (content != activity.mDeviceName) {
            activity.mNewDeviceName = content
            activity.changeNameDialog.dismiss()
            // The 0 here is the same value that CountdownTask maps to changeCameraName, so this
            // starts camera-name retries rather than space-name ones.
            activity.startTimer(0)
            activity.showLoadingDialogNoBack(activity.getString(R.string.tv_changing_camera_or_space_name))
        } else {
            activity.changeNameDialog.dismiss()
        }
    }
}
