package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.io.Serializable;

/**
 * Submits a filled-in checklist for the online inspection given by proc_id.
 */
public class TaskOnlineInspectionDetailCommitReq implements Serializable {
    public String proc_id;//	string	抽检详情

    public TaskOnlineInspectionTableBean checklist;
}
