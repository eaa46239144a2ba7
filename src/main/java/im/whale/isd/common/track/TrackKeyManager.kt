package im.whale.isd.common.track

/**
 * The columns of the tracking table: a key that names one is sent as its own field, every
 * other key goes into the extra-params column.
 */
class TrackKeyManager private constructor() {

    enum class ColumnEnum(val column: String) {
        Action("action"),
        Sn("sn"),
        ChannelId("channel_id"),
        Duration("duration"),
        ErrorCode("error_code"),
        ResultNo("result_no"),
        Path("path"),
        Page("page"),
        Url("url"),
        StartTime("start_time"),
        EndTime("end_time"),
        UserId("user_id"),
        CompanyId("company_id"),
        NetworkStatus("network_status"),
        DeviceSnType("device_sn_type"),
        ExtraParams("extra_params"),
        BatchID("batch_id"),
        BatchNo("batch_no")
    }

    private val columns = ColumnEnum.values().map { it.column }.toSet()

    fun isTableColumn(key: String?): Boolean = key != null && key in columns

    companion object {
        private val instance = TrackKeyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
