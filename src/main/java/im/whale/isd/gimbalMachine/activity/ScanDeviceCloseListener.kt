/*
 * Implements the QR details dialog's close callback with a handler that does nothing.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.dialog.ScanDeviceQrDetailsDescriptionDialog

class ScanDeviceCloseListener : ScanDeviceQrDetailsDescriptionDialog.QrCloseDialogListener {
    override fun onCloseDialog() {
    }
}
