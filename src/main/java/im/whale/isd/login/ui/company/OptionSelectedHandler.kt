/*
 * Handles a click on a string option. If the anchor view is one of the three chooser fields and is
 * a TextView, its text becomes the chosen string.
 */
package im.whale.isd.login.ui.company

import android.view.View
import android.widget.TextView

class OptionSelectedHandler(
    private val view: View,
    private val fragment: CompanyInfoFragment
) : (String) -> Unit {

    override fun invoke(itemData: String) {
        when (view.id) {
            fragment.binding.tvChooseStaffSize.id,
            fragment.binding.tvChooseJob.id,
            fragment.binding.tvChooseYourScene.id ->
                if (view is TextView) {
                    view.text = itemData
                }
        }
        // The popup closes for any anchor view, including ones outside the three choosers.
        fragment.mPopupWindow.dismiss()
    }
}
