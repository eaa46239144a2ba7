/*
 * Shows one AiOrderDetail in a bottom sheet: order id, time, device, cashier, member card, an
 * optional pay method, the total and change, and the product lines in a vertical list. The detail
 * travels in the arguments bundle as a Serializable, and the no-argument constructor lets Android
 * recreate the fragment from that bundle. init sets up the list, the sheet behaviour, the texts
 * and the close button, and then fills the adapter. Dragging the sheet to hidden dismisses the
 * dialog.
 */
package im.whale.isd.aienable.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tellalor.base.utils.ScreenUtils

import im.whale.isd.R
import im.whale.isd.aienable.mode.AiOrderDetail
import im.whale.isd.aienable.ui.adapter.AiOrderDetailListAdapter
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.databinding.ItemAiEventOrderDetailBinding

import org.joda.time.format.DateTimeFormat

class AiEventOrderDetailDialog() :
    BaseDialogFragment<ItemAiEventOrderDetailBinding>() {

    constructor(data: AiOrderDetail) : this() {
        arguments = bundleOf("data" to data)
    }

    /**
     * This is read once, on first use. requireArguments throws if the fragment was created without
     * arguments.
     */
    val data by lazy { requireArguments().getSerializable("data") as AiOrderDetail }

    /**
     * Assigned in init, so any access before init throws.
     */
    lateinit var listAdapter: AiOrderDetailListAdapter


    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun init() {
        listAdapter = AiOrderDetailListAdapter()
        binding.list.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
        }
        initBottomSheet()
        initView()
        initClickListeners()


        // setList replaces whatever the adapter held with the order's product lines.
        listAdapter.setList(data.orderProductList)
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.selectBottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            // Only STATE_HIDDEN is handled, so a swiped-away sheet also closes the dialog window.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismiss()
                    }
                }
            }

        })
    }

    private fun initView() {
        binding.tvOrderId.text =
            "${context?.getString(R.string.order_detail_id_title)} ${data.orderId}"
        // The printer has no zone set, so Joda formats the time in the device's default zone, on a
        // 24-hour clock with seconds.
        binding.tvOrderTime.text =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(data.orderTime)
        binding.tvOrderDevice.text = data.cashierNumber
        binding.tvCashierName.text = data.employeeName
        binding.tvMemberId.text = data.membershipCardNumber

        // The label and the value are hidden or shown together, so no title appears without a
        // value.
        if (data.payMethod == null) {
            binding.tvPayMethod.visibility = View.GONE
            binding.tvPayMethodTitle.visibility = View.GONE
        } else {
            binding.tvPayMethod.visibility = View.VISIBLE
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.tvPayMethod.text = data.payMethod
        }

        // %.2f rounds to two decimals, so 12.5 becomes "￥ 12.50". It uses the default locale,
        // which may print a comma as the separator.
        binding.tvTotal.text = "￥ ${String.format("%.2f", data.money)}"
        binding.tvChange.text = "￥ ${String.format("%.2f", data.change)}"
    }

    private fun initClickListeners() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }



    /**
     * A transparent window lets only the sheet's layout paint the background.
     */
    override fun getWindowBackground(): Drawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * The window spans the full real screen size, and the sheet inside it sits at the bottom.
     */
    override fun getSize(): IntArray {
        return intArrayOf(
            ScreenUtils.getRealScreenWidth(context),
            ScreenUtils.getScreenRealHeight(context)
        )
    }

    override fun canCancelable() = true
    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }
}
