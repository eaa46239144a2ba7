/*
 * Fills SwitchShopActivity's list state from an initial shop list each time the activity's
 * lifecycle reaches minActiveState. With a search keyword, it rebuilds only the search results and
 * refreshes. Without one, it copies the list into several activity collections on
 * Dispatchers.Default, refreshes the adapters, preselects shops by type and source, and reconciles
 * the selection with the original list. Both paths end by updating confirm and select-all state,
 * reporting load timing and dismissing the loading dialog.
 */
package im.whale.isd.mine.ui.activity

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.DataCenter
import im.whale.isd.common.timer.StepTimer
import im.whale.isd.mine.bean.ShopDetail
import im.whale.wpk.performance.WhalePerformanceKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works by writing directly into the activity's public fields and adapters, so it must share the
 * activity's lifecycle.
 */
class ShopListLaunchAndRepeat(
    private val activity: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val switchShopActivity: SwitchShopActivity,
    private val initShopList: List<ShopDetail.ShopBean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The block reruns on every return to minActiveState, so each step below can execute more
        // than once per activity.
        activity.lifecycle.repeatOnLifecycle(minActiveState) {
            // A fresh copy on each run keeps originListData separate from the list passed in.
            switchShopActivity.originListData = ArrayList(initShopList)
            if (!TextUtils.isEmpty(switchShopActivity.keyword)) {
                switchShopActivity.searchListData =
                    ArrayList(switchShopActivity.replaceDataQuoteFromFistListData(initShopList))
                switchShopActivity.refreshAdapterListData()
            } else {
                // Only data preparation runs off the main thread; adapter refreshes happen after
                // withContext returns.
                withContext(Dispatchers.Default) {
                    switchShopActivity.firstListData = ArrayList(initShopList)
                    switchShopActivity.packageChildrenData(initShopList)
                    switchShopActivity.allShopList.addAll(initShopList)
                    for (shop in switchShopActivity.allShopList) {
                        // Stores one less than each shop's childCount, e.g. childCount 3 is stored
                        // as 2.
                        switchShopActivity.childCountMap.put(shop.id, shop.childCount - 1)
                    }
                    switchShopActivity.adapter?.setChildCountMap(switchShopActivity.childCountMap)
                    switchShopActivity.selectListAdapter?.setChildCountMap(
                        switchShopActivity.childCountMap
                    )
                    // Only shops with at least one child device enter the filtered list.
                    switchShopActivity.allFilterShopList.addAll(
                        initShopList.filter { shop -> shop.childDeviceCount > 0 }
                    )
                }
                // These step labels feed the SPACE_LOADING timing report printed at the end of the
                // block.
                StepTimer.instance.stepComplete("process data 1")
                switchShopActivity.refreshAdapterListData()
                StepTimer.instance.stepComplete("process data 2")
                // Chooses which id set marks shops as preselected. Type "org" takes priority over
                // source, and any unlisted source falls back to the ids kept in DataCenter.
                if (switchShopActivity.type == "org") {
                    switchShopActivity.addSelectList(
                        initShopList,
                        switchShopActivity.selectedOrgIds
                    )
                } else if (switchShopActivity.source == "select_space" ||
                    switchShopActivity.source == "common_select_space"
                ) {
                    switchShopActivity.addSelectList(
                        initShopList,
                        switchShopActivity.shopIds
                    )
                } else if (switchShopActivity.source == "filterChoose" ||
                    switchShopActivity.source == "selectShopIds"
                ) {
                    switchShopActivity.addSelectList(
                        initShopList,
                        switchShopActivity.filterChooseIds
                    )
                } else {
                    // A null id list from DataCenter becomes an empty list, so the call always
                    // receives a non-null list.
                    val selectIds = DataCenter.getInstance().shopIds ?: arrayListOf()
                    switchShopActivity.addSelectListForSwitchShop(initShopList, selectIds)
                }
                if (switchShopActivity.filterSelect) {
                    switchShopActivity.filterSelectList()
                }
                // Runs after preselection and optional filtering, so the comparison sees the final
                // selectList.
                switchShopActivity.compareListData(
                    switchShopActivity.selectList,
                    switchShopActivity.originListData
                )
                switchShopActivity.adapter?.notifyDataSetChanged()
                switchShopActivity.selectListAdapter?.setList(switchShopActivity.selectList)
                switchShopActivity.updateSelectShopCount()
            }
            // These steps run on both the search path and the full-load path, so the loading
            // dialog is dismissed either way.
            switchShopActivity.updateConfirmState()
            switchShopActivity.organizationAdapter?.notifyDataSetChanged()
            switchShopActivity.initSelectAllState()
            WhalePerformanceKit.uploadPageLoadingTime("SwitchShopActivity")
            StepTimer.instance.stepComplete("SwitchShopActivity_end")
            StepTimer.instance.printResults("SPACE_LOADING")
            switchShopActivity.dismissLoadingDialog()
        }
    }
}
