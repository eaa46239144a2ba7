/*
 * Captures the generic List of inspection Item type so Gson can deserialize it.
 */
package im.whale.isd.task.ui.activity

import com.google.gson.reflect.TypeToken

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class InspectionItemListToken : TypeToken<List<TaskOnlineInspectionTableBean.Item>>()
