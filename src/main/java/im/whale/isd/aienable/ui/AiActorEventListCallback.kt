/*
 * Handles the reply to an actor event list request. It stores the paging cursor and signals
 * whether more pages may exist. It then groups the events by day off the main thread and publishes
 * them, while an error publishes a failed state with its message. A response of any other type is
 * ignored.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.viewModelScope
import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat.AiActorEventList
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat.LoadMoreEnableEvent
import im.whale.isd.common.http.RestResponse
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class AiActorEventListCallback constructor(private val model: AiEnableViewModel) : ResultCallback {

    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        if (t is AiEnableResponse.AiActorEventListResponse) {
            val response = t
            model.lastId = response.last_id
            // a full page of 30 events means more may be loaded
            model._loadMoreEnableEvent.trySend(LoadMoreEnableEvent(response.list.size >= 30))
            model.viewModelScope.launch {
                // events grouped by the start of their day
                val eventsMap = withContext(Dispatchers.Default) {
                    for (event in response.list)
                        // Truncates each event's time to local midnight in milliseconds, changing
                        // the event in place, so events at 09:00 and 15:30 on one date share a
                        // key.
                        event.createDay =
                            LocalDate.fromDateFields(Date(event.time)).toDate().time
                    // groupBy keeps keys and events in the order they first appear in the list.
                    response.list.groupBy { it.createDay }
                }
                // Assigned after withContext returns to the view model scope's main dispatcher.
                model._aiActorList.value = AiActorEventList(true, eventsMap, code)
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        model._aiActorList.value = AiActorEventList(false, null, code, msg)
    }
}
