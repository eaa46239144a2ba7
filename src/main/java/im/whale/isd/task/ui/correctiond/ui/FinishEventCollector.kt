/*
 * Handles a finish signal in three steps: it sends a close event through XApp, tells Flutter to
 * refresh the to-do detail page, and then finishes the activity.
 */
package im.whale.isd.task.ui.correctiond.ui

import com.tellalor.XApp

import im.whale.isd.common.EventConst
import im.whale.isd.flutter.plugin.FlutterPluginHelper

import kotlinx.coroutines.flow.FlowCollector

class FinishEventCollector(
    private val activity: CorrectionActivity,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE)
        //通知flutter刷新待办详情页
        val map = mutableMapOf<String, String>()
        // The map is sent with no entries.
        FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.todo.detail", map)
        activity.finish()
    }
}
