/*
 * Each invocation builds a new FiltrateCarDialog set to the AI_ENABLE business type.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.task.widget.FiltrateCarDialog

internal object CarNoFilterDialogProvider : () -> FiltrateCarDialog {
    override fun invoke(): FiltrateCarDialog {
        return FiltrateCarDialog(FiltrateCarDialog.BusinessType.AI_ENABLE)
    }
}
