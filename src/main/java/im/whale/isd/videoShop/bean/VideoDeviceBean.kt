/*
 * Holds one video device from a device list, with itemType choosing its view type in a multi-item
 * adapter, and turns its state into display values. getSelectStatus and getSelectDeviceBeanState
 * fold alive_status and isSelect into small integer codes, and spName gives a fallback name.
 * transformToP2PMultiVideoBean copies shop and location fields into avp_play_config and wraps that
 * same config object in a new P2PMultiVideoBean, so the conversion changes this device's own
 * config too.
 */
package im.whale.isd.videoShop.bean

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.videoDevice.bean.P2PMultiVideoBean
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.stream.common.SourceManager
import java.io.Serializable

class VideoDeviceBean(override var itemType: Int = 0) : Serializable, MultiItemEntity {
    var alive_status = 0
    var avp_play_config: StreamConfig? = null
    var create_time = 0
    var isSelect = false// 设备是否选中
    var isSelected = false
    var type = 0
    var unprocessed = 0
    var update_time = 0
    var is_screen = false
    var status_update_time = 0
    var p2p_config: CameraP2PConfig? = null // p2p摄像机
    var sequence = 0
    var abilities: ArrayList<Int> = arrayListOf()
    var available_apps: ArrayList<Int> = arrayListOf()
    var company_id = "" //公司ID
    var config = ""
    var display_name = "" //设备昵称
    var group_id = "" //设备组ID
    var hub_id = "" //hub id
    var hub_sn = "" //hub Sn
    var id = "" //设备ID
    var latest_capture = "" //最后一次截屏的url
    var loc_x = ""
    var loc_y = ""
    var meta: Meta? = null
    var object_id = ""
    var object_type = 0
    var parent_device_sn = ""
    var shop_id = ""
    var shop_name = ""
    var sku_id = ""
    var sn = ""
    var sp_name = ""
    var version = ""

    var isCanDelete = true //本地属性，是否可以删除
    var country = "中国" //国家
    var countryCode = ""
    var location = ""
    var ai_ablities: ArrayList<AiAbility>? = arrayListOf<AiAbility>() //设备支持的AI能力列表
    var ai_actor_events: ArrayList<AiActorEvent>? = arrayListOf<AiActorEvent>() // 配置该camera支持的AI事件检测

    /**
     * 获取当前设备状态
     */
    fun getSelectStatus(): Int {
        // Only alive_status 1 counts as online; any other value, including the default 0, yields
        // 3, and an online device gives 2 when selected and 1 otherwise.
        return if (alive_status == 1) {//设备在线
            if (isSelect) {
                2
            } else {
                1
            }
        } else {
            //设备离线
            3
        }
    }

    /**
     * 获取设备选中状态
     */
    fun getSelectDeviceBeanState(): Int {
        // Returns 1 when selected and 2 when not, whether or not the device is online.
        return if (isSelect) {
            1
        } else {
            2
        }
    }


    /**
     * An empty sp_name falls back to the untitled-device string from the app resources.
     */
    val spName: String
        get() = if (TextUtils.isEmpty(sp_name)) {
            XApp.app().getString(R.string.video_shop_untiled_device)
        } else {
            sp_name
        }

    fun transformToP2PMultiVideoBean(data: MutableList<P2PMultiVideoBean>): P2PMultiVideoBean {
        val p2PMultiVideoBean = P2PMultiVideoBean()
        // Maps each pid found among entries whose isEmptyAdd is false to whether it had already
        // been seen, so a pid listed twice ends as true.
        val isHash = hashMapOf<String, Boolean>()
        for (i in data) {
            if (!i.isEmptyAdd) {
                val pid = i.config.getPid()
                if (!TextUtils.isEmpty(pid)) {
                    isHash[pid] = isHash.containsKey(pid)
                }
            }
        }

        // These writes change the config object held by this device, and each is skipped when
        // avp_play_config is null.
        avp_play_config?.location = location
        avp_play_config?.country = country
        avp_play_config?.countryCode = countryCode
        avp_play_config?.shopName = shop_name
        avp_play_config?.shopId = shop_id
        // A device_type of 3 sets isAlive to false; any other type sets it to true.
        avp_play_config?.isAlive =
            !(avp_play_config?.device_type == 3)
        // Only the key is checked, so a pid that appears even once in data marks this device as
        // locked.
        if (isHash.containsKey(avp_play_config?.getPid())) {//设备是否加锁
            avp_play_config?.hasLock = true
        }
        avp_play_config?.coverUrl = latest_capture
        p2PMultiVideoBean.config = avp_play_config
        p2PMultiVideoBean.isEmptyAdd = false
        // Device type 3 gets a P2P source, and every other type gets an RTSP source.
        if (p2PMultiVideoBean.config.device_type != 3) {
            p2PMultiVideoBean.p2PSource =
                SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
        } else {
            p2PMultiVideoBean.p2PSource =
                SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
        }
       // Integer division by 4: with 5 entries in data the page is 1, and with 3 it is 0.
       p2PMultiVideoBean.page = data.size / 4
        return p2PMultiVideoBean
    }

    /**
     * As an inner class, each Meta also holds a reference to its VideoDeviceBean.
     */
    inner class Meta : Serializable {
        var additionalProp1 = ""
        var additionalProp2 = ""
        var additionalProp3 = ""
    }

    override fun toString(): String {
        return "VideoDeviceBean(itemType=$itemType, abilities=$abilities, available_apps=$available_apps, company_id='$company_id', config='$config', create_time=$create_time, display_name='$display_name', group_id='$group_id', hub_id='$hub_id', hub_sn='$hub_sn', id='$id', is_screen=$is_screen, latest_capture='$latest_capture', loc_x='$loc_x', loc_y='$loc_y', meta=$meta, object_id='$object_id', object_type=$object_type, parent_device_sn='$parent_device_sn', sequence=$sequence, shop_id='$shop_id', shop_name='$shop_name', sku_id='$sku_id', sn='$sn', sp_name='$sp_name', status_update_time=$status_update_time, type=$type, unprocessed=$unprocessed, update_time=$update_time, version='$version', p2p_config=$p2p_config, avp_play_config=$avp_play_config, isSelected=$isSelected, isCanDelete=$isCanDelete, country='$country', location='$location', alive_status=$alive_status, isSelect=$isSelect, ai_ablities=$ai_ablities, ai_actor_events=$ai_actor_events)"
    }

}
