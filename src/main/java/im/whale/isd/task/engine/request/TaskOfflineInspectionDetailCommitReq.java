package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Submits a filled-in checklist for the offline inspection given by proc_id, along with the
 * operator's and reviewer's signature lists.
 */
public class TaskOfflineInspectionDetailCommitReq implements Serializable {
    public String proc_id;//	string	抽检详情

    public TaskOnlineInspectionTableBean checklist;

    public ArrayList<String> operator_autograph;//	返还实体工单操作人签名URL
    public ArrayList<String> reviewer_autograph;//	返还实体工单审核人签名URL

}
