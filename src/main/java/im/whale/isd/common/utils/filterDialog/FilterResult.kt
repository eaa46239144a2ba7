/*
 * Carries what a filter dialog hands back: a rule type, a display label and icon, shop and time
 * bounds, the available device and vehicle lists, and the chosen device and shop lists. Every
 * field is mutable with a default, so an empty result can be filled piecemeal.
 */
package im.whale.isd.common.utils.filterDialog

import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.bean.FiltrateCarSearchBean
import im.whale.isd.videoShop.bean.VideoDeviceBean
import org.joda.time.LocalDateTime

/**
 * copy() shares these list instances with the original.
 */
data class FilterResult(
    var typeRule: String?=null,         //规则类型
    var label: String="",           //选择后的显示文字
    var icon:String="",             //选择后的显示图标
    var shopId: String?=null,       //shopId
    var startTime: LocalDateTime?=null,   //起始时间
    var endTime: LocalDateTime?=null,     //结束时间
    var deviceList: ArrayList<VideoDeviceBean>  = ArrayList<VideoDeviceBean>(),//设备列表
    var carSearchBeanList: ArrayList<FiltrateCarSearchBean> = ArrayList<FiltrateCarSearchBean>(),//车辆列表
    var selectedShopId:String?=null,   // 筛选shopId
    var selectedDeviceList:ArrayList<VideoDeviceBean> = ArrayList(),  //选择后的设备列表
    var selectedShopList:ArrayList<ShopDetail.ShopBean> = ArrayList(),      //选择后的店铺列表

)
