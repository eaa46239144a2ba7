/*
 * Tab title paired with a task detail response, serializable and usable as a list entry whose type
 * defaults to 0.
 */
package im.whale.isd.task.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import im.whale.isd.task.engine.response.TaskDetailResponse
import java.io.Serializable

data class TabData(
    var title: String, var data: TaskDetailResponse,
    override var itemType: Int = 0 // 条目类型
) : Serializable, MultiItemEntity
