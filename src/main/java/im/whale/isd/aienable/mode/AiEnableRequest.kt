/*
 * Request bodies for AI event, capture, order and vehicle queries, kept as nested data classes of
 * one interface. Time windows are Long start/stop pairs, and devices are given either as plain
 * serial strings or as Sns entries. Only Sns and RuleList implement the interface itself.
 */
package im.whale.isd.aienable.mode

interface AiEnableRequest {

    data class OrderDetailSearchReq(
        val id:Int,
    )

    //根据车牌搜索车辆抓拍
    data class CarnosReq(
        val sns: List<String>,
        val car_no: String,
        val date_start: Long,
        var date_stop: Long,
    )

    data class OrderSearchReq(
        val sns: List<String>,
        val rule: String,
        val order_id: String,
        val date_start: Long,
        var date_stop: Long,
    )

    data class EventFeedbackInvalidReq(
        val id: Int,
        val rule: String,
    )

    /**
     * Every filter defaults to null, so a caller fills in only the criteria it needs.
     */
    data class Search(
        val car_no: List<String>? = null,
        val ped_id:String?=null,
        val order_ids:List<String>?=null,
    )

    /**
     * last_id and limit page through results; search must be passed, though its fields may be
     * null.
     */
    data class AiActorEventListReq(
        val company_id: String,
        val date_start: Long,
        val date_stop: Long,
        val last_id: String,
        val limit: Int,
        val rule: String,
        val search:Search,
        val sns:List<Sns>,
    )


    data class ReftypeReq(
        val company_id:String,
        val belong_type:String,
        val belong_id:List<String>,
        val shop_id:List<String>,
    )

    /**
     * Names its window start_time/end_time, not date_start/date_stop.
     */
    data class AiCaptureListReq(
        val end_time: Long,
        val rule: String,
        val sns: List<Sns>,
        val start_time: Long,
    )

    /**
     * Only sn is non-null; the other labels may be missing.
     */
    data class Sns(
        val sn: String,
        val display_name: String?,
        val sp_name: String?,
        val shop_name: String?,
        val shop_id:String?
        ):AiEnableRequest

    data class RuleList(
        val sns:List<String>
    ):AiEnableRequest
}
