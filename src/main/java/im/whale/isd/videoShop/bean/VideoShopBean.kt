/*
 * Holds one shop's details, managers and devices as a serializable record, and derives the shop's
 * overall selection state from its devices' own states. Each of the two getters resets and
 * recounts its counter fields on every call, so those fields only reflect the most recent call.
 * getSelectStatus also overwrites isSelect as a side effect.
 */
package im.whale.isd.videoShop.bean

import java.io.Serializable
import java.util.ArrayList

class VideoShopBean : Serializable {
    var id = ""
    var company_id = ""
    var owner_id = ""
    var shop_name = ""
    var open_time_start = 0
    var open_time_end = 0
    var create_time = 0
    var update_time = 0
    var country = ""
    var country_code = ""
    var province = ""
    var city = ""
    var address = ""
    var district = ""
    var latitude = 0.0
    var longitude = 0.0
    var image = ""
    var status = 0
    var defense_state = 0
    var defense_start_time = 0
    var shop_apps: ArrayList<Int> = arrayListOf()
    var managers: ArrayList<Manager> = arrayListOf()
    var devices: ArrayList<VideoDeviceBean> = arrayListOf()
    var isExpanded = false
    var distance = 0

    var countStatus2 = 0
    var countStatus3 = 0

    var unprocessed = 0

    var selectCount = 0
    var unSelectCount = 0
    private var videoShopBeanState = 0

    /**
     * 获取当前组全部设备的选择状态
     * 3: 全部设备状态为3
     * 2: 全部设备状态为2或3
     * 1: 其他
     */
    fun getSelectStatus(): Int {
        // With no devices, countStatus3 stays 0, which equals the size, so an empty list returns 3
        // and sets isSelect false.
        countStatus2 = 0
        countStatus3 = 0
        devices.forEach {
            when (it.getSelectStatus()) {
                2 -> countStatus2++
                3 -> countStatus3++
            }
        }
        // The all-3 check runs first. For example, statuses 2, 3, 3 give countStatus3 = 2 and
        // countStatus2 = 1; the sum 3 equals the size, so the method returns 2.
        return if (countStatus3 == devices.size) {
            isSelect = false
            3
        } else if (countStatus2 + countStatus3 == devices.size) {
            isSelect = true
            2
        } else {
            isSelect = false
            1
        }
    }

    /**
     * 2: 全部设备已选择, 1: 部分设备已选择, 0: 未选择或无设备
     */
    fun getSelectShopBean(): Int {
        selectCount = 0
        unSelectCount = 0
        devices.forEach {
            when (it.getSelectDeviceBeanState()) {
                1 -> selectCount++
                2 -> unSelectCount++
                else -> {}
            }
        }

        // unSelectCount is counted but plays no part in the result. For example, 1 of 3 devices in
        // state 1 gives 1.
        videoShopBeanState = if (devices.size > 0) {
            if (selectCount == devices.size) 2
            else if (selectCount > 0) 1
            else 0
        } else {
            0
        }
        return videoShopBeanState
    }


    /**
     * Starts true and is rewritten on each getSelectStatus call.
     */
    var isSelect = true

    inner class Manager : Serializable {
        var id = ""
        var username = ""
        var employee_id = ""
        var real_name = ""
        var phone = ""
        var mail = ""
        var avatar = ""
    }

}
