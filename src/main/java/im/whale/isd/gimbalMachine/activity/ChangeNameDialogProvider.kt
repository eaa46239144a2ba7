/*
 * Singleton function object that builds a new change-info dialog on every call and never reuses
 * one.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog

object ChangeNameDialogProvider : () -> CommonChangeInfoDialog {
    override fun invoke(): CommonChangeInfoDialog {
        return CommonChangeInfoDialog()
    }
}
