/*
 * Models the server responses and records for AI-detected store events, detection rules, task
 * checks and vehicle captures. Response classes extend RestResponse and implement
 * AiEnableResponse. Each one that overrides initData first lets the base class parse the raw
 * content, then fills its own fields from the base's data. Most do this through ModelUtils, while
 * CaptureListResponse uses Gson. AiActorEvent carries the display logic: eventTag picks a label
 * per rule and formats durations through the shared formatTime helper. Call initData before
 * reading a response's fields, since until then they hold their constructor defaults.
 */
package im.whale.isd.aienable.mode

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.Json
import com.tellalor.framework.model.ModelUtils
import im.whale.isd.R
import im.whale.isd.common.http.RestResponse
import java.text.DecimalFormat

/**
 * Groups the response classes; plain records nested here, such as TaskStatus or ImageAddress, do
 * not implement it.
 */
interface AiEnableResponse {

    data class InvalidFeedback(
        var placeholder: Int = 0
    ): AiEnableResponse, RestResponse() {
        override fun initData(content: String) {
            super.initData(content)
        }
    }


    /**
     * One detected event; its rule string decides how eventTag labels it, and proc_id decides
     * whether canCreateTask allows a new task.
     */
    data class AiActorEvent(
        val car_no: String,
        val event_name: String,
        val id: Int,
        val image_address: ImageAddress,
        val ped_id: String,
        var proc_id: String,
        val shop_name: String,
        val sn: String,
        val sp_name: String,
        val task_status: Int,
        val time: Long,
        val duration: Long = 0,
        val num: Int = 0,
        val rule: String? = null,
        var invalid_status: Int = 0,
        var cash_order_detail: CashOrderDetail? = null,
    ) {

        /**
         * Declared in the body, so it is left out of the generated equals, hashCode, copy and
         * toString; two events differing only in createDay compare equal.
         */
        var createDay: Long = 0

        companion object {

            /**
             * Keeps at most one decimal and drops a trailing zero, so 1.5 prints "1.5" and 2.0
             * prints "2".
             */
            private val float1 = DecimalFormat("#.#")

            const val EMPTY_PROC_ID = "0"
            const val T0 = "T0"

            /**
             * Treats time as seconds, as the 60 and 3600 thresholds show: 45 gives the seconds
             * string with "45", 90 gives minutes with 90/60 = "1.5", and 5400 gives hours with
             * "1.5". Negative values fall into the seconds branch.
             */
            fun formatTime(context: Context, time: Long): String {
                return when {
                    time < 60 ->
                        context.getString(R.string.event_duration_second, time.toString())

                    time < 60 * 60 ->
                        context.getString(R.string.event_duration_minute, float1.format(time / 60.0f))

                    else ->
                        context.getString(R.string.event_duration_hour, float1.format(time / 3600.0f))
                }
            }
        }

        /**
         * Returns true for an empty id, "0", or "T0" in any case such as "t0"; any other proc_id
         * returns false.
         */
        fun canCreateTask(): Boolean {
            return proc_id.isEmpty() || proc_id == "0" || proc_id.equals(T0, true)
        }

        /**
         * Returns null for any unlisted rule and for a null rule. The cleaning, cup, shelf,
         * gathering and off-duty rules show the duration, and the mouse and not-business rules
         * show num.
         */
        fun eventTag(context: Context): String? {
            return when (this.rule) {
                "ai-search-hand-clean",
                "ai-search-table-clean",
                "ai-search-floor-clean",
                "ai-search-bar-clean" -> {
                    formatTime(context, duration)
                }

                "ai-search-cups-put-clean" -> {
                    formatTime(context, duration)
                }

                "ai-search-mouse" -> {
                    context.getString(R.string.event_mouse_num_unit, num.toString())
                }

                "ai-search-goods-shelves" -> {
                    formatTime(context, duration)
                }

                "ai-search-people-gathering" -> {
                    formatTime(context, duration)
                }

                "ai-search-not-business" -> {
                    context.getString(R.string.event_come_in_shop_num_unit, num.toString())
                }

                "ai-search-off-duty" -> {
                    formatTime(context, duration)
                }

                "ai-search-cash-receipt-no-person" -> {
                    // When cash_order_detail is null, a null order id is passed as the format
                    // argument.
                    context.getString(R.string.ai_order_tag, cash_order_detail?.order_id)
                }

                "ai-search-car" -> car_no.ifEmpty {
                    context.getString(R.string.event_unknown_car_plate)
                }

                else -> {
                    null
                }
            }
        }

        /**
         * Only the person and car rules return true.
         */
        fun canFindData(): Boolean {
            return rule == "ai-search-person" || rule == "ai-search-car"
        }

        fun isNoCashier(): Boolean {
            return this.rule == "ai-search-cash-receipt-no-person"
        }

        /**
         * An invalid_status of 1 marks the event invalid, and any other value counts as valid;
         * setInvalid changes this instance in place.
         */
        fun isInvalid(): Boolean {
            return this.invalid_status == 1
        }

        fun setInvalid() {
            this.invalid_status = 1
        }
    }

    data class AiActorEventListResponse(
        var last_id: String = "",
        var list: List<AiActorEvent> = ArrayList()
    ) : AiEnableResponse, RestResponse() {

        /**
         * Runs the base parse first because last_id and list are read from its data; a missing
         * last_id becomes "".
         */
        override fun initData(content: String) {
            super.initData(content)
            last_id = ModelUtils.getString(data, "last_id").orEmpty()
            list = ModelUtils.createList(data, "list", AiActorEvent::class.java)
        }
    }

    /**
     * isSelected is a var, the only field here that can change after construction.
     */
    data class RuleType(
        val event_name: String,
        val if_user_set_up: Boolean,
        val rule: String,
        var isSelected: Boolean
    ) {
        companion object {
            /** The online-inspection rule; its key is not in the commit, this one is a guess (README). */
            const val AI_RULE_ONLINE_INSPECTION = "ai-online-inspection"
        }
    }

    data class RuleTypeListResponse(
        var list: List<RuleType> = ArrayList()
    ) : AiEnableResponse, RestResponse() {
        override fun initData(content: String) {
            super.initData(content)
            list = ModelUtils.createList(data, "list", RuleType::class.java)
        }
    }

    data class CheckTaskIsCreatedResponse(
        var list: List<TaskStatus> = ArrayList()
    ) : AiEnableResponse, RestResponse() {
        override fun initData(content: String) {
            super.initData(content)
            list = ModelUtils.createList(data, "list", TaskStatus::class.java)
        }
    }

    data class TaskStatus(
        val proc_id: String,
        val status: String,
        val ref_id: String,
        val ref_type: String
    )

    data class ImageAddress(
        val format: String,
        val path: String
    )

    data class CashOrderDetail(
        var id: Int?,
        var order_id: String?
    )

    data class CarNosResponse(
        val car_nos: List<String>
    ) : AiEnableResponse, RestResponse()

    /**
     * Not a RestResponse; the Moshi annotation maps the JSON key order_ids to orderIds, which may
     * be null.
     */
    data class OrderSearchResponse(
        @Json(name = "order_ids")
        val orderIds: List<String>?
    )

    data class DeviceCapture(
        val display_name: String,
        val list: List<Capture>,
        val shop_id: String,
        val shop_name: String,
        val sp_name: String
    )
    data class Capture(
        val car_brand: String,
        val car_colour: String,
        val car_no: String,
        val end_time: Long,
        val image: String,
        val start_time: Long
    )

    data class CaptureListResponse(
        var map: Map<String, DeviceCapture> = mutableMapOf()
    ) : AiEnableResponse, RestResponse() {
        override fun initData(content: String) {
            super.initData(content)
            // The anonymous TypeToken subclass keeps the generic Map type at runtime, which Gson
            // needs to build DeviceCapture values rather than raw maps.
            val type = object : TypeToken<Map<String, DeviceCapture>>() {}.type
            // Turns the base class's data back into a string and parses it again; its JSON keys
            // become the map keys.
            this.map = Gson().fromJson<Map<String, DeviceCapture>>(data.toString(), type)
        }
    }
}
