/*
 * Runs when a scene is picked in the dialog: it closes the dialog, stores the scene on the
 * activity, then resolves the shop. With no cached shop list, or with more than one shop, it opens
 * the shop selector page through the router. With exactly one shop it sets that shop and creates
 * the service request at once, using the audio's start time.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.customerService.bean.ServerScene
import im.whale.isd.customerService.view.ServerSelectDialog
import im.whale.isd.router.Router
import im.whale.isd.spaceData.SpaceDataManager

class ServerSelectCallback(private val dialog: ServerSelectDialog,private val activity:CustomerDeviceCenterActivity,private val list: List<ServerScene>?) : ServerSelectDialog.Callback {
    override fun onClick(position: Int) {
        dialog.dismiss()
        // The list must be non-null and the position within it. The scene is kept on the activity
        // because the selector path does not pass it along.
        activity.bean = list!![position]

        val shopList = SpaceDataManager.allList
        if (shopList == null) {
            val params = mutableMapOf<String, String>()
            params["handlerType"] = "customer_service_center"
            params["type"] = "createService"
            val oi = OpenInfo("whale://flutter/shop_selector", params)
            // Marks this activity as the page that opened the selector.
            oi.fromPageId = activity.getUniqueId()
            Router.getSharedInstance().open(oi)


            return
        }
        // One shop needs no choice: a list holding a single shop sets shopId to that shop's id.
        if (shopList.size == 1) {
            activity.shopId = shopList[0].id
            activity.requestCreateService(activity.audio.start_time, activity.bean)
        } else {
            val params = mutableMapOf<String, String>()
            params["handlerType"] = "customer_service_center"
            params["type"] = "createService"
            val oi = OpenInfo("whale://flutter/shop_selector", params)
            oi.fromPageId = activity.getUniqueId()
            Router.getSharedInstance().open(oi)
        }
    }
}
