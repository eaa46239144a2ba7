/*
 * Handles user actions on the AI events listed in the fragment. Tapping an event makes it the
 * playing one and seeks the video record, and checking details opens a dialog. The more button
 * opens an operation dialog whose choices route back into this listener, the view model or a
 * Flutter page. Each action except the big-photo view also records an analytics event with the
 * event's name, time and device SN; detail checks add a person or car field.
 */
package im.whale.isd.aienable.ui

import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.aienable.ui.dialog.AiEventOperationDialog
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.AnalyticsKeyEnum
import im.whale.isd.router.Router
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity

class FragmentEventListener(private val fragment: AiEnableFragment) : AiEventListener {
    override fun onEventClickListener(event: AiActorEvent) {
        fragment.viewModel.updatePlayingId(event.id)
        // Seeking only happens when the host is a VideoInspectionSingleScreenActivity; otherwise
        // only the playing id and analytics change. Times are in milliseconds, so an event at
        // 100000 starts playback at 85000.
        fragment.activity.let {
            // Start playback 15 seconds before the event time
            (it as? VideoInspectionSingleScreenActivity)?.jumpToVideoRecord(
                event.time - 15 * 1000,
                event.sn,
                event.id
            )
        }
        AnalyticsHelper.trackEvent(
            "click_event_video", mapOf(
                AnalyticsKeyEnum.EventBizName.key to event.event_name,
                AnalyticsKeyEnum.AIEventTime.key to event.time,
                AnalyticsKeyEnum.DeviceSN.key to event.sn
            )
        )
    }

    override fun onCheckDetailListener(event: AiActorEvent) {
        fragment.showCheckDetailDialog(event)
        // Only the rule "ai-search-person" is tracked as a person search with the pedestrian id;
        // any other rule is tracked as a car search with the plate number.
        if (event.rule == "ai-search-person") {
            AnalyticsHelper.trackEvent(
                "click_event_search_people", mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                    AnalyticsKeyEnum.AIPedId.key to event.ped_id
                )
            )
        } else {
            AnalyticsHelper.trackEvent(
                "click_event_search_car", mapOf(
                    AnalyticsKeyEnum.EventBizName.key to event.event_name,
                    AnalyticsKeyEnum.AIEventTime.key to event.time,
                    AnalyticsKeyEnum.DeviceSN.key to event.sn,
                    AnalyticsKeyEnum.CarNo.key to event.car_no
                )
            )
        }
    }

    override fun onMoreClickListener(time: Long, event: AiActorEvent) {
        // Nothing is shown when the fragment has no activity.
        fragment.activity?.supportFragmentManager?.let {
            val dialog =
                AiEventOperationDialog(
                    event,
                    true,
                    object : AiEventOperationDialog.OperationClickListener {
                        override fun onCheckDetail(event: AiActorEvent) {
                            onCheckDetailListener(event)
                        }

                        override fun onCreateTask(event: AiActorEvent) {
                            // The qualified call reaches this listener's two-argument onCreateTask
                            // with the captured time, not the dialog callback's one-argument
                            // override.
                            this@FragmentEventListener.onCreateTask(time, event)
                        }

                        override fun onFeedbackInvalid(event: AiActorEvent) {
                            AnalyticsHelper.trackEvent("click_event_more_feed_back")
                            fragment.viewModel.feedbackInvalid(event)
                        }

                        override fun onCheckBigPhotoListener(event: AiActorEvent) {
                            val params = hashMapOf(
                                "ruleId" to event.rule + "_" + event.id,
                            )
                            Router.getSharedInstance().open(
                                OpenInfo("whale://flutter/ai_event_result_detail", params)
                            )
                        }
                    })
            dialog.show(it, "AiEventOperationDialog")
        }
    }

    override fun onCreateTask(time: Long, event: AiActorEvent) {
        // The dialog opens only for events that allow a task, but the click is tracked either way.
        // The event is stored on the view model before the dialog opens.
        if (event.canCreateTask()) {
            fragment.viewModel.createTaskEvent = event
            fragment.showCreateTaskDialog(fragment.viewModel.rule, event, time)
        }
        AnalyticsHelper.trackEvent(
            "click_event_create_task", mapOf(
                AnalyticsKeyEnum.EventBizName.key to event.event_name,
                AnalyticsKeyEnum.AIEventTime.key to event.time,
                AnalyticsKeyEnum.DeviceSN.key to event.sn
            )
        )
    }
}
