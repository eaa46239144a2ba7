/*
 * Builds a collector that only handles ShowLoading events. It shows a dialog with the event's
 * text, or the default logging-in text when that is null, and dismisses the dialog otherwise.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.R
import im.whale.isd.newlogin.ui.mode.LoginData
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal fun NewLoginActivity.ShowLoadingCollector(): FlowCollector<LoginData> = FlowCollector {
    if (it is LoginData.ShowLoading) {
        if (it.isShowLoading) {
            it.content?.let {
                showLoadingDialog(it)
            } ?: showLoadingDialog(getString(R.string.logining))
        } else {
            dismissLoadingDialog()
        }
    }
}
