/*
 * Bottom sheet that lists the supplied Wi-Fi names through Wireless2WifiListAdapter. Tapping a
 * name passes it to the listener and dismisses the sheet, while the close icon dismisses with no
 * callback. The adapter and its layout manager are built once, in init.
 */
package im.whale.isd.gimbalMachine.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogWireless2WifiListNot5gLayoutBinding

class Wireless2WifiListNot5GDialog(
    private val callback: WifiSelectListener,
    private var wifiList: ArrayList<String>
) :
    BaseBottomSheetDialogFragment<DialogWireless2WifiListNot5gLayoutBinding>() {
    private var adapter: Wireless2WifiListAdapter? = null
    override fun getStyle() = R.style.CommonBottomSheetDialogTheme
    override fun canCancelable() = true
    override fun init() {
        // Back press and outside taps are disabled here, so only the close icon or a selection can
        // close the sheet.
        setCancelable(false)

        binding.imgCloseWifiList.setOnClickListener {
            dismiss()
        }
        addNavAdapter()
    }

    private fun addNavAdapter() {
        adapter = Wireless2WifiListAdapter()
        val mLm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter?.setList(wifiList)
        adapter?.setItemClickListener(object : Wireless2WifiListAdapter.ItemClickListener {
            override fun onClick(wifiName: String) {
                callback.onWifiSelect(wifiName)
                // The sheet dismisses right after the callback, so the adapter's checked icon is
                // barely visible.
                dismiss()
            }
        })
        binding.rvWifiList.layoutManager = mLm
        binding.rvWifiList.adapter = adapter
    }

    interface WifiSelectListener {
        fun onWifiSelect(selectedWifiName: String)
    }
}
