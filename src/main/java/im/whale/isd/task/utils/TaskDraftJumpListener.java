/*
 * Callback for jumping from a draft to its inspection table, passing the table bean, a tag and a
 * version key.
 */
package im.whale.isd.task.utils;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

public interface TaskDraftJumpListener {

    void JumpClick(TaskOnlineInspectionTableBean taskOnlineInspectionTableBean,String TAG, String versionKey);

}
