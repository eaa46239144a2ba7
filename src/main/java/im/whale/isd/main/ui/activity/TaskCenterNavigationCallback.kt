/*
 * Handles the save action of the task-center navigation dialog by copying each visible and hidden
 * entry into request beans and passing both lists to the task engine. The shown and hidden entries
 * stay in separate lists in their input order, and each copy carries edit, type, name and order
 * unchanged. Logging records the two list sizes and then every entry's fields.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskCenterNavBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskCenterNavigationUpdateRequest
import im.whale.isd.task.widget.TaskCenterNavigationDialog

internal class TaskCenterNavigationCallback : TaskCenterNavigationDialog.Callback {
    override fun onSaveClick(
        showList: java.util.ArrayList<TaskCenterNavBean>,
        hideList: java.util.ArrayList<TaskCenterNavBean>
    ) {
        val list: ArrayList<TaskCenterNavigationUpdateRequest.NavUpdateBean> = ArrayList()
        val list2: ArrayList<TaskCenterNavigationUpdateRequest.NavUpdateBean> = ArrayList()
        list.clear()
        list2.clear()
        if (showList.isNotEmpty()) {
            for (bean in showList) {
                // NavUpdateBean is an inner class, so each copy is created through a fresh outer
                // request object.
                val bean2 = TaskCenterNavigationUpdateRequest().NavUpdateBean()
                bean2.edit = bean.edit
                bean2.type = bean.type
                bean2.name = bean.name
                bean2.order = bean.order
                list.add(bean2)
            }
        }
        if (hideList.isNotEmpty()) {
            for (bean in hideList) {
                val bean2 = TaskCenterNavigationUpdateRequest().NavUpdateBean()
                bean2.edit = bean.edit
                bean2.type = bean.type
                bean2.name = bean.name
                bean2.order = bean.order
                list2.add(bean2)
            }
        }
        XLog.d("showList====" + showList.size + "=====hideList===" + hideList.size)
        // Visible entries go as the first argument and hidden ones as the second; for example, 3
        // shown and 2 hidden entries produce lists of 3 and 2.
        TaskEngine.getInstance().taskCenterNavigationUpdate(list, list2)
        for (bean in showList) {
            XLog.d("TaskCenterNavigationDialog==showlist=" + bean.type + "=name==" + bean.name + "=edit==" + bean.edit + "=order==" + bean.order)
        }
        for (bean in hideList) {
            XLog.d("TaskCenterNavigationDialog==hidelist=" + bean.type + "=name==" + bean.name + "=edit==" + bean.edit + "=order==" + bean.order)
        }
    }
}
