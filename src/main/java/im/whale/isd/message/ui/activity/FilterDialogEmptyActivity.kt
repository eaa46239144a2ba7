/*
 * Hosts the message-center filter dialog in an otherwise empty activity and returns the user's
 * choices as JSON. The caller starts it for a result with a JSON array of filter entries under
 * "filterConfig". Each entry's numeric type picks a dialog section, and its stored selection is
 * copied into one shared FilterResult that prefills the dialog. When the dialog reports a result,
 * one entry per input entry is rebuilt from that FilterResult and returned under "resList" with
 * RESULT_OK. Dismissing the dialog finishes with no result set.
 */
package im.whale.isd.message.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.filterDialog.FilterResult
import im.whale.isd.common.utils.filterDialog.MessageCenterFilterDialogCallBack
import im.whale.isd.common.utils.filterDialog.MsgCenterFilterDialog
import im.whale.isd.common.utils.filterDialog.bean.Device
import im.whale.isd.common.utils.filterDialog.bean.FilterCallBean
import im.whale.isd.common.utils.filterDialog.bean.FilterConfigItem
import im.whale.isd.common.utils.filterDialog.bean.FilterType
import im.whale.isd.common.utils.filterDialog.bean.Selected
import im.whale.isd.common.utils.filterDialog.bean.SelectedDevice
import im.whale.isd.common.utils.filterDialog.bean.SelectedShops
import im.whale.isd.common.utils.filterDialog.bean.Shop
import im.whale.isd.databinding.ActivityFilterDialogEmptyBinding

import java.lang.reflect.Type

import org.joda.time.LocalDateTime

class FilterDialogEmptyActivity : BActivity<ActivityFilterDialogEmptyBinding>() {
    /**
     * Raw JSON from the launching intent; it is kept as a field but read only once, in init.
     */
    private var filterConfig: String? = null

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra is passed on as an empty string, which Gson parses to null, so no dialog
        // is shown.
        filterConfig = intent.getStringExtra("filterConfig")
        openFilterDialog(filterConfig ?: "")
    }

    private fun openFilterDialog(filterConfig: String) {
        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds FilterCallBean objects
        // rather than untyped maps.
        val type: Type = object : TypeToken<List<FilterCallBean>>() {}.type
        val resList: MutableList<FilterCallBean>? = gson.fromJson(filterConfig, type)
        // Null or empty input returns before the dialog is shown, and nothing here finishes the
        // activity in that case.
        if (resList.isNullOrEmpty()) return

        val items = mutableListOf<FilterConfigItem>()
        // One FilterResult is shared by all entries, so entries of types 1, 5, 7 and 8 write the
        // same typeRule, label and icon. With a type 1 entry followed by a type 5 entry, the type
        // 5 values remain unless its selection lacks them.
        val filterResult = FilterResult()
        resList.forEach {
            when (it.type) {
                // Type 0 adds the event section but restores no selection.
                0 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_TYPE_EVENT))
                }

                1 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_TYPE_TASK))
                    filterResult.apply {
                        // The elvis fallback keeps whatever an earlier entry set when this entry
                        // has no selection or the field is null.
                        typeRule = it.selected?.key ?: typeRule
                        label = it.selected?.label ?: label
                        icon = it.selected?.icon ?: icon
                    }
                }

                2 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_TIME))
                    filterResult.apply {
                        // start and end are epoch milliseconds, the same form the callback
                        // produces with toDate().time; Joda's LocalDateTime(long) reads them in
                        // the default time zone.
                        startTime = it.selected?.start?.let { time -> LocalDateTime(time)} ?: startTime
                        endTime = it.selected?.end?.let { time ->  LocalDateTime(time)} ?: endTime
                    }
                }

                3 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_DEVICE))
                    filterResult.apply {
                        shopId = it.selected?.shop_id?: shopId
                        // Clearing before adding makes a later type 3 entry replace the earlier
                        // devices instead of appending to them.
                        it.selected?.device?.let {d->
                            deviceList.clear()
                            deviceList.addAll(MsgCenterFilterDialog.turnDeviceBeanList(d))
                        }
                    }
                }

                4 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_CAR))
                    filterResult.apply {
                        // Cars are restored only when the entry carries a cars list; otherwise the
                        // list stays as it was.
                        it.selected?.cars?.run {
                            carSearchBeanList.clear()
                            carSearchBeanList.addAll(
                                MsgCenterFilterDialog.turnCarBeanList(this)
                            )
                        }
                    }
                }

                5 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_TYPE_WARNING))
                    filterResult.apply {
                        typeRule = it.selected?.key ?: typeRule
                        label = it.selected?.label ?: label
                        icon = it.selected?.icon ?: icon
                    }
                }

                // 空间及装置
                6 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_SPACE_AND_DEVICE))
                    // selected_type picks which half of the space-and-device selection is
                    // restored: 0 restores the shop id and devices from selected_device, 1
                    // restores the shop list from selected_shops, and null or any other value
                    // restores neither.
                    it.selected_type?.apply {
                        if (this == 0) {
                            filterResult.apply {
                                selectedShopId = it.selected_device?.shop_id?: selectedShopId
                                it.selected_device?.devices?.run {
                                    selectedDeviceList.clear()
                                    selectedDeviceList.addAll(
                                        MsgCenterFilterDialog.turnDeviceBeanList(this)
                                    )
                                }
                            }
                        }
                    }
                    it.selected_type?.apply {
                        if (this == 1) {
                            filterResult.apply {
                                it.selected_shops?.shops?.run {
                                    selectedShopList.clear()
                                    selectedShopList.addAll(
                                        MsgCenterFilterDialog.turnShopBeanList(this)
                                    )
                                }
                            }
                        }
                    }
                }

                7 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_APPLICATION))
                    filterResult.apply {
                        typeRule = it.selected?.key ?: typeRule
                        label = it.selected?.label ?: label
                        icon = it.selected?.icon ?: icon
                    }
                }

                8 -> {
                    items.add(FilterConfigItem(FilterType.STYLE_REPORT))
                    filterResult.apply {
                        typeRule = it.selected?.key ?: typeRule
                        label = it.selected?.label ?: label
                        icon = it.selected?.icon ?: icon
                    }
                }
            }
        }
        // The dialog receives the section list, the callback and the prefilled FilterResult.
        MsgCenterFilterDialog.show(
            this,
            items,
            object : MessageCenterFilterDialogCallBack {
                override fun callback(filterResult: FilterResult) {
                    // The output keeps the order and type of the input entries, so N entries in
                    // give N entries out.
                    val reqList = mutableListOf<FilterCallBean>()
                    // 遍历以下为每一个历史选项现有值
                    resList.forEach { filter ->
                        val newRes = FilterCallBean()
                        newRes.type = filter.type
                        // Every output entry gets the same Selected built from the shared
                        // FilterResult, whatever its type. It is null only when the extension
                        // below finds all six of its checked fields unset.
                        newRes.selected = if (!filterResult.isNullOrEmpty()) Selected().apply {
                            key = filterResult.typeRule
                            start = filterResult.startTime?.toDate()?.time
                            end = filterResult.endTime?.toDate()?.time
                            label = filterResult.label
                            icon = filterResult.icon
                            shop_id = filterResult.shopId
                            device = MsgCenterFilterDialog.turnFromDeviceBeanList(filterResult.deviceList)
                            cars = MsgCenterFilterDialog.turnFromCarBeanList(filterResult.carSearchBeanList)
                        } else null
                        // Shops take priority over devices: with one shop and two devices selected
                        // the type is 1, with only devices it is 0, and with neither it is null.
                        newRes.selected_type = if (filterResult.selectedShopList.isNotEmpty()) {
                            1
                        } else if(filterResult.selectedDeviceList.isNotEmpty()){
                            0
                        } else null
                        // 空间列表赋值
                        newRes.selected_shops = if (filterResult.selectedShopList.isNotEmpty()) SelectedShops().apply {
                            shops = filterResult.selectedShopList.map {
                                Shop().apply {
                                    shop_id = it.id
                                    shop_name = it.shop_name
                                }
                            }
                        } else null
                        // 装置列表赋值
                        newRes.selected_device = if (filterResult.selectedDeviceList.isNotEmpty() || !filterResult.selectedShopId.isNullOrEmpty()) SelectedDevice().apply {
                            shop_id = filterResult.selectedShopId
                            devices = filterResult.selectedDeviceList.map {
                                Device().also { d ->
                                    d.sn = it.sn
                                    d.sp_name = it.sp_name
                                }
                            }
                        } else null
                        reqList.add(newRes)
                    }
                    // A read-only copy is serialised as a JSON array under resList for the
                    // caller's onActivityResult.
                    val list = reqList.toList()
                    val intent = Intent().apply {
                        putExtra("resList", Gson().toJson(list))
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                // Closing without a choice finishes without calling setResult, so the caller sees
                // RESULT_CANCELED with no data.
                override fun onDismiss() {
                    finish()
                }
            },
            filterResult
        )
    }

    /**
     * Counts as empty only when typeRule, both times, deviceList, carSearchBeanList and shopId are
     * all unset. Label, icon and the space-and-device fields are not checked; the space-and-device
     * fields are written separately in the callback.
     */
    fun FilterResult.isNullOrEmpty(): Boolean = (typeRule.isNullOrEmpty() && startTime == null && endTime == null && deviceList.isEmpty() && carSearchBeanList.isEmpty() && shopId.isNullOrEmpty())

    override fun onDestroy() {
        super.onDestroy()
        // Passing 0 for both animations requests no transition when the activity closes.
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * requestCode comes back to the caller's onActivityResult, and context must be an Activity
         * because the result is delivered to it.
         */
        fun startActivity(
            context: Activity,
            filterConfig: String,
            requestCode: Int,
        ) {
            val intent = Intent(context, FilterDialogEmptyActivity::class.java)
            intent.putExtra("filterConfig", filterConfig)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
