/*
 * Creates a new FiltrateCarDialog for the AI_ENABLE business type on every invocation.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.task.widget.FiltrateCarDialog

/**
 * 提供车牌筛选窗
 */
object CarNoFilterDialogProvider : () -> FiltrateCarDialog {
    override fun invoke(): FiltrateCarDialog {
        return FiltrateCarDialog(FiltrateCarDialog.BusinessType.AI_ENABLE)
    }
}
