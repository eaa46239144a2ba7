/*
 * Bottom sheet that shows a call prompt with phoneNum; tapping the phone card opens the dialer
 * with that number, and the cancel card dismisses the sheet.
 */
package im.whale.isd.web

import android.content.Intent
import android.net.Uri
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogWebCallPhoneBinding

class WebCallPhoneDialog : BaseBottomSheetDialogFragment<DialogWebCallPhoneBinding>() {
    override fun canCancelable(): Boolean = true
    override fun getStyle(): Int = R.style.CommonBottomSheetDialogTheme
    var phoneNum: String = ""

    override fun init() {
        binding.tvPhone.text = resources.getString(R.string.device_manager_call) + " " + phoneNum
        binding.cvPhone.setOnClickListener {
            // ACTION_DIAL only fills in the dialer and does not place the call.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
            phoneIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(phoneIntent)
        }
        binding.cvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}
