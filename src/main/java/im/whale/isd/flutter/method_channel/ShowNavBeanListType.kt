/*
 * Gson type token that keeps the ArrayList<TaskCenterNavBean> element type at runtime for
 * deserialization.
 */
package im.whale.isd.flutter.method_channel

import com.google.gson.reflect.TypeToken
import im.whale.isd.task.bean.TaskCenterNavBean

class ShowNavBeanListType : TypeToken<ArrayList<TaskCenterNavBean>>()
