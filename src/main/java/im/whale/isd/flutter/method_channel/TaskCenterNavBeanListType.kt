package im.whale.isd.flutter.method_channel

import com.google.gson.reflect.TypeToken
import im.whale.isd.task.bean.TaskCenterNavBean

/**
 * 任务中心导航列表转换类型
 */
class TaskCenterNavBeanListType : TypeToken<ArrayList<TaskCenterNavBean?>?>()
