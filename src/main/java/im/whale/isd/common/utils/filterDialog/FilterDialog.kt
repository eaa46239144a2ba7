/*
 * Shows the filter conditions in a bottom sheet, using FilterDialogListAdapter for the list, and
 * passes item taps, reset, confirm and teardown to a FilterDialogCallBack. The FilterConfigItem
 * objects in data are handed to the adapter, and resetStatus scans them to pick the reset button's
 * text color. When the shop picker activity returns, its result rewrites the space-and-device
 * item's label and stores the chosen shops in the FilterResult given to setResult.
 * setCloseCallback must be called before init, because init passes the close callback to the
 * adapter only once.
 */
package im.whale.isd.common.utils.filterDialog

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.databinding.DialogMessageCenterFilterBinding
import im.whale.isd.mine.bean.ShopDetail

class FilterDialog : BaseBottomSheetDialogFragment<DialogMessageCenterFilterBinding>() {

    /**
     * The conditions shown as rows; replaced as a whole by setData and mutated in place by the
     * shop-picker result.
     */
    private var data: MutableList<FilterConfigItem> = mutableListOf()

    /**
     * Becomes true at the end of init, so setData refreshes the reset button only after binding
     * exists.
     */
    private var isOpen = false

    private var callback: FilterDialogCallBack? = null
    /**
     * Optional; when null, the safe calls below simply drop the picked shops.
     */
    private var result: FilterResult? = null

    private var adapter: FilterDialogListAdapter? = null
    private var closeCallback: OnCloseCallback? = null

    val requestShopLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("TAG", ": ")
            val list: List<ShopDetail.ShopBean> = Gson().fromJson(
                result.data?.getStringExtra("selectedShopIds") ?: "",
                object : TypeToken<List<ShopDetail.ShopBean>>() {}.type
            )
            // Requires an item of type STYLE_SPACE_AND_DEVICE in data, because first throws if
            // there is none. With one shop the label is that shop's name; with three shops it is
            // msg_shop_count formatted with "3".
            val item =
                this.data.first { it.type == FilterType.STYLE_SPACE_AND_DEVICE }.apply {
                    hasSelected = true
                    if (list.size == 1) {
                        extContent = list[0].shop_name
                    } else {
                        extContent = resources.getString(
                            R.string.msg_shop_count,
                            list.size.toString()
                        )
                    }
                }
            this@FilterDialog.result?.selectedShopList = list as ArrayList<ShopDetail.ShopBean>
            // Picking shops clears any earlier device selection in the result.
            this@FilterDialog.result?.selectedDeviceList?.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Can be called before or after init; the adapter exists only after init, so earlier calls
     * just fill data.
     */
    fun setData(data: List<FilterConfigItem>) {
        this.data.clear()
        this.data.addAll(data)
        adapter?.setList(this.data)
        if (isOpen) {
            resetStatus()
        }
    }

    fun setResult(result: FilterResult) {
        this.result = result
    }

    override fun init() {
        adapter = FilterDialogListAdapter()
        closeCallback?.let { adapter!!.setOnCloseCallback(it) }
        // A tap forwards the tapped item's type, skipping out-of-range positions, and then
        // recolors the reset button.
        adapter?.setOnItemClickListener { _, _, position ->
            data.getOrNull(position)?.also {
                callback?.callback(it.type)
            }
            resetStatus()
        }
        adapter?.setResetStatus {
            resetStatus()
        }
        val linearLayoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        binding.listView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Leaves a 12dp gap below every row.
                outRect.set(0, 0, 0, ViewUtils.dip2px(context, 12f))
            }
        })
        binding.listView.layoutManager = linearLayoutManager
        // The empty view is decided only here, from data at init time.
        if (data.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
        adapter?.setList(data)
        binding.ivClose.setOnClickListener {
            // Dismisses even if the fragment's state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.tvReset.setOnClickListener {
            callback?.onReset()
        }
        binding.tvConfirm.setOnClickListener {
            callback?.onConfirm()
        }
        resetStatus()
        isOpen = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires whenever the fragment is destroyed, not only when the user closes it.
        callback?.onDismiss()
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    fun setCloseCallback(callback: OnCloseCallback) {
        this.closeCallback = callback
    }

    fun setCallback(callback: FilterDialogCallBack) {
        this.callback = callback
    }

    //有条件被选中时加深重置按钮的颜色
    fun resetStatus() {
        // Dark text when at least one condition is selected, faded text otherwise; needs a live
        // binding and context.
        data.any { it.hasSelected }.let {
            if (it) {
                binding.tvReset.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        im.whale.isd.common.R.color.black_a_85
                    )
                )
            } else {
                binding.tvReset.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        im.whale.isd.common.R.color.black_a_40
                    )
                )
            }
        }
    }
}
